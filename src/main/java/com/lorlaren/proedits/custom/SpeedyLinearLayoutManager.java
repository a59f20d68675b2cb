/*
 * A LinearLayoutManager that replaces only smoothScrollToPosition. It builds a
 * LinearSmoothScroller that aims at the requested position, takes its direction from this manager,
 * and uses a fixed, very short time per pixel, so programmatic scrolls jump across many items
 * quickly.
 */
package com.lorlaren.proedits.custom;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SpeedyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Milliseconds to scroll one inch. On a 480 dpi screen this is 5/480 ≈ 0.0104 ms per pixel, so
     * 1000 pixels take about 10 ms.
     */
    private static final float MILLISECONDS_PER_INCH = 5f; //bigger = slower

    public SpeedyLinearLayoutManager(Context context) {
        super(context);
    }

    public SpeedyLinearLayoutManager(
            Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SpeedyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // The scroller asks this layout manager for the direction toward the
                        // target, which it needs while the target item is not yet laid out.
                        return SpeedyLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                    }

                    //This returns the milliseconds it takes to
                    //scroll one pixel.
                    @Override
                    protected float calculateSpeedPerPixel
                    (DisplayMetrics displayMetrics) {
                        // Dividing by densityDpi makes the same physical distance take the same
                        // time on screens of any density.
                        return MILLISECONDS_PER_INCH/displayMetrics.densityDpi;
                    }
                };

        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
