/*
 * Callback that receives the two strings PopClick.useListener forwards unchanged.
 */
package com.rennovex.adapter.callback;

public interface onPopClickListener {
    void eventListener(String data1, String data2);//callback

}
