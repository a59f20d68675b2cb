/*
 * Callback that receives only the position of a clicked item.
 */
package com.lorlaren.proedits.home.model;

public interface onItemClick {

    public void click(int pos);
}
