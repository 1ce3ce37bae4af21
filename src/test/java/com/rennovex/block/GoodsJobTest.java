/*
 * Runs the shop goods flow against the test server: the home strip and the goods list both open
 * the detail screen for goods "503". The detail's count buttons set how many go into the order
 * form. The form checks the receiver fields, places the order, asks for pay data and calls the
 * Alipay SDK. Each screen loads over the network after setup, so every check waits on a field the
 * load fills. The server's stored order and last pay request are the proof that the form's values
 * were sent. The other two tests cover how many detail images are drawn, the count's lower bound,
 * and the order in which the form checks empty receiver fields.
 */
package com.rennovex.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennovex.App;
import com.rennovex.JobSupport;
import com.rennovex.R;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Shop goods: list and home strip -> detail (images, count) -> order form -> order -> pay data -> Alipay. */
public class GoodsJobTest extends JobSupport {

    @Test
    public void buyGoodsFromListToAlipay() {
        String mobile = "13900008121";
        loginAs(mobile);
        // Set to "yes" before HomeActivity is built; the test then expects the home strip to show
        // four goods.
        App.goods_show = "yes";

        // The home strip opens the same detail screen.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView strip = home.findViewById(R.id.bc_gridview);
        // The adapter is null until the strip's data arrives, so it is checked before the count.
        waitFor("home strip", () -> strip.getAdapter() != null && strip.getAdapter().getCount() == 4);
        // Strip item 2 is expected to be goods "503", the same goods as list row 2 below.
        strip.performItemClick(strip.getChildAt(2), 2, 2);
        Intent fromStrip = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsDetActivity.class.getName(), fromStrip.getComponent().getClassName());
        assertEquals("503", fromStrip.getStringExtra("goodsId"));

        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycle_goods);
        // Four items in the adapter, and at least one laid out, so row 0 can be read.
        waitFor("goods list", () -> rows.getAdapter().getItemCount() == 4 && rows.getChildCount() > 0);
        assertEquals("车载香薰", ((TextView) rows.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("59.00", ((TextView) rows.getChildAt(0).findViewById(R.id.tvFee)).getText().toString());
        // findViewByPosition returns null until row 2 has been laid out, so the test scrolls and
        // then waits.
        rows.scrollToPosition(2);
        waitFor("third row", () -> rows.getLayoutManager().findViewByPosition(2) != null);
        View third = rows.getLayoutManager().findViewByPosition(2);
        assertEquals("全包围汽车脚垫", ((TextView) third.findViewById(R.id.tvName)).getText().toString());
        // The list opens detail through a touch listener, so the test sends a real down/up pair
        // instead of calling performClick.
        tap(rows, third);
        Intent fromList = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodsDetActivity.class.getName(), fromList.getComponent().getClassName());
        assertEquals("503", fromList.getStringExtra("goodsId"));

        // Detail: banner, three detail images, count 1 -> 3 -> 2.
        GoodsDetActivity det = Robolectric.buildActivity(GoodsDetActivity.class, fromList).setup().get();
        // The detail fields fill only after loading, so the test waits for the name.
        waitFor("detail", () -> "全包围汽车脚垫".equals(text(det, R.id.tvName)));
        assertEquals("299.00", text(det, R.id.tvFee));
        // The banner counts its real pages, without any copies it adds for looping, and this goods
        // has two.
        assertEquals(2, ((Banner) det.findViewById(R.id.banner)).getRealCount());
        waitFor("three detail images", () -> drawn(det, R.id.ivBigImg) && drawn(det, R.id.ivBigImg2)
                && drawn(det, R.id.ivBigImg3));
        View counter = det.findViewById(R.id.tvNumber);
        // Starting from 1, two increases and one decrease give 1 → 2 → 3 → 2.
        counter.findViewById(R.id.btnIncrease).performClick();
        counter.findViewById(R.id.btnIncrease).performClick();
        counter.findViewById(R.id.btnDecrease).performClick();
        assertEquals("2", ((EditText) counter.findViewById(R.id.etAmount)).getText().toString());
        det.findViewById(R.id.btnBuy).performClick();
        Intent toOrder = shadowOf(det).getNextStartedActivity();
        assertEquals(YuDingGoodsActivity.class.getName(), toOrder.getComponent().getClassName());

        // Order form: goods, count and total; receiver entered; pay.
        YuDingGoodsActivity form = Robolectric.buildActivity(YuDingGoodsActivity.class, toOrder).setup().get();
        // The count 2 reaches the form as "x2", and the total is 2 × 299.00 = 598.00 in both price
        // fields.
        waitFor("order form", () -> "全包围汽车脚垫".equals(text(form, R.id.tvName)));
        assertEquals("x2", text(form, R.id.tvCount));
        assertEquals("598.00", text(form, R.id.tvHj));
        assertEquals("598.00", text(form, R.id.tvToalMoney));
        ((EditText) form.findViewById(R.id.tvShouHuoRen)).setText("张三");
        ((EditText) form.findViewById(R.id.tvMobile)).setText("13812345678");
        ((EditText) form.findViewById(R.id.tvAddress)).setText("无锡市梁溪区中山路1号");
        ((EditText) form.findViewById(R.id.tvBeiZhu)).setText("工作日送货");
        // Clearing the log means the "msp" check below sees only the answer to this payment.
        ShadowLog.clear();
        form.findViewById(R.id.tvPay).performClick();

        // The order's fields come from the form: count, total, and the four text fields typed
        // above.
        waitFor("order on server", () -> server.goodsOrders(mobile).size() == 1);
        Map<String, String> order = server.goodsOrders(mobile).get(0);
        assertEquals("503", order.get("goods_id"));
        assertEquals("2", order.get("sale_count"));
        assertEquals("598.00", order.get("pay_money"));
        assertEquals("张三", order.get("shou_huo_ren_name"));
        assertEquals("13812345678", order.get("shou_huo_ren_mobile"));
        assertEquals("无锡市梁溪区中山路1号", order.get("shou_huo_small_address"));
        assertEquals("工作日送货", order.get("order_remark"));
        // The pay request must name the order by the out_trade_no the server stored, so the test
        // waits for a request that contains it.
        waitFor("pay data", () -> server.lastPayRequest() != null
                && server.lastPayRequest().contains("order_num=" + order.get("out_trade_no")));
        assertTrue(server.lastPayRequest().contains("pay_type=alipay_app"));

        // The real Alipay SDK answers at once, not paid: the form stays open, no success toast.
        waitFor("alipay answer", () -> !ShadowLog.getLogsForTag("msp").isEmpty());
        // Gives the screen time to handle the SDK answer before the test checks that it stayed
        // open.
        idleFor(300);
        // The answer must not carry resultStatus=9000; with that, the form stays open and the
        // success toast is not shown.
        assertFalse(ShadowLog.getLogsForTag("msp").get(0).msg.contains("resultStatus=9000"));
        assertFalse(form.isFinishing());
        assertNotEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailShowsAsManyImagesAsTheGoodsHasAndCountStaysAtLeastOne() {
        // Clearing App.mToken means these detail screens are opened with no logged-in token.
        App.mToken = null;
        GoodsDetActivity one = openDetail("501");
        waitFor("one image", () -> drawn(one, R.id.ivBigImg));
        // After the first image shows, a short idle gives any further image time to load, so its
        // absence means something.
        idleFor(300);
        assertFalse(drawn(one, R.id.ivBigImg2));
        assertFalse(drawn(one, R.id.ivBigImg3));

        GoodsDetActivity two = openDetail("502");
        waitFor("two images", () -> drawn(two, R.id.ivBigImg) && drawn(two, R.id.ivBigImg2));
        idleFor(300);
        assertFalse(drawn(two, R.id.ivBigImg3));

        View counter = two.findViewById(R.id.tvNumber);
        // Decreasing at 1 leaves the count at 1.
        counter.findViewById(R.id.btnDecrease).performClick();
        assertEquals("1", ((EditText) counter.findViewById(R.id.etAmount)).getText().toString());
        two.findViewById(R.id.btnBuy).performClick();
        Intent toOrder = shadowOf(two).getNextStartedActivity();
        // The count travels as an int extra, with -1 as the default when it is missing, and the
        // goods id goes along with it.
        assertEquals(1, toOrder.getIntExtra("count", -1));
        assertEquals("502", toOrder.getStringExtra("goodsId"));
    }

    /**
     * The pay button checks the receiver name, then the phone, then the address, showing one toast
     * per missing field, and places no order until all are filled.
     */
    @Test
    public void orderFormRefusesMissingReceiverFields() {
        String mobile = "13900008122";
        loginAs(mobile);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YuDingGoodsActivity.class)
                .putExtra("goodsId", "501").putExtra("count", 3);
        YuDingGoodsActivity form = Robolectric.buildActivity(YuDingGoodsActivity.class, intent).setup().get();
        // Goods "501" with a count of 3 is expected to total 177.00, which is 3 × 59.00.
        waitFor("order form", () -> "177.00".equals(text(form, R.id.tvToalMoney)));
        EditText name = form.findViewById(R.id.tvShouHuoRen);
        EditText phone = form.findViewById(R.id.tvMobile);
        EditText address = form.findViewById(R.id.tvAddress);
        View pay = form.findViewById(R.id.tvPay);

        pay.performClick();
        assertEquals("请输入收货人！", ShadowToast.getTextOfLatestToast());
        name.setText("李四");
        pay.performClick();
        assertEquals("请输入手机号码！", ShadowToast.getTextOfLatestToast());
        phone.setText("13812345679");
        // An address of spaces alone is refused as missing, just as an empty one is.
        address.setText("  ");
        pay.performClick();
        assertEquals("请输入收货地址！", ShadowToast.getTextOfLatestToast());
        idleFor(300);
        // After the three refusals the server holds no order for this number.
        assertTrue(server.goodsOrders(mobile).isEmpty());

        address.setText("无锡市滨湖区太湖大道2号");
        pay.performClick();
        waitFor("order on server", () -> server.goodsOrders(mobile).size() == 1);
        // The count comes from the intent's "count" extra, 3, as no counter was touched.
        assertEquals("3", server.goodsOrders(mobile).get(0).get("sale_count"));
    }

    /**
     * Opens detail for one goods id and waits until its name has loaded.
     */
    private GoodsDetActivity openDetail(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetActivity.class)
                .putExtra("goodsId", goodsId);
        GoodsDetActivity det = Robolectric.buildActivity(GoodsDetActivity.class, intent).setup().get();
        waitFor("detail " + goodsId, () -> !text(det, R.id.tvName).isEmpty());
        return det;
    }

    /** A finger tap on a row of the list, as the RecyclerView's touch listener sees it. */
    private static void tap(RecyclerView rv, View row) {
        // getLeft and getTop are relative to the RecyclerView, so this is the row's centre in the
        // list's own coordinates, where dispatchTouchEvent expects them.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The down and up events share the same position, with the up 50 ms after the down.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Same as CarBooking.text; it is kept here so this class does not import it.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Any drawable counts; a null drawable means the image has not loaded.
     */
    private static boolean drawn(android.app.Activity a, int id) {
        return ((ImageView) a.findViewById(id)).getDrawable() != null;
    }
}
