// Working replacement for com.github.warkiz.widget:indicatorseekbar, which no registry serves: the
// callbacks of IndicatorSeekBar.
package com.warkiz.widget;

public interface OnSeekChangeListener {
    /**
     * Called on every change of the progress, while dragging and after setProgress.
     */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
