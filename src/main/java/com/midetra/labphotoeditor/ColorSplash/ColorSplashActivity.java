/*
 * A color splash editor that takes the shared source image in CommonUtilities.bitmap, scales it to
 * a square as wide as the display, and layers a color copy and a grayscale copy of it. In drawing
 * mode the DrawingView dv holds one copy and bw_img1 holds the other. In shape mode, bw_imgback
 * and bw_imgfront hold the two copies beside a horizontal mask list. Toolbar clicks go through
 * onClick to toggle methods that share the flag_* fields: they swap which layer is gray, blur the
 * background layers with RenderScript, or show a blurred smoothing overlay. Saving runs SaveImage,
 * which resets the zoom, snapshots FL_MainImageArea, writes a JPEG to external storage, registers
 * it with MediaStore and opens FinalImageActivity.
 */
package com.midetra.labphotoeditor.ColorSplash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.midetra.labphotoeditor.ColorSplash.adapter.MaskAdapter;
import com.midetra.labphotoeditor.ColorSplash.zoomable_view.DrawingView;
import com.midetra.labphotoeditor.ColorSplash.zoomable_view.Zoomable_View;
import com.midetra.labphotoeditor.MaskableFrameLayout.MaskableFrameLayout;
import com.midetra.labphotoeditor.PosterPhotoFrame.fragments.MagicEffectMainFragment;
import com.midetra.labphotoeditor.R;
import com.midetra.labphotoeditor.Utils.AddOptimization;
import com.midetra.labphotoeditor.Utils.ArrayDataList;
import com.midetra.labphotoeditor.Utils.CommonUtilities;
import com.midetra.labphotoeditor.activities.FinalImageActivity;
import com.midetra.labphotoeditor.activities.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Random;

public class ColorSplashActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    FrameLayout FL_MainImageArea;
    /**
     * Static, and reassigned on each onCreate; onClick loads the blink animation through it.
     */
    static Context mContext;
    /**
     * Radius in pixels passed to ScriptIntrinsicBlur, which accepts values above 0 and up to 25.
     */
    private static final float BLUR_RADIUS = 15f;
    /**
     * This class only increments it, once per onClick call, whichever view was clicked.
     */
    public static int AddCounter = 1;
    FrameLayout fl_Editor, fl_Editor_bw;
    RecyclerView recyclerView;
    DrawingView dv;
    ImageButton erase;
    ImageButton zoom;
    /**
     * brush_size mirrors the size slider so the erase button can reapply it to dv; brush_move is
     * read once in onCreate from the move label's initial text.
     */
    public static int brush_size, brush_move;
    ImageView img_save;
    ProgressDialog dia;
    Bitmap drawingBitmap;
    TextView tv_brush_move, tv_brush_size;
    SeekBar sk_brush_size, sk_brush_move;
    ImageView switch_draw, switch_blur;
    Display display;
    int DisplayWidth;
    Zoomable_View zoomble;
    public static ImageView bw_imgframe;
    ImageView bw_img1, bw_imgback, bw_imgfront, smooth;
    LinearLayout ll_draw_met, ll_brush_move, ll_brush_size, lldraw, llinvert, llshape, llblur, llsmoothness;
    public static MaskableFrameLayout maskble;
    FrameLayout mask_layout;
    ImageView back_btn;
    Bitmap bitmapColorBitmap, blackBitmap;
    ImageView switch_invert;
    /**
     * flag_draw is true while dv accepts touches, flag_shape while the mask layers are shown, and
     * flag_blur while the background layers are blurred. flag_smooth is true while the smooth
     * overlay is hidden.
     */
    boolean flag_draw, flag_shape,flag_blur,flag_smooth;
    /**
     * Becomes 1 on the first erase click; from then on, each erase click also sets dv.enablezoom
     * to true.
     */
    int erasePressed = 0;
    Bitmap blurredBitmap;
    /**
     * Unblurred version of what the background layers show, rebuilt from the source on every blur
     * toggle.
     */
    Bitmap mbitmap;
    ImageView txtUndo, txtRedo;
    FrameLayout xtra_invert;
    Bitmap backBitmap = null;
    /**
     * Layer state. 0 means drawing mode with the color copy in dv and the gray copy in bw_img1,
     * and 1 is the same with the two swapped. 3 means shape mode with color in back and gray in
     * front, and 2 is the same with the two swapped.
     */
    int flag_invert = 0;

    /**
     * Order matters here. DisplayWidth must be set before bindView, which sizes the frames with it
     * and creates bitmapColorBitmap, and bindView must run before the grayscale copy is made from
     * that bitmap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);

        mContext = ColorSplashActivity.this;

        display = getWindowManager().getDefaultDisplay();
        DisplayWidth = display.getWidth();
        dv = new DrawingView(ColorSplashActivity.this);

        bindView();
        dv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        sk_brush_size.setOnSeekBarChangeListener(this);
        sk_brush_move.setOnSeekBarChangeListener(this);
        // parseInt throws NumberFormatException if the layout's label text is not a whole number.
        brush_move = Integer.parseInt(tv_brush_move.getText().toString());
        txtUndo = findViewById(R.id.undo);
        txtRedo = findViewById(R.id.redo);
        txtUndo.setOnClickListener(this);
        txtRedo.setOnClickListener(this);
        erase.setOnClickListener(this);
        zoom.setOnClickListener(this);
        // The gray copy comes from the already-scaled square bitmap, so it has the same
        // DisplayWidth square size; bw_img1 is given a separate immutable copy.
        blackBitmap = convertColorIntoBlackAndWhiteImage(bitmapColorBitmap.copy(Bitmap.Config.ARGB_8888, false));
        bw_img1.setImageBitmap(blackBitmap.copy(Bitmap.Config.ARGB_8888, false));
        dv.setLayoutParams(new FrameLayout.LayoutParams(DisplayWidth, DisplayWidth));
        FL_MainImageArea.setLayoutParams(new LinearLayout.LayoutParams(DisplayWidth, DisplayWidth));
        // Enabling the cache here is what lets SaveImage build it and mergeAndSave read it later.
        FL_MainImageArea.setDrawingCacheEnabled(true);
        FL_MainImageArea.buildDrawingCache();
        // flag_draw is still false, so this takes the turn-on branch, which exits shape mode and
        // swaps the dv created above for a fresh DrawingView inside fl_Editor.
        onDrawclicked();

        new AddOptimization(ColorSplashActivity.this);
        AddOptimization.loadADAudience();


    }

    /**
     * Looks up the views, sizes the editor frames to a DisplayWidth square, wires the click
     * listeners and fills the smooth overlay with a blurred copy. CommonUtilities.bitmap must
     * already be set when this runs.
     */
    private void bindView() {
        maskble = findViewById(R.id.maskble);
        FL_MainImageArea = findViewById(R.id.FL_MainImageArea);
        img_save = findViewById(R.id.img_save);
        recyclerView = findViewById(R.id.recyclerView);
        tv_brush_move = findViewById(R.id.tv_brush_move);
        tv_brush_size = findViewById(R.id.tv_brush_size);
        switch_draw = findViewById(R.id.switch_draw);
        bw_imgback = findViewById(R.id.bw_imgback);
        bw_imgfront = findViewById(R.id.bw_imgfront);
        switch_invert = findViewById(R.id.switch_invert);
        switch_blur=findViewById(R.id.switch_blur);
        sk_brush_move = findViewById(R.id.sk_brush_move);
        sk_brush_size = findViewById(R.id.sk_brush_size);
        erase = findViewById(R.id.erase);
        zoom = findViewById(R.id.zoom);
        zoomble = findViewById(R.id.zoomble);
        bw_img1 = findViewById(R.id.bw_img1);
        ll_draw_met = findViewById(R.id.ll_draw_met);
        mask_layout = findViewById(R.id.mask_layout);
        bw_imgframe = findViewById(R.id.bw_imgframe);
        smooth = findViewById(R.id.smooth);
        fl_Editor_bw = findViewById(R.id.fl_Editor_bw);
        fl_Editor_bw.setLayoutParams(new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth));
        mask_layout.setLayoutParams(new FrameLayout.LayoutParams(DisplayWidth, DisplayWidth));
        fl_Editor = findViewById(R.id.fl_Editor);
        fl_Editor.setLayoutParams(new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth));
        ll_brush_move = findViewById(R.id.ll_brush_move);
        ll_brush_size = findViewById(R.id.ll_brush_size);
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        llshape = findViewById(R.id.llshape);
        llshape.setOnClickListener(this);
        llinvert = findViewById(R.id.llinvert);
        llinvert.setOnClickListener(this);
        lldraw = findViewById(R.id.lldraw);
        lldraw.setOnClickListener(this);
        llblur = findViewById(R.id.llblur);
        llblur.setOnClickListener(this);
        llsmoothness=findViewById(R.id.llsmoothness);
        llsmoothness.setOnClickListener(this);

        // Scaling ignores the aspect ratio: a 1200x800 source on a 1080 px wide display becomes
        // 1080x1080. Passing false selects unfiltered sampling.
        bitmapColorBitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap.copy(Bitmap.Config.ARGB_8888, false), DisplayWidth, DisplayWidth, false);
       Bitmap blurredBitmap = blur(Bitmap.
               createScaledBitmap(CommonUtilities.bitmap.copy(Bitmap.Config.ARGB_8888, false), DisplayWidth, DisplayWidth, false));
        // ImageView.setAlpha(int) uses a 0 to 255 scale, so 80 draws the blurred copy at about 31%
        // opacity.
        smooth.setAlpha(80);
        smooth.setImageBitmap(blurredBitmap);
        if (flag_shape) {
            zoomble.setVisibility(View.GONE);
            // A flag_invert of 1 puts the color copy behind and the gray copy in front; any other
            // value does the reverse.
            if (flag_invert == 1) {
                Bitmap outputBitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap.copy(Bitmap.Config.ARGB_8888, false), DisplayWidth, DisplayWidth, false);
                bw_imgback.setImageBitmap(outputBitmap.copy(Bitmap.Config.ARGB_8888, false));
                Bitmap blackImage = convertColorIntoBlackAndWhiteImage(outputBitmap);
                bw_imgfront.setImageBitmap(blackImage);

            } else {
                Bitmap outputBitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap.copy(Bitmap.Config.ARGB_8888, false), DisplayWidth, DisplayWidth, false);
                bw_imgfront.setImageBitmap(outputBitmap.copy(Bitmap.Config.ARGB_8888, false));
                Bitmap blackImage = convertColorIntoBlackAndWhiteImage(outputBitmap);
                bw_imgback.setImageBitmap(blackImage);

            }
        }

        img_save.setOnClickListener(this);
    }

    /**
     * Asks before leaving. On confirm, if the static DrawingView.paths list holds strokes, it
     * clears them and stays on this screen. Only when the list is already empty does it finish and
     * open MainActivity. Any exception in the confirm path also leaves this way, and cancel just
     * closes the dialog.
     */
    public void onBackPressed() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Are you sure?")
                .setContentText("You want to Reset All Changes ...!")
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        try {

                            zoom.clearAnimation();
                            erase.clearAnimation();
                            if (DrawingView.paths.size() > 0) {
                                DrawingView.paths.clear();
                            } else {
                                finish();
                                startActivity(new Intent(ColorSplashActivity.this, MainActivity.class));
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            }
                        } catch (Exception e) {
                            finish();
                            startActivity(new Intent(ColorSplashActivity.this, MainActivity.class));
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        }
                    }
                })
                .show();
    }

    /**
     * Each click first stops the blinking on erase and zoom and increments AddCounter, then
     * dispatches by view id. The erase and zoom cases restart the blink on the button they select.
     */
    @Override
    public void onClick(View v) {
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.blink_animation);
        erase.clearAnimation();
        zoom.clearAnimation();
        displayAds();
        AddCounter++;

        switch (v.getId()) {

            case R.id.llshape:
                onShapeClick();
                break;

            case R.id.llinvert:
                onInvertClick();
                break;

            case R.id.lldraw:
                onDrawclicked();
                break;

            case R.id.llblur:
                onBlurClick();
                break;

            case R.id.llsmoothness:
                onClickSmoothness();
                break;

            case R.id.img_save:
                new SaveImage().execute();
                break;

            case R.id.erase:
                ll_brush_move.setVisibility(View.VISIBLE);
                ll_brush_size.setVisibility(View.VISIBLE);
                dv.setBrushSize(brush_size);
                erase.startAnimation(anim);
                zoom.clearAnimation();
                // The first erase press only records itself and leaves dv.enablezoom unchanged;
                // every later press sets it to true.
                if (erasePressed == 1) {
                    dv.enablezoom = true;
                } else {
                    erasePressed = 1;
                }
                break;

            case R.id.back_btn:
                onBackPressed();
                break;

            case R.id.zoom:
                // Toggles on dv.enablezoom and writes the same value to zoomble.enablezoom, so the
                // two stay in step. When turning them off, it also hides the brush sliders and
                // blinks the zoom button.
                if (dv.enablezoom) {
                    zoom.startAnimation(anim);
                    erase.clearAnimation();
                    dv.enablezoom = false;
                    zoomble.enablezoom = false;
                    ll_brush_move.setVisibility(View.GONE);
                    ll_brush_size.setVisibility(View.GONE);
                } else {
                    zoom.clearAnimation();
                    dv.enablezoom = true;
                    zoomble.enablezoom = true;
                }
                break;
            // Undo and redo act on whatever view dv currently points to, which onDrawclicked may
            // have replaced.
            case R.id.redo:
                dv.onClickRedo();
                break;
            case R.id.undo:
                dv.onClickUndo();
                break;
        }
    }

    /**
     * Because flag_smooth starts false, the first click takes the else branch, hiding the overlay
     * and setting the flag to true.
     */
    private void onClickSmoothness() {
       if(flag_smooth){
            smooth.setVisibility(View.VISIBLE);
           flag_smooth=false;
        }
        else{
            smooth.setVisibility(View.GONE);
           flag_smooth=true;
        }
    }


    /**
     * Returns a new bitmap blurred with the RenderScript Gaussian intrinsic at BLUR_RADIUS,
     * leaving the input untouched. Each call creates and destroys its own RenderScript context, so
     * nothing is kept between calls.
     */
    @SuppressLint("NewApi")

    public Bitmap blur(Bitmap image) {

        // The output is a separate bitmap of the input's size and config, which both allocations
        // need. The input should be ARGB_8888 so that it matches the U8_4 element.
        Bitmap bitmapForBlurImage = Bitmap.createBitmap(image.getWidth(), image.getHeight(), image.getConfig());

        RenderScript rs = RenderScript.create(this);

        Allocation inputAllocation = Allocation.createFromBitmap(rs, image);
        Allocation outputAllocation = Allocation.createFromBitmap(rs, bitmapForBlurImage);

        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(inputAllocation);
        // forEach writes the blur into the output allocation, and copyTo moves that result into
        // the returned bitmap before the allocations are destroyed.
        theIntrinsic.forEach(outputAllocation);
        outputAllocation.copyTo(bitmapForBlurImage);
        inputAllocation.destroy();
        outputAllocation.destroy();
        theIntrinsic.destroy();
        rs.destroy();

        return bitmapForBlurImage;

    }


    /**
     * Advances flag_invert one step per click. In shape mode the state alternates 3 to 2 to 3; in
     * drawing mode it alternates 0 to 1 to 0. While flag_blur is on, whichever copy goes to the
     * back layer (bw_imgback or bw_img1) is blurred, and the front copy stays sharp.
     */
    private void onInvertClick() {
        if (flag_shape && flag_invert == 3) {
            bw_imgback.setVisibility(View.VISIBLE);
            switch_invert.setImageResource(R.drawable.ic_on);
            bw_imgfront.setVisibility(View.VISIBLE);
            zoomble.setVisibility(View.GONE);
            Bitmap outputBitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap.copy(Bitmap.Config.ARGB_8888, false), DisplayWidth, DisplayWidth, false);
            bw_imgfront.setImageBitmap(outputBitmap.copy(Bitmap.Config.ARGB_8888, false));
            Bitmap blackImage=null;
            if(flag_blur) {
                blackImage = convertColorIntoBlackAndWhiteImage(outputBitmap);
                blackImage = blur(blackImage);
            }
            else {
                blackImage = convertColorIntoBlackAndWhiteImage(outputBitmap);
            }
            bw_imgback.setImageBitmap(blackImage);
            flag_invert = 2;
        } else if (flag_shape && flag_invert == 2) {
            switch_invert.setImageResource(R.drawable.ic_off);
            zoomble.setVisibility(View.GONE);
            bw_imgback.setVisibility(View.VISIBLE);
            bw_imgfront.setVisibility(View.VISIBLE);
            Bitmap outputBitmap;
            if(flag_blur) {
                outputBitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap.copy(Bitmap.Config.ARGB_8888, false), DisplayWidth, DisplayWidth, false);
                outputBitmap = blur(outputBitmap);
            }
            else{
                outputBitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap.copy(Bitmap.Config.ARGB_8888, false), DisplayWidth, DisplayWidth, false);
            }
            bw_imgback.setImageBitmap(outputBitmap.copy(Bitmap.Config.ARGB_8888, false));
            Bitmap scaledBitmap=CommonUtilities.bitmap.copy(Bitmap.Config.ARGB_8888, false);
              scaledBitmap=Bitmap.createScaledBitmap(scaledBitmap, DisplayWidth, DisplayWidth, false);
            Bitmap blackImage = convertColorIntoBlackAndWhiteImage(scaledBitmap);

            bw_imgfront.setImageBitmap(blackImage);
            flag_invert = 3;
        } else if (flag_invert == 1) {

            switch_invert.setImageResource(R.drawable.ic_off);
            dv.postInvalidate();
            zoomble.setVisibility(View.VISIBLE);
            bw_imgback.setVisibility(View.GONE);
            bw_imgfront.setVisibility(View.GONE);
            if(flag_blur) {
                blackBitmap = blur(Bitmap.createScaledBitmap(convertColorIntoBlackAndWhiteImage(CommonUtilities.bitmap.copy(Bitmap.Config.ARGB_8888, false)), DisplayWidth, DisplayWidth, false));
            }
            else{
                blackBitmap = Bitmap.createScaledBitmap(convertColorIntoBlackAndWhiteImage(CommonUtilities.bitmap.copy(Bitmap.Config.ARGB_8888, false)), DisplayWidth, DisplayWidth, false);
            }
            bw_img1.setImageBitmap(blackBitmap);
            bitmapColorBitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap.copy(Bitmap.Config.ARGB_8888, false), DisplayWidth, DisplayWidth, false);
            // When its temp-file copy succeeds, convertToMutable recycles the bitmap it is given,
            // so bitmapColorBitmap must not be drawn again until it is re-created.
            drawingBitmap = convertToMutable(bitmapColorBitmap);
            dv.setImageBitmap(drawingBitmap);
            dv.setLayoutParams(new FrameLayout.LayoutParams(DisplayWidth, DisplayWidth));
            dv.invalidate();
            flag_invert = 0;

        } else {

            zoomble.setVisibility(View.VISIBLE);
            bw_imgback.setVisibility(View.GONE);
            bw_imgfront.setVisibility(View.GONE);
            switch_invert.setImageResource(R.drawable.ic_on);
            dv.postInvalidate();
            // The gray conversion runs at the source's full size, and only afterwards is the
            // result scaled to the DisplayWidth square.
            blackBitmap = Bitmap.createScaledBitmap(convertColorIntoBlackAndWhiteImage(CommonUtilities.bitmap.copy(Bitmap.Config.ARGB_8888, false)), DisplayWidth, DisplayWidth, false);
            if(flag_blur) {
                bitmapColorBitmap = blur(Bitmap.createScaledBitmap(CommonUtilities.bitmap.copy(Bitmap.Config.ARGB_8888, false), DisplayWidth, DisplayWidth, false));
            }
            else{
                bitmapColorBitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap.copy(Bitmap.Config.ARGB_8888, false), DisplayWidth, DisplayWidth, false);
            }

            bw_img1.setImageBitmap(bitmapColorBitmap);
            // Here blackBitmap is the bitmap that convertToMutable may recycle; bw_img1 shows
            // bitmapColorBitmap instead.
            drawingBitmap = convertToMutable(blackBitmap);
            dv.setImageBitmap(drawingBitmap);
            dv.setLayoutParams(new FrameLayout.LayoutParams(DisplayWidth, DisplayWidth));
            dv.invalidate();
            flag_invert = 1;

        }
    }

    /**
     * Each click rebuilds mbitmap from the source. It is the color copy in states 1 and 3 and the
     * gray copy otherwise, which matches what bw_img1 and bw_imgback show as the back layer. The
     * toggle then puts either mbitmap or a blurred copy of it into both views. Both views are
     * updated whatever mode is active, so switching modes later keeps the blur state.
     */
    private void onBlurClick() {
        if(flag_invert==1||flag_invert==3){
            mbitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap.copy(Bitmap.Config.ARGB_8888, false), DisplayWidth, DisplayWidth, false);
        }
        else{
            mbitmap = convertColorIntoBlackAndWhiteImage(Bitmap.createScaledBitmap(CommonUtilities.bitmap.copy(Bitmap.Config.ARGB_8888, false), DisplayWidth, DisplayWidth, false));
        }
        if(flag_blur){
            switch_blur.setImageResource(R.drawable.ic_off);
            bw_img1.setImageBitmap(mbitmap);
            bw_imgback.setImageBitmap(mbitmap);
            flag_blur=false;

        }else {
            dv.postInvalidate();
            switch_blur.setImageResource(R.drawable.ic_on);
           blurredBitmap = blur(Bitmap.createScaledBitmap(mbitmap.copy(Bitmap.Config.ARGB_8888, false), DisplayWidth, DisplayWidth, false));
            bw_img1.setImageBitmap(blurredBitmap);
            backBitmap = blur(mbitmap);
            bw_imgback.setImageBitmap(backBitmap);
            dv.invalidate();
            flag_blur=true;
        }
    }

    /**
     * Leaving shape mode resets flag_invert to 0. Entering it turns drawing off, builds the mask
     * list, and puts the color copy behind and the gray copy in front, in state 3.
     */
    private void onShapeClick() {
        if (flag_shape) {

            // The drawing layers are restored only when drawing is off. The call from
            // onDrawclicked's turn-on branch always arrives here with flag_draw false.
            if (!flag_draw) {
                recyclerView.setVisibility(View.GONE);
                zoomble.setVisibility(View.VISIBLE);
                bw_imgback.setVisibility(View.GONE);
                bw_imgfront.setVisibility(View.GONE);
                bw_imgframe.setVisibility(View.GONE);
                mask_layout.setVisibility(View.GONE);
            }

            flag_shape = false;
            flag_invert = 0;
        } else {
            mask_layout.setVisibility(View.VISIBLE);
            bw_imgframe.setVisibility(View.VISIBLE);
            ll_draw_met.setVisibility(View.GONE);
            ll_brush_move.setVisibility(View.GONE);
            ll_brush_size.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            bw_imgback.setVisibility(View.VISIBLE);
            bw_imgfront.setVisibility(View.VISIBLE);
            zoomble.setVisibility(View.GONE);
            // Forcing flag_draw to true makes the next onDrawclicked take its turn-off branch,
            // which makes dv ignore touches and sets flag_draw back to false.
            flag_draw = true;
            onDrawclicked();
            try {
                // An IOException while building the mask list is only logged; the two shape layers
                // still get their bitmaps below.
                Mask_icon_fun();
            } catch (IOException e) {
                e.printStackTrace();
            }
            backBitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap.copy(Bitmap.Config.ARGB_8888, false), DisplayWidth, DisplayWidth, false);
            bw_imgback.setImageBitmap(backBitmap.copy(Bitmap.Config.ARGB_8888, false));
            bw_imgfront.setImageBitmap(convertColorIntoBlackAndWhiteImage(backBitmap));
            flag_shape = true;
            flag_invert = 3;
        }
    }

    /**
     * Starts this activity with the given uri attached as the intent's data.
     */
    public static void startWithUri(Context context, Uri uri) {
        Intent intent = new Intent(context, ColorSplashActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Returns a new mutable ARGB_8888 grayscale copy and leaves the input untouched. A saturation
     * of 0 maps each channel to 0.213R + 0.715G + 0.072B, so pure red (255,0,0) becomes about
     * (54,54,54). The copy is drawn onto itself through the filtered paint, which replaces each
     * opaque pixel with its gray value.
     */
    public Bitmap convertColorIntoBlackAndWhiteImage(Bitmap originalBitmap) {

        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);

        ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);

        Bitmap blackAndWhiteBitmap = originalBitmap.
                copy(Bitmap.Config.ARGB_8888, true);

        Paint paint = new Paint();
        paint.setColorFilter(colorMatrixFilter);

        Canvas canvas = new Canvas(blackAndWhiteBitmap);
        canvas.drawBitmap(blackAndWhiteBitmap, 0, 0, paint);

        return blackAndWhiteBitmap;
    }

    // Copies the pixels through a memory-mapped temp file into a new mutable bitmap
    public static Bitmap convertToMutable(Bitmap imgIn) {

        // Round-trips the pixels through a mapped file. The input is recycled before the new
        // bitmap is allocated, so both full pixel copies never sit on the heap at the same moment.
        FileChannel channel;
        Bitmap myBitmap = imgIn;
        RandomAccessFile randomAccessFile = null;
        try {
            // A fixed path in the external storage root; the file holds raw pixel rows, not PNG
            // data.
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.PNG");

            randomAccessFile = new RandomAccessFile(file, "rw");
            final int width = imgIn.getWidth();
            final int height = imgIn.getHeight();
            final Bitmap.Config type = imgIn.getConfig();

            channel = randomAccessFile.getChannel();
            // The mapped size is row bytes times height: a 1080x1080 ARGB_8888 bitmap has 4320
            // bytes per row, giving 4,665,600 bytes. Mapping READ_WRITE past the file's end grows
            // the file to that size.
            MappedByteBuffer map = channel.map(FileChannel.MapMode.READ_WRITE, 0, imgIn.getRowBytes() * height);
            imgIn.copyPixelsToBuffer(map);
            // After this, imgIn cannot be drawn, so callers must pass a bitmap they no longer
            // need.
            imgIn.recycle();
            System.gc();
            myBitmap = Bitmap.createBitmap(width, height, type);
            // copyPixelsToBuffer left the position at the end of the data, so without this rewind,
            // copyPixelsFromBuffer would find too few remaining bytes and throw.
            map.position(0);
            myBitmap.copyPixelsFromBuffer(map);

            channel.close();
            randomAccessFile.close();

            // Deleted only after the channel and file are closed; the pixels already live in
            // myBitmap.
            file.delete();
            return myBitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On an IO failure the temp file is closed, and a bitmap that is still immutable, imgIn
        // itself, is returned as a mutable copy made in memory.
        try {
            if (randomAccessFile != null)
                randomAccessFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return myBitmap.isMutable() ? myBitmap : myBitmap.copy(myBitmap.getConfig(), true);
    }

    /**
     * Fills the horizontal mask list from ArrayDataList.arrayListShapeBeens, constructing
     * ArrayDataList first. Each entry into shape mode creates a new adapter.
     */
    public void Mask_icon_fun() throws IOException {


        new ArrayDataList(ColorSplashActivity.this);
        MaskAdapter maskAdapter = new MaskAdapter(ArrayDataList.arrayListShapeBeens, ColorSplashActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(maskAdapter);


    }


    /**
     * Toggles on flag_draw. Turning drawing off hides the brush controls and makes dv ignore
     * touches, but keeps its image. Turning it on exits shape mode, shows the controls, and
     * installs a new DrawingView holding a mutable copy of the source.
     */
    private void onDrawclicked() {
        if (flag_draw) {

            switch_draw.setImageResource(R.drawable.ic_off);
            ll_draw_met.setVisibility(View.GONE);
            ll_brush_move.setVisibility(View.GONE);
            ll_brush_size.setVisibility(View.GONE);
            dv.setTouchable(false);
            flag_draw = false;

        } else {
            // Setting flag_shape to true guarantees that onShapeClick takes its exit branch, which
            // hides the mask layers and resets flag_invert to 0.
            flag_shape=true;
          onShapeClick();
            mask_layout.setVisibility(View.GONE);
            switch_draw.setImageResource(R.drawable.ic_on);
            zoomble.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ll_draw_met.setVisibility(View.VISIBLE);
            ll_brush_move.setVisibility(View.VISIBLE);
            ll_brush_size.setVisibility(View.VISIBLE);
            bw_img1.setVisibility(View.VISIBLE);
            dv.setTouchable(true);
            // Disabling and re-enabling the cache discards the old cached bitmap before a new one
            // is built.
            fl_Editor.setDrawingCacheEnabled(false);
            fl_Editor.setDrawingCacheEnabled(true);
            fl_Editor.buildDrawingCache();
            // Unlike the other layers, this copy is not scaled to DisplayWidth, so dv starts with
            // the source at full resolution.
            drawingBitmap = CommonUtilities.bitmap.copy(Bitmap.Config.ARGB_8888, false);
            fl_Editor.removeView(dv);
            fl_Editor.removeAllViews();
            // paths is read through the DrawingView class rather than through an instance, so the
            // stroke list is not tied to the view being replaced here.
            dv = new DrawingView(ColorSplashActivity.this);
            fl_Editor.addView(dv);
            // drawingBitmap is a fresh copy of the source, so recycling it inside convertToMutable
            // does not touch CommonUtilities.bitmap.
            drawingBitmap = convertToMutable(drawingBitmap);
            dv.setImageBitmap(drawingBitmap);
            flag_draw = true;
        }
    }

    /**
     * The size slider updates its label, dv's brush and the static brush_size that erase
     * reapplies. The move slider sets only its label and dv.brushMove.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sk_brush_size:
                tv_brush_size.setText(progress + "");
                dv.postInvalidate();
                dv.setBrushSize(progress);
                brush_size = progress;
                break;
            case R.id.sk_brush_move:
                tv_brush_move.setText(progress + "");
                dv.brushMove = progress;
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * When the thumb is released, the final size is applied once more and dv is redrawn.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.sk_brush_size:
                dv.postInvalidate();
                dv.setBrushSize(seekBar.getProgress());
                dv.invalidate();
                break;

        }
    }

    /**
     * onPreExecute prepares the views on the UI thread, doInBackground merges and writes the
     * image, and onPostExecute closes the dialogs.
     */
    private class SaveImage extends AsyncTask<Object, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
            // The zoomable view is reset to scale 1 with zero offsets, so the snapshot shows the
            // image neither zoomed nor panned.
            zoomble.startX = 0f;
            zoomble.startY = 0f;
            zoomble.scale = 1f;
            zoomble.dx = 0f;
            zoomble.dy = 0f;
            zoomble.applyScaleAndTranslation();
            zoomble.setDrawingCacheEnabled(false);
            zoomble.setDrawingCacheEnabled(true);
            zoomble.buildDrawingCache();
            // Built here on the UI thread, so mergeAndSave only reads it.
            FL_MainImageArea.buildDrawingCache();
        }

        @Override
        protected String doInBackground(Object... params) {
            try {
                // Any exception is only logged and the task returns null, so onPostExecute still
                // runs.
                mergeAndSave();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // saveImageToSD closes the dialog shown by showProgress once the file is written; a
            // failed save returns before that, so it is closed here as well.
            MagicEffectMainFragment.dismissProgress();
            if (dia.isShowing())
                dia.dismiss();
        }
    }

    /**
     * Copies the FL_MainImageArea snapshot into a new bitmap of that view's size, which onCreate
     * set to a DisplayWidth square. It is saved as a JPEG named like photox_2345678.jpg.
     */
    public void mergeAndSave() {
        Bitmap bmOverlay;
        // The snapshot is taken from FL_MainImageArea's drawing cache, which onCreate enables and
        // SaveImage's onPreExecute builds.
        bmOverlay = Bitmap.createBitmap(FL_MainImageArea.getWidth(), FL_MainImageArea.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(FL_MainImageArea.getDrawingCache(), 0, 0, null);
        try {
            saveImageToSD(bmOverlay, "photox_" + generateRandomName(1000000, 5000000) + ".jpg", Bitmap.CompressFormat.JPEG);
            Log.i("TAG", "Image Created");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both ends are inclusive. With min 1,000,000 and max 5,000,000, range is 4,000,001, nextInt
     * returns 0 to 4,000,000, and the result lies from 1,000,000 to 5,000,000. If max is less than
     * min, range is not positive and nextInt throws IllegalArgumentException.
     */
    private int generateRandomName(int min, int max) {
        Random rn = new Random();
        int range = max - min + 1;
        return rn.nextInt(range) + min;
    }

    /**
     * Creates a new dialog on each call and stores it in dia, which saveImageToSD and
     * onPostExecute dismiss. Neither the back key nor a touch outside can cancel it.
     */
    public void showProgress() {

        dia = new ProgressDialog(this);
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();

    }

    public static void displayAds() {
    }


    /**
     * After a successful write, it closes the dialog, opens FinalImageActivity, registers the file
     * with MediaStore, clears the static strokes, finishes this activity and returns the path.
     * Only NullPointerException is caught here: if the stream cannot be opened, fo stays null,
     * write throws, and the method returns "" without running any of those later steps.
     */
    public String saveImageToSD(Bitmap bmp, String filename, Bitmap.CompressFormat format) {
        try {
            String strDirectory = Environment.getExternalStorageDirectory().toString();
            File file;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The whole JPEG is encoded into memory at quality 100 before any file is touched.
            bmp.compress(format, 100, bytes);

            // Create folder if not exits
            File f = new File(strDirectory + "/PhotoStudio/Gallery/");
            // The result of mkdirs is not checked; if the folder cannot be made, opening the
            // stream fails further down.
            if (!f.exists())
                f.mkdirs();

            file = new File(f, filename);

            try {
                // The return value is ignored; if the name already exists, FileOutputStream
                // truncates and rewrites that file.
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            FileOutputStream fo = null;
            try {
                fo = new FileOutputStream(file);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
            try {
                fo.write(bytes.toByteArray());
                fo.close();

                Log.e("Success", "Final Image Saved - " + filename);

            } catch (IOException e) {
                // On a write error, the close is attempted, its own failure is swallowed, and the
                // method still goes on to open the final screen.
                e.printStackTrace();
                try {
                    fo.close();
                } catch (IOException e2) {
                }
            }
            if (dia.isShowing())
                dia.dismiss();

            /* Open the saved image in the final screen... */


            CommonUtilities.FinalBitmap = bmp;
            // The final screen gets the absolute file path as the FinalURI extra, and the bitmap
            // itself through CommonUtilities.FinalBitmap.
            Intent intent = new Intent(ColorSplashActivity.this, FinalImageActivity.class);
            intent.putExtra("FinalURI", strDirectory + "/PhotoStudio/Gallery/" + filename);
            startActivity(intent);

            /* Save Image to Gallery... */
            ContentValues values = new ContentValues();
            // The entry takes the time of saving, in seconds for the added and modified dates and
            // in milliseconds for the date taken.
            values.put(MediaStore.Images.Media.TITLE, filename);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
            values.put(MediaStore.Images.Media.DESCRIPTION, filename);
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.DATE_MODIFIED, file.lastModified() / 1000);
            // CompressFormat.JPEG's name, lowercased, yields image/jpeg.
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + format.name().toLowerCase());
            values.put(MediaStore.Images.Media.ORIENTATION, 0);
            File parent = file.getParentFile();
            String path = parent.toString().toLowerCase();
            String name = parent.getName().toLowerCase();
            // The bucket id is the hashCode of the lowercased folder path, and the bucket name is
            // the lowercased folder name, here gallery.
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.SIZE, file.length());
            // The raw _data column is given the absolute file path.
            values.put("_data", file.getAbsolutePath());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            // The stroke list is static, so clearing it here keeps the next editing session from
            // starting with these strokes.
            if (DrawingView.paths.size() > 0) {
                DrawingView.paths.clear();
            }

            // Called after startActivity, so this screen closes behind the final image screen.
            finish();
            return file.getPath();
        } catch (NullPointerException e) {
            Log.e("error", "SAve to disk");
        }
        return "";
    }

}
