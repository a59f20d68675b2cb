package com.lorlaren.proedits.eventbus;

/**
 * Posted (sticky) with isClose 1 when the flow ends, so open bottom sheets can close.
 */
public class CloseBottomShhet {
    private int isClose;

    public CloseBottomShhet(int isClose) {
        this.isClose = isClose;
    }

    public int getIsClose() {
        return isClose;
    }
}
