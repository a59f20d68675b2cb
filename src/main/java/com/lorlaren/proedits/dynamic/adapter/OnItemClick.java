package com.lorlaren.proedits.dynamic.adapter;

import android.view.View;

public interface OnItemClick {

    /**
     * Called with the position of the clicked item and the view that was clicked.
     */
    void click(int position, View view);
}
