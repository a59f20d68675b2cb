/*
 * Holds one store category's name and a tab-selected flag, which StoreCategoryAdapter reads to
 * pick the highlighted or plain background.
 */
package com.lorlaren.proedits.home;

public class StoreCategoryModel {
    private String name;

    boolean istabselected;

    public void setName(String name) {
        this.name = name;
    }

    public boolean istabselected() {
        return istabselected;
    }

    public void setIstabselected(boolean istabselected) {
        this.istabselected = istabselected;
    }

    public String getName() {
        return name;
    }

}
