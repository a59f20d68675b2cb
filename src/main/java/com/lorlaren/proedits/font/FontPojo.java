package com.lorlaren.proedits.font;

/**
 * One font category from the store. Value "0" means free, "1" unlocked by review and "5" pro.
 * A download marker of 2 or more characters, such as "true", counts as downloaded.
 */
public class FontPojo {

    private String id;
    private String Value;
    private String Count;
    private String name;
    private String download;
    private String displayName;
    /**
     * Download progress shown on the row's ring and text. Public because the Kotlin adapter reads
     * and writes it as a field.
     */
    public int status;
    /**
     * 0 not downloading, 1 downloading, 2 downloaded. Public for the same reason as status.
     */
    public int sDownloadingStatus;
    private String imageURL;
    private String zipURL;

    public FontPojo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    @Override
    public String toString() {
        return "FontPojo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", displayName='" + displayName + '\'' +
                ", Count='" + Count + '\'' +
                ", Value='" + Value + '\'' +
                ", download='" + download + '\'' +
                ", status=" + status +
                ", sDownloadingStatus=" + sDownloadingStatus +
                ", imageURL='" + imageURL + '\'' +
                ", zipURL='" + zipURL + '\'' +
                '}';
    }
}
