/*
 * A custom Android view that holds at most one bitmap image, draws it with its position, scale and
 * rotation and an optional drop shadow, and shows a gray placeholder with a plus icon while empty.
 * Touches go first to a GestureDetector, where a double tap reports a selection to the listener.
 * Touches inside the image then go to a MultiTouchController, which reads the image's transform
 * through getPositionAndScale and writes it back through setPositionAndScale. ReInitView must
 * supply the view size before images are added, because the inner Img class reads viewWidth and
 * viewHeight to centre and scale itself. Other public methods let callers flip, rotate, rescale,
 * refit or swap the image, and each one redraws the view.
 */
package com.lorlaren.proedits.custom;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.activities.photoediting.PhotoEditingKotlinActivity;

import org.metalev.multitouch.controller.MultiTouchController;
import org.metalev.multitouch.controller.MultiTouchController.PointInfo;
import org.metalev.multitouch.controller.MultiTouchController.PositionAndScale;

/**
 * Serves as the MultiTouchController's canvas for Img objects: during a gesture the controller
 * calls getDraggableObjectAtPoint, selectObject, getPositionAndScale and setPositionAndScale on
 * this view.
 */
public class PhotoSortrView1 extends View implements MultiTouchController.MultiTouchObjectCanvas<PhotoSortrView1.Img> {
    /**
     * Static, so it is shared by every instance of this view; selectObject compares it with this
     * instance's id.
     */
    public static int ACTIVE = 0;
    public Img mImage;
    public objSelectionListener mObjectListener;
    public boolean MAX = false;
    private boolean touch = false;
    /**
     * Toggled by setSHADOW; while true, onDraw paints a blurred black rectangle under the image
     * before drawing the image itself.
     */
    private boolean SHADOW = false;
    private boolean FRAME = false;
    private int frameResId = 0;
    public int bitmapCode = 0;
    private MultiTouchController<Img> multiTouchController = new MultiTouchController<Img>(this);
    /**
     * Pointer state for tracking the current touch point
     */
    private MultiTouchController.PointInfo currTouchPoint = new MultiTouchController.PointInfo();
    private boolean mShowDebugInfo = true;
    /**
     * Picks the fill factor (getBitmapScalingFactor1) or the fit factor (getBitmapScalingFactor2)
     * when an Img is created or the view is re-initialised.
     */
    private boolean FULL_IMAGE = false;
    /**
     * Set by ReInitView, and true only when the supplied width is above 5 pixels.
     */
    public boolean VISIBLE = false;
 
    /**
     * Bit flags combined in mUIMode. With the default UI_MODE_ROTATE (1), the anisotropic bit (2)
     * is clear, so scaling stays uniform and rotation is enabled.
     */
    private static final int UI_MODE_ROTATE = 1;
    private static final int UI_MODE_ANISOTROPIC_SCALE = 2;
 
    private static final int[] IMAGES = new int[]{};

    private int mUIMode = UI_MODE_ROTATE;
    private Paint mLinePaintTouchPointCircle = new Paint();
    public int id = 0;
    public boolean IMAGE_SELECTED = false;
    String TAG = "PS1";
    boolean firstTime = true;
    /**
     * Square area where the plus icon is drawn; a touch inside it while no image is loaded asks
     * the listener to supply one.
     */
    public Rect centerRect;
    /**
     * Full view bounds, filled with gray while the view is empty.
     */
    public Rect canvasRect;
    public Bitmap plusImage;
    public Bitmap imageGrid;
    Float cornerRadius = 0.0f;

    public PhotoSortrView1(final Context context) {
        this(context, null);
    }

    public PhotoSortrView1(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiTouchController<Img> getMultiTouchController() {
        return multiTouchController;
    }

    /**
     * The one- and two-argument constructors both chain to this one. If an OutOfMemoryError occurs
     * partway, every field after the failing step stays null, which is why onDraw checks
     * backgroundPaint and onTouchEvent checks gestureDetector.
     */
    public PhotoSortrView1(final Context context, final AttributeSet attrs,
                           final int defStyle) {
        super(context, attrs, defStyle);
        try {
            int[] location = new int[2];
            this.getLocationOnScreen(location);
            viewX = location[0];
            viewY = location[1];
            this.setBackgroundColor(0);
            imageGrid = BitmapFactory.decodeResource(getResources(), R.drawable.grid);
            shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            if (Build.VERSION.SDK_INT >= 11) {
                // Renders the view in software so that the shadow layer set on shadowPaint in
                // onDraw is actually drawn around a rectangle.
                setLayerType(View.LAYER_TYPE_SOFTWARE, shadowPaint); // software layer for the shadow layer
            }
            backgroundPaint = new Paint();
            backgroundPaint.setColor(Color.GRAY);
            gestureDetector = new GestureDetector(context, new GestureListener());
        } catch (OutOfMemoryError e) {
            e.getMessage();
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * viewX and viewY are read once, in the constructor. viewWidth and viewHeight are zero until
     * ReInitView sets them, and Img and both scaling-factor methods depend on them.
     */
    int viewX;
    int viewY;
    int viewWidth;
    int viewHeight;

    /**
     * Must be called with the laid-out size. For 1080x1920, canvasRect becomes 0,0,1080,1920 and
     * the plus square is 30% of the shorter side, 324 px. SCREEN_MARGIN is 75% of the longer side,
     * 1440, capped at the shorter side, which gives 1080.
     */
    public void ReInitView(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        canvasRect = new Rect(0, 0, this.viewWidth, this.viewHeight);

        // Sizes the placeholder square from the shorter side so it fits in either orientation.
        if (this.viewHeight > this.viewWidth) {
            initBlankImageWith(this.viewWidth);
        } else {
            initBlankImageWith(this.viewHeight);
        }
        if (width > 5) {
            VISIBLE = true;
        } else {
            VISIBLE = false;
        }
        // Calling setFull with the current mode re-centres any existing image for the new size and
        // resets its MaxScale.
        if (FULL_IMAGE) {
            setFull(true);
        } else {
            setFull(false);
        }

        // Img.SCREEN_MARGIN is private, but this outer class can still write it directly.
        if (mImage != null) {

            if (width > height) {
                mImage.SCREEN_MARGIN = (width * 75) / 100;

                if (mImage.SCREEN_MARGIN > height)
                    mImage.SCREEN_MARGIN = height;

            } else {
                mImage.SCREEN_MARGIN = (height * 75) / 100;

                if (mImage.SCREEN_MARGIN > width)
                    mImage.SCREEN_MARGIN = width;
            }
        }
        Log.e("VIEW", "X:" + getLeft() + " y:" + getTop());
    }

    /**
     * Relies on canvasRect already being set, which ReInitView does first. Integer math: a width
     * of 1080 gives 324, centred at 540,960, so the square is 378,798,702,1122. The plus icon is
     * decoded again on every call.
     */
    private void initBlankImageWith(int imgWidth) {
        try {
            int screenRatio = (imgWidth * 30) / 100;
            int xStart = canvasRect.centerX() - screenRatio / 2;
            int yStart = canvasRect.centerY() - screenRatio / 2;
            centerRect = new Rect(xStart, yStart, xStart + screenRatio, yStart + screenRatio);
            plusImage = BitmapFactory.decodeResource(getResources(), R.drawable.plus_icon);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    Paint backgroundPaint, shadowPaint;

    /**
     * The shadow is drawn first so that the image covers its centre; with no image, the
     * placeholder background and plus icon are drawn instead.
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        if (mImage != null) {

            if (SHADOW) {   //shadow

                // The blur radius is 2% of the device screen width, not the view width, using
                // integer division: 1080 gives 2160/100 = 21.
                shadowPaint.setShadowLayer(mImage.displayWidth * 2 / 100, 0, 0, Color.BLACK);

                // The shadow uses the same axis-aligned box and the same rotation about the box
                // centre as Img.drawImage, so it lines up with the rotated image.
                Rect rectf = new Rect((int) mImage.getMinX(), (int) mImage.getMinY(), (int) mImage.getMaxX(), (int) mImage.getMaxY());
                canvas.save();
                float px = (mImage.getMinX() + mImage.getMaxX()) / 2;
                float py = (mImage.getMinY() + mImage.getMaxY()) / 2;
                canvas.translate(px, py);
                canvas.rotate(mImage.getAngle());
                canvas.translate(-px, -py);

                canvas.drawRect(rectf, shadowPaint);
                canvas.restore();
            }

            if (!mImage.isDeleted)
                mImage.draw(canvas);
        } else if (canvasRect != null && backgroundPaint != null) {
            canvas.save();
            canvas.drawRect(canvasRect, backgroundPaint);
            canvas.drawBitmap(plusImage, null, centerRect, null);
            canvas.restore();
        }
    }
    /**
     * onObjSelected gets -1 as the type for a double tap or a tap on the empty placeholder, and
     * otherwise the image's resourceType. getMeaseurment gets the touch position and the image's
     * intrinsic size.
     */
    public interface objSelectionListener {
        public void onObjSelected(int type, int id);
        public void getMeaseurment(float x, float y, int imgHeight, int imgWidth);
    }
    GestureDetector gestureDetector;
    /**
     * onDown returns true so that the detector keeps receiving the event stream and can recognise
     * the second tap of a double tap.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            float x = e.getX();
            float y = e.getY();
            if (mObjectListener != null) {
                mObjectListener.onObjSelected(-1, id);

            }
            return true;
        }
    }

    /**
     * Steps run in order: the gesture detector, the measurement report, the empty-placeholder tap,
     * then multitouch handling only for touches inside the image box. Returning false on a down
     * outside the image means the view receives no more events from that gesture.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        try {
            if (event != null && gestureDetector != null) {
                gestureDetector.onTouchEvent(event);
            }

            // Throws when there is no image or no listener; the exception is caught here, so the
            // later steps still run.
            mObjectListener.getMeaseurment(event.getX(), event.getY(), mImage.getHeight(), mImage.getWidth());
        } catch (Exception e) {
            e.getMessage();
        }
        
        
        try{
        	// Applies only while the view is empty: it notifies the listener and gives up the
        	// gesture.
        	if(event!=null && centerRect!=null)
        		if(centerRect.contains((int) event.getX(), (int) event.getY()))
	        		if (mImage == null) {
	        			mObjectListener.onObjSelected(-1, id);
	        			return false;
	        		}
        }
        catch(NullPointerException e){}
        catch(OutOfMemoryError e){}
        
        try {
            // The hit test uses the unrotated box, so a rotated image's visible corners and its
            // touch area can differ.
            if (isTouched(event)) {

                // Tells the editing activity through its static method when a touch on the image
                // starts and when it ends.
                if ( event.getAction() == MotionEvent.ACTION_DOWN){
                	PhotoEditingKotlinActivity.touchedOnEditor(true, event.getX(), event.getY());
                }
                if ( event.getAction() == MotionEvent.ACTION_UP)
                {
                	PhotoEditingKotlinActivity.touchedOnEditor(false, event.getX(), event.getY());
                	invalidate();
                }
                // Hands the event to the controller, which calls back into the canvas methods
                // below to move, scale or rotate the image.
                return multiTouchController.onTouchEvent(event);

            } else 
            	if ( event.getAction() == MotionEvent.ACTION_UP)
            	{
            		PhotoEditingKotlinActivity.touchedOnEditor(false, event.getX(), event.getY());
            		multiTouchController.onTouchEvent(event);
            		return true;
            	}
            	
        } catch (NullPointerException e) {
        }
        catch(OutOfMemoryError e){}
        
        return false;
    }

    /**
     * Returns -1 while the view is empty, matching the -1 type that onObjSelected uses for
     * placeholder taps.
     */
    public int getCurrentType() {
        if (mImage != null)
            return mImage.resourceType;
        else
            return -1;
    }

    /**
     * Redraws the view; the argument is not used.
     */
    public void selectID(final int count) {
        invalidate();
    }

    /**
     * Builds a fresh type-1 Img at the view centre, so the earlier position, scale, angle and flip
     * flags are not carried over.
     */
    public void replaceImage(Bitmap bitmap, Resources res) {
        mImage = new Img(bitmap, res, 1);
        invalidate();
    }
   
    /**
     * Tests the point against the axis-aligned box that setPos last computed; a deleted or missing
     * image never counts as touched.
     */
    public boolean isTouched(MotionEvent event){
    	float x = event.getX();
        float y = event.getY();
        
            if (mImage != null) {
                if (!mImage.isDeleted && mImage.containsPoint(x, y)) {
                    return true;
                }
            }
    	
    	return false;
    }

    /**
     * Reads mImage directly, so it relies on an image being present when the controller asks.
     */
    @Override
    public Img getDraggableObjectAtPoint(PointInfo touchPoint) {
        float x = touchPoint.getX(), y = touchPoint.getY();
            if (!mImage.isDeleted && mImage.containsPoint(x, y)) {
                return mImage;
        }
        return null;
    }

    /**
     * Records the touch point and notifies the listener with the image type and this view's id. A
     * null img, as on release, only causes a redraw.
     */
    @Override
    public void selectObject(final Img img, final PointInfo touchPoint) {
        currTouchPoint.set(touchPoint);
        if (img != null) {
            if (ACTIVE != id) {
                if (mObjectListener != null) {
                    mObjectListener.onObjSelected(img.resourceType, id);
                }
            } else {
                if (mObjectListener != null) {
                    mObjectListener.onObjSelected(img.resourceType, id);
                }
            }
        }
        invalidate();
    }

    /**
     * With mUIMode = 1, the controller sees uniform scaling using the average of both axes (for
     * example, 0.5 and 0.7 give 0.6), with anisotropic scaling off and rotation on.
     */
    @Override
    public void getPositionAndScale(final Img obj,
                                    final PositionAndScale objPosAndScaleOut) {
        objPosAndScaleOut
                .set(obj.getCenterX(), obj.getCenterY(),
                        (mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0,
                        (obj.getScaleX() + obj.getScaleY()) / 2,
                        (mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0,
                        obj.getScaleX(), obj.getScaleY(),
                        (mUIMode & UI_MODE_ROTATE) != 0, obj.getAngle());
    }

    /**
     * Img.setPos returns true in every case, so every controller update triggers a redraw.
     */
    @Override
    public boolean setPositionAndScale(final Img img,
                                       final PositionAndScale newImgPosAndScale,
                                       final PointInfo touchPoint) {
        currTouchPoint.set(touchPoint);
        boolean ok = img.setPos(newImgPosAndScale);

        if (ok)
            invalidate();
        return ok;
    }


    /**
     * Leaves the view empty, so onDraw shows the placeholder again; System.gc is only a request to
     * the runtime.
     */
    public void removeCurrentObj() {
        this.mImage = null;
        System.gc();
        invalidate();
    }

    /**
     * Swaps the image's bitmap, then re-applies any flips: each flag is cleared and the matching
     * flip sets it back and mirrors the new bitmap. The new content therefore shows the same flip
     * state. It needs mImage to be non-null.
     */
    public void replaceDrawable(Bitmap bm, Resources res) {
        if (bm != null) {
            Drawable d1 = new BitmapDrawable(res, bm);
            mImage.replaceDrawable(d1);
            if (mImage.H_VERT) {
                mImage.H_VERT = false;
                HFlip();
            }
            if (mImage.V_VERT) {
                mImage.V_VERT = false;
                VFlip();
            }
            invalidate();
        }

    }

    /**
     * Img.draw renders only resourceType 1, so an image added with any other type is kept but not
     * painted.
     */
    public void addImage(Bitmap bitmap, Resources res, int type) {
        mImage = new Img(bitmap, res, type);
        mImage.id = 0;
        try {
            invalidate();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void setSHADOW() {
        if (SHADOW) {
            SHADOW = false;
        } else {
            SHADOW = true;
        }
        invalidate();
    }

    public boolean getSHADOW() {
        return SHADOW;
    }

    /**
     * Toggles V_VERT, then mirrors the current pixels top to bottom into a new bitmap, so two
     * calls restore the original. If the drawable is not a BitmapDrawable, or there is no image,
     * the exception is caught and a toast is shown.
     */
    public void VFlip() {
        try {
            if (mImage.V_VERT) {
                mImage.V_VERT = false;
            } else {
                mImage.V_VERT = true;
            }
            Bitmap bmp = ((BitmapDrawable) mImage.getDrawable()).getBitmap();


            Matrix m = new Matrix();
            m.preScale(1, -1);
            Bitmap myBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, false);
            myBitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);

            // The drawable's own size does not matter, because drawImage stretches it into the
            // stored minX to maxY box.
            Drawable d1 = new BitmapDrawable(myBitmap);
            mImage.replaceDrawable(d1);

            invalidate();
        } catch (Exception e) {
            Toast.makeText(getContext(), "Some Problem Occuered", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    /**
     * Same as VFlip, but mirrors left to right with preScale(-1, 1) and toggles H_VERT.
     */
    public void HFlip() {
        try {

            if (mImage.H_VERT) {
                mImage.H_VERT = false;
            } else {
                mImage.H_VERT = true;
            }

            Bitmap bmp = ((BitmapDrawable) mImage.getDrawable()).getBitmap();

            Matrix m = new Matrix();
            m.preScale(-1, 1);
            Bitmap myBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, false);
            myBitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);

            Drawable d1 = new BitmapDrawable(myBitmap);
            mImage.replaceDrawable(d1);

            invalidate();
        } catch (Exception e) {
            Toast.makeText(getContext(), "Some Problem Occuered", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    /**
     * Adds 90 degrees and wraps only an exact 360 to 0: 270 becomes 0, but 315 becomes 405 and
     * stays there. setAngle bypasses setPos, so this rotates type-1 images too.
     */
    public void rotateImage() {
        Log.e(TAG, " rotateImage");
        float amgle = mImage.getAngle();// Angle Note
        amgle = amgle + 90;

        if (amgle == 360) {
            amgle = 0;
        }
        mImage.setAngle(amgle);
        Log.e(TAG, "" + mImage.getAngle());
        invalidate();
    }


    public float getAngle() {
        return mImage.getAngle();
    }

    // Set the angle of the current image
    public void setAngle(float i) {
        mImage.setAngle(i);
        Log.e(TAG, "" + mImage.getAngle());
        invalidate();
    }

    /**
     * Treats progress as a percentage of MaxScale: with MaxScale 0.54 and progress 50, both axes
     * get 0.27 around the unchanged centre. A progress of 0 collapses the box to a point.
     */
    public void setScalePosition(int progress) {
        try {
            float scaleFactorX = mImage.getScaleX();
            float scaleFactorY = mImage.getScaleY();
            float x = mImage.getCenterX();
            float y = mImage.getCenterY();
            float angleValue = mImage.getAngle();

            float count = (mImage.MaxScale);
            Log.e("MAx Scale++++", "" + count);

            float spt = ((float) (count * progress)) / 100f;

            mImage.setPos(x, y, spt, spt, angleValue);

            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to 80 when there is no image or MaxScale is not positive, and in the second case
     * also stores 80 as the image's MaxScale.
     */
    public float getMaxScalePosition() {
        float maxs;
        if (mImage == null || mImage.MaxScale <= 0) {
            if (mImage != null)
                this.mImage.MaxScale = 80;
            maxs = 80;
        } else {
            maxs = mImage.MaxScale;
        }
        return maxs;
    }

    /**
     * Returns 0 while the view is empty.
     */
    public float getScaleXPosition() {
        if (mImage != null)
            return mImage.getScaleX();
        else
            return 0.0f;
    }

    public float getScaleYPosition() {
        return mImage.getScaleX();
    }

    /**
     * Stores the mode and refits any image: fill for true and fit for false. Both re-centre the
     * image and reset MaxScale.
     */
    public void setFull(Boolean toogle) {
        FULL_IMAGE = toogle;

        if (toogle) {
            if (mImage != null)
                mImage.ExpandImage();
        } else {
            if (mImage != null)
                mImage.ShrinkImage();
        }
        invalidate();
    }

    /**
     * Releases the plus bitmap and drops the paints and the image's drawable. Afterwards the
     * empty-state placeholder is no longer drawn.
     */
    public void clearData() {
        if (mImage != null)
            mImage.drawable = null;
        if (plusImage != null) {
            plusImage.recycle();
            plusImage = null;
        }
        shadowPaint = null;

        backgroundPaint = null;
    }

    /**
     * Holds one drawable and its transform. minX, minY, maxX and maxY form the unrotated box from
     * setPos, which sets the drawing bounds, the hit area and the shadow rectangle.
     */
    public class Img {

        private Drawable drawable;
        /**
         * x-location of this object
         */
        public float centerX;
        /**
         * y-location of this object
         */
        public float centerY;
        /**
         * X-axis scale of object
         */
        public float scaleX;
        /**
         * Y-axis scale of object
         */
        public float scaleY;
        /**
         * angle of object (in degrees)
         */
        public float angle;

        /**
         * The fit or fill factor from the last creation, Expand or Shrink, used as the top of the
         * setScalePosition range.
         */
        public float MaxScale;
        private float maxX, maxY, minY, minX;

        public int width, height;
        String TAG1 = "IMG";
        private boolean firstLoad = true;
        /**
         * Taken from the device screen metrics by getMetrics, not from this view's size.
         */
        public int displayHeight, displayWidth;
        private boolean isHeight = true;
        /**
         * Written by ReInitView from the view size and read only in the constructor's else branch.
         */
        private float SCREEN_MARGIN = 0;
        public int id;
        private int resId;
        public int resourceType = 1;
        public boolean isColor = true;
        public boolean isDeleted = false;
        /**
         * Records the flip state so that replaceDrawable can mirror a newly supplied bitmap the
         * same way.
         */
        public Boolean H_VERT = false;
        public Boolean V_VERT = false;
        public boolean SHADOW = false;
        /**
         * width and height keep the old intrinsic size, so the box and scale stay the same after a
         * swap.
         */
        public void replaceDrawable(Drawable drawable) {
            this.drawable = drawable;

        }

        /**
         * firstLoad starts true, so the image is centred in the view and scaled uniformly. For
         * example, a 2000x1500 bitmap in a 1080x1920 fit view gets 1080/2000 = 0.54 at 540,960.
         * The angle passed to setPos is 0.
         */
        public Img(Bitmap bm, Resources res, int resourceType) {
            this.resourceType = resourceType;
            getMetrics(res);

            Drawable d1 = new BitmapDrawable(res, bm);

            drawable = d1;

            width = drawable.getIntrinsicWidth();
            height = drawable.getIntrinsicHeight();

            float cx = 0, cy = 0, scx = 1, scy = 1;
            if (firstLoad) {
                cx = viewWidth / 2;
                cy = viewHeight / 2;

                float bitmapScalingFactor = 1;
                if ( FULL_IMAGE)
                	bitmapScalingFactor = getBitmapScalingFactor1(width, height);
                else
                	bitmapScalingFactor = getBitmapScalingFactor2(width, height);
                scx = bitmapScalingFactor;
                scy = bitmapScalingFactor;
                MaxScale = scx;
                firstLoad = false;
            } else {

                cx = centerX;
                cy = centerY;
                scx = scaleX;
                scy = scaleY;
                if ( maxX < SCREEN_MARGIN)
                    cx = SCREEN_MARGIN;
                else if ( minX > displayWidth - SCREEN_MARGIN)
                    cx = (displayWidth - SCREEN_MARGIN);

                if ( maxY > SCREEN_MARGIN)
                    cy = SCREEN_MARGIN;
                else if (minY > displayHeight - SCREEN_MARGIN)
                    cy = (displayHeight - SCREEN_MARGIN);
            }
            setPos(cx, cy, scx, scy, 0.0f);
        }


        /**
         * In landscape the width is the larger of the two metric sides and the height the smaller;
         * in any other orientation it is the reverse.
         */
        private void getMetrics(Resources res) {
            DisplayMetrics metrics = res.getDisplayMetrics();
            displayWidth = res.getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE ?
                    Math.max(metrics.widthPixels, metrics.heightPixels) :
                    Math.min(metrics.widthPixels, metrics.heightPixels);

            displayHeight = res.getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE ?
                    Math.min(metrics.widthPixels, metrics.heightPixels) :
                    Math.max(metrics.widthPixels, metrics.heightPixels);
        }

        /**
         * In uniform mode the controller's single scale value is used for both axes.
         */
        public boolean setPos(PositionAndScale newImgPosAndScale) {
            return setPos(newImgPosAndScale.getXOff(), newImgPosAndScale.getYOff(),
                    (mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0
                            ? newImgPosAndScale.getScaleX() : newImgPosAndScale.getScale(),
                    (mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0
                            ? newImgPosAndScale.getScaleY() : newImgPosAndScale.getScale(),
                    newImgPosAndScale.getAngle());
        }

        /**
         * Half-extents use integer halving of the size. For 2000x1500 at scale 0.54, ws = 540 and
         * hs = 405, so centre 540,960 gives the box 0,555 to 1080,1365. The angle is stored only
         * for non-type-1 images.
         */
        private boolean setPos(float centerX, float centerY, float scaleX,
                               float scaleY, float angle) {
            float ws = (width / 2) * scaleX, hs = (height / 2) * scaleY;
            Log.e("setPos", "centerX " + centerX);
            Log.e("setPos", "centerY " + centerY);
            Log.e("setPos", "scaleX " + scaleX);
            Log.e("setPos", "scaleY " + scaleY);
            Log.e("setPos", "angle " + angle);

            float newMinx = centerX - ws,
                    newMiny = centerY - hs,
                    newMaxx = centerX + ws,
                    newMaxy = centerY + hs;

            this.centerX = centerX;
            this.centerY = centerY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            if (resourceType != 1)
                this.angle = angle;
            minX = newMinx;
            minY = newMiny;
            maxX = newMaxx;
            maxY = newMaxy;
            Log.e("setPos", "minx:" + minX + "miny:" + minY + "maxx:" + maxX + "maxy:" + maxY);
            return true;
        }

        public boolean containsPoint(float x, float y) {
            return (x >= minX && x <= maxX && y >= minY && y <= maxY);
        }

        /**
         * Only resourceType 1 is painted; other types draw nothing.
         */
        public void draw(final Canvas canvas) {
            if (this.resourceType == 1)
                drawImage(canvas);
        }

        /**
         * The bounds are the stored box, and the canvas rotates about the box centre, which equals
         * centerX and centerY, so the image turns in place.
         */
        public void drawImage(final Canvas canvas) {

            canvas.save();
            float px = (maxX + minX) / 2;
            float py = (maxY + minY) / 2;

            drawable.setBounds((int) minX, (int) minY, (int) maxX, (int) maxY);
            canvas.translate(px, py);
            canvas.rotate(angle);

            canvas.translate(-px, -py);
            drawable.draw(canvas);

            canvas.restore();
        }

        public void setAngle(float i) {
            angle = i;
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

        public float getMinX() {
            return minX;
        }

        public float getMaxX() {
            return maxX;
        }

        public float getMinY() {
            return minY;
        }

        public float getMaxY() {
            return maxY;
        }

        /**
         * Fits the image: centres it in the view, applies the fit factor and makes that factor the
         * new MaxScale.
         */
        public void ShrinkImage() {
            float cx = viewWidth / 2;
            float cy = viewHeight / 2;
            float scalingFactor = getBitmapScalingFactor2(width, height);
            MaxScale = scalingFactor;
            setPos(cx, cy, scalingFactor, scalingFactor, 0);
        }

        /**
         * Like ShrinkImage, but uses the fill factor so the image covers the view.
         */
        public void ExpandImage() {
            float cx = viewWidth / 2;
            float cy = viewHeight / 2;
            float scalingFactor = getBitmapScalingFactor1(width, height);
            MaxScale = scalingFactor;
            setPos(cx, cy, scalingFactor, scalingFactor, 0);
        }
    }
 
    /**
     * In every branch this divides the view's longer side by the bitmap's shorter side. For
     * example, 2000x1000 in 1080x1920 gives 1920/1000 = 1.92, so the image is at least as large as
     * the view on both axes. A zero bitmap side gives infinity.
     */
    private float getBitmapScalingFactor1(int width, int height) {

        if ((width > height) && viewWidth > viewHeight) {
            return (float) viewWidth / (float) height;
        } else if ((width < height) && viewWidth < viewHeight) {
            return (float) viewHeight / (float) width;
        } else if ((width >= height) && viewHeight > viewWidth) {
            return (float) viewHeight / (float) height;
        } else if ((width <= height) && viewHeight < viewWidth) {
            return (float) viewWidth / (float) width;
        } else if ((viewHeight == viewWidth)) {
            if (width < height) {
                return (float) viewHeight / (float) width;
            } else {
                return (float) viewHeight / (float) height;
            }
        } else if (width == height) {
            if (viewWidth >= viewHeight) {
                return (float) viewWidth / (float) width;
            } else {
                return (float) viewHeight / (float) height;
            }
        }

        return 1;
    }

    /**
     * In every branch this divides the view's shorter side by the bitmap's longer side. For
     * example, 2000x1000 in 1920x1080 gives 1080/2000 = 0.54, so the image fits the view even
     * after a 90-degree turn.
     */
    private float getBitmapScalingFactor2(int width, int height) {

        if ((width > height) && viewWidth > viewHeight) {
            return (float) viewHeight / (float) width;
        } else if ((width < height) && viewWidth < viewHeight) {
            return (float) viewWidth / (float) height;
        } else if ((width > height) && viewHeight > viewWidth) {
            return (float) viewWidth / (float) width;
        } else if ((width < height) && viewHeight < viewWidth) {
            return (float) viewHeight / (float) height;
        } else if (viewHeight == viewWidth) {
            if (width <= height) {
                return (float) viewHeight / (float) height;
            } else if (width > height) {
                return (float) viewWidth / (float) width;
            }
        } else if (width == height) {
            if (viewHeight < viewWidth) {
                return (float) viewHeight / (float) height;
            } else if (viewHeight > viewWidth) {
                return (float) viewWidth / (float) width;
            }
        }

        return 1;
    }


    public void setCornerRadius(int i) {

        cornerRadius = new Float(i);

        invalidate();
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setEventListener(objSelectionListener objSelectionListener) {
        mObjectListener = objSelectionListener;
    }
}
