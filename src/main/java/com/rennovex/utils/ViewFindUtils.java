package com.rennovex.utils;

import android.view.View;

public class ViewFindUtils {

    /**
     * findViewById on root, typed by the assignment target.
     */
    public static <T extends View> T find(View root, int id) {
        return root.findViewById(id);
    }
}
