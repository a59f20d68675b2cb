/*
 * Callback that reports the position of a tapped bottom-list row to the list's owner.
 */
package com.lorlaren.proedits.filter;

public interface FilterBottomRecycleInterface {

    public void onFilterBottomItemClickListener(int itemSelectionPosition);
}
