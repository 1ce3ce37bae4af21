/*
 * Forwards two strings to one stored listener. useListener throws NullPointerException before one
 * is set.
 */
package com.rennovex.adapter.callback;

public class PopClick {
    private onPopClickListener listener;

    public void setonPopClickListener(onPopClickListener listener) {
        this.listener = listener;
    }

    public void useListener(String data1, String data2) {
        listener.eventListener(data1, data2);
    }
}
