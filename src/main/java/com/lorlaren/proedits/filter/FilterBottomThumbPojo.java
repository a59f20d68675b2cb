package com.lorlaren.proedits.filter;

/**
 * One tab of the filter category strip: the category name and the path of its thumbnail image
 * (empty for the fixed tabs).
 */
public class FilterBottomThumbPojo {

    private String categoryName;
    private String imagepath;

    public FilterBottomThumbPojo() {
    }

    public FilterBottomThumbPojo(String categoryName, String imagepath) {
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
