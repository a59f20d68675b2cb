/*
 * Plain data holder for one main-menu entry: an icon resource id, a tag, the caption shown under
 * the icon, and a selection flag. The menu adapters read the flag when binding and overwrite it in
 * update().
 */
package com.lorlaren.proedits.mainmenu;

public class MainMenuModel {
    /**
     * This value is passed straight to setImageResource, so it must be a valid drawable resource
     * id.
     */
    private int imageid;
    private String tag;
    private String bottomTextName;
    private boolean isSelect;

    public MainMenuModel(int imageid, String tag, String bottomTextName, boolean isSelect) {
        this.imageid = imageid;
        this.tag = tag;
        this.bottomTextName = bottomTextName;
        this.isSelect = isSelect;
    }


    public int getImageid() {
        return imageid;
    }

    public void setImageid(int imageid) {
        this.imageid = imageid;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getBottomTextName() {
        return bottomTextName;
    }

    public void setBottomTextName(String bottomTextName) {
        this.bottomTextName = bottomTextName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }
}
