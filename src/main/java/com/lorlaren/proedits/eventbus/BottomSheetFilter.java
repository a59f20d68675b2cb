package com.lorlaren.proedits.eventbus;

import com.lorlaren.proedits.filter.FilterPojo;

/**
 * Posted (sticky) by the store's filter list when a pack is tapped, for the preview sheet. isFrom is
 * 1 for filter packs; pos is the row, downloaded the label of the row's button.
 */
public class BottomSheetFilter {
    private int isFrom;
    private int pos;
    private FilterPojo strikerCategory;
    private String downloaded;

    public BottomSheetFilter(int isFrom, int pos, FilterPojo strikerCategory, String downloaded) {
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

    public FilterPojo getStrikerCategory() {
        return strikerCategory;
    }

    public String getDownloaded() {
        return downloaded;
    }
}
