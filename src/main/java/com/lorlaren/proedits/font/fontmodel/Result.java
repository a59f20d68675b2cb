/*
 * Holds one record of a JSON response as Gson reads it, with each field tied to a JSON key through
 * its SerializedName and read or replaced only through plain getters and setters. Every value is
 * kept as a String, including count, sortOrder and date, so any parsing to numbers, flags or dates
 * is left to the caller. There are separate isLive, value and inAppId fields for each platform and
 * each lite, full, muzishot and pixjoint variant, alongside unsuffixed isLive, value and inAppId
 * fields. The Android side has no muzishot variant.
 */
package com.lorlaren.proedits.font.fontmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A key absent from the JSON leaves its field null, because no defaults are assigned here. Setters
 * store whatever they are given, null included, without any checks.
 */
public class Result {

    /**
     * The SerializedName string, not the Java field name, must match the JSON key. Renaming the
     * field keeps the mapping, but changing this string changes which key fills it.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("categoryName")
    @Expose
    private String categoryName;
    @SerializedName("displayName")
    @Expose
    private String displayName;
    /**
     * This is a String rather than a number, so comparing two counts compares text: "10" sorts
     * before "9" unless both are parsed first.
     */
    @SerializedName("count")
    @Expose
    private String count;
    /**
     * The JSON keys in this group use underscores, such as isLive_ios_lite, while the Java names
     * are camel case; the annotation links the two.
     */
    @SerializedName("isLive_ios_lite")
    @Expose
    private String isLiveIosLite;
    @SerializedName("isLive_ios_full")
    @Expose
    private String isLiveIosFull;
    @SerializedName("isLive_ios_muzishot")
    @Expose
    private String isLiveIosMuzishot;
    @SerializedName("isLive_ios_pixjoint")
    @Expose
    private String isLiveIosPixjoint;
    @SerializedName("value_ios_lite")
    @Expose
    private String valueIosLite;
    @SerializedName("value_ios_full")
    @Expose
    private String valueIosFull;
    @SerializedName("value_ios_muzishot")
    @Expose
    private String valueIosMuzishot;
    @SerializedName("value_ios_pixjoint")
    @Expose
    private String valueIosPixjoint;
    @SerializedName("inAppId_ios_lite")
    @Expose
    private String inAppIdIosLite;
    @SerializedName("inAppId_ios_full")
    @Expose
    private String inAppIdIosFull;
    @SerializedName("inAppId_ios_muzishot")
    @Expose
    private String inAppIdIosMuzishot;
    @SerializedName("inAppId_ios_pixjoint")
    @Expose
    private String inAppIdIosPixjoint;
    /**
     * The Android keys cover only lite, full and pixjoint; there is no muzishot key on this side.
     */
    @SerializedName("isLive_android_lite")
    @Expose
    private String isLiveAndroidLite;
    @SerializedName("isLive_android_full")
    @Expose
    private String isLiveAndroidFull;
    @SerializedName("isLive_android_pixjoint")
    @Expose
    private String isLiveAndroidPixjoint;
    @SerializedName("value_android_lite")
    @Expose
    private String valueAndroidLite;
    @SerializedName("value_android_full")
    @Expose
    private String valueAndroidFull;
    @SerializedName("value_android_pixjoint")
    @Expose
    private String valueAndroidPixjoint;
    @SerializedName("inAppId_android_lite")
    @Expose
    private String inAppIdAndroidLite;
    @SerializedName("inAppId_android_full")
    @Expose
    private String inAppIdAndroidFull;
    @SerializedName("inAppId_android_pixjoint")
    @Expose
    private String inAppIdAndroidPixjoint;
    /**
     * Sorting by this String without parsing it gives text order, so "12" comes before "3".
     */
    @SerializedName("sortOrder")
    @Expose
    private String sortOrder;
    /**
     * This holds the raw JSON text; no date format is assumed or checked here.
     */
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * This flag is read from the plain "isLive" key and kept apart from the per-platform flags;
     * nothing in this class chooses between them.
     */
    @SerializedName("isLive")
    @Expose
    private String isLive;
    @SerializedName("inAppId")
    @Expose
    private String inAppId;
    @SerializedName("value")
    @Expose
    private String value;

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The categoryName
     */
    public String getCategoryName() {
        return categoryName;
    }

    /**
     * 
     * @param categoryName
     *     The categoryName
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * 
     * @return
     *     The displayName
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * 
     * @param displayName
     *     The displayName
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * 
     * @return
     *     The count
     */
    public String getCount() {
        return count;
    }

    /**
     * 
     * @param count
     *     The count
     */
    public void setCount(String count) {
        this.count = count;
    }

    /**
     * 
     * @return
     *     The isLiveIosLite
     */
    public String getIsLiveIosLite() {
        return isLiveIosLite;
    }

    /**
     * 
     * @param isLiveIosLite
     *     The isLive_ios_lite
     */
    public void setIsLiveIosLite(String isLiveIosLite) {
        this.isLiveIosLite = isLiveIosLite;
    }

    /**
     * 
     * @return
     *     The isLiveIosFull
     */
    public String getIsLiveIosFull() {
        return isLiveIosFull;
    }

    /**
     * 
     * @param isLiveIosFull
     *     The isLive_ios_full
     */
    public void setIsLiveIosFull(String isLiveIosFull) {
        this.isLiveIosFull = isLiveIosFull;
    }

    /**
     * 
     * @return
     *     The isLiveIosMuzishot
     */
    public String getIsLiveIosMuzishot() {
        return isLiveIosMuzishot;
    }

    /**
     * 
     * @param isLiveIosMuzishot
     *     The isLive_ios_muzishot
     */
    public void setIsLiveIosMuzishot(String isLiveIosMuzishot) {
        this.isLiveIosMuzishot = isLiveIosMuzishot;
    }

    /**
     * 
     * @return
     *     The isLiveIosPixjoint
     */
    public String getIsLiveIosPixjoint() {
        return isLiveIosPixjoint;
    }

    /**
     * 
     * @param isLiveIosPixjoint
     *     The isLive_ios_pixjoint
     */
    public void setIsLiveIosPixjoint(String isLiveIosPixjoint) {
        this.isLiveIosPixjoint = isLiveIosPixjoint;
    }

    /**
     * 
     * @return
     *     The valueIosLite
     */
    public String getValueIosLite() {
        return valueIosLite;
    }

    /**
     * 
     * @param valueIosLite
     *     The value_ios_lite
     */
    public void setValueIosLite(String valueIosLite) {
        this.valueIosLite = valueIosLite;
    }

    /**
     * 
     * @return
     *     The valueIosFull
     */
    public String getValueIosFull() {
        return valueIosFull;
    }

    /**
     * 
     * @param valueIosFull
     *     The value_ios_full
     */
    public void setValueIosFull(String valueIosFull) {
        this.valueIosFull = valueIosFull;
    }

    /**
     * 
     * @return
     *     The valueIosMuzishot
     */
    public String getValueIosMuzishot() {
        return valueIosMuzishot;
    }

    /**
     * 
     * @param valueIosMuzishot
     *     The value_ios_muzishot
     */
    public void setValueIosMuzishot(String valueIosMuzishot) {
        this.valueIosMuzishot = valueIosMuzishot;
    }

    /**
     * 
     * @return
     *     The valueIosPixjoint
     */
    public String getValueIosPixjoint() {
        return valueIosPixjoint;
    }

    /**
     * 
     * @param valueIosPixjoint
     *     The value_ios_pixjoint
     */
    public void setValueIosPixjoint(String valueIosPixjoint) {
        this.valueIosPixjoint = valueIosPixjoint;
    }

    /**
     * 
     * @return
     *     The inAppIdIosLite
     */
    public String getInAppIdIosLite() {
        return inAppIdIosLite;
    }

    /**
     * 
     * @param inAppIdIosLite
     *     The inAppId_ios_lite
     */
    public void setInAppIdIosLite(String inAppIdIosLite) {
        this.inAppIdIosLite = inAppIdIosLite;
    }

    /**
     * 
     * @return
     *     The inAppIdIosFull
     */
    public String getInAppIdIosFull() {
        return inAppIdIosFull;
    }

    /**
     * 
     * @param inAppIdIosFull
     *     The inAppId_ios_full
     */
    public void setInAppIdIosFull(String inAppIdIosFull) {
        this.inAppIdIosFull = inAppIdIosFull;
    }

    /**
     * 
     * @return
     *     The inAppIdIosMuzishot
     */
    public String getInAppIdIosMuzishot() {
        return inAppIdIosMuzishot;
    }

    /**
     * 
     * @param inAppIdIosMuzishot
     *     The inAppId_ios_muzishot
     */
    public void setInAppIdIosMuzishot(String inAppIdIosMuzishot) {
        this.inAppIdIosMuzishot = inAppIdIosMuzishot;
    }

    /**
     * 
     * @return
     *     The inAppIdIosPixjoint
     */
    public String getInAppIdIosPixjoint() {
        return inAppIdIosPixjoint;
    }

    /**
     * 
     * @param inAppIdIosPixjoint
     *     The inAppId_ios_pixjoint
     */
    public void setInAppIdIosPixjoint(String inAppIdIosPixjoint) {
        this.inAppIdIosPixjoint = inAppIdIosPixjoint;
    }

    /**
     * 
     * @return
     *     The isLiveAndroidLite
     */
    public String getIsLiveAndroidLite() {
        return isLiveAndroidLite;
    }

    /**
     * 
     * @param isLiveAndroidLite
     *     The isLive_android_lite
     */
    public void setIsLiveAndroidLite(String isLiveAndroidLite) {
        this.isLiveAndroidLite = isLiveAndroidLite;
    }

    /**
     * 
     * @return
     *     The isLiveAndroidFull
     */
    public String getIsLiveAndroidFull() {
        return isLiveAndroidFull;
    }

    /**
     * 
     * @param isLiveAndroidFull
     *     The isLive_android_full
     */
    public void setIsLiveAndroidFull(String isLiveAndroidFull) {
        this.isLiveAndroidFull = isLiveAndroidFull;
    }

    /**
     * 
     * @return
     *     The isLiveAndroidPixjoint
     */
    public String getIsLiveAndroidPixjoint() {
        return isLiveAndroidPixjoint;
    }

    /**
     * 
     * @param isLiveAndroidPixjoint
     *     The isLive_android_pixjoint
     */
    public void setIsLiveAndroidPixjoint(String isLiveAndroidPixjoint) {
        this.isLiveAndroidPixjoint = isLiveAndroidPixjoint;
    }

    /**
     * 
     * @return
     *     The valueAndroidLite
     */
    public String getValueAndroidLite() {
        return valueAndroidLite;
    }

    /**
     * 
     * @param valueAndroidLite
     *     The value_android_lite
     */
    public void setValueAndroidLite(String valueAndroidLite) {
        this.valueAndroidLite = valueAndroidLite;
    }

    /**
     * 
     * @return
     *     The valueAndroidFull
     */
    public String getValueAndroidFull() {
        return valueAndroidFull;
    }

    /**
     * 
     * @param valueAndroidFull
     *     The value_android_full
     */
    public void setValueAndroidFull(String valueAndroidFull) {
        this.valueAndroidFull = valueAndroidFull;
    }

    /**
     * 
     * @return
     *     The valueAndroidPixjoint
     */
    public String getValueAndroidPixjoint() {
        return valueAndroidPixjoint;
    }

    /**
     * 
     * @param valueAndroidPixjoint
     *     The value_android_pixjoint
     */
    public void setValueAndroidPixjoint(String valueAndroidPixjoint) {
        this.valueAndroidPixjoint = valueAndroidPixjoint;
    }

    /**
     * 
     * @return
     *     The inAppIdAndroidLite
     */
    public String getInAppIdAndroidLite() {
        return inAppIdAndroidLite;
    }

    /**
     * 
     * @param inAppIdAndroidLite
     *     The inAppId_android_lite
     */
    public void setInAppIdAndroidLite(String inAppIdAndroidLite) {
        this.inAppIdAndroidLite = inAppIdAndroidLite;
    }

    /**
     * 
     * @return
     *     The inAppIdAndroidFull
     */
    public String getInAppIdAndroidFull() {
        return inAppIdAndroidFull;
    }

    /**
     * 
     * @param inAppIdAndroidFull
     *     The inAppId_android_full
     */
    public void setInAppIdAndroidFull(String inAppIdAndroidFull) {
        this.inAppIdAndroidFull = inAppIdAndroidFull;
    }

    /**
     * 
     * @return
     *     The inAppIdAndroidPixjoint
     */
    public String getInAppIdAndroidPixjoint() {
        return inAppIdAndroidPixjoint;
    }

    /**
     * 
     * @param inAppIdAndroidPixjoint
     *     The inAppId_android_pixjoint
     */
    public void setInAppIdAndroidPixjoint(String inAppIdAndroidPixjoint) {
        this.inAppIdAndroidPixjoint = inAppIdAndroidPixjoint;
    }

    /**
     * 
     * @return
     *     The sortOrder
     */
    public String getSortOrder() {
        return sortOrder;
    }

    /**
     * 
     * @param sortOrder
     *     The sortOrder
     */
    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * 
     * @return
     *     The date
     */
    public String getDate() {
        return date;
    }

    /**
     * 
     * @param date
     *     The date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * 
     * @return
     *     The isLive
     */
    public String getIsLive() {
        return isLive;
    }

    /**
     * 
     * @param isLive
     *     The isLive
     */
    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }

    /**
     * 
     * @return
     *     The inAppId
     */
    public String getInAppId() {
        return inAppId;
    }

    /**
     * 
     * @param inAppId
     *     The inAppId
     */
    public void setInAppId(String inAppId) {
        this.inAppId = inAppId;
    }

    /**
     * 
     * @return
     *     The value
     */
    public String getValue() {
        return value;
    }

    /**
     * 
     * @param value
     *     The value
     */
    public void setValue(String value) {
        this.value = value;
    }

}
