/*
 * Drives the goods-order screens end to end under Robolectric. An order is placed through HttpReq;
 * the list screen is then started, its row checked and tapped, and the detail screen built from
 * the intent that tap started. The second test places an order as one user and logs in as another,
 * who must see the empty view. Both tests poll with waitFor because requests and screen loads
 * finish asynchronously.
 */
package com.rennovex.block;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennovex.JobSupport;
import com.rennovex.R;
import com.rennovex.net.HttpReq;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** My goods orders: MyGoodsOrderListActivity -> MyGoodsDetDetActivity. */
public class MyGoodsOrderJobTest extends JobSupport {

    @Test
    public void orderListOpensOrderDetail() {
        String mobile = "13900008131";
        loginAs(mobile);
        // The reply is ignored; the test waits on the server's own order list instead, so it does
        // not depend on when the callback runs.
        HttpReq.getInstance().createBcGoodsOrder("502", 2, "王五", "13812340000", "无锡市新吴区长江路3号", "放门卫")
                .subscribe(r -> { });
        waitFor("order on server", () -> server.goodsOrders(mobile).size() == 1);
        Map<String, String> order = server.goodsOrders(mobile).get(0);

        MyGoodsOrderListActivity list = Robolectric.buildActivity(MyGoodsOrderListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycle_car);
        waitFor("order row", () -> rows.getChildCount() == 1);
        assertEquals(View.GONE, list.findViewById(R.id.empty_view).getVisibility());
        View row = rows.getChildAt(0);
        assertEquals("订单号" + order.get("out_trade_no"), text(row, R.id.tvOrderNumber));
        assertEquals("车载手机支架", text(row, R.id.tvName));
        assertEquals("x2", text(row, R.id.tvType));
        // Two items at ￥39.90 each give the row's actual pay: 2 × 39.90 = ￥79.80.
        assertEquals("￥79.80", text(row, R.id.tvActualPay));

        ((ViewGroup) row).getChildAt(0).performClick();
        // The click above goes to the row's first child. The started intent is only recorded by
        // the shadow, so the detail activity is built by hand with that intent and its extras.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(MyGoodsDetDetActivity.class.getName(), intent.getComponent().getClassName());

        Activity det = Robolectric.buildActivity(MyGoodsDetDetActivity.class, intent).setup().get();
        View page = det.getWindow().getDecorView();
        waitFor("order detail", () -> !text(page, R.id.tvBianHao).isEmpty());
        assertEquals(order.get("out_trade_no"), text(page, R.id.tvBianHao));
        assertEquals("车载手机支架", text(page, R.id.tvName));
        assertEquals("￥39.90", text(page, R.id.tvMoney));
        assertEquals("x2", text(page, R.id.tvType));
        // tvMoney holds the unit price; tvL2 and tvL4 hold the 79.80 total without the currency
        // sign.
        assertEquals("79.80", text(page, R.id.tvL2));
        assertEquals("79.80", text(page, R.id.tvL4));
        assertEquals("放门卫", text(page, R.id.tvL7));
        assertEquals("王五 13812340000", text(page, R.id.tvBuyerName));
        assertEquals("地址：无锡市新吴区长江路3号", text(page, R.id.tvBuyerNameTag));
    }

    @Test
    public void userWithoutGoodsOrdersSeesEmptyView() {
        String other = "13900008132";
        loginAs("13900008133");
        HttpReq.getInstance().createBcGoodsOrder("501", 1, "赵六", "13812340001", "无锡市锡山区1号", "")
                .subscribe(r -> { });
        waitFor("someone else's order", () -> server.goodsOrders("13900008133").size() == 1);
        // The order now exists for 13900008133, so an empty list for 13900008132 shows that orders
        // are kept per user.
        loginAs(other);

        MyGoodsOrderListActivity list = Robolectric.buildActivity(MyGoodsOrderListActivity.class).setup().get();
        waitFor("empty view", () -> list.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.recycle_car).getVisibility());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
