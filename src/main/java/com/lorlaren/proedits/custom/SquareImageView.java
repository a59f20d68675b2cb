/*
 * An image view whose height always equals its measured width, making it a square sized by the
 * width it is given.
 */
package com.lorlaren.proedits.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Discards the measured height: for example, a measured 300 by 200 becomes 300 by 300,
        // whatever the height spec was.
        setMeasuredDimension(width, width);
    }
}
