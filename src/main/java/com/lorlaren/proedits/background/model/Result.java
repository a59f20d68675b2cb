/*
 * Holds one record decoded by Gson from JSON. Each JSON key named in @SerializedName maps onto a
 * private String field, which is exposed through plain getters and setters. Every field is a
 * String, so keys that look numeric or boolean, such as sortOrder, count and the isLive variants,
 * stay as raw text and any parsing is left to the caller. A key absent from the JSON leaves its
 * field null. Besides the shared keys, each value, isLive and inAppId key comes in per-platform
 * variants, and the class itself never chooses between them.
 */
package com.lorlaren.proedits.background.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {
    /**
     * The JSON key "id" arrives as text and no numeric form is kept, so IDs compare as strings.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("categoryName")
    @Expose
    private String categoryName;
    @SerializedName("displayName")
    @Expose
    private String displayName;
    /**
     * Kept as a String, so ordering records by this field with string comparison puts "10" before
     * "9"; convert it to a number first if numeric order is needed.
     */
    @SerializedName("sortOrder")
    @Expose
    private String sortOrder;
    /**
     * Also text; reading it as a number requires parsing, which fails on null or non-digit
     * content.
     */
    @SerializedName("count")
    @Expose
    private String count;
    /**
     * The iOS group has four variants (lite, full, muzishot, pixjoint) for each of value, isLive
     * and inAppId. The Android group below has only lite, full and pixjoint, so there is no
     * Android muzishot field to read.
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
    @SerializedName("value_android_lite")
    @Expose
    private String valueAndroidLite;
    @SerializedName("value_android_full")
    @Expose
    private String valueAndroidFull;
    @SerializedName("value_android_pixjoint")
    @Expose
    private String valueAndroidPixjoint;
    @SerializedName("isLive_android_lite")
    @Expose
    private String isLiveAndroidLite;
    @SerializedName("isLive_android_full")
    @Expose
    private String isLiveAndroidFull;
    @SerializedName("isLive_android_pixjoint")
    @Expose
    private String isLiveAndroidPixjoint;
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
     * The unsuffixed isLive and inAppId sit beside the per-platform ones and are filled
     * independently. Nothing here derives one from another, so a record may carry either, both or
     * neither.
     */
    @SerializedName("isLive")
    @Expose
    private String isLive;

    @SerializedName("inAppId")
    @Expose
    private String inAppId;
    /**
     * Stored exactly as sent, with no date parsing or format check.
     */
    @SerializedName("date")
    @Expose
    private String date;

    /**
     * Each getter returns the stored reference as is, with no default for a missing key, so
     * callers must handle null.
     */
    public String getId() {
        return id;
    }

    /**
     * Setters overwrite without validation, so a null or empty string is accepted.
     */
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

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }


    /**
     * The platform getters follow the same pattern. Pick the accessor that matches the build
     * variant, since no lookup by platform exists here.
     */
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the text value, not a boolean, so compare it against the expected string.
     */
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

    /**
     * Pairs with the unsuffixed "value" key and is separate from the per-platform value fields.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
