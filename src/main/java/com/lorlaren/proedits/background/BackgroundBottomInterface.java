/*
 * Callback through which BackgroundBottomAdapter reports the position of a tapped row.
 */
package com.lorlaren.proedits.background;

public interface BackgroundBottomInterface{
    void onBackgroundBottomItemClickListener(int position);
}
