/*
 * Plain data holder that Gson fills from a JSON object, mapping each key named in @SerializedName
 * onto its field. Every value is kept as a String, including counts, flags, ordering and dates,
 * and the class does no parsing or checking of its own. Keys are split per platform and per app
 * variant: four iOS variants, three Android variants, and unsuffixed isLive, inAppId and value
 * fields alongside them. A key missing from the JSON leaves its field null, so any getter may
 * return null.
 */
package com.lorlaren.proedits.filter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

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
     * Held as text even though it is a count; Gson reads a JSON number into a String field as its
     * text, while a JSON object or array under this key makes deserialization fail.
     */
    @SerializedName("count")
    @Expose
    private String count;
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
    /**
     * The value fields follow the same four iOS variants as the flags above, so each variant has a
     * flag, a value and an in-app id.
     */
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
     * The Android group has only lite, full and pixjoint; there is no Android counterpart of the
     * muzishot fields, so a lookup by platform and variant must allow for that gap.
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
     * Stored as text, so comparing results by this field orders them as strings, e.g. "10" before
     * "9"; parse it to a number first when numeric order is meant.
     */
    @SerializedName("sortOrder")
    @Expose
    private String sortOrder;
    /**
     * Kept as the raw JSON string; no format is checked when it is set or read.
     */
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * These unsuffixed fields sit beside the per-platform ones, and nothing in this class relates
     * the two, so which one is read is left to the caller.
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
     * Accessors read and write the fields directly with no checks, so setters accept null or empty
     * strings; Gson sets the fields by reflection and does not call these setters.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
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

    public String getIsLiveIosLite() {
        return isLiveIosLite;
    }

    public void setIsLiveIosLite(String isLiveIosLite) {
        this.isLiveIosLite = isLiveIosLite;
    }

    public String getIsLiveIosFull() {
        return isLiveIosFull;
    }

    public void setIsLiveIosFull(String isLiveIosFull) {
        this.isLiveIosFull = isLiveIosFull;
    }

    public String getIsLiveIosMuzishot() {
        return isLiveIosMuzishot;
    }

    public void setIsLiveIosMuzishot(String isLiveIosMuzishot) {
        this.isLiveIosMuzishot = isLiveIosMuzishot;
    }

    public String getIsLiveIosPixjoint() {
        return isLiveIosPixjoint;
    }

    public void setIsLiveIosPixjoint(String isLiveIosPixjoint) {
        this.isLiveIosPixjoint = isLiveIosPixjoint;
    }

    public String getValueIosLite() {
        return valueIosLite;
    }

    public void setValueIosLite(String valueIosLite) {
        this.valueIosLite = valueIosLite;
    }

    public String getValueIosFull() {
        return valueIosFull;
    }

    public void setValueIosFull(String valueIosFull) {
        this.valueIosFull = valueIosFull;
    }

    public String getValueIosMuzishot() {
        return valueIosMuzishot;
    }

    public void setValueIosMuzishot(String valueIosMuzishot) {
        this.valueIosMuzishot = valueIosMuzishot;
    }

    public String getValueIosPixjoint() {
        return valueIosPixjoint;
    }

    public void setValueIosPixjoint(String valueIosPixjoint) {
        this.valueIosPixjoint = valueIosPixjoint;
    }

    public String getInAppIdIosLite() {
        return inAppIdIosLite;
    }

    public void setInAppIdIosLite(String inAppIdIosLite) {
        this.inAppIdIosLite = inAppIdIosLite;
    }

    public String getInAppIdIosFull() {
        return inAppIdIosFull;
    }

    public void setInAppIdIosFull(String inAppIdIosFull) {
        this.inAppIdIosFull = inAppIdIosFull;
    }

    public String getInAppIdIosMuzishot() {
        return inAppIdIosMuzishot;
    }

    public void setInAppIdIosMuzishot(String inAppIdIosMuzishot) {
        this.inAppIdIosMuzishot = inAppIdIosMuzishot;
    }

    public String getInAppIdIosPixjoint() {
        return inAppIdIosPixjoint;
    }

    public void setInAppIdIosPixjoint(String inAppIdIosPixjoint) {
        this.inAppIdIosPixjoint = inAppIdIosPixjoint;
    }

    public String getIsLiveAndroidLite() {
        return isLiveAndroidLite;
    }

    public void setIsLiveAndroidLite(String isLiveAndroidLite) {
        this.isLiveAndroidLite = isLiveAndroidLite;
    }

    public String getIsLiveAndroidFull() {
        return isLiveAndroidFull;
    }

    public void setIsLiveAndroidFull(String isLiveAndroidFull) {
        this.isLiveAndroidFull = isLiveAndroidFull;
    }

    public String getIsLiveAndroidPixjoint() {
        return isLiveAndroidPixjoint;
    }

    public void setIsLiveAndroidPixjoint(String isLiveAndroidPixjoint) {
        this.isLiveAndroidPixjoint = isLiveAndroidPixjoint;
    }

    public String getValueAndroidLite() {
        return valueAndroidLite;
    }

    public void setValueAndroidLite(String valueAndroidLite) {
        this.valueAndroidLite = valueAndroidLite;
    }

    public String getValueAndroidFull() {
        return valueAndroidFull;
    }

    public void setValueAndroidFull(String valueAndroidFull) {
        this.valueAndroidFull = valueAndroidFull;
    }

    public String getValueAndroidPixjoint() {
        return valueAndroidPixjoint;
    }

    public void setValueAndroidPixjoint(String valueAndroidPixjoint) {
        this.valueAndroidPixjoint = valueAndroidPixjoint;
    }

    public String getInAppIdAndroidLite() {
        return inAppIdAndroidLite;
    }

    public void setInAppIdAndroidLite(String inAppIdAndroidLite) {
        this.inAppIdAndroidLite = inAppIdAndroidLite;
    }

    public String getInAppIdAndroidFull() {
        return inAppIdAndroidFull;
    }

    public void setInAppIdAndroidFull(String inAppIdAndroidFull) {
        this.inAppIdAndroidFull = inAppIdAndroidFull;
    }

    public String getInAppIdAndroidPixjoint() {
        return inAppIdAndroidPixjoint;
    }

    public void setInAppIdAndroidPixjoint(String inAppIdAndroidPixjoint) {
        this.inAppIdAndroidPixjoint = inAppIdAndroidPixjoint;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIsLive() {
        return isLive;
    }

    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }

    public String getInAppId() {
        return inAppId;
    }

    public void setInAppId(String inAppId) {
        this.inAppId = inAppId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
