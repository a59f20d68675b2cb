package com.lorlaren.proedits.blanding;

/**
 * Holds one overlay entry: a thumbnail URL, a thumbnail name and a main image. The no-argument
 * constructor leaves all three null.
 */
public class OverLayItemViewPoJo {

    private String thumbImageUrl;
    private String thumbName;
    private String mainImage;

    public OverLayItemViewPoJo() {
    }

    /**
     * Arguments come in the order thumbnail URL, name, main image.
     */
    public OverLayItemViewPoJo(String thumbImageUrl, String thumbName, String mainImage) {
        this.thumbImageUrl = thumbImageUrl;
        this.thumbName = thumbName;
        this.mainImage = mainImage;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public String getThumbName() {
        return thumbName;
    }

    public String getMainImage() {
        return mainImage;
    }
}
