package com.rennovex.listener;

/**
 * Each callback gets a single flag, so implementations must handle both true and false.
 */
public interface DragListener {
    void deleteState(boolean isDelete);
    void dragState(boolean isStart);
}
