/*
 * Serializable data holder for one watermark list entry: a drawable resource id, a title, a type
 * number and two select flags, all set in one constructor and read or changed through getters and
 * setters.
 */
package com.lorlaren.proedits.watermark;

import java.io.Serializable;

public class Item implements Serializable {
    private int mDrawableRes;
    private String mTitle;
    private boolean isSelect;
    private int isType;
    private boolean isSelectNormal;

    /**
     * Returns the same field as getTitle.
     */
    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public Item(int drawable, int type, String title, boolean isSelect, boolean isSelectNormal) {
        mDrawableRes = drawable;
        mTitle = title;
        this.isSelect = isSelect;
        this.isType = type;
        this.isSelectNormal = isSelectNormal;
    }

    public int getDrawableResource() {
        return mDrawableRes;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean getSelect() {
        return isSelect;
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException on unboxing;
     * setSelectNormal behaves the same way.
     */
    public void setSelect(Boolean select) {
        isSelect = select;
    }

    public int getIsType() {
        return isType;
    }

    public void setIsType(int type) {
        isType = type;
    }

    public Boolean getSelectNormal() {
        return isSelectNormal;
    }

    public void setSelectNormal(Boolean isSelect) {
        isSelectNormal = isSelect;
    }

    @Override
    public String toString() {
        // Gives only the two flags, as in "true,false"; the title, type and drawable are left out,
        // so the tap log shows just the selection state.
        return isSelect +","+isSelectNormal;
    }
}
