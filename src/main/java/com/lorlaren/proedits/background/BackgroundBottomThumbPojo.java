package com.lorlaren.proedits.background;

/**
 * One tab of the background category strip: the category name and the path of its thumbnail image
 * (empty for the fixed tabs).
 */
public class BackgroundBottomThumbPojo {

    private String categoryName;
    private String imagepath;

    public BackgroundBottomThumbPojo() {
    }

    public BackgroundBottomThumbPojo(String categoryName, String imagepath) {
        this.categoryName = categoryName;
        this.imagepath = imagepath;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getImagepath() {
        return imagepath;
    }
}
