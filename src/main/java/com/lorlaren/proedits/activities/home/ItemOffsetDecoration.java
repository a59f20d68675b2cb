/*
 * Gives every RecyclerView item the same spacing on all four sides, either as a pixel count or
 * read from a dimension resource. Because each item gets the full offset, two neighbouring items
 * end up twice that distance apart.
 */
package com.lorlaren.proedits.activities.home;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int mItemOffset;

    public ItemOffsetDecoration( int itemOffset) {
        mItemOffset = itemOffset;
    }

    public ItemOffsetDecoration( @NonNull Context context, @DimenRes int itemOffsetId) {
        // Converts the resource to whole pixels, so 8dp on a screen of density 2 gives 16.
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
