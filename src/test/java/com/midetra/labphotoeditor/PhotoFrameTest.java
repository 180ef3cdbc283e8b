/*
 * Exercises the photo-frame effect screen. pickEffect opens the preview grid from home, taps a
 * preview, answers the picker with a 40 by 40 green PNG and lets the screen build its layers as
 * children of RL_MagicEffect. The tests then read the choice from AppPrefs, the layer count, a
 * drawn mask, the filter group held in MagicEffectMainFragment's static fields and the composite
 * left in CommonUtilities.BlurBitmap. AsyncTasks run inline for each test and are reset
 * afterwards.
 */
package com.midetra.labphotoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midetra.labphotoeditor.MaskableFrameLayout.MaskableFrameLayout;
import com.midetra.labphotoeditor.PosterPhotoFrame.fragments.MagicEffectFilterFragment;
import com.midetra.labphotoeditor.PosterPhotoFrame.fragments.MagicEffectMainFragment;
import com.midetra.labphotoeditor.Utils.AppPrefs;
import com.midetra.labphotoeditor.Utils.CommonUtilities;
import com.midetra.labphotoeditor.activities.MainActivity;
import com.midetra.labphotoeditor.bean.PosterizeBeans;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoFrameTest {
    private MainActivity activity;

    @Before
    public void startApp() {
        // AsyncTask runs inline, so the task chain is driven by the main looper alone.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        // Undoes the inline executor so later test classes get the normal AsyncTask behaviour.
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Moves the main looper's clock on by one second six times, so delayed posts up to about six
     * seconds run, and tasks they post get later passes.
     */
    private static void idle() {
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private Intent pickEffect(int position) throws Exception {
        return pickEffect(position, null);
    }

    /**
     * Opens the preview grid, taps a preview, points it at pipName if one is given, and answers
     * the picker with a green photo.
     */
    private Intent pickEffect(int position, String pipName) throws Exception {
        activity.findViewById(R.id.LL_PhotoFrame).performClick();
        idle();
        RecyclerView grid = activity.findViewById(R.id.PreviewRecyclerView);
        // findViewHolderForAdapterPosition returns null for a position not laid out, so only
        // visible previews (0 to 2 here) can be tapped.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ThemePreviewImage).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The name is overwritten after the tap stored its own but before the result arrives, so
        // loading reads the given folder instead.
        if (pipName != null) {
            new AppPrefs(activity).setPipName(pipName);
        }

        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        FileOutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The result starts the loading chain, and the idle that follows runs it to the end.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        return pick;
    }

    private ViewGroup layers() {
        return activity.findViewById(R.id.RL_MagicEffect);
    }

    @Test
    public void previewTapStoresTheEffectAndTheScreenBuildsItsMaskedLayers() throws Exception {
        Intent pick = pickEffect(1);
        AppPrefs prefs = new AppPrefs(activity);
        // Preview position 1 is stored as id "1" and maps to the second effect folder, e02.
        assertEquals("1", prefs.getPipId());
        assertEquals("effect/e02", prefs.getPipName());
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // e02 has two "Masks" entries, a purple bg.txt, and the progress dialog is closed.
        assertEquals(2, layers().getChildCount());
        Bitmap bg = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgBgMain)).getDrawable()).getBitmap();
        // Reads the background's centre pixel.
        assertEquals(Color.rgb(110, 40, 150), bg.getPixel(bg.getWidth() / 2, bg.getHeight() / 2));
        Dialog progress = ShadowDialog.getLatestDialog();
        // The latest dialog is the loading one; it must be dismissed once the layers exist.
        assertFalse(progress.isShowing());

        // Its first mask is the left half: the right half of that layer stays transparent.
        View layer = layers().getChildAt(0).findViewById(R.id.imgMaskableFrameLayout);
        assertTrue(layer instanceof MaskableFrameLayout);
        int w = layer.getWidth();
        // A square of the layer's width; the layer must already be laid out, since a zero width
        // makes createBitmap throw.
        Bitmap drawn = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
        layer.draw(new Canvas(drawn));
        // Quarter width lies in the masked-in left half; three-quarter width in the right half
        // must be fully transparent.
        assertEquals(Color.GREEN, drawn.getPixel(w / 4, w / 2));
        assertEquals(0, Color.alpha(drawn.getPixel(3 * w / 4, w / 2)));
    }

    @Test
    public void anEffectWithoutDefJsonEndsWithNoLayerAndClosesTheDialog() throws Exception {
        pickEffect(0, "effect/none");
        assertEquals(0, layers().getChildCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aBadValueSkipsOnlyItsOwnBlock() throws Exception {
        pickEffect(0);
        // e01's one entry: Grayscale and a Screen blend. A blur with a value that is no number
        // must leave out only the blur.
        PosterizeBeans bean = MagicEffectMainFragment.arrayList.get(0);
        bean.setBlurStatus("ON");
        bean.setBlurValue("x");
        new MagicEffectMainFragment.finalGPUAssignAsyncTask().execute();
        idle();

        List<Class<?>> kinds = new ArrayList<>();
        for (GPUImageFilter filter : MagicEffectMainFragment.filterGroup.getFilters()) {
            kinds.add(filter.getClass());
        }
        // The unparsable blur is dropped while the saturation and screen-blend filters stay, and
        // rerunning the task leaves the built layers as they were.
        assertFalse(kinds.contains(GPUImageGaussianBlurFilter.class));
        assertTrue(kinds.contains(GPUImageSaturationFilter.class));
        assertTrue(kinds.contains(GPUImageScreenBlendFilter.class));
        assertEquals(2, layers().getChildCount());
    }

    @Test
    public void saveOpensTheFilterScreenOnTheComposite() throws Exception {
        pickEffect(2);
        assertEquals(1, layers().getChildCount());
        // Cleared so that a non-null value afterwards can only come from the save tap.
        CommonUtilities.BlurBitmap = null;
        activity.findViewById(R.id.imgButtonImage).performClick();
        idle();
        // The composite of e03's one layer: the photo inside the diamond, clear in the corners.
        Bitmap saved = CommonUtilities.BlurBitmap;
        assertNotNull(saved);
        // Centre pixel green and corner (2,2) transparent, checked on the composite itself.
        assertEquals(Color.GREEN, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        assertEquals(0, Color.alpha(saved.getPixel(2, 2)));
        // Saving must also switch the container to the filter screen.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.Container) instanceof MagicEffectFilterFragment);
    }
}
