/*
 * Follows a car care package from its detail screen to payment. Package data is fetched straight
 * from HttpReq for Wuxi's home page and for the package detail, and the tests compare the screens
 * with it: MeiRongDetActivity is opened with the goods id, a store row opens a DialogX BottomMenu
 * of navigation choices, and buy leads to YuDingMrActivity, whose pay button creates an order on
 * the test server and then asks for pay data. The Alipay client's answer is seen only through log
 * entries under the tag "msp", so the log is cleared before paying. The second test checks that a
 * plate number is required and that choosing WeChat makes the order but does not start Alipay.
 */
package com.rennovex.block;

import static com.rennovex.block.CarBooking.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.rennovex.App;
import com.rennovex.JobSupport;
import com.rennovex.R;
import com.rennovex.bean.HomePageBean;
import com.rennovex.bean.WbGoodBean;
import com.rennovex.net.HttpReq;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The car care package: MeiRongDetActivity -> YuDingMrActivity -> order -> pay data -> Alipay. */
public class MeiRongJobTest extends JobSupport {

    @Test
    public void carePackageIsBookedAndPaidWithAlipay() {
        String mobile = "13900007101";
        // The first package of the home list and the first store its detail lists; the screens are
        // checked against these.
        HomePageBean.WbGoodsArrBean pkg = homeCarePackages().get(0);
        WbGoodBean.WbStoreListBean store = packageDetail(pkg.getGoods_id()).getWbStoreList().get(0);

        // Logged out, buy opens login.
        App.mToken = null;
        MeiRongDetActivity det = openPackage(pkg);
        det.findViewById(R.id.btnBuy).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(det).getNextStartedActivity().getComponent().getClassName());

        loginAs(mobile);
        det = openPackage(pkg);
        // The fee shows the sale price exactly as the server's string has it.
        assertEquals(pkg.getSale_price(), text(det, R.id.tvFee));

        // A store row opens the navigation menu; its browser entry views the store's coordinates.
        View row = viewWithText(det.findViewById(R.id.recycle_car), store.getStore_name());
        assertEquals(store.getStore_address(), ((TextView) ((View) row.getParent()).findViewById(R.id.tvStoreAddress)).getText().toString());
        ((View) row.getParent().getParent()).performClick();
        pickMenuItem(det, "网页导航");
        Intent nav = shadowOf(det).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, nav.getAction());
        // The browser link's to parameter is longitude, then latitude, then the URL-encoded
        // address, separated by commas.
        assertTrue(nav.getDataString(), nav.getDataString().contains(
                "to=" + store.getLongitude() + "," + store.getLatitude() + "," + Uri.encode(store.getStore_address())));
        // A store the server has no coordinates for: a message instead of the menu.
        MeiRongDetActivity far = openPackage(fetch("home", HttpReq.getInstance().getHome("0571")).getWb_goods_arr().get(0));
        waitFor("store rows", () -> ((RecyclerView) far.findViewById(R.id.recycle_car)).getChildCount() == 3);
        ((View) viewWithText(far.findViewById(R.id.recycle_car), "杭州滨江店").getParent().getParent()).performClick();
        assertEquals("暂无门店位置", ShadowToast.getTextOfLatestToast());

        // Buy -> the order form shows the package and its total.
        det.findViewById(R.id.btnBuy).performClick();
        YuDingMrActivity form = Robolectric.buildActivity(YuDingMrActivity.class,
                shadowOf(det).getNextStartedActivity()).setup().get();
        waitFor("package on the order form", () -> pkg.getGoods_name().equals(text(form, R.id.tvName)));
        // setScale(2) adds two decimals, so a sale price of 88 becomes 88.00; with more than two
        // decimals BigDecimal would throw, as no rounding mode is given.
        String total = new BigDecimal(pkg.getSale_price()).setScale(2).toPlainString();
        assertEquals(total, text(form, R.id.tvToalMoney));
        assertEquals("x1", text(form, R.id.tvCount));

        ((TextView) form.findViewById(R.id.tvCarPad)).setText("苏B12345");
        ((TextView) form.findViewById(R.id.tvBeiZhu)).setText("周六上午到店");
        // The log is cleared so any msp entry checked below comes only from this payment.
        ShadowLog.clear();
        form.findViewById(R.id.tvPay).performClick();

        // Exactly one order must reach the server, carrying the package id, plate, remark and the
        // two-decimal total.
        waitFor("order on the server", () -> server.wbOrders(mobile).size() == 1);
        Map<String, String> order = server.wbOrders(mobile).get(0);
        assertEquals(pkg.getGoods_id(), order.get("goods_id"));
        assertEquals("苏B12345", order.get("car_plate_num"));
        assertEquals("周六上午到店", order.get("order_remark"));
        assertEquals(total, order.get("pay_money"));
        // The pay data request must name the order by the out_trade_no the server gave it.
        waitFor("pay data", () -> server.lastPayRequest() != null
                && server.lastPayRequest().contains("order_num=" + order.get("out_trade_no")));
        assertTrue(server.lastPayRequest(), server.lastPayRequest().contains("book-wei-bao-order-pay-data")
                && server.lastPayRequest().contains("pay_type=alipay_app"));

        // Alipay answers, not paid: the form stays open.
        waitFor("alipay result", () -> !ShadowLog.getLogsForTag("msp").isEmpty());
        idleFor(200);
        // The first msp entry must not contain 9000, and the form stays open after Alipay's
        // answer.
        assertTrue(ShadowLog.getLogsForTag("msp").get(0).msg, !ShadowLog.getLogsForTag("msp").get(0).msg.contains("9000"));
        assertFalse(form.isFinishing());
    }

    @Test
    public void orderFormNeedsPlateAndRefusesWeChatPay() {
        String mobile = "13900007102";
        loginAs(mobile);
        HomePageBean.WbGoodsArrBean pkg = homeCarePackages().get(0);
        // Both extras are strings; count "1" gives the single item the form totals.
        Intent intent = new Intent().putExtra("goods_id", pkg.getGoods_id()).putExtra("count", "1");
        YuDingMrActivity form = Robolectric.buildActivity(YuDingMrActivity.class, intent).setup().get();
        waitFor("package on the order form", () -> pkg.getGoods_name().equals(text(form, R.id.tvName)));

        // No plate: a toast, no order.
        form.findViewById(R.id.tvPay).performClick();
        assertEquals("请输入车牌号！", ShadowToast.getTextOfLatestToast());
        // Idle time lets any request reach the server; no order may appear without a plate.
        idleFor(300);
        assertTrue(server.wbOrders(mobile).isEmpty());

        // WeChat pay: the order is made and pay data asked for wxpay_app, but Alipay is not run.
        ((TextView) form.findViewById(R.id.tvCarPad)).setText("苏B54321");
        form.findViewById(R.id.rb_weixin).performClick();
        ShadowLog.clear();
        form.findViewById(R.id.tvPay).performClick();
        waitFor("wechat toast", () -> "暂不支持微信支付，请选择支付宝".equals(ShadowToast.getTextOfLatestToast()));
        // Choosing WeChat still creates the order and asks for wxpay_app pay data; only the
        // payment step is refused.
        assertEquals(1, server.wbOrders(mobile).size());
        assertTrue(server.lastPayRequest().contains("pay_type=wxpay_app"));
        idleFor(300);
        // No msp entries means the Alipay client never ran.
        assertTrue(ShadowLog.getLogsForTag("msp").isEmpty());
    }

    // ---- helpers (BaoYangJobTest uses them too) ----

    /** The care / inspection packages of the home page for Wuxi ("0510"), as the home tab lists them. */
    static List<HomePageBean.WbGoodsArrBean> homeCarePackages() {
        List<HomePageBean.WbGoodsArrBean> out = new ArrayList<>();
        // The subscription fills the list asynchronously; waitFor holds the caller until it has
        // packages.
        HttpReq.getInstance().getHome("0510").subscribe(r -> out.addAll(r.getData().getWb_goods_arr()));
        waitFor("home data", () -> !out.isEmpty());
        return out;
    }

    static WbGoodBean packageDetail(String goodsId) {
        WbGoodBean[] out = new WbGoodBean[1];
        // The one-element array receives the detail from the subscription; the caller gets it once
        // it is non-null.
        HttpReq.getInstance().getMrGoods(goodsId).subscribe(r -> out[0] = r.getData());
        waitFor("package detail", () -> out[0] != null);
        return out[0];
    }

    /** MeiRongDetActivity as the home 美容保养 list starts it, once its stores are on screen. */
    private static MeiRongDetActivity openPackage(HomePageBean.WbGoodsArrBean pkg) {
        // The goods id is passed as a String extra, and the helper returns only once the name and
        // at least one store row are on screen.
        Intent intent = new Intent().putExtra("goods_id", "" + pkg.getGoods_id());
        MeiRongDetActivity det = Robolectric.buildActivity(MeiRongDetActivity.class, intent).setup().get();
        waitFor("package detail on screen", () -> pkg.getGoods_name().equals(text(det, R.id.tvName))
                && ((RecyclerView) det.findViewById(R.id.recycle_car)).getChildCount() > 0);
        return det;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first TextView under root showing exactly this text (null when there is none). */
    static View viewWithText(View root, String text) {
        // Depth-first in child order, matching the whole text exactly; the root itself is checked
        // first.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * The first ListView in the tree depth-first; the BottomMenu's entries are drawn in one.
     */
    private static ListView listView(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView v = listView(((ViewGroup) root).getChildAt(i));
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Waits for the DialogX BottomMenu in the activity and taps the entry with this label. */
    static void pickMenuItem(Activity a, String label) {
        // The menu's ListView must be in the activity's decor view before the running dialogs are
        // searched; 400 ms of idle time follow before it is touched.
        waitFor("navigation menu", () -> listView(a.getWindow().getDecorView()) != null);
        idleFor(400);
        BottomMenu menu = null;
        // The last BottomMenu in the running dialog list is the one used.
        for (BaseDialog d : BaseDialog.getRunningDialogList()) {
            if (d instanceof BottomMenu) {
                menu = (BottomMenu) d;
            }
        }
        assertNotNull("a BottomMenu is showing", menu);
        // The entry's index in the menu's label list is the position clicked in the ListView.
        int index = menu.getMenuList().indexOf(label);
        assertTrue(menu.getMenuList() + " has " + label, index >= 0);
        ListView list = listView(a.getWindow().getDecorView());
        long now = SystemClock.uptimeMillis();
        // A down then a cancel event give the list a touch sequence before the click, which goes
        // to performItemClick with the adapter's view for that index and the index as both
        // position and id.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        idleFor(200);
    }
}
