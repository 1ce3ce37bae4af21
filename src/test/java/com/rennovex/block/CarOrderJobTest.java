/*
 * Places one rent order and one buy order through the same HttpReq calls the screens make, then
 * checks that the order list screen shows both and that the rent order's detail screen shows its
 * fields and a QR code. CarBooking.fetch blocks on each call and fails on any answer that is not a
 * success. The server's own order records, read back by mobile number, are what every row and
 * field is compared against. The later calls need the earlier answers: the team comes from the
 * rent car's booking info, and the salesperson comes from that team's staff list.
 */
package com.rennovex.block;

import static com.rennovex.block.CarBooking.fetch;
import static com.rennovex.block.CarBooking.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennovex.JobSupport;
import com.rennovex.R;
import com.rennovex.bean.HomePageBean;
import com.rennovex.bean.YuDingBean;
import com.rennovex.net.HttpReq;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

/** Car orders: CarOrderListActivity -> CarOrderDetActivity (QR code of the order). */
public class CarOrderJobTest extends JobSupport {

    @Test
    public void carOrdersListAndDetailWithQrCode() {
        // Orders are read back by this number, so the count of two below expects exactly the
        // orders placed in this test.
        String mobile = "13900006301";
        loginAs(mobile);
        // Only the first entry of each home list is used, one rent car and one buy car.
        HomePageBean home = fetch("home", HttpReq.getInstance().getHome("0510"));
        HomePageBean.ZuCheArrBean rent = home.getZu_che_arr().get(0);
        HomePageBean.GouCheArrBean buy = home.getGou_che_arr().get(0);
        // Both orders use this first team and the first of its staff, so each row's team and
        // salesperson come from the same source.
        YuDingBean.StoreArrBean store = fetch("teams", HttpReq.getInstance()
                .getYuDingInfo(rent.getCar_model_id(), rent.getType(), rent.getBrand_name())).getStore_arr().get(0);
        String emp = fetch("staff", HttpReq.getInstance().getStoreEmp(store.getValue())).getEmp_arr().get(0).getValue();
        fetch("rent order", HttpReq.getInstance().getOrderNum(rent.getCar_model_id(), "2000", store.getValue(), emp));
        fetch("buy order", HttpReq.getInstance()
                .getOrderNumGouChe(buy.getCar_model_id(), "5000", store.getValue(), emp, "2"));
        // The server's list is in placing order: index 0 is the rent order and index 1 is the buy
        // order.
        List<Map<String, String>> orders = server.carOrders(mobile);
        assertEquals(2, orders.size());

        CarOrderListActivity list = Robolectric.buildActivity(CarOrderListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycle_car);
        // The list loads over the network after setup, so the test polls until both rows are laid
        // out.
        waitFor("order rows", () -> rows.getChildCount() == 2);
        // Newest first: the buy order, then the rent order.
        for (int i = 0; i < 2; i++) {
            // Row i holds orders.get(1 - i): row 0 shows the buy order at index 1, and row 1 shows
            // the rent order at index 0.
            Map<String, String> order = orders.get(1 - i);
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            // The row adds the "订单号" prefix to the order number and "￥" to the deposit, so the raw
            // server values are wrapped the same way here.
            assertEquals("订单号" + order.get("order_num"), rowText(row, R.id.tvOrderNumber));
            assertEquals(order.get("brand_name"), rowText(row, R.id.tvName));
            assertEquals("￥" + order.get("ding_jin_money"), rowText(row, R.id.tvMoney));
            assertEquals(order.get("order_type_tag"), rowText(row, R.id.tvOrderTag));
            assertEquals(order.get("ding_jin_pay_type_tag"), rowText(row, R.id.tvType));
        }

        ((ViewGroup) rows.findViewHolderForAdapterPosition(1).itemView).getChildAt(0).performClick();
        // The click went to row 1, the rent order, so the started intent should open the detail
        // screen for orders.get(0).
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(CarOrderDetActivity.class.getName(), open.getComponent().getClassName());
        // The detail screen is built from that exact intent, so whatever extras the list put in it
        // reach the screen.
        CarOrderDetActivity det = Robolectric.buildActivity(CarOrderDetActivity.class, open).setup().get();
        Map<String, String> rentOrder = orders.get(0);
        // The detail loads asynchronously, so the test waits until the order number matches before
        // it checks the other fields.
        waitFor("order detail", () -> text(det, R.id.tvBianHao).equals(rentOrder.get("order_num")));
        assertEquals(rentOrder.get("order_type_tag"), text(det, R.id.tvLeiXing));
        assertEquals(rentOrder.get("brand_name"), text(det, R.id.tvCheXing));
        assertEquals(rentOrder.get("ding_jin_money"), text(det, R.id.tvDingJing));
        assertEquals(rentOrder.get("ding_jin_pay_type_tag"), text(det, R.id.tvPayType));
        assertEquals(rentOrder.get("status"), text(det, R.id.tvOrderStatus));
        // For this rent order the ll_bx block is expected to be hidden.
        assertEquals(View.GONE, det.findViewById(R.id.ll_bx).getVisibility());
        ImageView qr = det.findViewById(R.id.ivQrCode);
        // The QR image is set after loading; a BitmapDrawable with a non-zero width shows that a
        // code was drawn.
        waitFor("QR code", () -> qr.getDrawable() instanceof BitmapDrawable);
        assertTrue(((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() > 0);
    }

    /**
     * Like CarBooking.text, but it looks inside a row view instead of the whole activity.
     */
    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
