package com.lorlaren.proedits.model;

/**
 * A downloaded sticker set: its category name and the paths of its main and thumbnail images,
 * index for index.
 */
public class PhotoSticker {

    private String name;
    private String[] urlMain;
    private String[] urlThum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrlMain(String[] urlMain) {
        this.urlMain = urlMain;
    }

    public void setUrlThum(String[] urlThum) {
        this.urlThum = urlThum;
    }
}
