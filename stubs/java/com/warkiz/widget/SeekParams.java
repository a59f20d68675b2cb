// Working replacement for com.github.warkiz.widget:indicatorseekbar, which no registry serves: the
// progress that IndicatorSeekBar hands to OnSeekChangeListener.onSeeking.
package com.warkiz.widget;

public class SeekParams {
    public int progress;
    public float progressFloat;

    SeekParams(int progress) {
        this.progress = progress;
        this.progressFloat = progress;
    }
}
