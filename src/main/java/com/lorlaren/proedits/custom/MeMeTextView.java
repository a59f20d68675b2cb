/*
 * Keeps a stack of movable items, text blocks and bitmap stickers, as Img objects in mImages. It
 * draws them in list order, so later items appear on top, and lets the user drag, pinch-scale and
 * rotate them through a MultiTouchController that calls back into this view. A touch that lands on
 * an item goes both to a GestureDetector, whose confirmed single tap reports the selected item to
 * objSelectionListener, and to the controller, whose selectObject callback makes the touched item
 * the selection. selectedId is the shared state: the view-level setters and removeCurrentObj act
 * on the item at that index, and drawText highlights whichever item sits there now. viewWidth and
 * viewHeight come from onMeasure and set each new item's start position and text size, so an item
 * added before measuring starts from zero sizes.
 */
package com.lorlaren.proedits.custom;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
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
import android.view.View;
import android.widget.RelativeLayout;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.utilities.PhotoStickerTextViewTouchListener;

import java.util.ArrayList;

import org.metalev.multitouch.controller.MultiTouchController;

public class MeMeTextView extends RelativeLayout implements MultiTouchController.MultiTouchObjectCanvas<MeMeTextView.Img> {

    /**
     * Paint handed to the software layer that the constructor sets up.
     */
    Paint shadowPaint;
    private Context mcontext;
    GestureDetector gestureDetector;
    /**
     * onDraw lays the grid bitmap over canvasRect only when both this and touch are true.
     */
    public boolean MAX = false;
    /**
     * Index into mImages of the selected item, or -1 for none. It is a list position, so removing
     * an earlier item changes which item it points at.
     */
    public int selectedId = -1;
    /**
     * Told true on a down that hits an item and false on any up.
     */
    private PhotoStickerTextViewTouchListener textViewTouchListener;
    private boolean touch = false;

    int viewWidth, viewHeight;
    /**
     * Given to each text item's paint when the item is built, so changing it affects only text
     * added afterwards.
     */
    public Typeface Bewan;
    /**
     * Index 0 is drawn first and hit-tested last, so the last item is the topmost one both on
     * screen and for touches.
     */
    public ArrayList<Img> mImages = new ArrayList<>();
    private MultiTouchController<Img> multiTouchController = new MultiTouchController<>(this);
    /**
     * Last touch point handed in by the controller through selectObject or setPositionAndScale.
     */
    private MultiTouchController.PointInfo currTouchPoint = new MultiTouchController.PointInfo();
    public objSelectionListener mObjectListener;

    private final static int UI_MODE_ROTATE = 1;
    private final static int UI_MODE_ANISOTROPIC_SCALE = 2;
    /**
     * With UI_MODE_ROTATE alone, bit 2 is clear, so the controller scales uniformly and may
     * rotate.
     */
    private int mUIMode = UI_MODE_ROTATE;
    int viewX, viewY;
    public int id = 0;

    String TAG = "PST VIEW";

    public Rect canvasRect = new Rect(0, 0, viewWidth, viewHeight);
    public Bitmap imageGrid;


    public void setListener(PhotoStickerTextViewTouchListener textViewTouchListener) {
        this.textViewTouchListener = textViewTouchListener;
    }

    public MeMeTextView(Context context) {
        this(context, null);
    }

    public MeMeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeMeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Screen location read once, at construction.
        int[] location = new int[2];
        getLocationOnScreen(location);
        viewX = location[0];
        viewY = location[1];

        setBackgroundColor(Color.TRANSPARENT);

        imageGrid = BitmapFactory.decodeResource(getResources(), R.drawable.grid);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // On API 11 and later the view draws into a software layer that uses shadowPaint.
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, shadowPaint);
        }

        mcontext = context;
        // GestureListener turns a confirmed single tap into an objSelectionListener callback.
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Kept for the Img constructors, which place new items and size new text from these
        // values.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        int n = mImages.size();
        // Items flagged isDeleted stay in the list but are neither drawn nor hit-tested.
        for (int i = 0; i < n; i++) {
            if (!mImages.get(i).isDeleted)
                mImages.get(i).draw(canvas);
        }

        if (touch && MAX) {
            canvas.drawBitmap(imageGrid, null, canvasRect, null);
        }

        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a touch on a visible item is consumed; it notifies the touch listener and feeds
        // both the tap detector and the multitouch controller. The raw action is compared, so only
        // a primary-pointer down or up triggers the listener.
        if (isTouched(event)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (textViewTouchListener != null) {
                        textViewTouchListener.onTouch(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (textViewTouchListener != null) {
                        textViewTouchListener.onTouch(false);
                    }
                    break;
            }
            gestureDetector.onTouchEvent(event);
            multiTouchController.onTouchEvent(event);
            return true;
        }
        // An up outside every item is still consumed and passed to the controller, so a drag that
        // ends off an item is finished and the listener hears false. Other misses return false and
        // are left to other handlers.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (textViewTouchListener != null) {
                textViewTouchListener.onTouch(false);
            }
            multiTouchController.onTouchEvent(event);
            return true;
        }
        return false;
    }

    /**
     * Sets the selection by index and redraws so that the highlight moves.
     */
    public void selectID(int id) {// select id of child
        selectedId = id;
        invalidate();
    }

    public void setTypeface(Typeface tf) {
        Bewan = tf;
    }

    /**
     * Same back-to-front scan as getDraggableObjectAtPoint, but it only reports whether any item
     * is hit.
     */
    public boolean isTouched(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int n = mImages.size();
        Img img;
        for (int i = n - 1; i >= 0; i--) { // front-to-back
            img = mImages.get(i);
            if (!img.isDeleted) {
                if (img.containsPoint(x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Img getDraggableObjectAtPoint(MultiTouchController.PointInfo touchPoint) {
        float x = touchPoint.getX();
        float y = touchPoint.getY();
        int n = mImages.size();
        Img img;
        for (int i = n - 1; i >= 0; i--) { // front-to-back
            img = mImages.get(i);
            if (!img.isDeleted) {
                if (img.containsPoint(x, y)) {
                    return img;
                }
            }
        }
        return null;
    }

    @Override
    public void selectObject(Img img, MultiTouchController.PointInfo touchPoint) {
        Log.e(TAG, "selectObject");
        currTouchPoint.set(touchPoint);
        if (img != null) {
            if (selectedId != -1 && selectedId != mImages.indexOf(img)) {
                if (mImages.get(selectedId).resourceType == 3) {
                    if (mImages.get(selectedId).textValue == null || mImages.get(selectedId).textValue.length() <= 0) {
                        mImages.remove(selectedId);
                    }
                }
                selectedId = mImages.indexOf(img);
                Log.e("Image", "selected:" + selectedId + " type:" + img.resourceType);
            } else {
                selectedId = mImages.indexOf(img);
                Log.e("Image", "selected:" + selectedId + " type:" + img.resourceType);
            }
        }
        invalidate();
    }

    @Override
    public void getPositionAndScale(Img img, MultiTouchController.PositionAndScale objPosAndScaleOut) {
        objPosAndScaleOut.set(img.getCenterX(), img.getCenterY(), (mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0, (img.getScaleX() + img.getScaleY()) / 2, (mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0, img.getScaleX(), img.getScaleY(), (mUIMode & UI_MODE_ROTATE) != 0, img.getAngle());
    }

    @Override
    public boolean setPositionAndScale(Img img, MultiTouchController.PositionAndScale newImgPosAndScale, MultiTouchController.PointInfo touchPoint) {
        currTouchPoint.set(touchPoint);
        boolean ok = img.setPos(newImgPosAndScale);
        if (ok) {
            invalidate();
        }
        return ok;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            try {
                if (selectedId >= 0) {
                    mObjectListener.onPSTObjSelected(mImages.get(selectedId).resourceType, selectedId);
                    return true;
                }
            } catch (ArrayIndexOutOfBoundsException ex) {

            }

            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    }

    /**
     * Removes the selected item and clears the selection to -1. Items after it move down one
     * index.
     */
    public void removeCurrentObj() {
        try {
            if (selectedId >= 0) {
                mImages.remove(selectedId);
            }
            selectedId = -1;
            System.gc();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        invalidate();
    }

    /**
     * The new text goes on top and becomes the selection. Its id is its index at insertion;
     * drawText compares the item's current index with selectedId.
     */
    public void addTextView(String textValue, Resources res) {
        mImages.add(new Img(textValue, res));
        selectedId = mImages.size() - 1;
        mImages.get(mImages.size() - 1).id = mImages.size() - 1;
        invalidate();
    }

    /**
     * A single drawable item. minX, minY, maxX and maxY form its unrotated box in view
     * coordinates, angle (in radians) turns it about that box's centre at draw time, and
     * resourceType picks the drawing and hit-test path.
     */
    public class Img {

        String TAG1 = "IMG";

        private Drawable drawable;

        /**
         * Box edges. Stickers derive them from centre, scale and intrinsic size in setPos, text
         * items in setTextCoordinates.
         */
        private float minX;
        private float maxX;

        private float minY;
        private float maxY;

        public int width;
        public int height;
        /**
         * Radians. Drawing and hit testing convert it to degrees with angle * 180 / PI.
         */
        public float angle;
        public int displayWidth;
        public int displayHeight;
        public float MaxScale;

        private boolean firstLoad = true;

        /**
         * Applied only to the sticker drawable; text uses setOpacity instead.
         */
        public int opacity = 255;

        private int resId;
        public float centerX;
        public float centerY;
        public float scaleX;
        public float scaleY;
        public int stickercolor;

        private float SCREEN_MARGIN = 0;

        public int id;

        /**
         * 2 draws a sticker and 3 draws text; 1 is accepted by draw but paints nothing.
         */
        public int resourceType = 3;

        public boolean isColor = true;

        public Paint rectPaint;

        public TextPaint textPaint;
        public String textValue;
        public TextPaint outLineText;
        public TextPaint backgroundPaint;
        /**
         * Outline stroke width in pixels as last set by setOutlineSize.
         */
        public int OutlineTextSize;
        public boolean isDeleted = false;
        /**
         * Set to 10% of view width at creation, but setTextCoordinates overwrites it with the
         * measured height of the longest line, which drawText uses as the first baseline offset.
         */
        public int txtHeight = 10;
        /**
         * Reused as the measuring buffer, then replaced by the laid-out text box on every
         * setTextCoordinates call.
         */
        public Rect textIRect;
        /**
         * Text box grown on every side by a tenth of its height; it is the hit area and the
         * highlight and background rectangle.
         */
        public RectF textORect;
        public String[] texts;
        /**
         * Index of the longest line, the one whose measured width sizes the box.
         */
        public int maxLine = 0;
        /**
         * 0 anchors lines at the left edge, 1 at the right edge, anything else at the centre.
         */
        public int ALIGN_TYPE = 2;
        public boolean SHADOW = false;
        public int ShadowColor = Color.WHITE;
        public float Shadow_DY = 10f;
        public boolean OUTLINE = false;
        public int OutlineColor = Color.WHITE;
        public boolean TEXTBGCOL = false;
        public int TextBgCol = Color.WHITE;
        public int TextBgOpa = 250;
        /**
         * Guard that lets only one setPosText call run at a time for this item; setPosText brings
         * it back to 0.
         */
        int setPosTextCounter = 0;

        /**
         * Builds a bitmap item centred in the view. firstLoad starts true, so the first branch is
         * the one taken here.
         */
        public Img(Bitmap abc, Resources res, int type) {
            resourceType = type;
            getMetrics(res);

            drawable = new BitmapDrawable(res, abc);
            width = drawable.getIntrinsicWidth();
            height = drawable.getIntrinsicHeight();

            float tx = centerX;
            float ty = centerY;
            float mScalex = 1.0f;
            float mScaley = 1.0f;

            if (firstLoad) {
                tx = viewWidth / 2;
                ty = viewHeight / 2;

                // A sticker is scaled so it spans just under half the view width, e.g.
                // getStrikerScalingFactor 1.0 gives 0.9. Other types keep a scale of 1.0.
                if (resourceType == 2) {
                    mScalex = getStrikerScalingFactor(width, height) - 0.1f;
                    MaxScale = mScalex;
                    firstLoad = false;
                } else {
                    if (width >= height) {
                        MaxScale = 1.0f;
                    } else {
                        MaxScale = 1.0f;
                    }
                }
                mScaley = mScalex;
            } else {
                tx = centerX;
                ty = centerY;
                mScalex = scaleX;
                mScaley = scaleY;

                if (maxX < SCREEN_MARGIN) {
                    tx = SCREEN_MARGIN;
                } else if (minX > (displayWidth - SCREEN_MARGIN)) {
                    tx = displayWidth - SCREEN_MARGIN;
                }

                if (maxY > SCREEN_MARGIN) {
                    ty = SCREEN_MARGIN;
                } else if (minY > (displayHeight - SCREEN_MARGIN)) {
                    ty = displayHeight - SCREEN_MARGIN;
                }
            }

            setPos(tx, ty, mScalex, mScaley, 0);
        }

        /**
         * Builds a text item. Its paint takes the view's Bewan typeface, its size is 10% of view
         * width, and its box is laid out at once from centre and text.
         */
        public Img(String textValue, Resources res) {

            rectPaint = new Paint();
            // Colour of the selection highlight drawn behind the text.
            rectPaint.setColor(getResources().getColor(R.color.black_meme));

            resourceType = 3;

            firstLoad = true;

            this.textValue = textValue;

            getMetrics(res);

            //Default values
            float tx = viewWidth;
            // x starts at viewWidth, the right edge of the measured view, and y at mid-height;
            // setTextCoordinates centres the box on this point.
            float ty = viewHeight / 2;
            float mScalex = 1.0f;
            float mScaley = 1.0f;

            //initialize with default values
            centerX = tx;
            centerY = ty;
            scaleX = mScalex;
            scaleY = mScaley;

            // 10% of the view width, e.g. 1080 px wide gives 108 px text.
            txtHeight = (viewWidth * 10) / 100;

            textPaint = new TextPaint();
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(txtHeight);
            textPaint.setTypeface(Bewan);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setAntiAlias(true);

            textIRect = new Rect();

            // A value made only of line breaks splits to an empty array, so one empty line is
            // substituted and texts[maxLine] is always valid.
            texts = textValue.split("\n");
            if (texts.length == 0) texts = new String[]{""};
            maxLine = 0;

            // Keeps the first of the longest lines, since the comparison is strict: for
            // "ab\ncde\nfg" maxLine is 1.
            if (texts.length > 1) {
                for (int i = 0; i < texts.length; i++) {
                    if (texts[maxLine].length() < texts[i].length()) {
                        maxLine = i;
                    }
                }
            }

            setTextCoordinates();

        }

        /**
         * Sets an absolute pixel size for the fill and, if present, the outline, then lays the box
         * out again.
         */
        public void setTextSize(int progress) {
            txtHeight = progress;
            textPaint.setTextSize(txtHeight);
            if (outLineText != null)
                outLineText.setTextSize(txtHeight);
            setTextCoordinates();
        }

        private void getMetrics(Resources res) {
            // Display size oriented to the current configuration: in landscape the larger side is
            // the width, otherwise it is the height.
            DisplayMetrics metrics = res.getDisplayMetrics();
            displayWidth = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.max(metrics.widthPixels, metrics.heightPixels) : Math.min(metrics.widthPixels, metrics.heightPixels);
            displayHeight = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.min(metrics.widthPixels, metrics.heightPixels) : Math.max(metrics.widthPixels, metrics.heightPixels);
        }

        public boolean setPos(MultiTouchController.PositionAndScale newImgPosAndScale) {
            // Uniform scale in rotate mode: the controller's single scale is used for both axes.
            return setPos(newImgPosAndScale.getXOff(), newImgPosAndScale.getYOff(), (mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0 ? newImgPosAndScale.getScaleX() : newImgPosAndScale.getScale(), (mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0 ? newImgPosAndScale.getScaleY() : newImgPosAndScale.getScale(), newImgPosAndScale.getAngle());
        }

        private boolean setPos(float centerX, float centerY, float scaleX, float scaleY, float angle) {
            // Text items ignore scale for their box, which setTextCoordinates derives from the
            // text size. Other items get a box of half the intrinsic size times scale around the
            // centre.
            if (resourceType == 3) {

                // A nested call while setPosText runs is skipped but still returns true.
                if (setPosTextCounter == 0) {
                    setPosTextCounter++;
                    return setPosText(centerX, centerY, scaleX, scaleY, angle);
                }
            } else {

                // Integer halving comes first. For width 200, height 100, scale 0.9 and centre
                // (540, 960), ws is 90 and hs 45, giving x 450 to 630 and y 915 to 1005.
                float ws = (width / 2) * scaleX;
                float hs = (height / 2) * scaleY;
                this.centerX = centerX;
                this.centerY = centerY;
                this.scaleX = scaleX;
                this.scaleY = scaleY;
                this.angle = angle;
                this.minX = centerX - ws;
                this.minY = centerY - hs;
                this.maxX = centerX + ws;
                this.maxY = centerY + hs;
            }
            return true;
        }

        /**
         * Stores centre, vertical scale and angle. A change in horizontal scale resets the text
         * size to 10% of view width times that scale, which replaces any size set through
         * setTextSize.
         */
        private boolean setPosText(float centerX, float centerY, float scaleX, float scaleY, float angle) {
            Log.e(TAG1, " setPosText");

            this.centerX = centerX;
            this.centerY = centerY;
            this.scaleY = scaleY;
            this.angle = angle;

            if (textPaint != null && this.scaleX != scaleX) {
                this.scaleX = scaleX;
                textPaint.setTextSize((viewWidth * 10 / 100) * this.scaleX);
                if (outLineText != null) {
                    outLineText.setTextSize((viewWidth * 10 / 100) * this.scaleX);
                }
            }
            setPosTextCounter--;
            return true;
        }

        /**
         * Text items are tested against the padded textORect, rotated when angle is non-zero. Any
         * item, text included, also counts as hit inside its unrotated min/max box, so a rotated
         * sticker is tested as if it were not turned.
         */
        public boolean containsPoint(float x, float y) {
            if (resourceType == 3) {
                if (angle != 0) {
                    // Passes degrees; checkPointInRect turns them back into radians.
                    Boolean isIn = checkPointInRect(textORect.centerX(), textORect.centerY(), textORect.width(), textORect.height(), angle * 180 / (float) Math.PI, x, y);
                    if (isIn) {
                        return true;
                    }
                } else if (textORect.contains(x, y)) {
                    return true;
                }
            }
            return (x >= minX && x <= maxX && y >= minY && y <= maxY) ? true : false;
        }

        /**
         * Point in Rotated Rect or not...
         */
        private Boolean checkPointInRect(float centerX, float centerY, float width, float height, float rotAngle, float X, float Y) {

            // Rotates the point into the rectangle's own frame by subtracting the rotation from
            // its polar angle, then compares it with the half extents. For a 200 by 50 rectangle
            // at (0,0) rotated 90 degrees, the point (0,80) maps to (80,0), which is a hit.
            float rotation = (float) (rotAngle * Math.PI / 180);

            float dx = X - centerX;
            float dy = Y - centerY;
            float a = (float) Math.atan2(dy, dx);
            float xa = (float) Math.sqrt(dx * dx + dy * dy);
            float xr = (float) (xa * Math.cos(a - rotation));
            float yr = (float) (xa * Math.sin(a - rotation));

            // Strict comparisons, so a point exactly on an edge is outside.
            boolean isHit = xr > -0.5f * width &&
                    xr < 0.5f * width && yr > -0.5f * height && yr < 0.5f * height;

            if (isHit) {
                return true;

            } else {
                return false;
            }

        }

        /**
         * Dispatches on resourceType; type 1 and unknown types draw nothing.
         */
        public void draw(Canvas canvas) {
            switch (resourceType) {
                case 1:

                    break;
                case 2:
                    drawSticker(canvas);
                    break;
                case 3:
                    drawText(canvas);
                    break;
            }

        }

        /**
         * Lays the box out again on each frame, so changes to text, size or font show without
         * another layout step. Everything is rotated about the box centre.
         */
        public void drawText(Canvas canvas) {
            canvas.save();

            setTextCoordinates();
            float cx = (maxX + minX) / 2;
            float cy = (maxY + minY) / 2;

            canvas.translate(cx, cy);
            canvas.rotate(angle * 180 / (float) Math.PI);
            canvas.translate(-cx, -cy);
            // The highlight follows the item's current list index, not its id field.
            if (selectedId == mImages.indexOf(this)) {
                canvas.drawRect(textORect, rectPaint);
            }

            float textHeight = minY + txtHeight;

            // Drawn after the highlight, so an enabled background covers it.
            if (TEXTBGCOL) {
                canvas.drawRect(textORect, backgroundPaint);
            }

            for (int i = 0; i < texts.length; i++) {
                // The x anchor matches the Paint.Align set by setTextAlign: left edge, right edge
                // or centre. The outline stroke is drawn first so the fill sits on top of it.
                if (ALIGN_TYPE == 0) {
                    if (OUTLINE)
                        canvas.drawText(texts[i], minX, textHeight, outLineText);
                    canvas.drawText(texts[i], minX, textHeight, textPaint);
                } else if (ALIGN_TYPE == 1) {
                    if (OUTLINE)
                        canvas.drawText(texts[i], maxX, textHeight, outLineText);
                    canvas.drawText(texts[i], maxX, textHeight, textPaint);
                } else {
                    if (OUTLINE)
                        canvas.drawText(texts[i], (minX + maxX) / 2, textHeight, outLineText);
                    canvas.drawText(texts[i], (minX + maxX) / 2, textHeight, textPaint);
                }

                // Each following baseline is one font line height lower.
                textHeight += textPaint.descent() - textPaint.ascent();
            }

            canvas.restore();

        }

        /**
         * Sets the drawable bounds from the current box on each frame and rotates about its
         * centre.
         */
        public void drawSticker(Canvas canvas) {
            canvas.save();

            float cx = (maxX + minX) / 2;
            float cy = (maxY + minY) / 2;
            drawable.setBounds((int) minX, (int) minY, (int) maxX, (int) maxY);

            canvas.translate(cx, cy);
            canvas.rotate(angle * 180 / (float) Math.PI);
            canvas.translate(-cx, -cy);

            // LightingColorFilter multiplies each channel by stickercolor's channel, tinting the
            // bitmap.
            if (isColor) {
                drawable.setColorFilter(new LightingColorFilter(stickercolor, 0));
            }

            drawable.setAlpha(opacity);
            drawable.draw(canvas);

            canvas.restore();
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public float getCenterX() {
            return centerX;
        }

        public float getCenterY() {
            return centerY;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public float getAngle() {
            return angle;
        }

        /**
         * Half the view width (integer-halved) divided by the bitmap width, with height ignored: a
         * 1080 px view and a 540 px bitmap give 1.0.
         */
        private float getStrikerScalingFactor(int width, int height) {
            Log.e(TAG1, "getStrikerScalingFactor ");
            float a = (float) (viewWidth / 2) / width;
            return a;
        }

        /**
         * Sets alpha on the text fill only, not on the outline or background.
         */
        public void setOpacity(int opacity) {
            Log.e("Alpha", "==" + opacity);
            textPaint.setAlpha(opacity);
        }

        public void setTextColor(int color) {
            textPaint.setColor(color);
        }

        /**
         * 0 is left, 1 right and 2 centre. Other values are stored in ALIGN_TYPE, leave the paint
         * unchanged, and are drawn at the centre anchor.
         */
        public void setTextAlign(int align) {
            ALIGN_TYPE = align;
            if (align == 0) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                if (outLineText != null) {
                    outLineText.setTextAlign(Paint.Align.LEFT);
                }
            } else if (align == 1) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                if (outLineText != null) {
                    outLineText.setTextAlign(Paint.Align.RIGHT);
                }
            } else if (align == 2) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                if (outLineText != null) {
                    outLineText.setTextAlign(Paint.Align.CENTER);
                }
            }
        }

        public void setFontType(Typeface fontType) {
            textPaint.setTypeface(fontType);
            if (outLineText != null) {
                outLineText.setTypeface(fontType);
            }
        }

        /**
         * Splits into lines and finds the longest one the same way as the constructor. The box
         * follows on the next draw, which calls setTextCoordinates.
         */
        public void changeText(String changeText) {
            Log.e(TAG1, " changeText");
            textValue = changeText;

            texts = textValue.split("\n");
            if (texts.length == 0) texts = new String[]{""};
            maxLine = 0;

            if (texts.length > 1) {
                for (int i = 0; i < texts.length; i++) {
                    if (texts[maxLine].length() < texts[i].length()) {
                        maxLine = i;
                    }
                }
            }
        }

        /**
         * Sizes the box from the longest line's measured bounds, with one line block = bounds
         * height + descent − ascent. The top is the centre minus half of all blocks, and the
         * bottom is only half the total below the top. With a block of 200 and two lines, top is
         * centreY − 200 and bottom is centreY.
         */
        public void setTextCoordinates() {
            textPaint.getTextBounds(texts[maxLine], 0, texts[maxLine].length(), textIRect);

            width = textIRect.width();
            txtHeight = textIRect.height();
            float textLeft = centerX - textIRect.width() / 2;
            float textTop = centerY - (textIRect.height() + textPaint.descent() - textPaint.ascent()) * texts.length / 2f;
            float textRight = textLeft + textIRect.width();
            float textBottom = textTop + (textIRect.height() + textPaint.descent() - textPaint.ascent()) * texts.length / 2f;

            // With three or more lines, one extra block is added to the height: for three lines of
            // 200, top is centreY − 300 and bottom is centreY + 100.
            if (texts.length > 2) {
                textBottom = textTop + (textIRect.height() + textPaint.descent() - textPaint.ascent()) * (texts.length + 1) / 2f;
            }
            textIRect = new Rect((int) textLeft, (int) textTop, (int) textRight, (int) textBottom);

            minX = textIRect.left;
            maxX = textIRect.right;
            minY = textIRect.top;
            maxY = textIRect.top + textIRect.height();

            height = textIRect.height();
            width = textIRect.width();
            // Padding is a tenth of the box height, rounded down, e.g. 200 gives 20 on each side
            // of textORect.
            float padding = height / 10;
            textORect = new RectF((minX - padding), (minY - padding), (maxX + padding), (maxY + padding));
        }

        /**
         * If the shadow colour is still the white default, it is swapped for the black colour
         * resource before the layer is applied. Turning the shadow off sets a zero radius, which
         * removes the layer.
         */
        public void setShadow(Boolean b) {
            SHADOW = b;
            if (b) {
                if (ShadowColor == Color.WHITE) {
                    ShadowColor = getResources().getColor(R.color.black);
                }
                textPaint.setShadowLayer(5, 2, Shadow_DY, ShadowColor);
            } else {
                textPaint.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
            }
        }

        /**
         * Applies the shadow layer to the paint whatever SHADOW holds.
         */
        public void setShadowColor(int shadowcolor) {
            ShadowColor = shadowcolor;
            textPaint.setShadowLayer(5, 2, Shadow_DY, shadowcolor);
        }

        public void setShadow_DY(float dy) {
            Shadow_DY = dy;
            textPaint.setShadowLayer(5, 2, dy, ShadowColor);
        }

        /**
         * The outline paint copies the fill paint as it is now (size, font, alignment) and is then
         * changed into a stroke of one eighth of the text size, with its own shadow cleared.
         * Turning it off keeps the paint but stops drawing it.
         */
        public void setOutline(Boolean b) {
            Log.e(TAG1, " setOutline");
            OUTLINE = b;

            if (b) {
                outLineText = new TextPaint(textPaint);
                if (OutlineColor == Color.WHITE) {
                    OutlineColor = getResources().getColor(R.color.white);
                }
                float temp = 50f;
                outLineText.setStrokeWidth(textPaint.getTextSize() * temp / 400);
                outLineText.setStyle(Paint.Style.STROKE);
                outLineText.setColor(OutlineColor);
                outLineText.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
            }
        }

        /**
         * Needs an outline paint, so setOutline(true) must have been called.
         */
        public void setOutlineColor(int outcol) {
            OutlineColor = outcol;
            outLineText.setColor(outcol);
        }

        /**
         * Size is in 400ths of the text size: 50 at 108 px text gives (int)13.5 = 13 px. Like
         * setOutlineColor, it needs an outline paint to exist.
         */
        public void setOutlineSize(int size) {
            OutlineTextSize = (int) (textPaint.getTextSize() * size / 400);
            outLineText.setStrokeWidth(OutlineTextSize);
        }

        /**
         * Inverse of setOutlineSize with truncation, e.g. 13 at 108 px text gives 48. It returns 0
         * until setOutlineSize is called.
         */
        public int getOutlineSize() {
            return (int) (OutlineTextSize * 400 / textPaint.getTextSize());
        }

        /**
         * Enabling builds a new background paint from the current colour and opacity. The white
         * default colour is first replaced by the white colour resource.
         */
        public void setTextBackground(Boolean b) {
            Log.e(TAG1, "setTextBackground ");

            TEXTBGCOL = b;
            if (b) {
                if (TextBgCol == Color.WHITE) {
                    TextBgCol = getResources().getColor(R.color.white);
                }

                backgroundPaint = new TextPaint();
                backgroundPaint.setColor(TextBgCol);
                backgroundPaint.setAlpha(TextBgOpa);
            }
        }

        /**
         * Alpha is applied again after setColor because setting the colour also replaces alpha. It
         * needs setTextBackground(true) to have run first.
         */
        public void setTextBackgroundColor(int color) {
            Log.e(TAG1, " setTextBackgroundColor");
            TextBgCol = color;
            backgroundPaint.setColor(TextBgCol);
            backgroundPaint.setAlpha(TextBgOpa);
        }


        /**
         * 0 to 255; needs the background paint to exist.
         */
        public void setTextBackgroundOpacity(int opac) {

            TextBgOpa = opac;
            backgroundPaint.setAlpha(opac);
        }
    }

    /**
     * Receives the selected item's resourceType and its index in mImages.
     */
    public interface objSelectionListener {
        void onPSTObjSelected(int resourType, int position);
    }

    public void setEventListener(objSelectionListener eventListener) {
        try {
            mObjectListener = eventListener;
        } catch (ArrayIndexOutOfBoundsException ex) {

        }
    }

    /**
     * The view-level text setters act only when the selection is a text item, and redraw
     * afterwards.
     */
    public void setTextSize(int progress) {
        if (selectedId >= 0 && mImages.get(selectedId).resourceType == 3) {
            mImages.get(selectedId).setTextSize(progress);
            invalidate();
        }
    }

    public void setTextColor(int color) {
        if (selectedId >= 0 && mImages.get(selectedId).resourceType == 3) {
            mImages.get(selectedId).setTextColor(color);
            invalidate();
        }
    }

    public void setFont(Typeface fontType) {
        if (selectedId >= 0 && mImages.get(selectedId).resourceType == 3) {
            mImages.get(selectedId).setFontType(fontType);
            invalidate();
        }
    }

    /**
     * Replaces the selected item's text only when it differs, avoiding a needless split and
     * redraw.
     */
    public void addText(String changeText) {
        if (selectedId >= 0 && mImages.get(selectedId).resourceType == 3) {
            if (!changeText.equals(mImages.get(selectedId).textValue)) {
                mImages.get(selectedId).changeText(changeText);
                invalidate();
            }
        }
    }
}
