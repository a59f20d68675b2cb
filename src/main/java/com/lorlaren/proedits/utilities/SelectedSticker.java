/*
 * Contract pairing a getter for a String list with a no-argument update notification.
 */
package com.lorlaren.proedits.utilities;

import java.util.ArrayList;

public interface SelectedSticker {

    ArrayList<String> getSelectedSticker();
    void updateHappenOnStickerList();
}
