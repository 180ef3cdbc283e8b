// Stand-in for the GPU under Robolectric, which has no OpenGL: a shadow of GPUImage's GPUImageView
// (the real aar stays the app's dependency). It skips the GLSurfaceView, shows the image that
// setImage got in a plain ImageView, keeps the filter it is given, and capture() returns the
// image: filters are drawn only by a real GPU.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(GPUImageView.class)
public class ShadowGPUImageView extends ShadowViewGroup {
    @RealObject
    private GPUImageView realView;
    private ImageView shown;
    private Bitmap image;
    private GPUImageFilter filter;

    @Implementation
    protected void __constructor__(Context context) {
        __constructor__(context, null);
    }

    /**
     * attrs is ignored here, unlike GPUImageView, which reads its surface type and loading-view
     * setting from them.
     */
    @Implementation
    protected void __constructor__(Context context, AttributeSet attrs) {
        shown = new ImageView(context);
        realView.addView(shown);
    }

    @Implementation
    protected void setImage(Bitmap bitmap) {
        image = bitmap;
        shown.setImageBitmap(bitmap);
    }

    @Implementation
    protected void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    @Implementation
    protected GPUImageFilter getFilter() {
        return filter;
    }

    @Implementation
    protected Bitmap capture() {
        return image;
    }
}
