package com.lorlaren.proedits.font;

/**
 * One tab of the font category strip, named after its category.
 */
public class FontBottomPojo {

    private String categoryName;

    public FontBottomPojo(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
