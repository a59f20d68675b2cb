/*
 * Callback that receives the adapter position of a tapped category row.
 */
package com.lorlaren.proedits.font;

public interface FontBottomInterface {
    void onfontCategoryItemClickListnear(int position);
}
