/*
 * Dialog callback whose filter checks an entered id, giving a pass flag and an error hint.
 */
package com.obrono.user.adapter.callback;

public interface InputDialogInterface {
    void onClick();

    class FilterResult {
        public boolean result;
        public String errorHint = "";
    }

    FilterResult filter(String id);
}
