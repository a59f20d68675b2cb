/*
 * Groups a sticker set: a name, two flags and a list of thumbnail/main URL pairs. It only stores
 * and returns these values.
 */
package com.lorlaren.proedits.model;

import java.util.ArrayList;

public class MyStickerPojo {

    private String name;
    private boolean isStickerColor;
    private boolean isstickerclick;

    /**
     * Stays null until setUrlObjaryList is called; the setter keeps the caller's list object, so
     * later changes to that list show up here.
     */
    private ArrayList<urlObj> urlObjaryList;

    public boolean isStickerColor() {
        return isStickerColor;
    }

    public void setStickerColor(boolean stickerColor) {
        isStickerColor = stickerColor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<urlObj> getUrlObjaryList() {
        return urlObjaryList;
    }

    public void setUrlObjaryList(ArrayList<urlObj> urlObjaryList) {
        this.urlObjaryList = urlObjaryList;
    }

    public boolean isstickerclick() {
        return isstickerclick;
    }

    public void setIsstickerclick(boolean stickerclick) {
        isstickerclick = stickerclick;
    }
}
