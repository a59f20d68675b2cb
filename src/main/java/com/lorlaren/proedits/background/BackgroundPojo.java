/*
 * A plain mutable holder for one background category: strings for id, value, count, date, name,
 * download marker and display name, plus two int progress fields and the image and zip URLs. Each
 * field's getter and setter read and write it directly, with no checks. status, imageURL and
 * zipURL are also public, so they can be set either way.
 */
package com.lorlaren.proedits.background;

/**
 * One background category from the store. Value "0" means free, "1" unlocked by review and "5"
 * pro. A download marker of 2 or more characters, such as "true", counts as downloaded.
 */
public class BackgroundPojo {

    private String id;
    /**
     * Value and Count are the fields behind getValue/setValue and getCount/setCount.
     */
    private String Value;
    private String Count;
    private String date;
    private String name;
    private String download;
    private String displayName;
    /**
     * Download progress shown on the row's ring and text.
     */
    public int status;
    /**
     * 0 not downloading, 1 downloading, 2 downloaded.
     */
    private int sDownloadingStatus;
    /**
     * Public like status, so a direct write and setImageURL or setZipURL have the same effect.
     */
    public String imageURL;
    public String zipURL;

    public BackgroundPojo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    /**
     * Returns the public status field, so a direct write shows here at once.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Nothing here keeps sDownloadingStatus within the three documented values.
     */
    public int getsDownloadingStatus() {
        return sDownloadingStatus;
    }

    public void setsDownloadingStatus(int sDownloadingStatus) {
        this.sDownloadingStatus = sDownloadingStatus;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
