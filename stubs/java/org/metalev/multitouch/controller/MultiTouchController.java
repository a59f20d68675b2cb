// Working replacement for org.metalev.multitouch.controller (MultiTouchController), which no
// registry serves: turns touch events into moves of one object of a MultiTouchObjectCanvas; one
// finger drags it, two fingers move, pinch-zoom and rotate it. Angles are in radians.
package org.metalev.multitouch.controller;

import android.view.MotionEvent;

public class MultiTouchController<T> {
    /**
     * Below this finger distance (px) a pinch gives no usable scale or angle.
     */
    private static final float MIN_PINCH_DISTANCE = 10f;

    private final MultiTouchObjectCanvas<T> objectCanvas;
    private final PointInfo currPoint = new PointInfo();
    private final PositionAndScale startPosAndScale = new PositionAndScale();
    private final PositionAndScale newPosAndScale = new PositionAndScale();
    private T selectedObject;
    private boolean pinching;
    // Touch state when the current drag or pinch began.
    private float startX, startY, startDistance, startFingerAngle;

    public MultiTouchController(MultiTouchObjectCanvas<T> objectCanvas) {
        this.objectCanvas = objectCanvas;
    }

    /**
     * Returns true while an object is held, so the caller keeps receiving the gesture.
     */
    public boolean onTouchEvent(MotionEvent event) {
        currPoint.set(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selectedObject = objectCanvas.getDraggableObjectAtPoint(currPoint);
                objectCanvas.selectObject(selectedObject, currPoint);
                anchor(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The finger count changes: start over from the object's current state with the
                // fingers that stay down.
                anchor(event);
                break;
            case MotionEvent.ACTION_MOVE:
                move(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (selectedObject != null) {
                    selectedObject = null;
                    objectCanvas.selectObject(null, currPoint);
                }
                pinching = false;
                break;
        }
        return selectedObject != null;
    }

    private void anchor(MotionEvent event) {
        if (selectedObject == null) {
            return;
        }
        objectCanvas.getPositionAndScale(selectedObject, startPosAndScale);
        int lifted = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int first = -1, second = -1;
        for (int i = 0; i < event.getPointerCount() && second < 0; i++) {
            if (i == lifted) {
                continue;
            }
            if (first < 0) {
                first = i;
            } else {
                second = i;
            }
        }
        if (first < 0) {
            return;
        }
        pinching = second >= 0;
        if (pinching) {
            startX = (event.getX(first) + event.getX(second)) / 2;
            startY = (event.getY(first) + event.getY(second)) / 2;
            startDistance = distance(event, first, second);
            startFingerAngle = fingerAngle(event, first, second);
        } else {
            startX = event.getX(first);
            startY = event.getY(first);
        }
    }

    private void move(MotionEvent event) {
        if (selectedObject == null) {
            return;
        }
        PositionAndScale s = startPosAndScale;
        float x, y, factor = 1f, turn = 0f;
        if (pinching && event.getPointerCount() >= 2) {
            x = (event.getX(0) + event.getX(1)) / 2;
            y = (event.getY(0) + event.getY(1)) / 2;
            float distance = distance(event, 0, 1);
            if (startDistance >= MIN_PINCH_DISTANCE && distance >= MIN_PINCH_DISTANCE) {
                factor = distance / startDistance;
                turn = fingerAngle(event, 0, 1) - startFingerAngle;
            }
        } else {
            x = event.getX(0);
            y = event.getY(0);
        }
        // Scales and angle change only where the object's flags allow it.
        newPosAndScale.set(s.xOff + (x - startX), s.yOff + (y - startY),
                s.updateScale, s.updateScale ? s.scale * factor : s.scale,
                s.updateScaleXY, s.updateScaleXY ? s.scaleX * factor : s.scaleX,
                s.updateScaleXY ? s.scaleY * factor : s.scaleY,
                s.updateAngle, s.updateAngle ? s.angle + turn : s.angle);
        objectCanvas.setPositionAndScale(selectedObject, newPosAndScale, currPoint);
    }

    private static float distance(MotionEvent event, int a, int b) {
        float dx = event.getX(b) - event.getX(a);
        float dy = event.getY(b) - event.getY(a);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static float fingerAngle(MotionEvent event, int a, int b) {
        return (float) Math.atan2(event.getY(b) - event.getY(a), event.getX(b) - event.getX(a));
    }

    /**
     * The view that holds the objects: it finds the object under a touch, reports an object's
     * position and takes the new one.
     */
    public interface MultiTouchObjectCanvas<T> {
        T getDraggableObjectAtPoint(PointInfo touchPoint);

        void getPositionAndScale(T obj, PositionAndScale objPosAndScaleOut);

        boolean setPositionAndScale(T obj, PositionAndScale newObjPosAndScale, PointInfo touchPoint);

        /**
         * obj is null when the touch hits no object and when the gesture ends.
         */
        void selectObject(T obj, PointInfo touchPoint);
    }

    /**
     * Where the first finger is.
     */
    public static class PointInfo {
        private float x, y;

        public PointInfo() {
        }

        void set(MotionEvent event) {
            x = event.getX();
            y = event.getY();
        }

        public void set(PointInfo other) {
            x = other.x;
            y = other.y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }

    /**
     * An object's centre, scale (one for both axes, or one per axis) and angle in radians; the
     * update flags tell which of them a gesture may change.
     */
    public static class PositionAndScale {
        private float xOff, yOff, scale, scaleX, scaleY, angle;
        private boolean updateScale, updateScaleXY, updateAngle;

        public void set(float xOff, float yOff, boolean updateScale, float scale,
                        boolean updateScaleXY, float scaleX, float scaleY,
                        boolean updateAngle, float angle) {
            this.xOff = xOff;
            this.yOff = yOff;
            this.updateScale = updateScale;
            this.scale = scale;
            this.updateScaleXY = updateScaleXY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.updateAngle = updateAngle;
            this.angle = angle;
        }

        public float getXOff() {
            return xOff;
        }

        public float getYOff() {
            return yOff;
        }

        public float getScale() {
            return scale;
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
    }
}
