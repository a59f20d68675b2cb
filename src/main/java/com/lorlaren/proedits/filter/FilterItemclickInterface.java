/*
 * A callback that receives the position of the clicked filter item.
 */
package com.lorlaren.proedits.filter;

public interface FilterItemclickInterface {
    public void onFilterItemClickListener(int position);

}
