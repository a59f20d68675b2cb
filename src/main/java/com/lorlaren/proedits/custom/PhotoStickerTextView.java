/*
 * Keeps an ordered list of bitmap stickers and multi-line text items, draws them in list order
 * over a transparent layout, and lets the user select, drag, scale and rotate them by touch.
 * Touches are hit-tested from the end of the list backwards. A hit goes to a GestureDetector for
 * taps and to a MultiTouchController, which reads an item's centre, scale and angle through
 * getPositionAndScale and writes changes back through setPositionAndScale. selectedId holds the
 * list index of the current item, and the styling setters act only on that item, most after
 * checking its resourceType (2 sticker, 3 text). New items are centred and sized from the measured
 * view width, so the view must have been measured before items are added.
 */
package com.lorlaren.proedits.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.utilities.PhotoStickerTextViewTouchListener;

import java.util.ArrayList;

import org.metalev.multitouch.controller.MultiTouchController;
import org.metalev.multitouch.controller.MultiTouchController.PointInfo;
import org.metalev.multitouch.controller.MultiTouchController.PositionAndScale;

/**
 * The controller created below holds this view as its callback target, so the
 * MultiTouchObjectCanvas methods run from inside multiTouchController.onTouchEvent.
 */
public class PhotoStickerTextView extends RelativeLayout implements MultiTouchController.MultiTouchObjectCanvas<PhotoStickerTextView.Img> {
    /**
     * Bit flags ANDed with mUIMode. Their values are also used as plain numbers elsewhere: 1 as a
     * loop step, list offset and the right-alignment code, 2 as a divisor and the centre-alignment
     * code.
     */
    private static final int UI_MODE_ANISOTROPIC_SCALE = 2;
    private static final int UI_MODE_ROTATE = 1;
    /**
     * Typeface given to each new text item when it is constructed; changing it later does not
     * restyle existing items.
     */
    public Typeface Bewan;
    /**
     * Destination rectangle for the grid bitmap in onDraw, set once in init from the size fields.
     */
    public Rect canvasRect;
    GestureDetector gestureDetector;
    public Bitmap imageGrid;
    /**
     * Together with touch, decides whether onDraw paints the grid over the items.
     */
    public boolean MAX = false;
    public objSelectionListener mObjectListener;
    /**
     * List index of the selected item, or -1 for none. It is a position in mImages, not Img.id, so
     * it has to be recomputed whenever items before it are removed.
     */
    public int selectedId = -1;
    Paint shadowPaint;
    String TAG = "PST VIEW";
    int viewHeight;
    int viewWidth;
    int viewX;
    int viewY;
    private Context mcontext;
    
    private PhotoStickerTextViewTouchListener textViewTouchListener;
    private boolean touch = false;
    /**
     * Draw order equals list order, so later items paint over earlier ones, and hit tests walk the
     * list backwards so the top-most item wins. Items flagged isDeleted stay in the list but are
     * skipped by drawing and hit tests.
     */
    public ArrayList<Img> mImages = new ArrayList();
    private MultiTouchController<PhotoStickerTextView.Img> multiTouchController = new MultiTouchController(this);
    private PointInfo currTouchPoint = new PointInfo();
    /**
     * Only the rotate bit is set, so the controller gets uniform scale plus rotation and the
     * anisotropic bit tests see zero.
     */
    private int mUIMode = UI_MODE_ROTATE;
    /**
     * Passed as the second argument to onPSTObjSelected from selectObject.
     */
    public int id = 0;

    public PhotoStickerTextView(Context context) {
        super(context);
        init(context);
    }

    public PhotoStickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoStickerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PhotoStickerTextView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    public void setListener(PhotoStickerTextViewTouchListener textViewTouchListener) {
        this.textViewTouchListener = textViewTouchListener;
    }

    private void init(Context context) {
        this.canvasRect = new Rect(0, 0, this.viewWidth, this.viewHeight);
        int[] sceenLocation = new int[2];
        getLocationOnScreen(sceenLocation);
        this.viewX = sceenLocation[0];
        this.viewY = sceenLocation[1];
        // Transparent background so whatever lies beneath this layout shows through around the
        // items.
        setBackgroundColor(0);
        this.imageGrid = BitmapFactory.decodeResource(getResources(), R.drawable.grid);
        // 1 here is Paint.ANTI_ALIAS_FLAG, and 1 in setLayerType is View.LAYER_TYPE_SOFTWARE, so
        // from API 11 the view renders into a software layer using this anti-aliased paint.
        this.shadowPaint = new Paint(UI_MODE_ROTATE);
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(UI_MODE_ROTATE, this.shadowPaint);
        }
        this.mcontext = context;
        // Only receives events that hit an item; it is used to detect confirmed single taps.
        this.gestureDetector = new GestureDetector(context,new GestureListener());
    }

    /**
     * Stores the spec sizes that the Img constructors read to centre new items and derive text
     * size and sticker scale; before the first measure pass both are 0.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight =  MeasureSpec.getSize(heightMeasureSpec);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        int imgSize = this.mImages.size();
        // Painting in list order leaves the last-added item on top, matching the backwards hit
        // tests.
        for (int i = 0; i < imgSize; i += UI_MODE_ROTATE) {
            if(mImages.get(i).isDeleted==false){
                this.mImages.get(i).draw(canvas);
            }

        }

        // The grid covers canvasRect and is drawn after the items, so it sits above them.
        if (this.touch && this.MAX) {
            canvas.drawBitmap(this.imageGrid, null, this.canvasRect, null);
        }

        canvas.restore();
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Every event's coordinates go to the listener first, whether or not an item is hit.
        if (textViewTouchListener!=null){
            textViewTouchListener.getMeaseurment(event.getX(),event.getY());
        }


        // A hit on a live item: report press and release to the listener, let both detectors see
        // the event, and consume it.
        if (isTouched(event)){
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (textViewTouchListener!=null){
                        textViewTouchListener.onTouch(true);
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    if (textViewTouchListener!=null){
                        textViewTouchListener.onTouch(false);
                    }

                    break;
            }
            gestureDetector.onTouchEvent(event);
            this.multiTouchController.onTouchEvent(event);
            return true;
        }else if(event.getAction()==MotionEvent.ACTION_UP){
            if (textViewTouchListener!=null){
                textViewTouchListener.onTouch(false);
            }
            this.multiTouchController.onTouchEvent(event);

            return true;
        }


        // Returning false for a down on empty space means the rest of that gesture is not
        // delivered here, so the controller sees nothing until a later down lands on an item.
        return false;
    }



    /**
     * No bounds check: ID must be a valid index or -1, because later setters index mImages with
     * it.
     */
    public void selectID(int ID) {
        this.selectedId = ID;
        invalidate();
    }


    public void setTypeface(Typeface type) {
        this.Bewan = type;
    }
    /**
     * Same backwards search as getDraggableObjectAtPoint, on raw event coordinates, returning only
     * whether some live item contains the point.
     */
    public boolean isTouched(MotionEvent event){
        float touchX = event.getX();
        float touchY = event.getY();
        for (int i = this.mImages.size() - 1; i >= 0; i--) {
            Img trackImg = (Img) this.mImages.get(i);
            if(trackImg.isDeleted ==false){
                if (trackImg.containsPoint(touchX, touchY)) {
                    return true;

                }
            }


        }
        return false;
    }


    /**
     * Called by the controller for a new touch; returning null means no item is dragged.
     */
    public Img getDraggableObjectAtPoint(PointInfo touchPoint) {
        float touchX = touchPoint.getX();
        float touchY = touchPoint.getY();
        for (int i = this.mImages.size() - UI_MODE_ROTATE; i >= 0; i--) {
            Img trackImg = (Img) this.mImages.get(i);

            if(trackImg.isDeleted==false) {
                if (trackImg.containsPoint(touchX, touchY)) {
                    return trackImg;
                }
            }
        }
        return null;
    }

    /**
     * Called by the controller; obj may be null, in which case only the touch point is stored and
     * the view redraws.
     */
    public void selectObject(Img obj, PointInfo touchPoint) {


        Log.e(TAG, "selectObject");

        this.currTouchPoint.set(touchPoint);
        if (obj != null) {
            // When switching from another item, a text item whose string is null or empty is
            // removed first, so an abandoned empty text box does not stay in the list.
            if (this.selectedId != -1 && this.selectedId != this.mImages.indexOf(obj)) {


                if (this.mImages.get(this.selectedId).resourceType==3 && (this.mImages.get(this.selectedId).textValue==null || this.mImages.get(this.selectedId).textValue.length() <= 0)
                        ) {
                    this.mImages.remove(this.selectedId);
                }
                // indexOf runs after the removal, so the index already reflects the shifted list;
                // taking it earlier would point one past obj whenever the removed item came before
                // it.
                this.selectedId = this.mImages.indexOf(obj);
                Log.e("Image", "selected:" + this.selectedId + " type:" + obj.resourceType);
                if (this.mObjectListener != null) {
                    // Reports the item's type and the view's id field, not the item's index.
                    this.mObjectListener.onPSTObjSelected(obj.resourceType, this.id);
                }

            } else {
                this.selectedId = this.mImages.indexOf(obj);
                Log.e("Image", "selected:" + this.selectedId + " type:" + obj.resourceType);
                if (this.mObjectListener != null) {
                    this.mObjectListener.onPSTObjSelected(obj.resourceType, this.id);
                }
            }
        }
        invalidate();
    }


    /**
     * With mUIMode at 1 the flags tell the controller to update one uniform scale, the average of
     * scaleX and scaleY, skip separate X/Y scale, and update rotation from the stored angle in
     * radians. Example: scaleX 1.2 and scaleY 0.8 report scale 1.0.
     */
    @Override
    public void getPositionAndScale(Img obj, PositionAndScale objPosAndScaleOut) {
        objPosAndScaleOut.set(obj.getCenterX(), obj.getCenterY(), (this.mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0, (obj.getScaleX() + obj.getScaleY()) / 2.0f, (this.mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0, obj.getScaleX(), obj.getScaleY(), (this.mUIMode & UI_MODE_ROTATE) != 0, obj.getAngle());
    }

    /**
     * Stores the touch point, applies the controller's new values to the item, and redraws only
     * when the item accepts them.
     */
    @Override
    public boolean setPositionAndScale(Img obj, PositionAndScale newObjPosAndScale, PointInfo touchPoint) {
        this.currTouchPoint.set(touchPoint);
        boolean ok = obj.setPos(newObjPosAndScale);
        if (ok) {
            invalidate();
        }
        return ok;
    }

    /**
     * Removes by index, so later items shift down one place; the selection is cleared rather than
     * moved to a neighbour.
     */
    public void removeCurrentObj() {
        try {
            if(selectedId >=0){
                this.mImages.remove(selectedId);
            }
            selectedId=-1;
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();

        }
        invalidate();
    }
    /**
     * Appends the sticker so it draws over everything and is selected at once; its id is its index
     * at insertion. isColor must not be null, since it is unboxed into the boolean field.
     */
    public void addSticker(Bitmap imgBitmap, Resources res, int stickerType,Boolean isColor) {
        this.mImages.add(new Img(imgBitmap, res, stickerType));
        this.selectedId = this.mImages.size() - UI_MODE_ROTATE;
        ((Img) this.mImages.get(this.mImages.size() - UI_MODE_ROTATE)).id = this.mImages.size() - 1;
        ((Img) this.mImages.get(this.mImages.size() - UI_MODE_ROTATE)).isColor = isColor;
        // White through LightingColorFilter multiplies each channel by 255/255, so a colourable
        // sticker first draws with its own colours.
        if(isColor==true){
            mImages.get(selectedId).stickercolor =Color.WHITE;
        }
        invalidate();
    }

    /**
     * Stores the colour on the selected item whatever its type; drawSticker applies it only when
     * that item's isColor is set. Negative values are accepted because opaque ARGB colours are
     * negative ints.
     */
    public void setStickercolor(int colorA) {
        if(colorA>=0 && selectedId >= 0){

            mImages.get(selectedId).stickercolor = colorA;
            invalidate();
        }
        else if (selectedId >= 0) {
            mImages.get(selectedId).stickercolor = colorA;
            invalidate();
        }
    }


    /**
     * Only stickers (type 2) are affected; the value becomes the drawable's alpha, 0 transparent
     * to 255 opaque.
     */
    public void setOpasityStrickers(int opacity) {
        try {
            if (selectedId >=0 && this.mImages.get(this.selectedId).resourceType==2) {
                this.mImages.get(this.selectedId).opacity = opacity;
                invalidate();
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }

    /**
     * Sets the text paint's alpha; a later setTextColor replaces it with the new colour's own
     * alpha.
     */
    public void setTextOpacity(int opacity) {
        if(selectedId >=0 && this.mImages.get(this.selectedId).resourceType==3) {
            this.mImages.get(this.selectedId).setOpacity(opacity);
            invalidate();
        }
    }
    /**
     * Same append-and-select pattern as addSticker, for a type 3 item built from the string.
     */
    public void addTextView(String text, Resources res) {
        this.mImages.add(new Img(text, res));
        this.selectedId = this.mImages.size() - UI_MODE_ROTATE;
        ((Img) this.mImages.get(this.mImages.size() - UI_MODE_ROTATE)).id = this.mImages.size() - UI_MODE_ROTATE;
        invalidate();
    }

    /**
     * Skips the update when the string is unchanged. The lines are re-split here, but the box is
     * only rebuilt by setTextCoordinates, which drawText runs every frame, so it catches up on the
     * next draw.
     */
    public void addText(String text) {
        if(selectedId >=0 && this.mImages.get(this.selectedId).resourceType==3 && !text.equals(this.mImages.get(this.selectedId).textValue) ){
            this.mImages.get(this.selectedId).changeText(text);
            invalidate();
        }
    }

    /**
     * Size is in pixels and goes to both the fill and any outline paint; setPosText replaces it
     * from the scale when a gesture changes scaleX.
     */
    public void setTextSize(int textSize) {
        if(selectedId >=0 && this.mImages.get(this.selectedId).resourceType==3) {
            this.mImages.get(this.selectedId).setTextSize(textSize);
            invalidate();
        }
    }

    public void setTextColor(int colorC) {
        if(selectedId >=0 && this.mImages.get(this.selectedId).resourceType==3) {
            this.mImages.get(this.selectedId).setTextColor(colorC);
            invalidate();
        }
    }

    public void setTextAlign(int align) {
        if(selectedId >=0 && this.mImages.get(this.selectedId).resourceType==3) {
            this.mImages.get(this.selectedId).setTextAlign(align);
            invalidate();
        }
    }

    public void setFont(Typeface font) {
        if(selectedId >=0 && this.mImages.get(this.selectedId).resourceType==3) {
            this.mImages.get(this.selectedId).setFontType(font);
            invalidate();
        }
    }
    /**
     * The first shadow call switches the shadow on, using a default colour if none was chosen,
     * before applying the value; setTextShadowDy follows the same pattern.
     */
    public void setTextShadowColor(int colorD) {
        if(selectedId >= 0 && this.mImages.get(this.selectedId).resourceType==3) {
            if(mImages.get(selectedId).SHADOW) {
                mImages.get(selectedId).setShadowColor(colorD);
            }else{
                mImages.get(selectedId).setShadow(true);
                mImages.get(selectedId).setShadowColor(colorD);
            }
            invalidate();
        }
    }

    public void setTextShadowDy(float dy) {
        if(selectedId >=0 && this.mImages.get(this.selectedId).resourceType==3) {
            if(mImages.get(selectedId).SHADOW){
                mImages.get(selectedId).setShadow_DY(dy);
            }else{
                mImages.get(selectedId).setShadow(true);
                mImages.get(selectedId).setShadow_DY(dy);
            }
            invalidate();
        }
    }

    /**
     * Outline colour: enables the outline paint first when it is off, because setOutlineColor
     * writes to that paint.
     */
    public void setOutlineColor(int colorE) {
        if(selectedId >=0 && this.mImages.get(this.selectedId).resourceType==3) {
            if(mImages.get(selectedId).OUTLINE){
                mImages.get(selectedId).setOutlineColor(colorE);
            }else{
                mImages.get(selectedId).setOutline(true);
                mImages.get(selectedId).setOutlineColor(colorE);
            }
            invalidate();
        }
    }

    /**
     * When the outline is off, this call only turns it on at its default stroke width (text size ×
     * 50 / 400); progress applies from the next call.
     */
    public void setTextOutlineSize(int progress) {
        if(selectedId >=0 && this.mImages.get(this.selectedId).resourceType==3) {
            if(mImages.get(selectedId).OUTLINE) {
                mImages.get(selectedId).setOutlineSize(progress);
            }else{
                mImages.get(selectedId).setOutline(true);
            }
            invalidate();
        }
    }

    /**
     * Background fill: enabling creates backgroundPaint, which both the colour and opacity setters
     * write to.
     */
    public void setTextBackgroundCol(int colorF) {
        if(selectedId >=0 && this.mImages.get(this.selectedId).resourceType==3) {

                if(mImages.get(selectedId).TEXTBGCOL){
                    mImages.get(selectedId).setTextBackgroundColor(colorF);
                }else{
                    mImages.get(selectedId).setTextBackground(true);
                    mImages.get(selectedId).setTextBackgroundColor(colorF);
                }
            invalidate();
        }
    }

    public void setTextBackgroundOpa(int opacity) {
        if(selectedId >=0 && this.mImages.get(this.selectedId).resourceType==3) {
            if(mImages.get(selectedId).TEXTBGCOL) {
                mImages.get(selectedId).setTextBackgroundOpacity(opacity);
            }else {
                mImages.get(selectedId).setTextBackground(true);
                mImages.get(selectedId).setTextBackgroundOpacity(opacity);
            }
            invalidate();
        }
    }

    public void setEventListener(objSelectionListener listener) {
        try {
            this.mObjectListener = listener;
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private GestureListener() {
        }

        /**
         * Claims every down the detector receives; the detector only sees events that already hit
         * an item.
         */
        public boolean onDown(MotionEvent e) {
            return true;
        }

        /**
         * Fires once the double-tap timeout passes without a second tap, and reports the selected
         * item's type and its list index. Returns false when nothing is selected or no listener is
         * set.
         */
        public boolean onSingleTapConfirmed(MotionEvent e) {
            try {
                if (selectedId >= 0 && PhotoStickerTextView.this.mObjectListener != null) {
                    PhotoStickerTextView.this.mObjectListener.onPSTObjSelected(PhotoStickerTextView.this.mImages.get(PhotoStickerTextView.this.selectedId).resourceType, PhotoStickerTextView.this.selectedId);
                    return true;
                }
            } catch (ArrayIndexOutOfBoundsException e2) {
            }
            return false;
        }
    }

    /**
     * First argument is the item's resourceType; the second is the view's id when sent from
     * selectObject but the item's list index when sent from a confirmed tap.
     */
    public interface objSelectionListener {
        void onPSTObjSelected(int i, int i2);
    }

    /**
     * One placed item, either a bitmap sticker or a block of text. Placement lives in
     * centerX/centerY, scaleX/scaleY and angle in radians; minX..maxY is the unrotated box derived
     * from them, used for drawing bounds and hit tests.
     */
    public class Img {
        public RectF textORect;
        String TAG1 = "IMG";
        public TextPaint backgroundPaint;
        /**
         * 2 means sticker and 3 means text; draw() paints nothing for any other value.
         */
        public int resourceType = 1;

        private Drawable drawable;
        public TextPaint textPaint;
        public Rect textIRect;
        public int displayWidth;
        public int displayHeight;
        private float minX;
        private float maxX;
        private float minY;
        private float maxY;
        private float SCREEN_MARGIN = 0.0f;
        public int stickercolor;
        public Paint rectPaint;
        private boolean firstLoad = true;
        public int id;
        public boolean isColor=true;
        public boolean isDeleted=false;
        public int width;
        public int height;
        private int resId;
        /**
         * Starts at viewWidth/10 in the text constructor; each setTextCoordinates then overwrites
         * it with the longest line's bounds height, which drawText uses as the first baseline
         * offset.
         */
        public int txtHeight = 30;
        public String textValue;
        public String[] texts;
        public float angle;
        public float centerX;
        public float centerY;
        public float scaleX;
        public float scaleY;
        public float MaxScale;
        public int opacity = 255;
        public int maxLine = 0;
        /**
         * 0 left, 1 right, 2 centre; drawText picks the x anchor from it.
         */
        public int ALIGN_TYPE = 2;
        public boolean SHADOW = false;
        public int ShadowColor = -1;
        public float Shadow_DY = 10.0f;
        public boolean OUTLINE = false;
        public int OutlineColor = -1;
        /**
         * Outline stroke width in pixels from setOutlineSize; getOutlineSize converts it back to
         * slider units.
         */
        public int OutlineTextSize;
        public boolean TEXTBGCOL = false;
        public int TextBgCol = -1;
        public int TextBgOpa = 250;
        /**
         * Re-entry guard for setPosText: raised before the call and lowered at its end, so it is 0
         * between calls.
         */
        int setPosTextCounter = 0;




        /**
         * resourceType comes from the caller; the item starts centred in the view with a uniform
         * scale and no rotation.
         */
        public Img(Bitmap bmp, Resources res, int stickerType) {
            this.resourceType = stickerType;
            getMetrics(res);


            this.drawable = new BitmapDrawable(res, bmp);
            this.width = this.drawable.getIntrinsicWidth();
            this.height = this.drawable.getIntrinsicHeight();
            float x;
            float y;
            float scale;
            float sclx;
            float scly;


            float f =1;
            if (this.firstLoad) {
                x = (float) (PhotoStickerTextView.this.viewWidth / 2);
                y = (float) (PhotoStickerTextView.this.viewHeight / 2);
                // A type 2 sticker is scaled so its width fills half the view, less 0.1: a 1080-px
                // view and a 540-px bitmap give 540 / 540 = 1.0, so 0.9. Other types start at
                // scale 1.
                if(resourceType==2){
                    this.MaxScale =(getStrikerScalingFactor(this.width , this.height)) -0.1f;
                    scale = MaxScale;
                    sclx = scale;
                    scly = sclx;
                    this.firstLoad = false;
                }else{

                    if(this.width >= this.height){
                        this.MaxScale = f;
                        scale = MaxScale;
                        sclx = scale;
                        scly = sclx;
                    }else{
                        this.MaxScale = f;
                        scale = MaxScale;
                        sclx = scale;
                        scly = sclx;
                    }
                }



            } else {
                x = this.centerX;
                y = this.centerY;
                scale = this.scaleX;
                sclx = scale;
                scly = this.scaleY;
                if (this.maxX < this.SCREEN_MARGIN) {
                    x = this.SCREEN_MARGIN;
                } else if (this.minX > ((float) this.displayWidth) - this.SCREEN_MARGIN) {
                            x = ((float) this.displayWidth) - this.SCREEN_MARGIN;
                }
                if (this.maxY > this.SCREEN_MARGIN) {
                    y = this.SCREEN_MARGIN;
                } else if (this.minY > ((float) this.displayHeight) - this.SCREEN_MARGIN) {
                    y = ((float) this.displayHeight) - this.SCREEN_MARGIN;
                }
            }
            // Builds the box: for the 540-px example at scale 0.9, ws = 270 × 0.9 = 243, so minX =
            // centerX − 243.
            setPos(x, y, scale, scly, 0.0f);
        }

        /**
         * Text starts black, centred, at viewWidth/10 px (108 px for a 1080-px view), with the
         * typeface held in Bewan and centre alignment matching ALIGN_TYPE 2.
         */
        public Img(String text, Resources res) {
            this.resourceType = 3;

            // Stroke paint for the selection frame that drawText draws around the selected text
            // item.
            this.rectPaint = new Paint();
            rectPaint.setColor(getResources().getColor(R.color.white));
            this.rectPaint.setStyle(Paint.Style.STROKE);
            this.rectPaint.setStrokeWidth(5);
            this.firstLoad = true;
            this.textValue = text;
            getMetrics(res);
            float centerX = (float) (PhotoStickerTextView.this.viewWidth / 2);
            float centerY = (float) (PhotoStickerTextView.this.viewHeight / 2);
            this.centerX = centerX;
            this.centerY = centerY;
            this.scaleX = this.scaleY =1;
            this.txtHeight = (PhotoStickerTextView.this.viewWidth * 10) / 100;
            this.textPaint = new TextPaint();
            this.textPaint.setColor(Color.BLACK);
            this.textPaint.setTextSize((float) this.txtHeight);
            this.textPaint.setTypeface(Bewan);
            this.textPaint.setTextAlign(Align.CENTER);
            this.textPaint.setAntiAlias(true);

            this.textIRect = new Rect();
            // An empty string splits to one empty line, and trailing empty lines are dropped. Text
            // made only of newlines therefore yields no lines; setTextCoordinates then uses one
            // empty line.
            this.texts = text.split("\n");
            // Picks the first line with the most characters, with ties keeping the earlier line;
            // character count, not measured width, decides which line sets the box width.
            this.maxLine = 0;
            if (this.texts.length > 1) {
                for (int k = 0; k < this.texts.length; k++) {
                    if (this.texts[this.maxLine].length() < this.texts[k].length()) {
                        this.maxLine = k;
                    }
                }
            }
            setTextCoordinates();
        }

        /**
         * setTextCoordinates at the end replaces txtHeight with the measured bounds height, so the
         * field no longer holds the requested size afterwards.
         */
        public void setTextSize(int i) {
            this.txtHeight = i;
            this.textPaint.setTextSize((float) this.txtHeight);
            if (this.outLineText != null) {
                this.outLineText.setTextSize((float) this.txtHeight);
            }
            setTextCoordinates();
        }

        /**
         * Orientation 2 is landscape, where the larger side becomes the width: a 1080 × 1920
         * screen yields 1920 × 1080 in landscape and 1080 × 1920 otherwise, whatever order
         * DisplayMetrics reports.
         */
        private void getMetrics(Resources res) {
            DisplayMetrics metrics = res.getDisplayMetrics();
            if (res.getConfiguration().orientation == 2) {
                this.displayWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
            } else {
                this.displayWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
            }
            if (res.getConfiguration().orientation == 2) {
                this.displayHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
                return;
            }
            this.displayHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
        }

        /**
         * With mUIMode at 1 the AND gives 0, so the uniform scale goes to both axes. ok stays
         * true, which reduces the final test to !retX, so the method returns retX for stickers and
         * true for text.
         */
        public boolean setPos(PositionAndScale newPosAndScale) {
            float newScaleXY = PhotoStickerTextView.this.mUIMode & UI_MODE_ANISOTROPIC_SCALE;
            boolean ok = true;
            float f = newPosAndScale.getScale();
            boolean retX = setPos(newPosAndScale.getXOff(), newPosAndScale.getYOff(), newScaleXY != 0 ? newPosAndScale.getScaleX() : f, newScaleXY != 0 ? newPosAndScale.getScaleY() : f, newPosAndScale.getAngle());
            if (this.resourceType == 3) {

            } else if ((!retX || ok) && (!retX || !ok)) {
                return false;
            }
            return true;
        }

        /**
         * Text items go through setPosText only when the counter is 0; a nested call returns true
         * without changing anything. Stickers store the values and rebuild the box from half the
         * intrinsic size: width 200 at scale 1.5 gives ws = 100 × 1.5 = 150.
         */
        private boolean setPos(float centerX, float centerY, float newScaleX, float newScaleY, float newAngle) {
            if (this.resourceType == 3) {
                if (this.setPosTextCounter == 0) {
                    setPosTextCounter += UI_MODE_ROTATE;
                    return setPosText(centerX, centerY, newScaleX, newScaleY, newAngle);
                }
                return true;
            }
            float ws = ((float) (this.width / 2)) * newScaleX;
            float hs = ((float) (this.height / 2)) * newScaleY;

            this.centerX = centerX;
            this.centerY = centerY;
            this.scaleX = newScaleX;
            this.scaleY = newScaleY;
            this.angle = newAngle;
            this.minX = centerX - ws;
            this.minY = centerY - hs;
            this.maxX = centerX + ws;
            this.maxY = centerY + hs;
            return true;
        }

        /**
         * Stores centre, vertical scale and angle directly. Text size is recomputed only when
         * scaleX changes, as scale × (viewWidth × 10 / 100) with integer division inside: 1.5 on a
         * 1080-px view gives 1.5 × 108 = 162 px. The box itself is rebuilt by the next drawText.
         */
        private boolean setPosText(float centerX, float centerY, float newScaleX, float newScaleY, float newAngle) {
            boolean ok = true;
            Log.e(TAG1, " setPosText");
            this.centerX = centerX;
            this.centerY = centerY;
            this.scaleY = newScaleY;
            this.angle = newAngle;

            if(this.textPaint!=null && this.scaleX !=newScaleX) {
                this.scaleX = newScaleX;
                this.textPaint.setTextSize((this.scaleX *((float) (PhotoStickerTextView.this.viewWidth * 10 / 100))));
                if(outLineText!=null){
                    outLineText.setTextSize((this.scaleX * ((float) (PhotoStickerTextView.this.viewWidth * 10 / 100))));
                }

            }
            setPosTextCounter--;
            return ok;
        }

        public boolean containsPoint(float touchX, float touchY) {
            // Text is tested against the padded frame textORect, rotated when angle is non-zero,
            // then against the unrotated box; stickers are tested only against the unrotated box.
            if (this.resourceType == 3) {
                float f = this.angle ;
                if (f != 0.0f) {
                    // The angle is converted to degrees here, and checkPointInRect converts it
                    // back to radians.
                    if (checkPointInRect(this.textORect.centerX(), this.textORect.centerY(), this.textORect.width(), this.textORect.height(), (f * 180.0f) / 3.1415927f, touchX, touchY).booleanValue()){
                        return true;
                    }

                } else if (this.textORect.contains(touchX, touchY)) {
                    return true;
                }
            }

            if (touchX >= this.minX && touchX <= this.maxX && touchY >= this.minY && touchY <= this.maxY) {
                return true;
            }

            return false;
        }

        // Rotates the touch point into the rectangle's own frame and tests it against the half extents.
        private Boolean checkPointInRect(float centerX, float centerY, float width, float height, float rotationAngle, float touchX, float touchY) {
            // Example: a 200 × 100 rect rotated 90° with the touch 80 px below centre gives dx 0,
            // dy 80, distance 80 and theta 90° − 90° = 0, so local (80, 0). That is inside since
            // 80 < 100, although the unrotated rect would reject it (80 > 50). Edges count as
            // outside.
            float dx = touchX - centerX;
            float dy = touchY - centerY;
            float distance = (float) Math.sqrt((double) ((dx * dx) + (dy * dy)));
            double theta = (double) (((float) Math.atan2((double) dy, (double) dx)) - ((float) ((rotationAngle * 3.141592653589793d) / 180.0d)));
            float localX = (float) (Math.cos(theta) * ((double) distance));
            float localY = (float) (Math.sin(theta) * ((double) distance));
            return Boolean.valueOf(localX > width * -0.5d && localX < width * 0.5d && localY > height * -0.5d && localY < height * 0.5d);
        }

        public void draw(Canvas canvas) {
            switch (this.resourceType) {
                case 2:
                    drawSticker(canvas);
                    return;
                case 3:
                    drawText(canvas);
                    return;
                default:
                    return;
            }
        }
        public TextPaint outLineText;
        public void drawText(Canvas canvas) {

            canvas.save();

            // Bounds are recomputed every frame from the current paint, lines and centre, which
            // keeps them in step with text, size and position changes.
            setTextCoordinates();
            float cx = (this.maxX + this.minX) / 2.0f;
            float cy = (this.maxY + this.minY) / 2.0f;
            // Rotates about the box centre; angle is in radians while canvas.rotate takes degrees.
            canvas.translate(cx, cy);
            canvas.rotate((this.angle * 180.0f) / 3.1415927f);
            canvas.translate(-cx, -cy);
            // The frame is drawn only on the selected item; indexOf compares by identity because
            // Img does not override equals.
            if (PhotoStickerTextView.this.selectedId == PhotoStickerTextView.this.mImages.indexOf(this)) {
                canvas.drawRect(this.textORect, this.rectPaint);
            }
            // First baseline sits one glyph height below the box top.
            float yCordinate = this.minY + ((float) this.txtHeight);


            if (this.TEXTBGCOL ) {
                canvas.drawRect(this.textORect, this.backgroundPaint);
            }
            for (int j = 0; j < this.texts.length; j++) {



                if (this.ALIGN_TYPE == 0) {
                    // The outline stroke is drawn before the fill, so the fill covers its inner
                    // half and only an outer rim shows.
                    if (this.OUTLINE) {
                        canvas.drawText(this.texts[j], this.minX, yCordinate, this.outLineText);
                    }
                    canvas.drawText(this.texts[j], this.minX, yCordinate, this.textPaint);

                } else if (this.ALIGN_TYPE == 1) {
                    if (this.OUTLINE) {
                        canvas.drawText(this.texts[j], this.maxX, yCordinate, this.outLineText);
                    }
                    canvas.drawText(this.texts[j], this.maxX, yCordinate, this.textPaint);

                } else {
                    if (this.OUTLINE) {
                        canvas.drawText(this.texts[j], (this.minX + this.maxX) / 2.0f, yCordinate, this.outLineText);
                    }
                    canvas.drawText(this.texts[j], (this.minX + this.maxX) / 2.0f, yCordinate, this.textPaint);

                }
                // Each next line moves down by the paint's line height, descent − ascent.
                yCordinate = yCordinate + (this.textPaint.descent() - this.textPaint.ascent());
            }


            canvas.restore();
        }

        /**
         * Inverse of setOutlineSize: a stroke of 13 on 108-px text gives 13 × 400 / 108 = 48, not
         * the 50 that produced it, since the stroke was truncated to an int.
         */
        public int getOutlineSize() {
            return (int) ((this.OutlineTextSize *400)/this.textPaint.getTextSize()) ;
        }

        public void drawSticker(Canvas canvas) {
            canvas.save();
            float cx = (this.maxX + this.minX) / 2.0f;
            float cy = (this.maxY + this.minY) / 2.0f;
            // Drawable bounds come from the unrotated box truncated to ints, and the canvas is
            // then rotated about the box centre.
            this.drawable.setBounds((int) this.minX, (int) this.minY, (int) this.maxX, (int) this.maxY);
            canvas.translate(cx, cy);
            canvas.rotate((this.angle * 180.0f) / 3.1415927f);
            canvas.translate(-cx, -cy);
            // LightingColorFilter multiplies each RGB channel by the matching channel of
            // stickercolor / 255 and adds 0, so white keeps the colours and other values scale
            // channels down; alpha is set separately below.
            if(isColor) {
                int stickercolorMatrix = this.stickercolor;
                ColorFilter filter = new LightingColorFilter(stickercolorMatrix, 0);
                this.drawable.setColorFilter(filter);
            }
            this.drawable.setAlpha(this.opacity);
            this.drawable.draw(canvas);


            canvas.restore();
        }

        public Drawable getDrawable() {
            return this.drawable;
        }

        public int getWidth() {
            return this.width;
        }

        public int getHeight() {
            return this.height;
        }

        public float getCenterX() {
            return this.centerX;
        }

        public float getCenterY() {
            return this.centerY;
        }

        public float getScaleX() {

                return this.scaleX;


        }

        public float getScaleY() {
            return this.scaleY;
        }

        public float getAngle() {
            return this.angle;
        }
        private float getStrikerScalingFactor(int mWidth,int height) {
            Log.e(TAG1, "getStrikerScalingFactor ");
            // Ratio of half the view width to the bitmap width, before the constructor subtracts
            // 0.1.
            int newWidth=PhotoStickerTextView.this.viewWidth/2;
            float ratio=(float)newWidth/(float) mWidth;
            return ratio;
        }

        public void setOpacity(int opacity) {
            Log.e("Alpha","=="+opacity);
            // setTextColor later replaces this alpha with the colour's own alpha.
            this.textPaint.setAlpha(opacity);
        }

        public void setTextColor(int colorC) {
            this.textPaint.setColor(colorC);
        }



        /**
         * The outline paint is updated too, so stroke and fill share the anchor. Values other than
         * 0, 1 and 2 keep the previous paint alignment while drawText anchors at the centre.
         */
        public void setTextAlign(int align) {
            this.ALIGN_TYPE = align;
            if (align == 0) {
                this.textPaint.setTextAlign(Align.LEFT);
                if(this.outLineText!=null){
                    outLineText.setTextAlign(Align.LEFT);
                }
            } else if (align == UI_MODE_ROTATE) {
                this.textPaint.setTextAlign(Align.RIGHT);
                if(this.outLineText!=null){
                    outLineText.setTextAlign(Align.RIGHT);
                }
            } else if (align == UI_MODE_ANISOTROPIC_SCALE) {
                this.textPaint.setTextAlign(Align.CENTER);
                if(this.outLineText!=null){
                    outLineText.setTextAlign(Align.CENTER);
                }
            }
        }

        public void setFontType(Typeface type) {
            this.textPaint.setTypeface(type);
            if(this.outLineText!=null){
                outLineText.setTypeface(type);
            }
        }

        /**
         * Re-splits and re-picks the longest line like the constructor; the box is rebuilt on the
         * next drawText.
         */
        public void changeText(String text) {
            Log.e(TAG1," changeText" );
            this.textValue = text;
            this.texts = this.textValue.split("\n");
            this.maxLine = 0;
            if (this.texts.length > 1) {
                for (int k = 0; k < this.texts.length; k += UI_MODE_ROTATE) {
                    if (this.texts[this.maxLine].length() < this.texts[k].length()) {
                        this.maxLine = k;
                    }
                }
            }
        }

        public void setTextCoordinates() {
            if (this.texts.length == 0) { this.texts = new String[]{""}; this.maxLine = 0; }
            // Measures only the longest line, which sets both the box width and the glyph height.
            this.textPaint.getTextBounds(this.texts[this.maxLine], 0, this.texts[this.maxLine].length(), this.textIRect);
            this.width = this.textIRect.width();
            this.txtHeight = this.textIRect.height();
            float left = this.centerX - ((float) (this.textIRect.width() / UI_MODE_ANISOTROPIC_SCALE));
            // top sits (glyph height + line height) × lines / 2 above centerY and bottom adds the
            // same amount back: one line with glyph height 80 and line height 120 gives top =
            // centerY − 100 and bottom = centerY. With more than two lines bottom uses lines + 1,
            // half a step lower.
            float top = this.centerY - ((((float) this.textIRect.height()) + (this.textPaint.descent() - this.textPaint.ascent())) * ((float) this.texts.length) / 2.0f);
            float right = ((float) this.textIRect.width()) + left;
            float bottom = top + ((((float) this.textIRect.height()) + (this.textPaint.descent() - this.textPaint.ascent())) * ((float) this.texts.length) / 2.0f);

            if (this.texts.length > 2) {
                bottom = top + ((((float) this.textIRect.height()) + (this.textPaint.descent() - this.textPaint.ascent())) * ((float) (this.texts.length + 1)) / 2.0f);
            }
            // A new Rect replaces textIRect; the old one served only as scratch for getTextBounds.
            this.textIRect = new Rect((int) left, (int) top, (int) right, (int) bottom);

            this.minX = (float) this.textIRect.left;
            this.maxX = (float) this.textIRect.right;
            this.minY = (float) this.textIRect.top;
            this.maxY = (float) (this.textIRect.top + this.textIRect.height());

            this.height = this.textIRect.height() ;
            this.width = this.textIRect.width() ;
            // gap is height / 10 in integer math: a 100-px box gets 10 px of padding on each side
            // of textORect.
            float gap=height/10;
            this.textORect = new RectF(minX-gap, minY-gap, maxX+gap, maxY+gap);


        }

        /**
         * Blur 5 and x offset 2 are fixed; only Shadow_DY and ShadowColor vary. Switching off
         * clears the layer with zero radius.
         */
        public void setShadow(Boolean SHADOW) {
            this.SHADOW = SHADOW;
            if (this.SHADOW ) {
                if(this.ShadowColor==-1) {
                    this.ShadowColor = getResources().getColor(R.color.black);
                }
                this.textPaint.setShadowLayer(5.0f, 2.0f, this.Shadow_DY, this.ShadowColor);
            } else {
                this.textPaint.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
            }
        }

        /**
         * Applies the layer directly, so it shows even while SHADOW is false; the outer view
         * enables the flag first.
         */
        public void setShadowColor(int colorD) {
            this.ShadowColor = colorD;
            this.textPaint.setShadowLayer(5.0f, 2.0f, this.Shadow_DY, this.ShadowColor);
        }

        public void setShadow_DY(float dy) {
            this.Shadow_DY = dy;
            this.textPaint.setShadowLayer(5.0f, 2.0f, this.Shadow_DY, this.ShadowColor);
        }

        /**
         * Copies textPaint at this moment (size, typeface, alignment) and turns the copy into a
         * stroke of text size × 50 / 400, 13.5 px for 108-px text. Its shadow is cleared so only
         * the fill casts one. Switching off keeps the old paint, but drawText skips it.
         */
        public void setOutline(Boolean OUTLINE) {
            Log.e(TAG1,  " setOutline");
            this.OUTLINE = OUTLINE;
            if (this.OUTLINE ) {
                this.outLineText = new TextPaint(this.textPaint);
                if(this.OutlineColor==-1) {
                this.OutlineColor = getResources().getColor(R.color.white);
            }

                this.outLineText.setStrokeWidth(
                           ((this.textPaint.getTextSize() * 50f) / 400f));
                this.outLineText.setStyle(Paint.Style.STROKE);
                this.outLineText.setColor(this.OutlineColor);
                this.outLineText.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
            }
        }

        /**
         * Requires outLineText to exist, which means setOutline(true) must have run at least once.
         */
        public void setOutlineColor(int colorE) {
            this.OutlineColor = colorE;
            this.outLineText.setColor(colorE);
        }

        /**
         * progress is relative to the text size: 50 on 108-px text gives (int) 13.5 = 13 px.
         */
        public void setOutlineSize(int progress) {
            this.OutlineTextSize = (int) (this.textPaint.getTextSize() * progress / 400f);
            this.outLineText.setStrokeWidth(this.OutlineTextSize);
        }

        /**
         * backgroundPaint is created only when switching on, and the colour and opacity setters
         * below need it to exist.
         */
        public void setTextBackground(Boolean TEXTBGCOL) {
            Log.e(TAG1, "setTextBackground ");
            this.TEXTBGCOL = TEXTBGCOL;
            if (this.TEXTBGCOL ) {
                if(this.TextBgCol==-1) {
                this.TextBgCol = getResources().getColor(R.color.white);
            }
                this.backgroundPaint = new TextPaint();
                this.backgroundPaint.setColor(this.TextBgCol);
                this.backgroundPaint.setAlpha(this.TextBgOpa);
            }
        }

        public void setTextBackgroundColor(int colorF) {
            Log.e(TAG1, " setTextBackgroundColor");
            this.TextBgCol = colorF;
            // setColor also replaces the alpha, so TextBgOpa is applied again after it.
            this.backgroundPaint.setColor(this.TextBgCol);
            this.backgroundPaint.setAlpha(this.TextBgOpa);
        }

        public void setTextBackgroundOpacity(int opacity) {
            this.TextBgOpa = opacity;
            this.backgroundPaint.setAlpha(this.TextBgOpa);
        }
    }
}
