/*
 * Buys a car from the detail screen through the booking form. Server data fetched up front gives
 * the values that each field on screen is compared against. The booking form's menus depend on one
 * another: the team list comes with the form's first load, and a team's staff list arrives only
 * after that team is picked, which is why CarBooking.openSalesMenu keeps tapping. The stored order
 * and the last pay request show what the form sent. The other tests cover what the form refuses,
 * and the toasts shown when its data has not arrived yet.
 */
package com.rennovex.block;

import static com.rennovex.block.CarBooking.alipayAnswers;
import static com.rennovex.block.CarBooking.fetch;
import static com.rennovex.block.CarBooking.openMenu;
import static com.rennovex.block.CarBooking.openSalesMenu;
import static com.rennovex.block.CarBooking.pick;
import static com.rennovex.block.CarBooking.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rennovex.JobSupport;
import com.rennovex.R;
import com.rennovex.bean.GouCheBean;
import com.rennovex.bean.HomePageBean;
import com.rennovex.net.HttpReq;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Buy a car: GouCheInfoActivity -> YuDingGouCarActivity (plate type, team, salesperson, deposit) -> pay. */
public class GouCheJobTest extends JobSupport {

    @Test
    public void buyACarWithWeChatPay() {
        String mobile = "13900006201";
        loginAs(mobile);
        // The first buy car on the home list, plus its full detail, supply the expected screen
        // values.
        HomePageBean.GouCheArrBean item = fetch("home", HttpReq.getInstance().getHome("0510")).getGou_che_arr().get(0);
        GouCheBean car = fetch("car detail", HttpReq.getInstance().getGouCheInfo(item.getCar_model_id(), item.getType()));

        // Here the extras are put as strings built with "" +, while the later tests put the bean
        // values directly.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GouCheInfoActivity.class)
                .putExtra("car_model_id", "" + item.getCar_model_id()).putExtra("type", "" + item.getType());
        GouCheInfoActivity info = Robolectric.buildActivity(GouCheInfoActivity.class, open).setup().get();
        // The detail loads after setup, so the test waits for the brand name first.
        waitFor("car detail on screen", () -> text(info, R.id.tvName).equals(item.getBrand_name()));
        // The first tags are joined with " | " into one label, and the second tags give one child
        // view each.
        assertEquals(String.join(" | ", item.getTag_one()), text(info, R.id.tvTag));
        assertEquals(item.getTag_two().size(), ((ViewGroup) info.findViewById(R.id.container)).getChildCount());
        assertEquals(item.getGc_guide_price(), text(info, R.id.tvFee));
        assertEquals(item.getShou_fu(), text(info, R.id.tvShouFu));
        assertEquals(car.getChe_shen_jie_gou(), text(info, R.id.tvJieGou));
        assertEquals(car.getLi_nian(), text(info, R.id.tvLiNian));
        // Plan rows in their list, the tips under them in theirs.
        ViewGroup plans = info.findViewById(R.id.ll_zuche_fangan);
        // One row for each plan: row i shows plan i's shou_fu_wan, qi_shu and yue_gong in the
        // tvYueZu, tvZuQi and tvBaoZhengJin fields.
        assertEquals(car.getGou_che_plan().size(), plans.getChildCount());
        for (int i = 0; i < plans.getChildCount(); i++) {
            GouCheBean.GouChePlanBean plan = car.getGou_che_plan().get(i);
            assertEquals(plan.getShou_fu_wan(), ((TextView) plans.getChildAt(i).findViewById(R.id.tvYueZu)).getText());
            assertEquals(plan.getQi_shu(), ((TextView) plans.getChildAt(i).findViewById(R.id.tvZuQi)).getText());
            assertEquals(plan.getYue_gong(), ((TextView) plans.getChildAt(i).findViewById(R.id.tvBaoZhengJin)).getText());
        }
        ViewGroup tips = info.findViewById(R.id.ll_tips);
        assertEquals(car.getGou_che_plan_tips().size(), tips.getChildCount());
        assertEquals(car.getGou_che_plan_tips().get(0), ((TextView) tips.getChildAt(0)).getText());

        // Sharing cannot complete in the test, so the share callback's error shows as an "onError"
        // toast.
        info.findViewById(R.id.right_layout).performClick();
        waitFor("share callback", () -> "onError".equals(ShadowToast.getTextOfLatestToast()));

        info.findViewById(R.id.btnPay).performClick();
        Intent book = shadowOf(info).getNextStartedActivity();
        assertEquals(YuDingGouCarActivity.class.getName(), book.getComponent().getClassName());
        YuDingGouCarActivity form = Robolectric.buildActivity(YuDingGouCarActivity.class, book).setup().get();
        // The brand is shown straight from the intent, with no wait, unlike the city and teams.
        assertEquals(item.getBrand_name(), text(form, R.id.tvPingPai));
        // The city label fills once the form's first load is back, and the team menu needs that
        // load.
        waitFor("city and teams", () -> !text(form, R.id.tvCity).isEmpty());

        // The chosen plate type label is copied into the row's text.
        String plate = pick(openMenu(form.findViewById(R.id.llDingDanLeiXing)), 1);
        assertEquals(plate, text(form, R.id.tvDingDanLeiXing));
        String team = pick(openMenu(form.findViewById(R.id.ll_belongzd)), 0);
        // openSalesMenu taps repeatedly until the staff of team 0 have arrived and the menu opens.
        String salesperson = pick(openSalesMenu(form.findViewById(R.id.llXiaoShou)), 1);
        ((EditText) form.findViewById(R.id.etDingJing)).setText("5000");
        // WeChat is chosen here; plateTypeOrDepositIsNeeded keeps the default and ends in Alipay.
        form.findViewById(R.id.rb_weixin).performClick();
        form.findViewById(R.id.btnPay).performClick();

        waitFor("buy order", () -> server.carOrders(mobile).size() == 1);
        Map<String, String> order = server.carOrders(mobile).get(0);
        assertEquals("99999", order.get("order_type"));
        assertEquals(plate, order.get("order_type_tag"));
        assertEquals(item.getCar_model_id(), order.get("fk_car_model_id"));
        assertEquals(team, order.get("store_name"));
        assertEquals(salesperson, order.get("emp_name"));
        assertEquals("5000", order.get("ding_jin_money"));
        // Only a pay request that names this order's number counts, and its pay type must be the
        // WeChat one.
        waitFor("pay data", () -> server.lastPayRequest() != null
                && server.lastPayRequest().contains("order_num=" + order.get("order_num")));
        assertTrue(server.lastPayRequest().contains("pay_type=wxpay_app"));
        // The idle leaves time for any Alipay call to log under "msp", so an empty log shows that
        // none was made.
        idleFor(1500);
        assertTrue("WeChat pay must not start Alipay", alipayAnswers().isEmpty());
    }

    @Test
    public void plateTypeOrDepositIsNeeded() {
        String mobile = "13900006202";
        loginAs(mobile);
        HomePageBean.GouCheArrBean item = fetch("home", HttpReq.getInstance().getHome("0510")).getGou_che_arr().get(0);
        Intent book = new Intent(RuntimeEnvironment.getApplication(), YuDingGouCarActivity.class)
                .putExtra("car_model_id", item.getCar_model_id()).putExtra("type", item.getType())
                .putExtra("brand_name", item.getBrand_name());
        YuDingGouCarActivity form = Robolectric.buildActivity(YuDingGouCarActivity.class, book).setup().get();
        waitFor("city and teams", () -> !text(form, R.id.tvCity).isEmpty());
        pick(openMenu(form.findViewById(R.id.ll_belongzd)), 0);
        pick(openSalesMenu(form.findViewById(R.id.llXiaoShou)), 0);

        // With a team and salesperson but neither a plate type nor a deposit, the form refuses
        // with a toast and places no order.
        form.findViewById(R.id.btnPay).performClick();
        assertEquals("请输入定金金额！", ShadowToast.getTextOfLatestToast());
        idleFor(300);
        assertTrue(server.carOrders(mobile).isEmpty());

        // A plate type alone is enough: the order is made with no deposit and goes to Alipay.
        String plate = pick(openMenu(form.findViewById(R.id.llDingDanLeiXing)), 0);
        // With a plate type chosen and the deposit still empty, the order is stored with a deposit
        // of "0".
        form.findViewById(R.id.btnPay).performClick();
        waitFor("buy order", () -> server.carOrders(mobile).size() == 1);
        assertEquals(plate, server.carOrders(mobile).get(0).get("order_type_tag"));
        assertEquals("0", server.carOrders(mobile).get(0).get("ding_jin_money"));
        waitFor("Alipay answer", () -> !alipayAnswers().isEmpty());
        assertTrue(server.lastPayRequest().contains("pay_type=alipay_app"));
    }

    /** Booking, the team menu and the staff menu each wait for their own list to have come back. */
    @Test
    public void bookingAndMenusWaitForTheirData() {
        // A detail screen built without extras has no car loaded, so booking is refused and no
        // activity starts.
        loginAs("13900006203");
        GouCheInfoActivity info = Robolectric.buildActivity(GouCheInfoActivity.class).setup().get();
        info.findViewById(R.id.btnPay).performClick();
        assertEquals("车辆信息未加载", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());

        // An unknown model id gets an error answer, so the form has no teams and the team row only
        // shows a toast.
        YuDingGouCarActivity unknown = Robolectric.buildActivity(YuDingGouCarActivity.class, new Intent()
                .putExtra("car_model_id", "999").putExtra("type", "2")).setup().get();
        waitFor("unknown car answer", () -> "车型不存在".equals(ShadowToast.getTextOfLatestToast()));
        unknown.findViewById(R.id.ll_belongzd).performClick();
        assertEquals("暂无战队信息", ShadowToast.getTextOfLatestToast());

        // A new team's staff are not offered before they have come back, nor the old team's.
        HomePageBean.GouCheArrBean item = fetch("home", HttpReq.getInstance().getHome("0510")).getGou_che_arr().get(0);
        // Picking team 1 after team 0 and then tapping the salesperson row at once, with no wait,
        // must give the pick-a-team toast and no menu.
        YuDingGouCarActivity form = Robolectric.buildActivity(YuDingGouCarActivity.class, new Intent()
                .putExtra("car_model_id", item.getCar_model_id()).putExtra("type", item.getType())).setup().get();
        waitFor("city and teams", () -> !text(form, R.id.tvCity).isEmpty());
        pick(openMenu(form.findViewById(R.id.ll_belongzd)), 0);
        pick(openSalesMenu(form.findViewById(R.id.llXiaoShou)), 0);
        pick(openMenu(form.findViewById(R.id.ll_belongzd)), 1);
        form.findViewById(R.id.llXiaoShou).performClick();
        assertEquals("请先选择所属战队！", ShadowToast.getTextOfLatestToast());
    }
}
