package com.lorlaren.proedits.eventbus;

import com.lorlaren.proedits.background.BackgroundPojo;

/**
 * Posted (sticky) by the store's background list when a pack is tapped, for the preview sheet. isFrom is
 * 2 for background packs; pos is the row, downloaded the label of the row's button.
 */
public class BottomSheetBackground {
    private int isFrom;
    private int pos;
    private BackgroundPojo strikerCategory;
    private String downloaded;

    public BottomSheetBackground(int isFrom, int pos, BackgroundPojo strikerCategory, String downloaded) {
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

    public BackgroundPojo getStrikerCategory() {
        return strikerCategory;
    }

    public String getDownloaded() {
        return downloaded;
    }
}
