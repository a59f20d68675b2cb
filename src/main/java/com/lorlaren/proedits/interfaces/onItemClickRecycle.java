/*
 * Callback that receives the position of a clicked recycler item.
 */
package com.lorlaren.proedits.interfaces;

public interface onItemClickRecycle {

    public void click(int pos);
}
