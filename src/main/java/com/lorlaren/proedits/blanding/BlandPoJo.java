/*
 * Holds one overlay record as mutable fields with plain getters and setters, plus a set of
 * key-name string constants and a toString that prints every field. Nothing is validated or
 * derived: each setter stores what it is given and each getter returns it unchanged.
 */
package com.lorlaren.proedits.blanding;

import java.util.Arrays;

public class BlandPoJo {

    /**
     * Key-name constants; nothing in this class reads them, so no field is filled from them here.
     */
    public static final String OVERLAY_PK = "overlay_pk";
    public static final String OVERLAY_NAME = "name";
    public static final String OVERLAY_IMAGE_URL = "image_url";
    public static final String OVERLAY_ZIP_URL = "zip_url";
    public static final String OVERLAY_DOWNLOAD = "download";
    public static final String OVERLAY_COUNT = "count";
    public static final String OVERLAY_VALUE = "value";
    public static final String OVERLAY_ID = "id";
    public static final String OVERLAY_DATE = "date";
    public static final String OVERLAY_DISPLAY_NAME = "display_name";
    public static final String ISCOLOR = "is_color";

    /**
     * A primitive int, so an object whose pk was never set reports 0 rather than null.
     */
    private int pk;
    private String name;
    private String download;
    /**
     * Count and Value start with capitals, so setCount and setValue assign them without this; the
     * parameter names differ only in case.
     */
    private String Count;
    private String Value;
    private String id;
    private String date;
    /**
     * Both arrays are held by reference: the setters keep the caller's array and the getters
     * return that same array, so a change made through either side shows in this object.
     */
    private String[] filterurlMain;
    private String[] filterurlThum;
    private String displayName;
    private String isColor;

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


    public String[] getFilterurlMain() {
        return filterurlMain;
    }

    public void setFilterurlMain(String[] filterurlMain) {
        this.filterurlMain = filterurlMain;
    }

    public String[] getFilterurlThum() {
        return filterurlThum;
    }

    public void setFilterurlThum(String[] filterurlThum) {
        this.filterurlThum = filterurlThum;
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
     * Leaves every reference field null and every int field 0.
     */
    public BlandPoJo() {
    }

    public String getIsColor() {
        return isColor;
    }

    public void setIsColor(String isColor) {
        this.isColor = isColor;
    }

    /**
     * Public as well as exposed through getStatus and setStatus, so code can change it without
     * going through the setter.
     */
    public int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * An int that stays 0 until setsDownloadingStatus is called.
     */
    private int sDownloadingStatus;

    public int getsDownloadingStatus() {
        return sDownloadingStatus;
    }

    public void setsDownloadingStatus(int sDownloadingStatus) {
        this.sDownloadingStatus = sDownloadingStatus;
    }

    /**
     * Public like status, so these can be read or written directly as well as through their
     * accessors.
     */
    public String imageURL;
    public String zipURL;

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

    public int getPk() {
        return pk;
    }

    public void setPk(int pk) {
        this.pk = pk;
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

    @Override
    public String toString() {
        // Null strings print as the text null inside quotes, so a fresh object shows name='null';
        // Arrays.toString prints a null array as null and other arrays element by element.
        return "BlandPoJo{" +
                "pk=" + pk +
                ", name='" + name + '\'' +
                ", download='" + download + '\'' +
                ", Count='" + Count + '\'' +
                ", Value='" + Value + '\'' +
                ", id='" + id + '\'' +
                ", date='" + date + '\'' +
                ", filterurlMain=" + Arrays.toString(filterurlMain) +
                ", filterurlThum=" + Arrays.toString(filterurlThum) +
                ", displayName='" + displayName + '\'' +
                ", isColor='" + isColor + '\'' +
                ", status=" + status +
                ", sDownloadingStatus=" + sDownloadingStatus +
                ", imageURL='" + imageURL + '\'' +
                ", zipURL='" + zipURL + '\'' +
                '}';
    }
}
