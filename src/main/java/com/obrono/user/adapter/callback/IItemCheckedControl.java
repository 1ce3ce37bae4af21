/*
 * Callback that reports an item's list position and its new checked state.
 */
package com.obrono.user.adapter.callback;

/**
 * item扩展接口
 */

public interface IItemCheckedControl {

    void getCheckPosition(int position, boolean isChecked);


}
