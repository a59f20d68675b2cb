/*
 * Holds one image entry of a background category for the item list: a thumbnail URL for display, a
 * short label, and the main image path handed to the click callback when it is chosen.
 */
package com.lorlaren.proedits.background;

public class BackgroundItemPojo {

    /**
     * Thumb Image Url
     */
    private String thumbImageUrl;
    /**
     * Thumb Image Name
     */
    private String thumbName;

    /**
     * Main Image
     */
    private String mainImage;


    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    /**
     * Initializing the Thumb image pojo class Constructor
     */
    public BackgroundItemPojo() {
    }

    /**
     * paramaterised Constructor
     */

    public BackgroundItemPojo(String thumbImageUrl, String thumbName, String mainImage) {
        this.thumbImageUrl = thumbImageUrl;
        this.thumbName = thumbName;
        this.mainImage = mainImage;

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
