/*
 * Checks the care and inspection order screens against orders the test creates on the replacement
 * server. The test buys one order per home care package and looks up by category which one is care
 * and which is inspection. It then checks that each list shows only its own kind, and that a
 * gifted package appears on the gift tab, also after the activity is recreated. Rows are found by
 * their order-number text and tapped to open the detail, whose fields, QR code, store rows and
 * navigation intent are checked. A final case covers a store that has no coordinates.
 */
package com.rennovex.block;

import static com.rennovex.block.CarBooking.fetch;
import static com.rennovex.block.MeiRongJobTest.homeCarePackages;
import static com.rennovex.block.MeiRongJobTest.packageDetail;
import static com.rennovex.block.MeiRongJobTest.pickMenuItem;
import static com.rennovex.block.MeiRongJobTest.text;
import static com.rennovex.block.MeiRongJobTest.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rennovex.JobSupport;
import com.rennovex.R;
import com.rennovex.bean.HomePageBean;
import com.rennovex.bean.WbGoodBean;
import com.rennovex.block.fragment.BaoYangFreeFragment;
import com.rennovex.net.HttpReq;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Care and inspection orders: BaoYangActivity / NianJianActivity -> BaoYangDetActivity. */
public class BaoYangJobTest extends JobSupport {

    @Test
    public void careAndInspectionOrdersAreListedAndShown() {
        String mobile = "13900007111";
        // The number is used only here, so server.wbOrders holds exactly the orders created below.
        loginAs(mobile);
        // One order per home package; the server's category says care ("1") or inspection ("2").
        List<HomePageBean.WbGoodsArrBean> pkgs = homeCarePackages();
        for (HomePageBean.WbGoodsArrBean p : pkgs) {
            // The index suffix gives each order its own plate number, such as one ending in 0 for
            // the first package.
            HttpReq.getInstance().createMrOrder(p.getGoods_id(), "苏B7111" + pkgs.indexOf(p), "备注" + p.getGoods_name())
                    .subscribe(r -> { });
        }
        // The requests run in the background, so the server's order count is polled until it
        // matches the number of packages.
        waitFor("orders on the server", () -> server.wbOrders(mobile).size() == pkgs.size());
        Map<String, String> care = order(mobile, "1");
        Map<String, String> inspection = order(mobile, "2");

        Activity baoYang = Robolectric.buildActivity(BaoYangActivity.class).setup().get();
        // Each list loads after a server reply, so a row is awaited. The other kind must then be
        // absent: care only on BaoYangActivity, inspection only on NianJianActivity.
        waitFor("care order listed", () -> row(baoYang, care) != null);
        assertNull(row(baoYang, inspection));

        // A package the operator gave shows on the 赠送订单 tab and opens its detail.
        String gift = server.giftPackage(mobile, care.get("goods_id"));
        // A fresh screen is built so that its first load already includes the gift.
        ActivityController<BaoYangActivity> giftScreen = Robolectric.buildActivity(BaoYangActivity.class).setup();
        waitFor("gift listed", () -> row(giftScreen.get(), gift) != null);
        // Recreated (the phone turned), the restored pages keep their orders.
        giftScreen.recreate();
        BaoYangActivity withGift = giftScreen.get();
        waitFor("orders listed again", () -> row(withGift, gift) != null && row(withGift, care) != null);
        View tab = viewWithText(withGift.getWindow().getDecorView(), "赠送订单");
        // The tab's text view is not itself clickable; climbing parents reaches the tab view that
        // has the click listener.
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        // Page 1 of the pager is the gift tab.
        assertEquals(1, ((ViewPager) withGift.findViewById(R.id.vp_2)).getCurrentItem());
        View giftsPage = null;
        for (Fragment f : withGift.getSupportFragmentManager().getFragments()) {
            // Every fragment is checked and the last BaoYangFreeFragment found wins, giving the
            // gift page's view.
            giftsPage = f instanceof BaoYangFreeFragment ? f.getView() : giftsPage;
        }
        // The gift page must not list the bought care order.
        assertNull(row(giftsPage, care.get("out_trade_no")));
        row(giftsPage, gift).performClick();
        BaoYangDetActivity giftDet = Robolectric.buildActivity(BaoYangDetActivity.class,
                shadowOf(withGift).getNextStartedActivity()).setup().get();
        waitFor("gift detail", () -> gift.equals(text(giftDet, R.id.tvBianHao)));
        assertEquals(care.get("goods_name"), text(giftDet, R.id.tvName));
        // A gift shows a price of 0.00 and the unused state.
        assertEquals("0.00", text(giftDet, R.id.tvL4));
        assertEquals("未使用", text(giftDet, R.id.tvL9));

        Activity nianJian = Robolectric.buildActivity(NianJianActivity.class).setup().get();
        waitFor("inspection order listed", () -> row(nianJian, inspection) != null);
        assertNull(row(nianJian, care));

        row(nianJian, inspection).performClick();
        // The row's click must start BaoYangDetActivity; its intent is reused to build the detail
        // screen.
        Intent open = shadowOf(nianJian).getNextStartedActivity();
        assertEquals(BaoYangDetActivity.class.getName(), open.getComponent().getClassName());
        BaoYangDetActivity det = Robolectric.buildActivity(BaoYangDetActivity.class, open).setup().get();
        // The detail fills in after a server reply, so the order number is awaited before the
        // other fields are compared with the server's order.
        waitFor("order detail", () -> inspection.get("out_trade_no").equals(text(det, R.id.tvBianHao)));
        assertEquals(inspection.get("goods_name"), text(det, R.id.tvName));
        assertEquals(inspection.get("pay_money"), text(det, R.id.tvL4));
        assertEquals(inspection.get("order_remark"), text(det, R.id.tvL7));
        assertEquals(inspection.get("car_plate_num"), text(det, R.id.tvL8));
        assertEquals("未使用", text(det, R.id.tvL9));
        // The QR image is set later; a positive intrinsic width shows a real image rather than an
        // empty drawable.
        waitFor("QR code", () -> {
            Drawable d = ((ImageView) det.findViewById(R.id.ivQrCode)).getDrawable();
            return d != null && d.getIntrinsicWidth() > 0;
        });

        // The package's stores, each leading to navigation.
        List<WbGoodBean.WbStoreListBean> stores = packageDetail(inspection.get("goods_id")).getWbStoreList();
        ViewGroup group = det.findViewById(R.id.viewgroup);
        // The detail adds one child view per store of the package, in the server's order.
        assertEquals(stores.size(), group.getChildCount());
        // The last store is used, so the row index and the store list must line up to the end.
        WbGoodBean.WbStoreListBean store = stores.get(stores.size() - 1);
        View storeRow = group.getChildAt(stores.size() - 1);
        assertTrue(viewWithText(storeRow, store.getStore_name()) != null);
        storeRow.performClick();
        pickMenuItem(det, "网页导航");
        Intent nav = shadowOf(det).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, nav.getAction());
        // The link's to= part holds longitude, latitude and the URL-encoded address. For example,
        // 120.3, 31.5 and "A B" must appear as "to=120.3,31.5,A%20B".
        assertTrue(nav.getDataString(), nav.getDataString().contains(
                "to=" + store.getLongitude() + "," + store.getLatitude() + "," + Uri.encode(store.getStore_address())));

        // A store the server has no coordinates for: a message instead of the menu.
        String far = server.giftPackage(mobile, fetch("home", HttpReq.getInstance().getHome("0571")).getWb_goods_arr().get(0).getGoods_id());
        BaoYangDetActivity farDet = Robolectric.buildActivity(BaoYangDetActivity.class, new Intent().putExtra("order_id", far)).setup().get();
        ViewGroup farStores = farDet.findViewById(R.id.viewgroup);
        // Three store rows are expected; the third is the store without coordinates, whose click
        // shows a toast instead of the menu.
        waitFor("store rows", () -> farStores.getChildCount() == 3);
        farStores.getChildAt(2).performClick();
        assertEquals("暂无门店位置", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the first of the driver's server orders with the given category and throws
     * AssertionError when there is none.
     */
    private static Map<String, String> order(String mobile, String category) {
        for (Map<String, String> o : server.wbOrders(mobile)) {
            if (category.equals(o.get("category"))) {
                return o;
            }
        }
        throw new AssertionError("no order of category " + category);
    }

    /** The tap target of the list row showing this order's number, or null when it is not listed. */
    private static View row(Activity a, Map<String, String> order) {
        return row(a, order.get("out_trade_no"));
    }

    private static View row(Activity a, String outTradeNo) {
        return row(a.getWindow().getDecorView(), outTradeNo);
    }

    /**
     * Finds the text "订单号" followed by the number, climbs to the view whose parent is the
     * RecyclerView (the row's item view), and returns that row's first child. It returns null when
     * the text is not shown or sits outside any RecyclerView.
     */
    private static View row(View root, String outTradeNo) {
        View v = viewWithText(root, "订单号" + outTradeNo);
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v == null ? null : ((ViewGroup) v).getChildAt(0);
    }
}
