/*
 * Holds one blend entry: a name, a list of thumbnail image strings, a list of urlObj overlay
 * entries and a click flag, with getters, setters and a toString that prints all four fields.
 */
package com.lorlaren.proedits.blanding;

import com.lorlaren.proedits.model.urlObj;

import java.util.ArrayList;
import java.util.List;

public class MyBlandPoJo {

    private String blandname;
    /**
     * This list and the overlay list stay null until their setters run, because the no-argument
     * constructor sets nothing.
     */
    private List<String> thumbimage;

    public List<String> getThumbimage() {
        return thumbimage;
    }

    public void setThumbimage(List<String> thumbimage) {
        this.thumbimage = thumbimage;
    }

    public String getBlandname() {
        return blandname;
    }

    public void setBlandname(String blandname) {
        this.blandname = blandname;
    }


    /**
     * The setter stores the caller's list object itself, so later changes the caller makes to that
     * list show up here.
     */
    private ArrayList<urlObj> overlayurlObjaryList;


    public ArrayList<urlObj> getOverlayurlObjaryList() {
        return overlayurlObjaryList;
    }

    public void setOverlayurlObjaryList(ArrayList<urlObj> overlayurlObjaryList) {
        this.overlayurlObjaryList = overlayurlObjaryList;
    }

    /**
     * Starts as false and changes only through setIsoverlayclick.
     */
    private boolean isoverlayclick;

    public boolean isIsoverlayclick() {
        return isoverlayclick;
    }

    public void setIsoverlayclick(boolean isoverlayclick) {
        this.isoverlayclick = isoverlayclick;
    }

    public MyBlandPoJo() {
    }

    @Override
    public String toString() {
        return "MyBlandPoJo{" +
                "blandname='" + blandname + '\'' +
                ", thumbimage=" + thumbimage +
                ", overlayurlObjaryList=" + overlayurlObjaryList +
                ", isoverlayclick=" + isoverlayclick +
                '}';
    }
}
