/*
 * Holds the full set of editing settings for one image as plain mutable fields. Each field is read
 * and written through its own getter and setter pair, and toString renders every field in
 * declaration order. No method derives one value from another or checks a value, so whatever a
 * caller sets is exactly what later reads return. Nothing here loads or saves the object: a caller
 * fills it field by field and reads it back the same way. Any field never set keeps the Java
 * default of 0 for ints or null for Strings.
 */
package com.lorlaren.proedits.draft;

/**
 * Has only the implicit no-argument constructor, so a fresh instance starts with every int at 0
 * and every String at null, and a caller that treats 0 as a real choice cannot tell it apart from
 * an unset field. Fields are neither volatile nor guarded by locks, so an instance shared between
 * threads needs outside synchronization for writes to be seen.
 */
public class ImageEditor {
    /**
     * Both keys are plain ints with no link between them; setting draftId does not touch id, and
     * neither is generated here.
     */
    private int id;
    private int draftId;
    /**
     * Paths are stored as the given Strings; this class never checks that they name an existing
     * file, and null is accepted.
     */
    private String  strImagePath;
    private String  strSubImagePath;
    private int     canvasPos;
    private String  canvasName;
    private int     cropPos;
    private String  cropName;
    private String  cropImage;
    /**
     * isRotate, isShadow, hFlip, vFlip and reset are ints rather than booleans, so any int value
     * is stored unchanged, and the code reading them must decide which values count as set.
     */
    private int     isRotate;
    private int     rotateAngle;
    private int     rotateDensity;
    private int     isShadow;
    private int     hFlip;
    private int     vFlip;
    private int     reset;
    private int     adjustPos;
    private int     adjustDensity;
    /**
     * The Main and Sub values for background, filter, overlay and text are kept as separate ints;
     * setting one never clears or adjusts its partner, so callers keep each pair consistent
     * themselves.
     */
    private int     backgroundPosMain;
    private int     backgroundPosSub;
    private int     backgroundType;
    /**
     * backgroundImage, cropImage and filterImage are Strings held apart from the int selection
     * values beside them; changing backgroundPosMain, for example, leaves backgroundImage as it
     * was.
     */
    private String  backgroundImage;
    private int     backgroundDensity;
    /**
     * Color fields here and below are plain ints with no packing or range check, and toString
     * prints them as decimal numbers.
     */
    private int     backgroundColor;
    private int     filterPosMain;
    private int     filterPosSub;
    private int     filterDensity;
    private String  filterImage;
    private int     overlayPosMain;
    private int     overlayPosSub;
    private String  textName;
    /**
     * textCordinate and memeCordinate each hold a single int rather than an x/y pair, and are
     * stored and returned unchanged.
     */
    private int     textCordinate;
    private String  textFontName;
    private int     textPosMain;
    private int     textPosSub;
    private String  textAlignment;
    private int     textOpacity;
    private int     textColor;
    /**
     * textShadowType is declared with the text styling fields, but its getter and setter sit after
     * toString at the end of the class.
     */
    private int  textShadowType;
    private int     textShadowDensity;
    private int     textShadowColor;
    private int     textOutLineDensity;
    private int     textOutLineColor;
    private int     textBackgroundDensity;
    private int     textBackgroundColor;
    private int     textGalleryPos;
    /**
     * stickerList and memeObject are single Strings; this class never parses or builds their
     * contents, so their format is set entirely by whatever code writes them.
     */
    private String  stickerList;
    private String  memeName;
    private String  memeObject;
    private int    memeCordinate;
    private int     mirrorPos;
    private int     framePos;
    private int     watermarkPos;
    private String  watermarkText;
    /**
     * createdDate is text, not a date type, so no parsing, ordering or time zone handling happens
     * here.
     */
    private String  createdDate;
    private int     watermarkTextColor;
    private int     watermarkImageColor;
    /**
     * lastPos is stored like any other int; nothing in this class updates it when other fields
     * change.
     */
    private int     lastPos;
    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDraftId() {
        return draftId;
    }

    public void setDraftId(int draftId) {
        this.draftId = draftId;
    }

    public String getStrImagePath() {
        return strImagePath;
    }

    public void setStrImagePath(String strImagePath) {
        this.strImagePath = strImagePath;
    }

    public String getStrSubImagePath() {
        return strSubImagePath;
    }

    public void setStrSubImagePath(String strSubImagePath) {
        this.strSubImagePath = strSubImagePath;
    }

    public int getCanvasPos() {
        return canvasPos;
    }

    public void setCanvasPos(int canvasPos) {
        this.canvasPos = canvasPos;
    }

    public String getCanvasName() {
        return canvasName;
    }

    public void setCanvasName(String canvasName) {
        this.canvasName = canvasName;
    }

    public int getCropPos() {
        return cropPos;
    }

    public void setCropPos(int cropPos) {
        this.cropPos = cropPos;
    }

    public String getCropName() {
        return cropName;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }

    public int getIsRotate() {
        return isRotate;
    }

    public void setIsRotate(int isRotate) {
        this.isRotate = isRotate;
    }

    public int getRotateDensity() {
        return rotateDensity;
    }

    public void setRotateDensity(int rotateDensity) {
        this.rotateDensity = rotateDensity;
    }

    /**
     * Bean introspection takes the property name hFlip from gethFlip and sethFlip because the
     * letter after get is lowercase. Renaming them to getHFlip and setHFlip would make
     * reflection-based tools see a property named HFlip instead.
     */
    public int gethFlip() {
        return hFlip;
    }

    public void sethFlip(int hFlip) {
        this.hFlip = hFlip;
    }

    /**
     * The same introspection rule gives getvFlip and setvFlip the property name vFlip.
     */
    public int getvFlip() {
        return vFlip;
    }

    public void setvFlip(int vFlip) {
        this.vFlip = vFlip;
    }

    public int getReset() {
        return reset;
    }

    public void setReset(int reset) {
        this.reset = reset;
    }

    public int getAdjustPos() {
        return adjustPos;
    }

    public void setAdjustPos(int adjustPos) {
        this.adjustPos = adjustPos;
    }

    public int getAdjustDensity() {
        return adjustDensity;
    }

    public void setAdjustDensity(int adjustDensity) {
        this.adjustDensity = adjustDensity;
    }

    public int getBackgroundType() {
        return backgroundType;
    }

    public void setBackgroundType(int backgroundType) {
        this.backgroundType = backgroundType;
    }

    public int getFilterPosMain() {
        return filterPosMain;
    }

    public void setFilterPosMain(int filterPosMain) {
        this.filterPosMain = filterPosMain;
    }

    public int getFilterPosSub() {
        return filterPosSub;
    }

    public void setFilterPosSub(int filterPosSub) {
        this.filterPosSub = filterPosSub;
    }

    public int getFilterDensity() {
        return filterDensity;
    }

    public void setFilterDensity(int filterDensity) {
        this.filterDensity = filterDensity;
    }

    public int getOverlayPosMain() {
        return overlayPosMain;
    }

    public void setOverlayPosMain(int overlayPosMain) {
        this.overlayPosMain = overlayPosMain;
    }

    public int getOverlayPosSub() {
        return overlayPosSub;
    }

    public void setOverlayPosSub(int overlayPosSub) {
        this.overlayPosSub = overlayPosSub;
    }

    public String getTextName() {
        return textName;
    }

    public void setTextName(String textName) {
        this.textName = textName;
    }

    public int getTextCordinate() {
        return textCordinate;
    }

    public void setTextCordinate(int textCordinate) {
        this.textCordinate = textCordinate;
    }

    public String getTextAlignment() {
        return textAlignment;
    }

    public void setTextAlignment(String textAlignment) {
        this.textAlignment = textAlignment;
    }

    public int getTextOpacity() {
        return textOpacity;
    }

    public void setTextOpacity(int textOpacity) {
        this.textOpacity = textOpacity;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextShadowDensity() {
        return textShadowDensity;
    }

    public void setTextShadowDensity(int textShadowDensity) {
        this.textShadowDensity = textShadowDensity;
    }

    public int getTextShadowColor() {
        return textShadowColor;
    }

    public void setTextShadowColor(int textShadowColor) {
        this.textShadowColor = textShadowColor;
    }

    public int getTextOutLineDensity() {
        return textOutLineDensity;
    }

    public void setTextOutLineDensity(int textOutLineDensity) {
        this.textOutLineDensity = textOutLineDensity;
    }

    public int getTextOutLineColor() {
        return textOutLineColor;
    }

    public void setTextOutLineColor(int textOutLineColor) {
        this.textOutLineColor = textOutLineColor;
    }

    public int getTextBackgroundDensity() {
        return textBackgroundDensity;
    }

    public void setTextBackgroundDensity(int textBackgroundDensity) {
        this.textBackgroundDensity = textBackgroundDensity;
    }

    public int getTextBackgroundColor() {
        return textBackgroundColor;
    }

    public void setTextBackgroundColor(int textBackgroundColor) {
        this.textBackgroundColor = textBackgroundColor;
    }

    public String getStickerList() {
        return stickerList;
    }

    public void setStickerList(String stickerList) {
        this.stickerList = stickerList;
    }

    public String getMemeName() {
        return memeName;
    }

    public void setMemeName(String memeName) {
        this.memeName = memeName;
    }

    public int getMemeCordinate() {
        return memeCordinate;
    }

    public void setMemeCordinate(int memeCordinate) {
        this.memeCordinate = memeCordinate;
    }

    public int getMirrorPos() {
        return mirrorPos;
    }

    public void setMirrorPos(int mirrorPos) {
        this.mirrorPos = mirrorPos;
    }

    public int getFramePos() {
        return framePos;
    }

    public void setFramePos(int framePos) {
        this.framePos = framePos;
    }

    public int getWatermarkPos() {
        return watermarkPos;
    }

    public void setWatermarkPos(int watermarkPos) {
        this.watermarkPos = watermarkPos;
    }

    public String getWatermarkText() {
        return watermarkText;
    }

    public void setWatermarkText(String watermarkText) {
        this.watermarkText = watermarkText;
    }

    public int getIsShadow() {
        return isShadow;
    }

    public void setIsShadow(int isShadow) {
        this.isShadow = isShadow;
    }

    public int getBackgroundPosMain() {
        return backgroundPosMain;
    }

    public void setBackgroundPosMain(int backgroundPosMain) {
        this.backgroundPosMain = backgroundPosMain;
    }

    public int getBackgroundPosSub() {
        return backgroundPosSub;
    }

    public void setBackgroundPosSub(int backgroundPosSub) {
        this.backgroundPosSub = backgroundPosSub;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public int getBackgroundDensity() {
        return backgroundDensity;
    }

    public void setBackgroundDensity(int backgroundDensity) {
        this.backgroundDensity = backgroundDensity;
    }

    public String getTextFontName() {
        return textFontName;
    }

    public void setTextFontName(String textFontName) {
        this.textFontName = textFontName;
    }

    public int getTextPosMain() {
        return textPosMain;
    }

    public void setTextPosMain(int textPosMain) {
        this.textPosMain = textPosMain;
    }

    public int getTextPosSub() {
        return textPosSub;
    }

    public void setTextPosSub(int textPosSub) {
        this.textPosSub = textPosSub;
    }

    public int getLastPos() {
        return lastPos;
    }

    public void setLastPos(int lastPos) {
        this.lastPos = lastPos;
    }

    public String getCropImage() {
        return cropImage;
    }

    public void setCropImage(String cropImage) {
        this.cropImage = cropImage;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getFilterImage() {
        return filterImage;
    }

    public void setFilterImage(String filterImage) {
        this.filterImage = filterImage;
    }

    public int getWatermarkTextColor() {
        return watermarkTextColor;
    }

    public void setWatermarkTextColor(int watermarkTextColor) {
        this.watermarkTextColor = watermarkTextColor;
    }

    public int getWatermarkImageColor() {
        return watermarkImageColor;
    }

    public void setWatermarkImageColor(int watermarkImageColor) {
        this.watermarkImageColor = watermarkImageColor;
    }

    public String getMemeObject() {
        return memeObject;
    }

    /**
     * Stores the given reference; since Strings are immutable, later actions by the caller cannot
     * alter the stored text.
     */
    public void setMemeObject(String memeObject) {
        this.memeObject = memeObject;
    }

    /**
     * Lists every field, including the three whose accessors follow this method, so a field added
     * to the class must also be added here to appear in log output.
     */
    @Override
    public String toString() {
        // String concatenation turns a null String into the text null, so an unset path prints
        // inside quotes and looks like a literal value, and quotes inside stored Strings are not
        // escaped. Ints print in decimal and show 0 when never set, so a fresh instance yields
        // id=0 and strImagePath='null'.
        return "ImageEditor{" +
                "id=" + id +
                ", draftId=" + draftId +
                ", strImagePath='" + strImagePath + '\'' +
                ", strSubImagePath='" + strSubImagePath + '\'' +
                ", canvasPos=" + canvasPos +
                ", canvasName='" + canvasName + '\'' +
                ", cropPos=" + cropPos +
                ", cropName='" + cropName + '\'' +
                ", cropImage='" + cropImage + '\'' +
                ", isRotate=" + isRotate +
                ", rotateAngle=" + rotateAngle +
                ", rotateDensity=" + rotateDensity +
                ", isShadow=" + isShadow +
                ", hFlip=" + hFlip +
                ", vFlip=" + vFlip +
                ", reset=" + reset +
                ", adjustPos=" + adjustPos +
                ", adjustDensity=" + adjustDensity +
                ", backgroundPosMain=" + backgroundPosMain +
                ", backgroundPosSub=" + backgroundPosSub +
                ", backgroundType=" + backgroundType +
                ", backgroundImage='" + backgroundImage + '\'' +
                ", backgroundDensity=" + backgroundDensity +
                ", backgroundColor=" + backgroundColor +
                ", filterPosMain=" + filterPosMain +
                ", filterPosSub=" + filterPosSub +
                ", filterDensity=" + filterDensity +
                ", filterImage='" + filterImage + '\'' +
                ", overlayPosMain=" + overlayPosMain +
                ", overlayPosSub=" + overlayPosSub +
                ", textName='" + textName + '\'' +
                ", textCordinate=" + textCordinate +
                ", textFontName='" + textFontName + '\'' +
                ", textPosMain=" + textPosMain +
                ", textPosSub=" + textPosSub +
                ", textAlignment='" + textAlignment + '\'' +
                ", textOpacity=" + textOpacity +
                ", textColor=" + textColor +
                ", textShadowType=" + textShadowType +
                ", textShadowDensity=" + textShadowDensity +
                ", textShadowColor=" + textShadowColor +
                ", textOutLineDensity=" + textOutLineDensity +
                ", textOutLineColor=" + textOutLineColor +
                ", textBackgroundDensity=" + textBackgroundDensity +
                ", textBackgroundColor=" + textBackgroundColor +
                ", textGalleryPos=" + textGalleryPos +
                ", stickerList='" + stickerList + '\'' +
                ", memeName='" + memeName + '\'' +
                ", memObject='" + memeObject + '\'' +
                ", memeCordinate=" + memeCordinate +
                ", mirrorPos=" + mirrorPos +
                ", framePos=" + framePos +
                ", watermarkPos=" + watermarkPos +
                ", watermarkText='" + watermarkText + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", watermarkTextColor='" + watermarkTextColor + '\'' +
                ", watermarkImageColor='" + watermarkImageColor + '\'' +
                ", lastPos=" + lastPos +
                '}';
    }

    public int getTextShadowType() {
        return textShadowType;
    }

    public void setTextShadowType(int textShadowType) {
        this.textShadowType = textShadowType;
    }

    /**
     * rotateAngle is independent of isRotate and rotateDensity; setting an angle does not change
     * either of them.
     */
    public int getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(int rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    /**
     * textGalleryPos is separate from textPosMain and textPosSub and is not kept in step with
     * them.
     */
    public int getTextGalleryPos() {
        return textGalleryPos;
    }

    public void setTextGalleryPos(int textGalleryPos) {
        this.textGalleryPos = textGalleryPos;
    }
}
