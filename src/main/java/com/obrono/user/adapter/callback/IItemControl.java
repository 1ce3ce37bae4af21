package com.obrono.user.adapter.callback;

/**
 * item扩展接口
 */

public interface IItemControl {

    /**
     * Both callbacks receive only the item's position, not the item.
     */
    void getCancelPosition(int position);

    void getPayPosition(int position);
}
