/*
 * Builds a square, layered photo effect from an asset folder named by AppPrefs.getPipName(). The
 * folder's def.json is parsed into one PosterizeBeans per element of its Masks array. For each
 * entry, the source bitmap is rendered through a GPUImage filter group, clipped with a
 * base64-encoded mask, and stacked in RL_MagicEffect. FindControls shows a progress dialog and
 * starts parsing; doMasking then starts a chain of finalGPUAssignAsyncTask runs, one per entry (a
 * single run when there are none), linked through the static counter, and the last run draws
 * bg.txt and closes the dialog. Views, display size, filters and CommonUtilities bitmaps sit in
 * static fields so the static helpers and the nested task can reach them. The reset button toggles
 * a manual edit view whose capture becomes the new source before the fragment rebuilds itself; the
 * save button flattens the layers and opens MagicEffectFilterFragment.
 */
package com.midetra.labphotoeditor.PosterPhotoFrame.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.midetra.labphotoeditor.MaskableFrameLayout.MaskableFrameLayout;
import com.midetra.labphotoeditor.R;
import com.midetra.labphotoeditor.Utils.AppPrefs;
import com.midetra.labphotoeditor.Utils.CommonUtilities;
import com.midetra.labphotoeditor.adapter.DatabaseAdapter;
import com.midetra.labphotoeditor.bean.PosterizeBeans;
import com.midetra.labphotoeditor.multiTouchLib.MultiTouchListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLuminosityBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the save, reset and edit buttons all route to onClick; most state
 * is static because the nested static task and the static helpers read it without an instance.
 */
public class MagicEffectMainFragment extends Fragment implements View.OnClickListener{

    /**
     * Sized to the DisplayWidth square in FindControls with its drawing cache built; the shown
     * code touches it only there.
     */
    private static RelativeLayout FL_ImageFinal;
    /**
     * Renders the source bitmap through each layer's filter group; its capture becomes that
     * layer's content, and it is hidden once the last layer is done.
     */
    private static GPUImageView GPUImageViewCroppedImage;
    /**
     * Receives one inflated mask layer per entry, in entry order, so later entries draw above
     * earlier ones; its drawing cache is what SaveImage flattens.
     */
    public static RelativeLayout RL_MagicEffect;
    /**
     * Holds the manual edit view; it is hidden until reset turns edit mode on, and its drawing
     * cache becomes the new CommonUtilities.bitmap when the edit is applied.
     */
    private static RelativeLayout RL_EditView;

    /**
     * imgBackMain and imgCroppdImage receive the unfiltered source in doMasking; imgBgMain
     * receives the decoded bg.txt at the end of the chain.
     */
    private static ImageView imgCroppdImage, imgBackMain, imgBgMain;
    /**
     * Shown only in edit mode and hidden just before RL_EditView's drawing cache is built on
     * apply.
     */
    static ImageView imgframe;
    ImageView imgMain, imgEdit;
    /**
     * Both hold the screen width once FindControls runs, since the height is overwritten, so every
     * scaled bitmap and layout here is square.
     */
    static int DisplayWidth, DisplayHeight;

    /**
     * Each filter field is overwritten whenever a layer turns that effect on, so after the chain
     * it refers to the instance built for the last such layer.
     */
    public static GPUImageSepiaFilter sepiaFilter;
    public static GPUImagePixelationFilter pixelationFilter;
    public static GPUImageGaussianBlurFilter blurFilter;
    public static GPUImagePosterizeFilter posterizeFilter;
    public static GPUImageSketchFilter sketchFilter;

    /**
     * Replaced with a new group at the start of each layer so filters never carry over from the
     * previous entry.
     */
    public static GPUImageFilterGroup filterGroup;

    /**
     * Created in FindControls before parsing; supplies the asset folder name, the numeric id that
     * indexes acvFiles, and the marker string removed from base64 assets.
     */
    public static AppPrefs appPrefs;

    /**
     * Shared by the four fly methods; each call overwrites it, and each listener clears the
     * listener through this field.
     */
    private static Animation animation;

    private static RelativeLayout RL_GPU;
    /**
     * The hosting activity, set first in FindControls; the static helpers and the task use it for
     * assets, resources, dialogs and runOnUiThread, so none of them work before FindControls has
     * run.
     */
    private static Activity mContext;
    /**
     * Replaced by each showProgress call; dismissProgress closes whichever dialog the field holds
     * when its delayed runnable fires.
     */
    private static ProgressDialog progress;

    /**
     * Index of the entry the current task renders; advanced in onPostExecute and reset to 0 when
     * the chain ends, so the next chain starts at the first entry.
     */
    public static int counter;
    /**
     * Parsed entries in Masks order; recreated in FindControls and cleared before each parse.
     */
    public static ArrayList<PosterizeBeans> arrayList;

    AdView adView;
    /**
     * Kept so onDestroyView can destroy the banner created in FindControls.
     */
    com.facebook.ads.AdView bannerAdView;
    DatabaseAdapter databaseAdapter;
    RecyclerView recycler_view;
    ImageView imgButtonImage, imgReset;
    /**
     * 0 while the effect is shown and 1 while the edit view is open; each new fragment instance
     * starts at 0, including the one built after an edit.
     */
    int editMode = 0;
    LinearLayout toolbar_area;
    LinearLayoutManager layoutManager;
    ArrayList<Integer> stack;
    /**
     * Raw curve resources indexed by the integer from appPrefs.getPipId(); the array has 20
     * entries, so an id outside 0 to 19 throws inside the layer's try and that layer's view is
     * never added.
     */
    static int[] acvFiles = {R.raw.ef1, R.raw.ef2, R.raw.ef3, R.raw.ef4, R.raw.ef5, R.raw.ef6, R.raw.ef7, R.raw.ef8, R.raw.ef9, R.raw.ef10, R.raw.ef1, R.raw.ef3, R.raw.ef4, R.raw.ef5, R.raw.ef6, R.raw.ef7, R.raw.ef8, R.raw.ef9, R.raw.ef10, R.raw.ef11};
    /**
     * Reused for each Masks element in the parse loop; after parsing it holds the last element
     * read.
     */
    JSONObject jsonObject;

    /**
     * Reads the folder's def.json whole into a UTF-8 string, with the buffer sized from
     * available(). The name is trimmed, so a stored " frame1 " opens "frame1/def.json". Returns
     * null when the asset can't be opened or read.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            String pip = appPrefs.getPipName().trim();
            InputStream is = getActivity().getAssets().open(pip + "/def.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
    /**
     * Rebuilds arrayList from the Masks array and then hands off to doMasking; it reads appPrefs,
     * mContext and arrayList, so it must run after FindControls has set them, as FindControls
     * arranges.
     */
    public void startDecodingLatestCurveData() {

        try {
            // Cleared so a repeat call replaces the entries instead of appending to them.
            if (arrayList.size() > 0)
                arrayList.clear();

            // A null result from loadJSONFromAsset, invalid JSON or a missing Masks key throws
            // here, and the outer catch leaves the list empty.
            JSONArray masks = new JSONObject(loadJSONFromAsset()).getJSONArray("Masks");

            for (int i = 0; i < masks.length(); i++) {

                jsonObject = masks.getJSONObject(i);

                // Each section below sits in its own try, so a missing key leaves only that
                // section's fields unset. Within a section, setters that ran before the failing
                // lookup keep their values: a Blur object with Status but no Value keeps its
                // Status.
                PosterizeBeans template = new PosterizeBeans();
                try {
                    template.setBlurStatus(jsonObject.getJSONObject("Blur").getString("Status"));
                    template.setBlurValue(jsonObject.getJSONObject("Blur").getString("Value"));
                } catch (Exception e) {
                }

                try {
                    template.setPixelationStatus(jsonObject.getJSONObject("Pixelation").getString("Status"));
                    template.setPixelationValue(jsonObject.getJSONObject("Pixelation").getString("Value"));
                } catch (Exception e) {
                }

                try {
                    template.setSepiaStatus(jsonObject.getJSONObject("Sepia").getString("Status"));
                } catch (Exception e) {
                }

                try {
                    template.setGrayscaleStatus(jsonObject.getJSONObject("Grayscale").getString("Status"));
                } catch (Exception e) {
                }

                try {
                    template.setMonochromeStatus(jsonObject.getJSONObject("Monochrome").getString("Status"));
                } catch (Exception e) {
                }

                try {
                    template.setSketchStatus(jsonObject.getJSONObject("Sketch").getString("Status"));
                } catch (Exception e) {
                }

                try {
                    // Read later as currentBean.MaskName to build the mask asset path for this
                    // entry's layer.
                    template.setMaskName(jsonObject.getString("MaskName"));
                } catch (Exception e) {
                }

                try {
                    template.setPosterizeStatus(jsonObject.getJSONObject("Posterize").getString("Status"));
                    template.setPosterizeValue(jsonObject.getJSONObject("Posterize").getString("Value"));
                } catch (Exception e) {
                }

                //Curve
                try {
                    template.setCurveStatus(jsonObject.getJSONObject("Curve").getString("Status"));
                    template.setCurveDefaultFile(jsonObject.getJSONObject("Curve").getString("DefaultFile"));
                } catch (Exception e) {
                }

                //Difference
                try {
                    // Every blend section uses the same three keys: Status compared with "ON",
                    // Opacity later parsed as an int whose low 8 bits become the overlay's alpha,
                    // and DefaultFile, the base name of a base64 .txt asset in the same folder.
                    template.setBlendDifferenceStatus(jsonObject.getJSONObject("BlendDifference").getString("Status"));
                    template.setBlendDifferenceOpacity(jsonObject.getJSONObject("BlendDifference").getString("Opacity"));
                    template.setBlendDifferenceDefaultFile(jsonObject.getJSONObject("BlendDifference").getString("DefaultFile"));
                } catch (Exception e) {
                }

                //ColorBurn
                try {
                    template.setBlendColorBurnStatus(jsonObject.getJSONObject("BlendColorBurn").getString("Status"));
                    template.setBlendColorBurnOpacity(jsonObject.getJSONObject("BlendColorBurn").getString("Opacity"));
                    template.setBlendColorBurnDefaultFile(jsonObject.getJSONObject("BlendColorBurn").getString("DefaultFile"));
                } catch (Exception e) {
                }

                //ColorDodge
                try {
                    template.setBlendDodgeStatus(jsonObject.getJSONObject("BlendDodge").getString("Status"));
                    template.setBlendDodgeOpacity(jsonObject.getJSONObject("BlendDodge").getString("Opacity"));
                    template.setBlendDodgeDefaultFile(jsonObject.getJSONObject("BlendDodge").getString("DefaultFile"));
                } catch (Exception e) {
                }

                //Darken
                try {
                    template.setBlendDarkenStatus(jsonObject.getJSONObject("BlendDarken").getString("Status"));
                    template.setBlendDarkenOpacity(jsonObject.getJSONObject("BlendDarken").getString("Opacity"));
                    template.setBlendDarkenDefaultFile(jsonObject.getJSONObject("BlendDarken").getString("DefaultFile"));
                } catch (Exception e) {
                }

                //Disolve
                try {
                    // The section key is spelled BlendDisolve with one s, and def.json must use
                    // that spelling for the dissolve blend to be read.
                    template.setBlendDisolveStatus(jsonObject.getJSONObject("BlendDisolve").getString("Status"));
                    template.setBlendDisolveOpacity(jsonObject.getJSONObject("BlendDisolve").getString("Opacity"));
                    template.setBlendDisolveDefaultFile(jsonObject.getJSONObject("BlendDisolve").getString("DefaultFile"));
                } catch (Exception e) {
                }

                //Exclusion
                try {
                    template.setBlendExclusionStatus(jsonObject.getJSONObject("BlendExclusion").getString("Status"));
                    template.setBlendExclusionOpacity(jsonObject.getJSONObject("BlendExclusion").getString("Opacity"));
                    template.setBlendExclusionDefaultFile(jsonObject.getJSONObject("BlendExclusion").getString("DefaultFile"));
                } catch (Exception e) {
                }

                //Hard Light
                try {
                    template.setBlendHardLightStatus(jsonObject.getJSONObject("BlendHardLight").getString("Status"));
                    template.setBlendHardLightOpacity(jsonObject.getJSONObject("BlendHardLight").getString("Opacity"));
                    template.setBlendHardLightDefaultFile(jsonObject.getJSONObject("BlendHardLight").getString("DefaultFile"));
                } catch (Exception e) {
                }

                //Lighten
                try {
                    template.setBlendLightenStatus(jsonObject.getJSONObject("BlendLighten").getString("Status"));
                    template.setBlendLightenOpacity(jsonObject.getJSONObject("BlendLighten").getString("Opacity"));
                    template.setBlendLightenDefaultFile(jsonObject.getJSONObject("BlendLighten").getString("DefaultFile"));
                } catch (Exception e) {
                }

                //Add
                try {
                    template.setBlendAddStatus(jsonObject.getJSONObject("BlendAdd").getString("Status"));
                    template.setBlendAddOpacity(jsonObject.getJSONObject("BlendAdd").getString("Opacity"));
                    template.setBlendAddDefaultFile(jsonObject.getJSONObject("BlendAdd").getString("DefaultFile"));
                } catch (Exception e) {
                }

                //Divide
                try {
                    template.setBlendDivideStatus(jsonObject.getJSONObject("BlendDivide").getString("Status"));
                    template.setBlendDivideOpacity(jsonObject.getJSONObject("BlendDivide").getString("Opacity"));
                    template.setBlendDivideDefaultFile(jsonObject.getJSONObject("BlendDivide").getString("DefaultFile"));
                } catch (Exception e) {
                }

                //Multiply
                try {
                    template.setBlendMultiplyStatus(jsonObject.getJSONObject("BlendMultiply").getString("Status"));
                    template.setBlendMultiplyOpacity(jsonObject.getJSONObject("BlendMultiply").getString("Opacity"));
                    template.setBlendMultiplyDefaultFile(jsonObject.getJSONObject("BlendMultiply").getString("DefaultFile"));
                } catch (Exception e) {
                }

                //Overlay
                try {
                    template.setBlendOverlayStatus(jsonObject.getJSONObject("BlendOverlay").getString("Status"));
                    template.setBlendOverlayOpacity(jsonObject.getJSONObject("BlendOverlay").getString("Opacity"));
                    template.setBlendOverlayDefaultFile(jsonObject.getJSONObject("BlendOverlay").getString("DefaultFile"));
                } catch (Exception e) {
                }

                //Screen
                try {
                    template.setBlendScreenStatus(jsonObject.getJSONObject("BlendScreen").getString("Status"));
                    template.setBlendScreenOpacity(jsonObject.getJSONObject("BlendScreen").getString("Opacity"));
                    template.setBlendScreenDefaultFile(jsonObject.getJSONObject("BlendScreen").getString("DefaultFile"));
                } catch (Exception e) {
                }

                //Alpha
                try {
                    template.setBlendAlphaStatus(jsonObject.getJSONObject("BlendAlpha").getString("Status"));
                    template.setBlendAlphaOpacity(jsonObject.getJSONObject("BlendAlpha").getString("Opacity"));
                    template.setBlendAlphaDefaultFile(jsonObject.getJSONObject("BlendAlpha").getString("DefaultFile"));
                } catch (Exception e) {
                }

                //Color
                try {
                    template.setBlendColorStatus(jsonObject.getJSONObject("BlendColor").getString("Status"));
                    template.setBlendColorOpacity(jsonObject.getJSONObject("BlendColor").getString("Opacity"));
                    template.setBlendColorDefaultFile(jsonObject.getJSONObject("BlendColor").getString("DefaultFile"));
                } catch (Exception e) {
                }

                //Hue
                try {
                    template.setBlendHueStatus(jsonObject.getJSONObject("BlendHue").getString("Status"));
                    template.setBlendHueOpacity(jsonObject.getJSONObject("BlendHue").getString("Opacity"));
                    template.setBlendHueDefaultFile(jsonObject.getJSONObject("BlendHue").getString("DefaultFile"));
                } catch (Exception e) {
                }

                //Saturation
                try {
                    template.setBlendSaturationStatus(jsonObject.getJSONObject("BlendSaturation").getString("Status"));
                    template.setBlendSaturationOpacity(jsonObject.getJSONObject("BlendSaturation").getString("Opacity"));
                    template.setBlendSaturationDefaultFile(jsonObject.getJSONObject("BlendSaturation").getString("DefaultFile"));
                } catch (Exception e) {
                }

                //Luminosity
                try {
                    template.setBlendLuminosityStatus(jsonObject.getJSONObject("BlendLuminosity").getString("Status"));
                    template.setBlendLuminosityOpacity(jsonObject.getJSONObject("BlendLuminosity").getString("Opacity"));
                    template.setBlendLuminosityDefaultFile(jsonObject.getJSONObject("BlendLuminosity").getString("DefaultFile"));
                } catch (Exception e) {
                }

                //LinearBurn
                try {
                    template.setBlendLinearBurnStatus(jsonObject.getJSONObject("BlendLinearBurn").getString("Status"));
                    template.setBlendLinearBurnOpacity(jsonObject.getJSONObject("BlendLinearBurn").getString("Opacity"));
                    template.setBlendLinearBurnDefaultFile(jsonObject.getJSONObject("BlendLinearBurn").getString("DefaultFile"));
                } catch (Exception e) {
                }

                //SoftLight
                try {
                    template.setBlendSoftLightStatus(jsonObject.getJSONObject("BlendSoftLight").getString("Status"));
                    template.setBlendSoftLightOpacity(jsonObject.getJSONObject("BlendSoftLight").getString("Opacity"));
                    template.setBlendSoftLightDefaultFile(jsonObject.getJSONObject("BlendSoftLight").getString("DefaultFile"));
                } catch (Exception e) {
                }

                try {
                    template.setBlendSubtractStatus(jsonObject.getJSONObject("BlendSubtract").getString("Status"));
                    template.setBlendSubtractOpacity(jsonObject.getJSONObject("BlendSubtract").getString("Opacity"));
                    template.setBlendSubtractDefaultFile(jsonObject.getJSONObject("BlendSubtract").getString("DefaultFile"));
                } catch (Exception e) {
                }
                // Added even when all its sections failed, so each Masks object yields one layer
                // attempt; a non-object element throws at getJSONObject and ends the loop, keeping
                // only the entries before it.
                arrayList.add(template);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Runs even if parsing failed; with an empty list the task adds no layer and still
            // ends the chain, which closes the progress dialog.
            doMasking(appPrefs.getPipName());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits 1000 ms, then shows the unfiltered source in imgBackMain and imgCroppdImage and starts
     * the first layer task. Because the start is posted, it runs only after onCreateView returns,
     * so views that HeaderControls assigns are set by then.
     */
    public static void doMasking(String url) throws IOException {
        try {
            // The no-argument Handler binds to the calling thread's looper; FindControls calls
            // this on the main thread, so the runnable runs there too.
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        imgBackMain.setImageBitmap(CommonUtilities.bitmap);
                        imgCroppdImage.setImageBitmap(CommonUtilities.bitmap);
                        // counter is not reset here; it is 0 either from class initialization or
                        // from the end of the previous chain.
                        finalGPUAssignAsyncTask gpuAssignAsyncTask = new finalGPUAssignAsyncTask();
                        gpuAssignAsyncTask.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders one entry per run. All view and GL work is posted to the UI thread, and
     * onPostExecute either starts the run for the next entry or finishes the chain.
     */
    public static class finalGPUAssignAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * A new task object is built for every entry because an AsyncTask can be executed only
         * once.
         */
        PosterizeBeans currentBean;
        /**
         * Trimmed folder name, read on the background thread before the posted runnable uses it in
         * every asset path.
         */
        String PipName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            PipName = appPrefs.getPipName().trim();
            // doInBackground only posts this runnable and returns; the runnable is queued on the
            // main thread ahead of the result message, so the layer is built before onPostExecute
            // decides whether to start the next run.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Every layer starts from CommonUtilities.bitmap, not from the previous
                    // layer's output, so effects of earlier entries never feed into this one.
                    GPUImageViewCroppedImage.setImage(Bitmap.createBitmap(CommonUtilities.bitmap));
                    filterGroup = new GPUImageFilterGroup();
                    // A one-element array so the anonymous Runnable can change it; it becomes 1
                    // when any status is ON, even if building that effect's filter then failed.
                    final int[] effectOn = {0};

                    // counter is the static index shared across the task chain; onPostExecute keeps
                    // it below arrayList.size() by advancing only while another entry exists. With
                    // no entries currentBean stays null, every step below is skipped, and the chain
                    // ends.
                    if (counter < arrayList.size())
                        currentBean = arrayList.get(counter);
                    //Blur
                    try {
                        // Each effect is optional: a missing Status gives a null here and the
                        // outer catch skips the effect, while a bad value skips only the inner
                        // block and still marks effectOn[0].
                        if (currentBean.getBlurStatus().equals("ON")) {
                            try {
                                int value = Integer.parseInt(currentBean.getBlurValue());
                                // The Value must parse as an int: "2" gives a blur size of 2,
                                // while "2.5" fails parseInt and no blur filter is added.
                                blurFilter = new GPUImageGaussianBlurFilter(value);
                                filterGroup.addFilter(blurFilter);
                            } catch (Exception e) {
                            }
                            effectOn[0] = 1;
                        }
                    } catch (Exception e) {
                    }

                    //Grayscale
                    try {
                        if (currentBean.getGrayscaleStatus().equals("ON")) {
                            try {
                                // Saturation 0.0 removes all colour, which is how Grayscale is
                                // produced here.
                                GPUImageSaturationFilter grayscaleFilter = new GPUImageSaturationFilter(0.0f);
                                filterGroup.addFilter(grayscaleFilter);
                            } catch (Exception e) {
                            }
                            effectOn[0] = 1;
                        }
                    } catch (Exception e) {
                    }

                    //Screen
                    try {
                        // Filters are added in this fixed code order (Blur, Grayscale, Screen,
                        // Pixelation, Sepia, Sketch, Posterize, then the other blends), not in the
                        // order of keys in def.json, and the group runs them in that order.
                        if (currentBean.getBlendScreenStatus().equals("ON")) {
                            try {
                                // The overlay is base64 text at folder/DefaultFile.txt, e.g.
                                // folder frame1 with DefaultFile scr reads frame1/scr.txt;
                                // readFileAsBase64String removes the marker before Base64.decode
                                // sees the text.
                                byte[] decodedString = Base64.decode(readFileAsBase64String(PipName + "/" + currentBean.getBlendScreenDefaultFile() + ".txt"), Base64.DEFAULT);
                                final BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
                                // Scaled to the DisplayWidth square so the overlay matches the
                                // rendered source size; false selects nearest-neighbour sampling.
                                bitmap = Bitmap.createScaledBitmap(bitmap, DisplayWidth, DisplayHeight, false);

                                GPUImageScreenBlendFilter blendFilter = new GPUImageScreenBlendFilter();
                                // adjustOpacity scales the overlay's alpha by Opacity/255 before
                                // the blend receives it: 255 keeps it, 0 makes it fully
                                // transparent.
                                blendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendScreenOpacity())));
                                filterGroup.addFilter(blendFilter);
                            } catch (Exception e) {
                            }
                            effectOn[0] = 1;
                        }
                    } catch (Exception e) {
                    }

                    //Pixelation
                    try {
                        if (currentBean.getPixelationStatus().equals("ON")) {
                            try {
                                pixelationFilter = new GPUImagePixelationFilter();
                                // The pixel size is parsed as a float, so "10" and "10.5" both
                                // work.
                                pixelationFilter.setPixel(Float.parseFloat(currentBean.getPixelationValue()));
                                filterGroup.addFilter(pixelationFilter);
                            } catch (Exception e) {
                            }
                            effectOn[0] = 1;
                        }
                    } catch (Exception e) {
                    }

                    //Sepia
                    try {
                        if (currentBean.getSepiaStatus().equals("ON")) {
                            try {
                                // Intensity 1f applies the full sepia tone.
                                sepiaFilter = new GPUImageSepiaFilter(1f);
                                filterGroup.addFilter(sepiaFilter);
                            } catch (Exception e) {
                            }
                            effectOn[0] = 1;
                        }
                    } catch (Exception e) {
                    }

                    //Sketch
                    try {
                        if (currentBean.getSketchStatus().equals("ON")) {
                            try {
                                sketchFilter = new GPUImageSketchFilter();
                                filterGroup.addFilter(sketchFilter);
                            } catch (Exception e) {
                            }
                            effectOn[0] = 1;
                        }
                    } catch (Exception e) {
                    }

                    //Posterize
                    try {
                        if (currentBean.getPosterizeStatus().equals("ON")) {
                            try {
                                // The level count must parse as an int; a decimal string fails and
                                // no posterize filter is added.
                                posterizeFilter = new GPUImagePosterizeFilter(Integer.parseInt(currentBean.getPosterizeValue()));
                                filterGroup.addFilter(posterizeFilter);
                            } catch (Exception e) {
                            }
                            effectOn[0] = 1;
                        }
                    } catch (Exception e) {
                    }

                    //Difference
                    try {
                        // Blends from here on repeat Screen's steps of decode, scale, fade and
                        // add; only the JSON section and the filter class change.
                        if (currentBean.getBlendDifferenceStatus().equals("ON")) {
                            try {
                                final BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decodedString = Base64.decode(readFileAsBase64String(PipName + "/" + currentBean.getBlendDifferenceDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
                                bitmap = Bitmap.createScaledBitmap(bitmap, DisplayWidth, DisplayHeight, false);

                                GPUImageDifferenceBlendFilter blendFilter = new GPUImageDifferenceBlendFilter();
                                blendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendDifferenceOpacity())));
                                filterGroup.addFilter(blendFilter);
                            } catch (Exception e) {
                            }
                            effectOn[0] = 1;
                        }
                    } catch (Exception e) {
                    }

                    //ColorBurn
                    try {
                        // The overlay asset is decoded again on every run, since nothing here
                        // keeps it between entries or between the ColorBurn and other blends.
                        if (currentBean.getBlendColorBurnStatus().equals("ON")) {
                            try {
                                final BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decodedString = Base64.decode(readFileAsBase64String(PipName + "/" + currentBean.getBlendColorBurnDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
                                bitmap = Bitmap.createScaledBitmap(bitmap, DisplayWidth, DisplayHeight, false);

                                GPUImageColorBurnBlendFilter blendFilter = new GPUImageColorBurnBlendFilter();
                                blendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendColorBurnOpacity())));
                                filterGroup.addFilter(blendFilter);
                            } catch (Exception e) {
                            }
                            effectOn[0] = 1;
                        }
                    } catch (Exception e) {
                    }

                    //ColorDodge
                    try {
                        // The JSON section read for this blend is BlendDodge, matching the
                        // getters, not BlendColorDodge.
                        if (currentBean.getBlendDodgeStatus().equals("ON")) {
                            try {
                                final BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decodedString = Base64.decode(readFileAsBase64String(PipName + "/" + currentBean.getBlendDodgeDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
                                bitmap = Bitmap.createScaledBitmap(bitmap, DisplayWidth, DisplayHeight, false);

                                GPUImageColorDodgeBlendFilter blendFilter = new GPUImageColorDodgeBlendFilter();
                                blendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendDodgeOpacity())));
                                filterGroup.addFilter(blendFilter);
                            } catch (Exception e) {
                            }
                            effectOn[0] = 1;
                        }
                    } catch (Exception e) {
                    }

                    //Darken
                    try {
                        if (currentBean.getBlendDarkenStatus().equals("ON")) {
                            try {
                                final BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decodedString = Base64.decode(readFileAsBase64String(PipName + "/" + currentBean.getBlendDarkenDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
                                bitmap = Bitmap.createScaledBitmap(bitmap, DisplayWidth, DisplayHeight, false);

                                GPUImageDarkenBlendFilter blendFilter = new GPUImageDarkenBlendFilter();
                                blendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendDarkenOpacity())));
                                filterGroup.addFilter(blendFilter);
                            } catch (Exception e) {
                            }
                            effectOn[0] = 1;
                        }
                    } catch (Exception e) {
                    }

                    //Dissolve
                    try {
                        // Only the overlay's alpha from adjustOpacity is set here; the dissolve
                        // filter's own mix value is left at the library default.
                        if (currentBean.getBlendDisolveStatus().equals("ON")) {
                            try {
                                final BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decodedString = Base64.decode(readFileAsBase64String(PipName + "/" + currentBean.getBlendDisolveDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
                                bitmap = Bitmap.createScaledBitmap(bitmap, DisplayWidth, DisplayHeight, false);

                                GPUImageDissolveBlendFilter blendFilter = new GPUImageDissolveBlendFilter();
                                blendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendDisolveOpacity())));
                                filterGroup.addFilter(blendFilter);
                            } catch (Exception e) {
                            }
                            effectOn[0] = 1;
                        }
                    } catch (Exception e) {
                    }

                    //Exclusion
                    try {
                        if (currentBean.getBlendExclusionStatus().equals("ON")) {
                            try {
                                final BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decodedString = Base64.decode(readFileAsBase64String(PipName + "/" + currentBean.getBlendExclusionDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
                                bitmap = Bitmap.createScaledBitmap(bitmap, DisplayWidth, DisplayHeight, false);

                                GPUImageExclusionBlendFilter blendFilter = new GPUImageExclusionBlendFilter();
                                blendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendExclusionOpacity())));
                                filterGroup.addFilter(blendFilter);
                            } catch (Exception e) {
                            }
                            effectOn[0] = 1;
                        }
                    } catch (Exception e) {
                    }

                    //HardLight
                    try {
                        // A decode that yields no bitmap makes createScaledBitmap throw, so this
                        // blend is skipped while effectOn still records it.
                        if (currentBean.getBlendHardLightStatus().equals("ON")) {
                            try {
                                final BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decodedString = Base64.decode(readFileAsBase64String(PipName + "/" + currentBean.getBlendHardLightDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
                                bitmap = Bitmap.createScaledBitmap(bitmap, DisplayWidth, DisplayHeight, false);

                                GPUImageHardLightBlendFilter blendFilter = new GPUImageHardLightBlendFilter();
                                blendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendHardLightOpacity())));
                                filterGroup.addFilter(blendFilter);
                            } catch (Exception e) {
                            }
                            effectOn[0] = 1;
                        }
                    } catch (Exception e) {
                    }

                    //Lighten
                    try {
                        if (currentBean.getBlendLightenStatus().equals("ON")) {
                            try {
                                final BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decodedString = Base64.decode(readFileAsBase64String(PipName + "/" + currentBean.getBlendLightenDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
                                bitmap = Bitmap.createScaledBitmap(bitmap, DisplayWidth, DisplayHeight, false);

                                GPUImageLightenBlendFilter blendFilter = new GPUImageLightenBlendFilter();
                                blendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendLightenOpacity())));
                                filterGroup.addFilter(blendFilter);
                            } catch (Exception e) {
                            }
                            effectOn[0] = 1;
                        }
                    } catch (Exception e) {
                    }

                    //Add
                    try {
                        if (currentBean.getBlendAddStatus().equals("ON")) {
                            try {
                                final BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decodedString = Base64.decode(readFileAsBase64String(PipName + "/" + currentBean.getBlendAddDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
                                bitmap = Bitmap.createScaledBitmap(bitmap, DisplayWidth, DisplayHeight, false);

                                GPUImageAddBlendFilter blendFilter = new GPUImageAddBlendFilter();
                                blendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendAddOpacity())));
                                filterGroup.addFilter(blendFilter);
                            } catch (Exception e) {
                            }
                            effectOn[0] = 1;
                        }
                    } catch (Exception e) {
                    }

                    //Divide
                    try {
                        if (currentBean.getBlendDivideStatus().equals("ON")) {
                            try {
                                final BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decodedString = Base64.decode(readFileAsBase64String(PipName + "/" + currentBean.getBlendDivideDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
                                bitmap = Bitmap.createScaledBitmap(bitmap, DisplayWidth, DisplayHeight, false);

                                GPUImageDivideBlendFilter blendFilter = new GPUImageDivideBlendFilter();
                                blendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendDivideOpacity())));
                                filterGroup.addFilter(blendFilter);
                            } catch (Exception e) {
                            }
                            effectOn[0] = 1;
                        }
                    } catch (Exception e) {
                    }

                    //Multiply
                    try {
                        if (currentBean.getBlendMultiplyStatus().equals("ON")) {
                            try {
                                final BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decodedString = Base64.decode(readFileAsBase64String(PipName + "/" + currentBean.getBlendMultiplyDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
                                bitmap = Bitmap.createScaledBitmap(bitmap, DisplayWidth, DisplayHeight, false);

                                GPUImageMultiplyBlendFilter blendFilter = new GPUImageMultiplyBlendFilter();
                                blendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendMultiplyOpacity())));
                                filterGroup.addFilter(blendFilter);
                            } catch (Exception e) {
                            }
                            effectOn[0] = 1;
                        }
                    } catch (Exception e) {
                    }

                    //Overlay
                    try {
                        if (currentBean.getBlendOverlayStatus().equals("ON")) {
                            try {
                                final BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decodedString = Base64.decode(readFileAsBase64String(PipName + "/" + currentBean.getBlendOverlayDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
                                bitmap = Bitmap.createScaledBitmap(bitmap, DisplayWidth, DisplayHeight, false);

                                GPUImageOverlayBlendFilter blendFilter = new GPUImageOverlayBlendFilter();
                                blendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendOverlayOpacity())));
                                filterGroup.addFilter(blendFilter);
                            } catch (Exception e) {
                            }
                            effectOn[0] = 1;
                        }
                    } catch (Exception e) {
                    }

                    //Color
                    try {
                        // Color, Hue, Saturation and Luminosity blends follow in that order; with
                        // several ON, each works on the output of the filter before it in the
                        // group.
                        if (currentBean.getBlendColorStatus().equals("ON")) {
                            try {
                                final BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decodedString = Base64.decode(readFileAsBase64String(PipName + "/" + currentBean.getBlendColorDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
                                bitmap = Bitmap.createScaledBitmap(bitmap, DisplayWidth, DisplayHeight, false);

                                GPUImageColorBlendFilter blendFilter = new GPUImageColorBlendFilter();
                                blendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendColorOpacity())));
                                filterGroup.addFilter(blendFilter);
                            } catch (Exception e) {
                            }
                            effectOn[0] = 1;
                        }
                    } catch (Exception e) {
                    }

                    //Hue
                    try {
                        if (currentBean.getBlendHueStatus().equals("ON")) {
                            try {
                                final BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decodedString = Base64.decode(readFileAsBase64String(PipName + "/" + currentBean.getBlendHueDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
                                bitmap = Bitmap.createScaledBitmap(bitmap, DisplayWidth, DisplayHeight, false);

                                GPUImageHueBlendFilter blendFilter = new GPUImageHueBlendFilter();
                                blendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendHueOpacity())));
                                filterGroup.addFilter(blendFilter);
                            } catch (Exception e) {
                            }
                            effectOn[0] = 1;
                        }
                    } catch (Exception e) {
                    }

                    //Saturation
                    try {
                        if (currentBean.getBlendSaturationStatus().equals("ON")) {
                            try {
                                final BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decodedString = Base64.decode(readFileAsBase64String(PipName + "/" + currentBean.getBlendSaturationDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
                                bitmap = Bitmap.createScaledBitmap(bitmap, DisplayWidth, DisplayHeight, false);

                                GPUImageSaturationBlendFilter blendFilter = new GPUImageSaturationBlendFilter();
                                blendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendSaturationOpacity())));
                                filterGroup.addFilter(blendFilter);
                            } catch (Exception e) {
                            }
                            effectOn[0] = 1;
                        }
                    } catch (Exception e) {
                    }

                    //Luminosity
                    try {
                        if (currentBean.getBlendLuminosityStatus().equals("ON")) {
                            try {
                                final BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decodedString = Base64.decode(readFileAsBase64String(PipName + "/" + currentBean.getBlendLuminosityDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
                                bitmap = Bitmap.createScaledBitmap(bitmap, DisplayWidth, DisplayHeight, false);

                                GPUImageLuminosityBlendFilter blendFilter = new GPUImageLuminosityBlendFilter();
                                blendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendLuminosityOpacity())));
                                filterGroup.addFilter(blendFilter);
                            } catch (Exception e) {
                            }
                            effectOn[0] = 1;
                        }
                    } catch (Exception e) {
                    }

                    //LinearBurn
                    try {
                        if (currentBean.getBlendLinearBurnStatus().equals("ON")) {
                            try {
                                final BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decodedString = Base64.decode(readFileAsBase64String(PipName + "/" + currentBean.getBlendLinearBurnDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
                                bitmap = Bitmap.createScaledBitmap(bitmap, DisplayWidth, DisplayHeight, false);

                                GPUImageLinearBurnBlendFilter blendFilter = new GPUImageLinearBurnBlendFilter();
                                blendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendLinearBurnOpacity())));
                                filterGroup.addFilter(blendFilter);
                            } catch (Exception e) {
                            }
                            effectOn[0] = 1;
                        }
                    } catch (Exception e) {
                    }

                    //SoftLight
                    try {
                        if (currentBean.getBlendSoftLightStatus().equals("ON")) {
                            try {
                                final BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decodedString = Base64.decode(readFileAsBase64String(PipName + "/" + currentBean.getBlendSoftLightDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
                                bitmap = Bitmap.createScaledBitmap(bitmap, DisplayWidth, DisplayHeight, false);

                                GPUImageSoftLightBlendFilter blendFilter = new GPUImageSoftLightBlendFilter();
                                blendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendSoftLightOpacity())));
                                filterGroup.addFilter(blendFilter);
                            } catch (Exception e) {
                            }
                            effectOn[0] = 1;
                        }
                    } catch (Exception e) {
                    }

                    //Subtract
                    try {
                        // Subtract is the last filter added, so it acts on the output of every
                        // earlier filter in the group.
                        if (currentBean.getBlendSubtractStatus().equals("ON")) {
                            try {
                                final BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                byte[] decodedString = Base64.decode(readFileAsBase64String(PipName + "/" + currentBean.getBlendSubtractDefaultFile() + ".txt"), Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
                                bitmap = Bitmap.createScaledBitmap(bitmap, DisplayWidth, DisplayHeight, false);

                                GPUImageSubtractBlendFilter blendFilter = new GPUImageSubtractBlendFilter();
                                blendFilter.setBitmap(adjustOpacity(bitmap, Integer.parseInt(currentBean.getBlendSubtractOpacity())));
                                filterGroup.addFilter(blendFilter);
                            } catch (Exception e) {
                            }
                            effectOn[0] = 1;
                        }
                    } catch (Exception e) {
                    }

                    // Everything from the curve load to addView shares this try, so a bad pip id,
                    // an unreadable curve resource, a failed capture or a missing mask asset drops
                    // this whole layer while the chain still moves on.
                    try {
                        int index = Integer.parseInt(appPrefs.getPipId());

                        GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
                        // Loads the curve resource chosen by pip id into this filter.
                        toneCurveFilter.setFromCurveFileInputStream(mContext.getResources().openRawResource(acvFiles[index]));

                        // The group is set only if some effect was ON; with none, the view keeps
                        // whatever filter it already has for the capture below.
                        if (effectOn[0] != 0) {
                            GPUImageViewCroppedImage.setFilter(filterGroup);
                        }
                        // capture() reads the rendered frame back as a bitmap; that bitmap, with
                        // this layer's filters applied, is what the mask clips.
                        Bitmap image = Bitmap.createBitmap(GPUImageViewCroppedImage.capture());

                        // A fresh mask layout per entry, inflated without a parent and added to
                        // RL_MagicEffect later, so each entry keeps its own ImageView and
                        // MaskableFrameLayout.
                        View mainView = mContext.getLayoutInflater().inflate(R.layout.clg_layout_mask_raw, null, false);
                        ImageView maskedImage = mainView.findViewById(R.id.imgCroppdImage);
                        // The image and the mask frame both get the DisplayWidth square so image
                        // and mask line up pixel for pixel.
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DisplayWidth, DisplayHeight);
                        maskedImage.setLayoutParams(lp);
                        maskedImage.setAdjustViewBounds(true);
                        MaskableFrameLayout maskableFrameLayout = mainView.findViewById(R.id.imgMaskableFrameLayout);
                        FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(DisplayWidth, DisplayHeight);
                        maskableFrameLayout.setLayoutParams(ll);
                        maskableFrameLayout.setDrawingCacheEnabled(true);
                        maskableFrameLayout.buildDrawingCache();
                        maskedImage.setImageBitmap(image);

                        // The mask is another base64 asset in the same folder, named by the
                        // entry's MaskName.
                        byte[] decodedString = Base64.decode(readFileAsBase64String(PipName + "/" + currentBean.MaskName + ".txt"), Base64.DEFAULT);
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        CommonUtilities.mBitmapBrush = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
                        // Scaled to the same square as the image it clips.
                        CommonUtilities.mBitmapBrush = Bitmap.createScaledBitmap(CommonUtilities.mBitmapBrush, DisplayWidth, DisplayHeight, false);
                        maskableFrameLayout.setMask(new BitmapDrawable(mContext.getResources(), CommonUtilities.mBitmapBrush));
                        // The shared brush field only carries the mask bitmap into setMask and is
                        // cleared right after; the BitmapDrawable keeps its own reference.
                        CommonUtilities.mBitmapBrush = null;
                        // Appended last, so this entry draws above all earlier ones.
                        RL_MagicEffect.addView(mainView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Advances while a later entry exists: with three entries the runs use counter 0, 1
            // and 2, and the run at 2 sees 3 > 3 as false and ends the chain. With an empty list 0
            // > 1 is false, so one run ends it at once.
            if (arrayList.size() > counter + 1) {
                counter++;
                finalGPUAssignAsyncTask gpuAssignAsyncTask = new finalGPUAssignAsyncTask();
                gpuAssignAsyncTask.execute();
            } else {
                // Reset so a later chain, such as the one after an edit rebuild, starts again at
                // entry 0.
                counter = 0;

                try {
                    // This open() works only as an existence check: a missing bg.txt throws and
                    // the background is skipped. The stream itself is closed unread.
                    InputStream asset = mContext.getAssets().open(PipName + "/bg.txt");
                    if (asset != null) {
                        asset.close();
                        // Decoded the same way as the overlays and scaled to the square before it
                        // becomes the background.
                        byte[] decodedString = Base64.decode(readFileAsBase64String(PipName + "/bg.txt"), Base64.DEFAULT);
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
                        bitmap = Bitmap.createScaledBitmap(bitmap, DisplayWidth, DisplayHeight, false);
                        imgBgMain.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The container and imgBackMain get the DisplayWidth square so the layers, the
                // background and the unfiltered copy share one frame.
                RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                RL_MagicEffect.setLayoutParams(ll);
                imgBackMain.setAdjustViewBounds(true);
                imgBackMain.setLayoutParams(ll);
                // The GPU view only renders layer captures, so it is hidden once all layers exist.
                GPUImageViewCroppedImage.setVisibility(View.GONE);
                // Closes the dialog shown in FindControls, after dismissProgress's 1000 ms delay.
                dismissProgress();
            }
        }
    }

    // Convert AlphaValue
    public static Bitmap adjustOpacity(Bitmap bitmap, int opacity) {
        // Works in place on a mutable bitmap and on an ARGB_8888 copy otherwise, so callers must
        // use the returned bitmap.
        Bitmap mutableBitmap = bitmap.isMutable()
                ? bitmap
                : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(mutableBitmap);
        // Only the low 8 bits become the alpha over black: opacity 128 gives 0x80000000, and 300
        // wraps to 300 & 0xFF = 44.
        int colour = (opacity & 0xFF) << 24;
        // DST_IN keeps each pixel's colour and multiplies its alpha by the source alpha, so with
        // opacity 128 a fully opaque pixel ends with alpha near 128.
        canvas.drawColor(colour, PorterDuff.Mode.DST_IN);
        return mutableBitmap;
    }

    /**
     * Reads an asset whole as UTF-8 text and removes every match of the BIT128 prefs value; every
     * caller passes the result straight to Base64.decode.
     */
    public static String readFileAsBase64String(String path) {
        String fileContent = null;
        try {
            InputStream iS = mContext.getAssets().open(path);
            int size = iS.available();
            byte[] buffer = new byte[size];
            iS.read(buffer);
            iS.close();
            fileContent = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            // On a read failure fileContent stays null, and the replaceAll below throws
            // NullPointerException to the caller, whose catch then drops that effect, mask or
            // background.
            ex.printStackTrace();
        }
        // The marker is trimmed; replaceAll below treats it as a regular expression, so characters
        // such as '.' or '+' in it act as pattern syntax.
        String BIT128 = appPrefs.getBIT128().trim();

        // Remove the BIT128 marker from the asset text
        fileContent = fileContent.replaceAll(BIT128, "");
        return fileContent;
    }

    /**
     * Builds a new dialog on each call; it is non-cancelable and ignores outside touches, so only
     * dismissProgress closes it.
     */
    public static void showProgress() {
        progress = new ProgressDialog(mContext);
        progress.setMessage("Please Wait ...");
        progress.setIndeterminate(false);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    /**
     * Dismisses after 1000 ms on a Handler of the calling thread; any failure, including a null
     * progress, is swallowed.
     */
    public static void dismissProgress() {
        try {
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        progress.dismiss();
                    } catch (Exception e) {
                    }
                }
            }, 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the slide-out animation on view, then hides it, slides viewFlyIn in and makes it
     * visible. The listener is attached right after startAnimation, which still precedes the end
     * callback because both run on the UI thread.
     */
    public static void flyOut(final View view, final View viewFlyIn) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_back_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Cleared through the static field, which holds the animation most recently loaded
                // by any fly method.
                MagicEffectMainFragment.animation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);
                flyIn(viewFlyIn);
                viewFlyIn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Same slide-out as flyOut, but nothing follows; the view ends GONE.
     */
    public static void SingleflyOut(final View view) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_back_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                MagicEffectMainFragment.animation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Slides view in without changing its visibility; flyOut makes the view visible right after
     * calling this.
     */
    private static void flyIn(final View view) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                MagicEffectMainFragment.animation.setAnimationListener(null);
                view.clearAnimation();
            }
        });
    }

    /**
     * Slides view in and sets it VISIBLE only when the animation ends.
     */
    private static void SingleflyIn(final View view) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                MagicEffectMainFragment.animation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * FindControls must run first: it sets mContext, the static views and appPrefs, and starts
     * parsing; HeaderControls then wires the header buttons. An exception in either is logged and
     * the inflated view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.magic_fragment_main, container, false);

        try {
            FindControls(v);
            HeaderControls(v);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }

    // The banner is released with the view that holds it; onCreateView makes a new one.
    @Override
    public void onDestroyView() {
        if (bannerAdView != null)
            bannerAdView.destroy();
        super.onDestroyView();
    }

    /**
     * Shows the save and reset buttons and routes their clicks to onClick. It also assigns
     * imgBgMain, which the chain reads only when it finishes, after this has run.
     */
    private void HeaderControls(View v) {

        imgButtonImage = v.findViewById(R.id.imgButtonImage);
        imgBgMain = v.findViewById(R.id.imgBgMain);
        imgButtonImage.setVisibility(View.VISIBLE);
        imgReset = v.findViewById(R.id.imgReset);
        imgReset.setVisibility(View.VISIBLE);
        imgReset.setOnClickListener(this);

        // The Done area is only made visible; no listener is attached to it here.
        LinearLayout LL_Done = v.findViewById(R.id.LL_Done);
        LL_Done.setVisibility(View.VISIBLE);
        imgButtonImage.setOnClickListener(this);
    }

    /**
     * Order matters: mContext first, then views, arrayList, display size and appPrefs, because
     * startDecodingLatestCurveData and the chain it starts read all of them.
     */
    private void FindControls(View v) {
        try {
            mContext = getActivity();

            imgCroppdImage = v.findViewById(R.id.imgCroppdImage);
            imgBackMain = v.findViewById(R.id.imgBackMain);
            imgEdit = v.findViewById(R.id.imgEdit);
            imgMain = v.findViewById(R.id.imgMain);
            imgframe = v.findViewById(R.id.imgframe);
            imgEdit.setOnClickListener(this);
            RL_MagicEffect = v.findViewById(R.id.RL_MagicEffect);
            // Drawing caches are enabled on the containers; RL_MagicEffect's cache is the one
            // SaveImage later reads.
            RL_MagicEffect.setDrawingCacheEnabled(true);
            RL_MagicEffect.buildDrawingCache();

            RL_GPU = v.findViewById(R.id.RL_GPU);
            RL_GPU.setDrawingCacheEnabled(true);
            RL_GPU.buildDrawingCache();

            // A new list per fragment instance, so an edit rebuild starts from an empty list.
            arrayList = new ArrayList<PosterizeBeans>();

            GPUImageViewCroppedImage = v.findViewById(R.id.GPUImageViewCroppedImage);

            Display display = getActivity().getWindowManager()
                    .getDefaultDisplay();
            DisplayWidth = display.getWidth();
            DisplayHeight = display.getHeight();
            // Height is overwritten with width, so the working area is a square as wide as the
            // screen: 1080 by 1920 becomes 1080 by 1080.
            DisplayHeight = DisplayWidth;

            FL_ImageFinal = v.findViewById(R.id.FL_ImageFinal);
            RL_EditView = v.findViewById(R.id.RL_EditView);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    DisplayWidth, DisplayHeight);

            FL_ImageFinal.setLayoutParams(layoutParams);
            FL_ImageFinal.setDrawingCacheEnabled(true);
            FL_ImageFinal.buildDrawingCache();
            appPrefs = new AppPrefs(getActivity());
            // Shown before parsing so the chain's final dismissProgress has a dialog to close.
            showProgress();
            startDecodingLatestCurveData();

            RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
            RL_EditView.setLayoutParams(ll);
            // The edit view is sized to the square but stays hidden until reset turns edit mode
            // on.
            RL_EditView.setVisibility(View.GONE);

            recycler_view = v.findViewById(R.id.recycler_view);
            databaseAdapter = new DatabaseAdapter(getActivity());

            // Horizontal list layout for recycler_view.
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recycler_view.setLayoutManager(layoutManager);
            stack = new ArrayList<Integer>();

            final RelativeLayout RL_BannerAd = v.findViewById(R.id.adViewContainer);
            // The banner uses the placement id in CommonUtilities.FB_BANNER at 50 dp height and is
            // kept in bannerAdView for onDestroyView.
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(getActivity(), CommonUtilities.FB_BANNER, AdSize.BANNER_HEIGHT_50);
            bannerAdView = adView;
            adView.loadAd();
            // onAdLoaded replaces whatever the container holds with the banner, so the container
            // shows nothing until a load succeeds; load errors are ignored.
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    RL_BannerAd.removeAllViews();
                    RL_BannerAd.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgButtonImage:
                // Saving flattens RL_MagicEffect into CommonUtilities and then replaces this
                // fragment with MagicEffectFilterFragment.
                new SaveImage().execute();
                break;
            case R.id.imgReset:
                // editMode toggles between edit mode (1) and applying the edit (0). Applying
                // captures RL_EditView as the new source bitmap, then rebuilds the fragment after
                // 200 ms so the whole chain runs again.
                if (editMode == 0) {
                    editMode = 1;
                    // Edit mode hides the effect layers, background and unfiltered copy, shows
                    // imgMain with CommonUtilities.Original and a MultiTouchListener, hides the
                    // save button, and swaps the reset icon for the confirm icon.
                    RL_EditView.setVisibility(View.VISIBLE);
                    RL_MagicEffect.setVisibility(View.GONE);

                    imgBgMain.setVisibility(View.GONE);
                    imgBackMain.setVisibility(View.GONE);
                    imgMain.setVisibility(View.VISIBLE);
                    imgframe.setVisibility(View.VISIBLE);
                    imgButtonImage.setVisibility(View.GONE);
                    imgReset.setImageResource(R.drawable.ic_true);
                    imgMain.setOnTouchListener(new MultiTouchListener());
                    imgMain.setImageBitmap(CommonUtilities.Original);
                } else {
                    editMode = 0;

                    // imgframe is hidden before RL_EditView's drawing cache is built.
                    imgframe.setVisibility(View.GONE);
                    RL_EditView.setDrawingCacheEnabled(true);
                    RL_EditView.buildDrawingCache();

                    // The capture becomes the source every layer reads, so the rebuilt fragment
                    // applies the effects to the edited view.
                    CommonUtilities.bitmap = Bitmap.createBitmap(RL_EditView.getDrawingCache());

                    RL_MagicEffect.setVisibility(View.VISIBLE);
                    imgBgMain.setVisibility(View.VISIBLE);
                    imgBackMain.setVisibility(View.VISIBLE);
                    imgMain.setVisibility(View.GONE);
                    imgEdit.setImageResource(R.drawable.ic_edit);
                    imgMain.setOnTouchListener(null);
                    // Destroyed only after the capture above has been made from it.
                    RL_EditView.destroyDrawingCache();

                    try {
                        // Old layers are removed now because the rebuilt fragment adds a fresh
                        // set.
                        RL_MagicEffect.removeAllViews();
                    } catch (Exception e) {
                    }
                    // After 200 ms a new instance replaces this one in R.id.Container; its
                    // FindControls parses again and starts a new chain.
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // If the fragment is detached by then, getActivity() returns null
                                // and the exception is only logged.
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                MagicEffectMainFragment magicEffectMainFragment = new MagicEffectMainFragment();
                                fragmentManager.beginTransaction().replace(R.id.Container, magicEffectMainFragment).commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 200L);
                }
        }
    }

    /**
     * Runs mergeAndSave off the UI thread between a progress dialog and navigation to
     * MagicEffectFilterFragment; as an inner class it can call this fragment's getFragmentManager.
     */
    private class SaveImage extends AsyncTask<Object, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
            // Built here on the UI thread, so mergeAndSave only reads it.
            RL_MagicEffect.buildDrawingCache();
        }

        @Override
        protected String doInBackground(Object... strings) {
            try {
                // Errors are only logged, and onPostExecute still navigates.
                mergeAndSave();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Navigation happens even if mergeAndSave failed, in which case the CommonUtilities
            // bitmaps keep their previous values.
            dismissProgress();
            FragmentManager fragmentManager = getFragmentManager();
            MagicEffectFilterFragment magicEffectFilterFragment = new MagicEffectFilterFragment();
            fragmentManager.beginTransaction().replace(R.id.Container, magicEffectFilterFragment).commit();
        }
    }

    /**
     * Flattens the drawing cache of RL_MagicEffect into a new bitmap of the same size. Both shared
     * fields point to the same bitmap object, not to copies. This runs from doInBackground, off
     * the UI thread, and reads the cache that onPreExecute built.
     */
    public void mergeAndSave() {
        // Sized from RL_MagicEffect's current size, which the chain set to the DisplayWidth
        // square; a zero width or height makes createBitmap throw IllegalArgumentException, which
        // doInBackground catches.
        Bitmap b = Bitmap.createBitmap(RL_MagicEffect.getWidth(),
                RL_MagicEffect.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);

        // Draws the cache at the origin with no Paint; if getDrawingCache returns null this throws
        // and the fields below stay unchanged.
        c.drawBitmap(RL_MagicEffect.getDrawingCache(), 0, 0, null);

        CommonUtilities.BlurBitmap = b;
        CommonUtilities.BlurBitmapTemp = b;

        Log.i("TAG", "Image Created");
    }
}
