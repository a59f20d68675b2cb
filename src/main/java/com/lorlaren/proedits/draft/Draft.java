/*
 * Holds one saved draft as plain mutable fields, each with a getter and setter, and renders them
 * on one line through toString.
 */
package com.lorlaren.proedits.draft;

public class Draft {


    private String draftName;
    /**
     * The date is kept as whatever string is set, so no format is checked or parsed here.
     */
    private String draftDate;
    private String draftPath;
    private String draftThumbPath;
    private ImageEditor draftImage;
    /**
     * Any int is accepted, because no range or allowed set of types is enforced in this class.
     */
    private int draftType;
    /**
     * Defaults to 0 until setId is called, so a draft never given an id reads as 0.
     */
    private int id;

    public String getDraftName() {
        return draftName;
    }

    public void setDraftName(String draftName) {
        this.draftName = draftName;
    }

    public String getDraftDate() {
        return draftDate;
    }

    public void setDraftDate(String draftDate) {
        this.draftDate = draftDate;
    }

    public String getDraftPath() {
        return draftPath;
    }

    public void setDraftPath(String draftPath) {
        this.draftPath = draftPath;
    }

    public String getDraftThumbPath() {
        return draftThumbPath;
    }

    public void setDraftThumbPath(String draftThumbPath) {
        this.draftThumbPath = draftThumbPath;
    }

    public ImageEditor getDraftImage() {
        return draftImage;
    }

    public void setDraftImage(ImageEditor draftImage) {
        this.draftImage = draftImage;
    }

    public int getDraftType() {
        return draftType;
    }

    public void setDraftType(int draftType) {
        this.draftType = draftType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Lists id first, quotes the string fields and prints null for unset references, so a
        // fresh object gives Draft{id=0, draftName='null', ...}; draftImage is shown through its
        // own toString.
        return "Draft{" +
                "id=" + id +
                ", draftName='" + draftName + '\'' +
                ", draftDate='" + draftDate + '\'' +
                ", draftPath='" + draftPath + '\'' +
                ", draftThumbPath='" + draftThumbPath + '\'' +
                ", draftType=" + draftType +
                ", draftImage=" + draftImage +
                '}';
    }
}
