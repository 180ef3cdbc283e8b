package com.midetra.labphotoeditor.ColorSplash.zoomable_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.midetra.labphotoeditor.ColorSplash.ColorSplashActivity;

import java.util.ArrayList;

/**
 * Shows the bitmap it is given and erases it along the finger strokes, so the layer below shows
 * through. The bitmap itself is never changed: every draw clears the strokes out of it again,
 * which lets undo and redo simply move strokes between the two lists.
 */
public class DrawingView extends ImageView {

    // Strokes of the screen; kept when the view is replaced, cleared by back and save.
    public static ArrayList<Stroke> paths = new ArrayList<>();
    // Strokes taken back by undo, for redo.
    public ArrayList<Stroke> undonePaths = new ArrayList<>();
    // True: a finger erases. False: touches are left to the Zoomable_View around it.
    public boolean enablezoom = true;
    // How far above the finger the brush erases, in pixels.
    public int brushMove;
    /**
     * This is the width for strokes started from now on; strokes already drawn keep their own
     * size.
     */
    public int brushSize;
    /**
     * When false, every touch is ignored, whatever enablezoom says.
     */
    public boolean touchable = true;
    public Stroke mPath;
    public Paint mPaint;

    // A path with the brush size it was drawn with.
    public static class Stroke extends Path {
        /**
         * Stroke width in pixels, fixed when the stroke starts.
         */
        public int size;

        public Stroke(int size) {
            this.size = size;
        }
    }

    public DrawingView(Context context) {
        super(context);
        // The brush values are read once, at creation. Afterwards brushSize changes only through
        // setBrushSize, and brushMove only through its field.
        brushSize = ColorSplashActivity.brush_size;
        brushMove = ColorSplashActivity.brush_move;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // CLEAR makes every pixel under the stroke transparent, whatever the paint colour.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setBrushSize(int size) {
        brushSize = size;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bitmap goes into its own layer first, so that clearing does not reach the views below.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // The bitmap must be in the layer before the strokes clear parts of it; in the other order
        // the strokes would clear an empty layer.
        super.onDraw(canvas);
        for (Stroke stroke : paths) {
            // All strokes share one paint, so its width is set again for each stroke.
            mPaint.setStrokeWidth(stroke.size);
            canvas.drawPath(stroke, mPaint);
        }
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable || !enablezoom) {
            return false;
        }
        float x = event.getX();
        // The erase point is lifted by brushMove so the finger does not cover it. For example, a
        // touch at y 500 with brushMove 100 erases at y 400.
        float y = event.getY() - brushMove;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPath = new Stroke(brushSize);
                mPath.moveTo(x, y);
                // This zero-length line lets a tap without movement still erase a round dot,
                // through the round cap.
                mPath.lineTo(x, y);
                paths.add(mPath);
                // A new stroke ends the redo history.
                undonePaths.clear();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A move or up whose down this view never took starts no stroke and is passed on.
                if (mPath == null) {
                    return false;
                }
                mPath.lineTo(x, y);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    mPath = null;
                }
                break;
            default:
                // Other actions, such as a second finger, are consumed but change nothing and
                // cause no redraw.
                return true;
        }
        invalidate();
        return true;
    }

    public void onClickUndo() {
        if (paths.size() > 0) {
            undonePaths.add(paths.remove(paths.size() - 1));
            invalidate();
        }
    }

    public void onClickRedo() {
        if (undonePaths.size() > 0) {
            paths.add(undonePaths.remove(undonePaths.size() - 1));
            invalidate();
        }
    }
}
