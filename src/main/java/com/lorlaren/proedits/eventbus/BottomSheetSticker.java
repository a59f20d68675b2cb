package com.lorlaren.proedits.eventbus;

import com.lorlaren.proedits.model.StrikerCategory;

/**
 * Posted (sticky) by the store's sticker list when a pack is tapped, for the preview sheet. isFrom is
 * 0 for sticker packs; pos is the row, downloaded the label of the row's button.
 */
public class BottomSheetSticker {
    private int isFrom;
    private int pos;
    private StrikerCategory strikerCategory;
    private String downloaded;

    public BottomSheetSticker(int isFrom, int pos, StrikerCategory strikerCategory, String downloaded) {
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

    public StrikerCategory getStrikerCategory() {
        return strikerCategory;
    }

    public String getDownloaded() {
        return downloaded;
    }
}
