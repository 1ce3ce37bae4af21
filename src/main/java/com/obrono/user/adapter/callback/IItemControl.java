/*
 * Callback that reports which item position asked to cancel or to pay.
 */
package com.obrono.user.adapter.callback;

/**
 * item扩展接口
 */

public interface IItemControl {

    void getCancelPosition(int position);

    void getPayPosition(int position);
}
