package com.lorlaren.proedits.eventbus;

/**
 * Carries the watermark title to be renamed, posted sticky to the rename dialog.
 */
public class Bookmark {
    private String bookmark;

    public Bookmark(String bookmark) {
        this.bookmark = bookmark;
    }

    public String getBookmark() {
        return bookmark;
    }
}
