package com.lorlaren.proedits.blanding;

/**
 * One tab of the overlay category strip: the category name and the path of its thumbnail image
 * (empty for the fixed tabs).
 */
public class OverlayBottomThumbPojo {

    private String categoryName;
    private String imagepath;

    public OverlayBottomThumbPojo() {
    }

    public OverlayBottomThumbPojo(String categoryName, String imagepath) {
        this.categoryName = categoryName;
        this.imagepath = imagepath;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getImagepath() {
        return imagepath;
    }

    @Override
    public String toString() {
        return "OverlayBottomThumbPojo{" +
                "categoryName='" + categoryName + '\'' +
                ", imagepath='" + imagepath + '\'' +
                '}';
    }
}
