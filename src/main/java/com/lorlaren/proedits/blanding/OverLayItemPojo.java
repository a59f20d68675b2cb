/*
 * Plain data holder for one overlay entry: a thumbnail name, a thumbnail URL and a main image
 * path, with getters and setters and no logic.
 */
package com.lorlaren.proedits.blanding;

public class OverLayItemPojo {

    private String thumbName;
    private String thumbImageUrl;
    private String mainImage ;
    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public OverLayItemPojo() {
    }

    /**
     * The argument order (URL first, then name) differs from the field order, so callers must pass
     * the URL before the name.
     */
    public OverLayItemPojo(String thumbImageUrl, String thumbName, String mainImage) {
        this.thumbName = thumbName;
        this.thumbImageUrl = thumbImageUrl;
        this.mainImage  = mainImage;
    }

    public String getThumbName() {
        return thumbName;
    }

    public void setThumbName(String thumbName) {
        this.thumbName = thumbName;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }
}
