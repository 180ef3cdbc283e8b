package com.midetra.labphotoeditor.ColorSplash.zoomable_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Holds the editor layers. While enablezoom is false, one finger pans and two fingers pinch-zoom
 * all its children together; while it is true, touches are left to the DrawingView inside.
 */
public class Zoomable_View extends RelativeLayout {

    // Finger position at the start of a pan, less the translation already made.
    public float startX, startY;
    /**
     * Zoom factor, held between 1 and 5 by onScale.
     */
    public float scale = 1f;
    /**
     * Pan offset in pixels, the same for every child.
     */
    public float dx, dy;
    /**
     * This starts true, so the view pans and zooms only after something sets it to false.
     */
    public boolean enablezoom = true;
    ScaleGestureDetector scaleDetector;

    public Zoomable_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each step of the gesture multiplies the scale: 2 × 1.1 gives 2.2, and 4.8 × 1.1
                // is held at 5.
                scale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 5f));
                applyScaleAndTranslation();
                return true;
            }
        });
    }

    // Reached only by the touches that the DrawingView did not take.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enablezoom) {
            return false;
        }
        // The detector is fed every event so that it follows the whole gesture.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The start is kept relative to the current offset so a new pan continues from
                // where the last one stopped. With offset 50 and the finger at 200, the start is
                // 150; moving to 260 makes the offset 110.
                startX = event.getX() - dx;
                startY = event.getY() - dy;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The pan goes on from the finger that stays down.
                int i = event.getActionIndex() == 0 ? 1 : 0;
                startX = event.getX(i) - dx;
                startY = event.getY(i) - dy;
                break;
            case MotionEvent.ACTION_MOVE:
                // While two fingers are down only the scale changes; panning resumes when one
                // finger is left.
                if (event.getPointerCount() == 1) {
                    dx = event.getX() - startX;
                    dy = event.getY() - startY;
                    applyScaleAndTranslation();
                }
                break;
        }
        // Every event is consumed so that the following move and up events keep arriving.
        return true;
    }

    public void applyScaleAndTranslation() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child scales about its own pivot, which is its centre unless it has been
            // changed.
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationX(dx);
            child.setTranslationY(dy);
        }
    }
}
