package com.midetra.labphotoeditor.MaskableFrameLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children show only where the mask drawable is opaque. The children are drawn
 * into an offscreen layer, and the mask is then drawn over them with DST_IN, which keeps each child
 * pixel with the mask's alpha. Without a mask it draws like a plain FrameLayout.
 */
public class MaskableFrameLayout extends FrameLayout {
    private Drawable mask;
    private final Paint maskPaint = new Paint();

    public MaskableFrameLayout(Context context) {
        super(context);
        init();
    }

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // DST_IN keeps the children already drawn, multiplied by the alpha of the mask drawn over
        // them.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /**
     * The mask is stretched over the whole layout.
     */
    public void setMask(Drawable drawable) {
        // Passing null turns masking off.
        mask = drawable;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Without a mask, the offscreen layers are skipped.
        if (mask == null) {
            super.dispatchDraw(canvas);
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // The children go into an offscreen layer so that DST_IN affects only them and not what is
        // already on the canvas.
        int count = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // The mask gets a layer of its own, which is merged onto the children with DST_IN.
        canvas.saveLayer(0, 0, width, height, maskPaint, Canvas.ALL_SAVE_FLAG);
        // The bounds are set on every draw so the mask follows the current size of the layout.
        mask.setBounds(0, 0, width, height);
        mask.draw(canvas);
        // This pops both layers. The mask layer is merged through maskPaint first, then the masked
        // children are drawn onto the canvas.
        canvas.restoreToCount(count);
    }
}
