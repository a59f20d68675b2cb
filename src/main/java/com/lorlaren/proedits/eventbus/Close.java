package com.lorlaren.proedits.eventbus;

/**
 * Posted (sticky) when the flow ends on the share screen; isClose 1 tells open screens to finish.
 */
public class Close {
    private int isClose;

    public Close(int isClose) {
        this.isClose = isClose;
    }

    public int getIsClose() {
        return isClose;
    }
}
