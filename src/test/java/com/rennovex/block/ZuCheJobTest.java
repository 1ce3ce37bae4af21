/*
 * Walks the car-rental flow under Robolectric. Expected values are first fetched straight from
 * HttpReq. The detail screen is then started as the home list starts it, and its fields are
 * compared with those values. The booking form is driven through the team and salesperson menus to
 * an order, a pay request and the Alipay answer. Further tests cover the form's validation order,
 * the login redirect when logged out, and the messages shown when the car detail or team list is
 * missing. CarBooking helpers fetch replies and work the menus, while JobSupport supplies login,
 * the server and polling.
 */
package com.rennovex.block;

import static com.rennovex.block.CarBooking.alipayAnswers;
import static com.rennovex.block.CarBooking.fetch;
import static com.rennovex.block.CarBooking.openMenu;
import static com.rennovex.block.CarBooking.openSalesMenu;
import static com.rennovex.block.CarBooking.pick;
import static com.rennovex.block.CarBooking.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rennovex.App;
import com.rennovex.JobSupport;
import com.rennovex.R;
import com.rennovex.bean.HomePageBean;
import com.rennovex.bean.ZuCheBean;
import com.rennovex.net.HttpReq;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Rent a car: ZuCheInfoActivity -> YuDingCarActivity -> order -> pay data -> Alipay. */
public class ZuCheJobTest extends JobSupport {

    @Test
    public void rentACarFromTheHomeListToAlipay() {
        String mobile = "13900006101";
        loginAs(mobile);
        // Fetching before any screen opens lets every assertion compare the screens with what the
        // same endpoints return, instead of with fixed strings. The car is the first rent entry of
        // the home reply for "0510".
        HomePageBean.ZuCheArrBean item = fetch("home", HttpReq.getInstance().getHome("0510")).getZu_che_arr().get(0);
        ZuCheBean car = fetch("car detail", HttpReq.getInstance().getZuCheInfo(item.getCar_model_id(), item.getType()));

        ZuCheInfoActivity info = Robolectric.buildActivity(ZuCheInfoActivity.class, openFromHome(item)).setup().get();
        waitFor("car detail on screen", () -> text(info, R.id.tvName).equals(item.getBrand_name()));
        // Tag_one entries are joined by " | ", so a list of a and b shows as "a | b". Each tag_two
        // entry gets its own child view in the container.
        assertEquals(String.join(" | ", item.getTag_one()), text(info, R.id.tvTag));
        ViewGroup tags = info.findViewById(R.id.container);
        assertEquals(item.getTag_two().size(), tags.getChildCount());
        assertEquals(item.getTag_two().get(0), ((TextView) tags.getChildAt(0).findViewById(R.id.tvRequire)).getText());
        ViewGroup plans = info.findViewById(R.id.ll_zuche_fangan);
        // There is one child per rental plan, in plan order. Each child must show the plan's
        // yue_zu, qi_shu, ya_jin and tag values in its four fields.
        assertEquals(car.getZu_che_plan().size(), plans.getChildCount());
        for (int i = 0; i < plans.getChildCount(); i++) {
            ZuCheBean.ZuChePlanBean plan = car.getZu_che_plan().get(i);
            assertEquals(plan.getYue_zu(), ((TextView) plans.getChildAt(i).findViewById(R.id.tvYueZu)).getText());
            assertEquals(plan.getQi_shu(), ((TextView) plans.getChildAt(i).findViewById(R.id.tvZuQi)).getText());
            assertEquals(plan.getYa_jin(), ((TextView) plans.getChildAt(i).findViewById(R.id.tvBaoZhengJin)).getText());
            assertEquals(plan.getTag(), ((TextView) plans.getChildAt(i).findViewById(R.id.tvBeiZhu)).getText());
        }
        // tvFee is checked against the home item; the remaining specs are checked against the
        // detail reply.
        assertEquals(item.getYue_zu(), text(info, R.id.tvFee));
        assertEquals(car.getChe_shen_jie_gou(), text(info, R.id.tvJieGou));
        assertEquals(car.getChang_kuan_gao(), text(info, R.id.tvCkg));
        assertEquals(car.getNeng_yuan_lei_xing(), text(info, R.id.tvNylx));
        assertEquals(car.getXu_hang_li_cheng(), text(info, R.id.tvXuHang));
        assertEquals(car.getLi_nian(), text(info, R.id.tvLiNian));

        // Share: the stand-in has no WeChat client and reports onError to the screen's listener.
        info.findViewById(R.id.right_layout).performClick();
        waitFor("share callback", () -> "onError".equals(ShadowToast.getTextOfLatestToast()));

        info.findViewById(R.id.btnPay).performClick();
        // The form is built from the intent the book button started, so the brand reaches the form
        // only through that intent's extras.
        Intent book = shadowOf(info).getNextStartedActivity();
        assertEquals(YuDingCarActivity.class.getName(), book.getComponent().getClassName());
        YuDingCarActivity form = Robolectric.buildActivity(YuDingCarActivity.class, book).setup().get();
        assertEquals(item.getBrand_name(), text(form, R.id.tvPingPai));
        // City and teams arrive after start; picking from the team menu before tvCity fills could
        // find nothing to pick.
        waitFor("city and teams", () -> !text(form, R.id.tvCity).isEmpty());

        // pick returns the label it tapped. The same label must then show on the form and arrive
        // as the order's store_name; the salesperson is checked the same way against emp_name.
        String team = pick(openMenu(form.findViewById(R.id.ll_belongzd)), 1);
        assertEquals(team, text(form, R.id.tvZhanDui));
        String salesperson = pick(openSalesMenu(form.findViewById(R.id.llXiaoShou)), 0);
        assertEquals(salesperson, text(form, R.id.tvXiaoShou));
        ((EditText) form.findViewById(R.id.etDingJing)).setText("2000");
        form.findViewById(R.id.btnPay).performClick();

        waitFor("rent order", () -> server.carOrders(mobile).size() == 1);
        Map<String, String> order = server.carOrders(mobile).get(0);
        // The rent order is expected with order_type "1". The deposit typed as "2000" must reach
        // the server unchanged as ding_jin_money.
        assertEquals("1", order.get("order_type"));
        assertEquals(item.getCar_model_id(), order.get("fk_car_model_id"));
        assertEquals(team, order.get("store_name"));
        assertEquals(salesperson, order.get("emp_name"));
        assertEquals("2000", order.get("ding_jin_money"));
        // The pay request is tied to this order through its order_num parameter, and it must ask
        // for pay_type alipay_app.
        waitFor("pay data", () -> server.lastPayRequest() != null
                && server.lastPayRequest().contains("order_num=" + order.get("order_num")));
        assertTrue(server.lastPayRequest().contains("pay_type=alipay_app"));

        // Alipay's SDK answers at once here, unpaid: the form stays open.
        waitFor("Alipay answer", () -> !alipayAnswers().isEmpty());
        // The pause lets the form react to the answer. With no resultStatus=9000, Alipay's success
        // status, the payment counts as unpaid and the form must stay open.
        idleFor(300);
        assertFalse(alipayAnswers().get(0).msg.contains("resultStatus=9000"));
        assertFalse(form.isFinishing());
    }

    @Test
    public void bookingRulesAndLoggedOutBooking() {
        String mobile = "13900006102";
        loginAs(mobile);
        HomePageBean.ZuCheArrBean item = fetch("home", HttpReq.getInstance().getHome("0510")).getZu_che_arr().get(0);
        Intent book = new Intent(RuntimeEnvironment.getApplication(), YuDingCarActivity.class)
                .putExtra("car_model_id", item.getCar_model_id()).putExtra("type", item.getType())
                .putExtra("brand_name", item.getBrand_name());
        YuDingCarActivity form = Robolectric.buildActivity(YuDingCarActivity.class, book).setup().get();
        waitFor("city and teams", () -> !text(form, R.id.tvCity).isEmpty());

        // Each click fixes one more field, which checks the validation order. An empty deposit is
        // caught first, then a missing team, then a missing salesperson. Each failure shows its
        // toast and creates no order.
        form.findViewById(R.id.btnPay).performClick();
        assertEquals("请输入定金金额！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etDingJing)).setText("2000");
        form.findViewById(R.id.btnPay).performClick();
        assertEquals("请选择所属战队！", ShadowToast.getTextOfLatestToast());
        pick(openMenu(form.findViewById(R.id.ll_belongzd)), 0);
        form.findViewById(R.id.btnPay).performClick();
        assertEquals("请选择所属销售！", ShadowToast.getTextOfLatestToast());
        // The pause gives any request sent by mistake time to reach the server before the test
        // asserts that no order exists.
        idleFor(300);
        assertTrue(server.carOrders(mobile).isEmpty());

        // Logged out, "book" opens the login screen instead of the form.
        App.mToken = "";
        App.loginStatus = false;
        ZuCheInfoActivity info = Robolectric.buildActivity(ZuCheInfoActivity.class, openFromHome(item)).setup().get();
        waitFor("car detail on screen", () -> text(info, R.id.tvName).equals(item.getBrand_name()));
        info.findViewById(R.id.btnPay).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    /** Booking waits for the car's detail and the team menu for the teams. */
    @Test
    public void bookingAndTeamMenuWaitForTheirData() {
        loginAs("13900006103");
        // Started without extras, the detail has no car loaded. Booking is then refused with a
        // toast and nothing is started.
        ZuCheInfoActivity info = Robolectric.buildActivity(ZuCheInfoActivity.class).setup().get();
        info.findViewById(R.id.btnPay).performClick();
        assertEquals("车辆信息未加载", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());

        // The server is expected to reject car id "999" with 车型不存在. The team list stays empty, so
        // tapping the team row toasts 暂无战队信息 instead of opening a menu.
        YuDingCarActivity unknown = Robolectric.buildActivity(YuDingCarActivity.class, new Intent()
                .putExtra("car_model_id", "999").putExtra("type", "1")).setup().get();
        waitFor("unknown car answer", () -> "车型不存在".equals(ShadowToast.getTextOfLatestToast()));
        unknown.findViewById(R.id.ll_belongzd).performClick();
        assertEquals("暂无战队信息", ShadowToast.getTextOfLatestToast());
    }

    /** The intent the home rent list (CarAdapter in YouHuiZuCheFragment) starts the detail with. */
    private static Intent openFromHome(HomePageBean.ZuCheArrBean item) {
        // Concatenating with "" makes both extras Strings, whatever type the getters return.
        return new Intent(RuntimeEnvironment.getApplication(), ZuCheInfoActivity.class)
                .putExtra("car_model_id", "" + item.getCar_model_id())
                .putExtra("type", "" + item.getType());
    }
}
