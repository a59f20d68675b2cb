package com.lorlaren.proedits.activities.cutimage;

/**
 * One piece of a grid cut: the path of its image file and whether it has been shared yet.
 */
public class InstagramCut {
    private String path;
    private boolean selected;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
