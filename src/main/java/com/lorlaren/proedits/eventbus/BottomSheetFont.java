package com.lorlaren.proedits.eventbus;

import com.lorlaren.proedits.font.FontPojo;

/**
 * Posted (sticky) by the store's font list when a pack is tapped, for the preview sheet. isFrom is
 * 3 for font packs; pos is the row, downloaded the label of the row's button.
 */
public class BottomSheetFont {
    private int isFrom;
    private int pos;
    private FontPojo strikerCategory;
    private String downloaded;

    public BottomSheetFont(int isFrom, int pos, FontPojo strikerCategory, String downloaded) {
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

    public FontPojo getStrikerCategory() {
        return strikerCategory;
    }

    public String getDownloaded() {
        return downloaded;
    }
}
