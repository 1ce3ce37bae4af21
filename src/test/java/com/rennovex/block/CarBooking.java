package com.rennovex.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.rennovex.JobSupport;
import com.rennovex.net.ConfigApi;
import com.rennovex.net.ResultBean;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/** Shared steps of the car job tests (rent, buy, car orders): server answers, DialogX menus, Alipay's trace. */
final class CarBooking {

    private CarBooking() {
    }

    /** The data of a successful server answer, fetched the way the screens do. */
    static <T> T fetch(String what, Observable<ResultBean<T>> call) {
        List<ResultBean<T>> box = new ArrayList<>();
        call.subscribe(box::add);
        JobSupport.waitFor(what, () -> !box.isEmpty());
        assertEquals(what + ": " + box.get(0).getMsg(), ConfigApi.SUCCESS_CODE, box.get(0).getCode());
        return box.get(0).getData();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the row and returns the BottomMenu it opens. */
    static BottomMenu openMenu(View row) {
        List<BaseDialog> before = new ArrayList<>(BaseDialog.getRunningDialogList());
        row.performClick();
        BottomMenu[] menu = new BottomMenu[1];
        JobSupport.waitFor("bottom menu", () -> {
            for (BaseDialog d : BaseDialog.getRunningDialogList()) {
                if (d instanceof BottomMenu && !before.contains(d)) {
                    menu[0] = (BottomMenu) d;
                }
            }
            return menu[0] != null;
        });
        return menu[0];
    }

    /** Picks the item as a tap on it does (the menu's item listener, then the menu closes); returns its label. */
    static String pick(BottomMenu menu, int which) {
        CharSequence label = menu.getMenuList().get(which);
        assertNotNull(menu.getOnMenuItemClickListener());
        menu.getOnMenuItemClickListener().onClick(menu, label, which);
        menu.dismiss();
        return label.toString();
    }

    /** Opens the salesperson menu once the chosen team's staff list has come back (a tap before shows a toast). */
    static BottomMenu openSalesMenu(View row) {
        List<BaseDialog> before = new ArrayList<>(BaseDialog.getRunningDialogList());
        BottomMenu[] menu = new BottomMenu[1];
        JobSupport.waitFor("salesperson menu", () -> {
            for (BaseDialog d : BaseDialog.getRunningDialogList()) {
                if (d instanceof BottomMenu && !before.contains(d)) {
                    menu[0] = (BottomMenu) d;
                }
            }
            if (menu[0] == null) {
                row.performClick();
            }
            return menu[0] != null;
        });
        return menu[0];
    }

    /** The screens log Alipay's answer under "msp" once PayTask.payV2 has returned. */
    static List<ShadowLog.LogItem> alipayAnswers() {
        return ShadowLog.getLogsForTag("msp");
    }
}
