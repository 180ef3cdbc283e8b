package com.midetra.labphotoeditor.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Zoomable ImageView: the PhotoView library's view under this app's package.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    /**
     * These constructors only pass through, so the view behaves as the library's.
     */
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }
}
