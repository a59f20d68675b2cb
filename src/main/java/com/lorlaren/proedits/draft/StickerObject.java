/*
 * Holds one sticker's path and placement numbers as mutable fields, each with a getter and setter,
 * plus a toString that prints all of them in declaration order. Nothing is computed or validated,
 * so values read back are exactly those set.
 */
package com.lorlaren.proedits.draft;

public class StickerObject {

    private String  stickerPath;
    private int pos;
    private int  stickerCordinate;
    /**
     * xPos, yPos, height and width are plain ints, and negative or zero sizes are stored without
     * any check.
     */
    private int xPos;
    private int yPos;
    private int height;
    private int width;
    private int aengle;
    private int centerPos;

    public String getStickerPath() {
        return stickerPath;
    }

    public void setStickerPath(String stickerPath) {
        this.stickerPath = stickerPath;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getStickerCordinate() {
        return stickerCordinate;
    }

    public void setStickerCordinate(int stickerCordinate) {
        this.stickerCordinate = stickerCordinate;
    }

    /**
     * Bean introspection names this property xPos because of the lowercase letter after get; a
     * name like getXPos would yield XPos.
     */
    public int getxPos() {
        return xPos;
    }

    public void setxPos(int xPos) {
        this.xPos = xPos;
    }

    public int getyPos() {
        return yPos;
    }

    public void setyPos(int yPos) {
        this.yPos = yPos;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getAengle() {
        return aengle;
    }

    public void setAengle(int aengle) {
        this.aengle = aengle;
    }

    public int getCenterPos() {
        return centerPos;
    }

    public void setCenterPos(int centerPos) {
        this.centerPos = centerPos;
    }

    @Override
    public String toString() {
        // A null stickerPath prints as 'null' inside quotes.
        return "StickerObject{" +
                "stickerPath='" + stickerPath + '\'' +
                ", pos=" + pos +
                ", stickerCordinate=" + stickerCordinate +
                ", xPos=" + xPos +
                ", yPos=" + yPos +
                ", height=" + height +
                ", width=" + width +
                ", aengle=" + aengle +
                ", centerPos=" + centerPos +
                '}';
    }
}
