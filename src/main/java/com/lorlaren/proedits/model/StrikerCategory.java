package com.lorlaren.proedits.model;

/**
 * One sticker category from the store. Value "0" means free, "1" unlocked by review and "5" pro.
 * A download marker of 2 or more characters, such as "true", counts as downloaded.
 */
public class StrikerCategory {

    private String id;
    private String name;
    private String displayName;
    private String count;
    private String value;
    private String isColor;
    private String isGIF;
    private String download;
    private String imageURL;
    private String zipURL;
    /**
     * Download progress shown on the row's ring and text.
     */
    private int status;
    /**
     * 0 not downloading, 1 downloading, 2 downloaded.
     */
    private int sDownloadingStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIsColor() {
        return isColor;
    }

    public void setIsColor(String isColor) {
        this.isColor = isColor;
    }

    public String getIsGIF() {
        return isGIF;
    }

    public void setIsGIF(String isGIF) {
        this.isGIF = isGIF;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getZipURL() {
        return zipURL;
    }

    public void setZipURL(String zipURL) {
        this.zipURL = zipURL;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getsDownloadingStatus() {
        return sDownloadingStatus;
    }

    public void setsDownloadingStatus(int sDownloadingStatus) {
        this.sDownloadingStatus = sDownloadingStatus;
    }
}
