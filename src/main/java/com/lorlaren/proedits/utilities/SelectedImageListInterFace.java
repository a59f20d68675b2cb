/*
 * Callback contract with one method that hands an int position to its implementer.
 */
package com.lorlaren.proedits.utilities;

public interface SelectedImageListInterFace {
    void onSelectedListClickListner(int pos);
}
