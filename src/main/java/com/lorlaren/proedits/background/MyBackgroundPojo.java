/*
 * Holds one background group's name, its list of urlObj entries and a clicked flag, through plain
 * getters and setters that store the values as given.
 */
package com.lorlaren.proedits.background;

import com.lorlaren.proedits.model.urlObj;

import java.util.ArrayList;

public class MyBackgroundPojo {
    private String backgroundname;
    private ArrayList<urlObj> backgroundurlObjaryList;
    /**
     * Defaults to false until setIsbackgroundclick changes it; isbackgroundclick() reads it.
     */
    private boolean isbackgroundclick;

    public String getBackgroundname() {
        return backgroundname;
    }

    public void setBackgroundname(String backgroundname) {
        this.backgroundname = backgroundname;
    }

    public ArrayList<urlObj> getBackgroundurlObjaryList() {
        return backgroundurlObjaryList;
    }

    public void setBackgroundurlObjaryList(ArrayList<urlObj> backgroundurlObjaryList) {
        this.backgroundurlObjaryList = backgroundurlObjaryList;
    }

    public boolean isbackgroundclick() {
        return isbackgroundclick;
    }

    public void setIsbackgroundclick(boolean isbackgroundclick) {
        this.isbackgroundclick = isbackgroundclick;
    }
}
