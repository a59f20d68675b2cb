/*
 * Makes the puzzle view square: it lets PuzzleView measure normally, then shrinks both dimensions
 * to the smaller of the two measured sides.
 */
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

public class SquarePuzzleViewWidth extends PuzzleView {



    public SquarePuzzleViewWidth(final Context context) {
        super(context);
    }

    public SquarePuzzleViewWidth(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SquarePuzzleViewWidth(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // The smaller side wins, so a view measured at 1080 by 1500 becomes 1080 by 1080; equal
        // sides stay unchanged.
        int minLength = width > height ? height : width;


        Log.d("data", "width " + width);
        Log.d("data", "height " + height);
        Log.d("data", "length " + minLength);
        Log.d("data", "lengthUpdate " + minLength + minLength / 4);

        // This must come after super.onMeasure, because it replaces the size the superclass just
        // recorded with the square one.
        setMeasuredDimension(minLength, minLength);
    }

}
