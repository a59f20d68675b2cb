/*
 * Holds one image URL and a flag marking a low-quality image; three constructors set none, one, or
 * both values.
 */
package com.lorlaren.proedits.model;

public class ImagePojo {

    /**
     * The no-argument constructor and the flag-only path keep this empty default, so it starts
     * non-null.
     */
    private String imageURL="";
    private boolean isLowImage=false;

    public ImagePojo() {
    }

    public ImagePojo(String imageURL) {
        this.imageURL = imageURL;
    }

    public ImagePojo(String imageURL, boolean isLowImage) {
        this.imageURL = imageURL;
        this.isLowImage = isLowImage;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public boolean isLowImage() {
        return isLowImage;
    }

    public void setLowImage(boolean lowImage) {
        isLowImage = lowImage;
    }
}
