/*
 * Holds three strings for one filter entry, a thumbnail image URL, a thumbnail name and a main
 * image, which are set through the constructor or the setters and read back through the getters.
 */
package com.lorlaren.proedits.filter;

public class FilterItemViewPojo {

    private String thumbImageUrl;
    private String thumbName;
    private String mainImage;

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    /**
     * The no-argument constructor leaves all three fields null until the setters run.
     */
    public FilterItemViewPojo(){}

    public FilterItemViewPojo(String thumbImageUrl, String thumbName,String mainImage) {
        this.thumbImageUrl = thumbImageUrl;
        this.thumbName = thumbName;
        this.mainImage=mainImage;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public String getThumbName() {
        return thumbName;
    }

    public void setThumbName(String thumbName) {
        this.thumbName = thumbName;
    }
}
