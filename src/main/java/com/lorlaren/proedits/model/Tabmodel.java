/*
 * Stores a tab's name, a second string given at construction, and whether the tab is selected.
 */
package com.lorlaren.proedits.model;

public class Tabmodel {
    private String name;
    private String tabdirstchar;

    /**
     * Not set by the constructor, so every new tab starts unselected until setIstabselected(true).
     */
    private boolean istabselected;


    public Tabmodel( String name, String tabdirstchar) {

        this.name = name;
        this.tabdirstchar = tabdirstchar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTabdirstchar() {
        return tabdirstchar;
    }

    public void setTabdirstchar(String tabdirstchar) {
        this.tabdirstchar = tabdirstchar;
    }

    public boolean istabselected() {
        return istabselected;
    }

    public void setIstabselected(boolean istabselected) {
        this.istabselected = istabselected;
    }
}
