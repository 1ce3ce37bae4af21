/*
 * Two callbacks, each passing one boolean: delete state and drag state.
 */
package com.rennovex.listener;

public interface DragListener {
    void deleteState(boolean isDelete);
    void dragState(boolean isStart);
}
