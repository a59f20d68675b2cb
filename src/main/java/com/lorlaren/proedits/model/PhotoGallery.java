package com.lorlaren.proedits.model;

/**
 * One media folder in the photo picker's folder list: its bucket id, display name, cover image
 * path and image count. The count starts at 0.
 */
public class PhotoGallery {

    private String photoId;
    private String folderName;
    private String imageUrl;
    private int count;

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
