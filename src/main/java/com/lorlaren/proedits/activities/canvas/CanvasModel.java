package com.lorlaren.proedits.activities.canvas;

/**
 * One canvas ratio entry. imageid is a drawable resource id, tag is the label shown and matched
 * on click, and title is the ratio string such as "16:9".
 */
public class CanvasModel {
    private int imageid;
    private String tag;
    private String title;

    public CanvasModel(int imageid, String tag, String title) {
        this.imageid = imageid;
        this.tag = tag;
        this.title = title;
    }

    public int getImageid() {
        return imageid;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }
}
