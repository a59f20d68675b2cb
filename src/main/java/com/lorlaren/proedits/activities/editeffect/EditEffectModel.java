package com.lorlaren.proedits.activities.editeffect;

/**
 * One adjust-tool entry. imageid is a drawable resource id, tag is matched on click, and
 * bottomTextName is the label shown under the icon.
 */
public class EditEffectModel {
    private int imageid;
    private String tag;
    private String bottomTextName;

    public EditEffectModel(int imageid, String tag, String bottomTextName) {
        this.imageid = imageid;
        this.tag = tag;
        this.bottomTextName = bottomTextName;
    }

    public int getImageid() {
        return imageid;
    }

    public String getTag() {
        return tag;
    }

    public String getBottomTextName() {
        return bottomTextName;
    }
}
