package com.lorlaren.proedits.eventbus;

import com.lorlaren.proedits.blanding.BlandPoJo;

/**
 * Posted (sticky) by the store's overlay list when a pack is tapped, for the preview sheet. isFrom is
 * 4 for overlay packs; pos is the row, downloaded the label of the row's button.
 */
public class BottomSheetOverlay {
    private int isFrom;
    private int pos;
    private BlandPoJo strikerCategory;
    private String downloaded;

    public BottomSheetOverlay(int isFrom, int pos, BlandPoJo strikerCategory, String downloaded) {
        this.isFrom = isFrom;
        this.pos = pos;
        this.strikerCategory = strikerCategory;
        this.downloaded = downloaded;
    }

    public int getIsFrom() {
        return isFrom;
    }

    public int getPos() {
        return pos;
    }

    public BlandPoJo getStrikerCategory() {
        return strikerCategory;
    }

    public String getDownloaded() {
        return downloaded;
    }
}
