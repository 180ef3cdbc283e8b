package com.midetra.labphotoeditor.multiTouchLib;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger, and with two fingers also scales it by the change of
 * their distance and rotates it by the change of their angle. Finger positions are taken in the
 * parent's coordinates, so the view's own translation, scale and rotation do not disturb them.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float lastX, lastY, lastSpan, lastAngle;

    public MultiTouchListener() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // A finger that is being lifted no longer counts.
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;

        int pointers = event.getPointerCount();
        float[] points = new float[2 * pointers];
        for (int i = 0; i < pointers; i++) {
            points[2 * i] = event.getX(i);
            points[2 * i + 1] = event.getY(i);
        }
        // The view's matrix turns the view-local touch points into parent coordinates, so the
        // points stay stable while the view moves, scales or turns.
        view.getMatrix().mapPoints(points);

        int first = -1, second = -1;
        // Only the first two fingers still down are used; a third finger is ignored.
        for (int i = 0; i < pointers; i++) {
            if (i == lifted) {
                continue;
            }
            if (first < 0) {
                first = i;
            } else if (second < 0) {
                second = i;
            }
        }
        if (first < 0) {
            return true;
        }

        float x = points[2 * first];
        float y = points[2 * first + 1];
        float span = 0, angle = 0;
        // With two fingers the tracked point is their midpoint. For example, fingers at (0,0) and
        // (100,0) give the point (50,0), a span of 100 and an angle of 0.
        if (second >= 0) {
            float dx = points[2 * second] - x;
            float dy = points[2 * second + 1] - y;
            x += dx / 2;
            y += dy / 2;
            span = (float) Math.hypot(dx, dy);
            angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        }

        // Only MOVE changes the view. Down, pointer-down and pointer-up just store the new values,
        // so a finger joining or leaving does not make the view jump.
        if (action == MotionEvent.ACTION_MOVE) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            // A zero span would divide by zero or shrink the view to nothing. For example, a span
            // of 150 after 100 multiplies the scale by 1.5.
            if (second >= 0 && lastSpan > 0 && span > 0) {
                float scale = view.getScaleX() * span / lastSpan;
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        return true;
    }
}
