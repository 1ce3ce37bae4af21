/*
 * Single no-argument callback that a caller implements to be notified.
 */
package com.rennovex.adapter.callback;

public interface FragListener {
    void fragListener();//callback

}
