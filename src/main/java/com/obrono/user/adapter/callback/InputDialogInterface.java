package com.obrono.user.adapter.callback;

public interface InputDialogInterface {
    void onClick();

    class FilterResult {
        public boolean result;
        /**
         * Starts empty rather than null, and result starts false until filter sets it.
         */
        public String errorHint = "";
    }

    FilterResult filter(String id);
}
