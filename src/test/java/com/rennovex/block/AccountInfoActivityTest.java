/*
 * Checks that the bill screen lists the periods of a rent order placed through the app's own
 * request layer. The driver logs in and places one rent order, then opens the bill from the
 * personal tab. The test waits for the list to fill with twelve rows, then lays it out at a fixed
 * size so the first row exists and its texts can be read.
 */
package com.rennovex.block;

import static com.rennovex.block.PersonalFragmentTest.openPersonalTab;
import static com.rennovex.block.PersonalFragmentTest.personalView;
import static com.rennovex.block.PersonalFragmentTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennovex.JobSupport;
import com.rennovex.R;
import com.rennovex.bean.OrderNumberBean;
import com.rennovex.net.HttpReq;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

/** The bill: the lease records the server computes from the driver's rent order. */
public class AccountInfoActivityTest extends JobSupport {

    @Test
    public void billListsTheRecordsOfTheRentOrder() {
        // This number is used only here among these tests, so the bill should show just the order
        // placed below.
        String phone = "13900014101";
        loginAs(phone);
        // Wuxi's first rent model (101, Tesla Model 3: 12 periods at 3999 in its first plan), store 11, its
        // first salesperson 1101 (the server's catalogue).
        OrderNumberBean[] order = new OrderNumberBean[1];
        // order[0] is set only when the reply carries data; if it never does, waitFor fails after
        // its timeout.
        HttpReq.getInstance().getOrderNum("101", "1000", "11", "1101").subscribe(r -> order[0] = r.getData());
        waitFor("rent order", () -> order[0] != null);

        HomeActivity home = openPersonalTab();
        // Older recorded launches are dropped, so started() looks at the launch made by the bill
        // entry's click.
        shadowOf(home).clearNextStartedActivities();
        personalView(home, R.id.tvZhangDanOrder).performClick();
        AccountInfoActivity bill = Robolectric.buildActivity(AccountInfoActivity.class,
                started(home, AccountInfoActivity.class)).setup().get();
        RecyclerView list = bill.findViewById(R.id.recycle_account);
        // The count comes from the twelve periods of the rented plan; the adapter fills in after
        // the server replies, hence the wait.
        waitFor("bill rows", () -> list.getAdapter().getItemCount() == 12);
        assertEquals(View.VISIBLE, list.getVisibility());

        // A RecyclerView creates no child rows until it is measured and laid out; exact 1080 by
        // 1920 specs give it a phone-sized area so that row 0 exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = list.getChildAt(0);
        LocalDate today = LocalDate.now();
        assertEquals("第1期", text(first, R.id.tvQiShu));
        // The first period runs from today to the day before the same date next month, e.g. from
        // the 10th to the 9th of the following month.
        assertEquals(today + "至" + today.plusMonths(1).minusDays(1), text(first, R.id.tvDate));
        assertEquals("3999", text(first, R.id.tvMoney));
        // Nothing has been paid yet, so the amount actually paid is 0 and the status is the normal
        // one.
        assertEquals("0", text(first, R.id.tvActualMoney));
        assertEquals("正常", text(first, R.id.tvStatus));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
