/*
 * Holds one filter category's data as strings, plus mutable download state that FilterListAdapter
 * reads during binding and writes from its download callbacks. The adapter matches the id against
 * the Filter_Category1 table. Together, status, sDownloadingStatus and download decide what a row
 * shows.
 */
package com.lorlaren.proedits.filter;

public class FilterPojo {

    /**
     * Key strings named after the fields below; nothing in this class reads them.
     */
    public static final String FILTER_ID = "id";
    public static final String FILTER_VALUE = "value";
    public static final String FILTER_COUNT = "count";
    public static final String FILTER_DATE = "date";
    public static final String FILTER_NAME = "name";
    public static final String FILTER_DOWNLOAD = "download";
    public static final String FILTER_DISPLAY_NAME = "display_name";
    public static final String FILTER_IMAGE_URL = "image_url";
    public static final String FILTER_ZIP_URL = "zip_url";
    public static final String ISCOLOR = "is_color";
    public static final String FILTER_PK = "filterpk";
    /**
     * The adapter passes this as the query parameter of its Filter_Category1 lookup.
     */
    private String id;
    /**
     * A value of "0" makes the adapter label the entry FREE; "1" lets a locked entry open the
     * review dialog.
     */
    private String Value;
    /**
     * Shown in the row followed by a non-breaking space and "Stickers".
     */
    private String Count;
    private String date;
    private String name;
    /**
     * The adapter treats null or fewer than 2 characters as not downloaded. It sets "true" when a
     * download completes or a table row with this id exists.
     */
    private String download;
    private String displayName;

    String isColor;
    /**
     * Download progress shown on the ring and its text; the field is public, so it can also be
     * written without the setter.
     */
    public int status;
    /**
     * The adapter reads 0 as idle, 1 as downloading and 2 as downloaded; any other value makes its
     * switch change nothing.
     */
    private int sDownloadingStatus;
    private int pk;
    /**
     * The thumbnail address, which the adapter loads with Glide over a placeholder image.
     */
    public String imageURL;
    public String zipURL;
    private String[] filterurlThum;
    private String[] filterurlMain;


    public FilterPojo() {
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

    public String getIsColor() {
        return isColor;
    }

    public void setIsColor(String isColor) {
        this.isColor = isColor;
    }



    public int getStatus(){
        return status;
    }
    public void setStatus(int status){
        this.status=status;

    }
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
}
