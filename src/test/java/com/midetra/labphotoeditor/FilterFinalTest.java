/*
 * Runs the whole photo-editor path in one Robolectric test. The home screen's editor tile starts a
 * pick, and the test answers it with a two-colour PNG. It then checks the filter fragment and its
 * GPU view, applies one curve, taps done, and follows the started intent into the final screen and
 * its share chooser. The static helpers near, assertShares and idle are also called from
 * MyWorkTest, so changing their signatures or tolerance affects both classes. Each step drains the
 * main looper before reading views, because work the app posts has not run until then.
 */
package com.midetra.labphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.midetra.labphotoeditor.PosterPhotoFrame.fragments.MagicEffectFilterFragment;
import com.midetra.labphotoeditor.Utils.CommonUtilities;
import com.midetra.labphotoeditor.activities.FinalImageActivity;
import com.midetra.labphotoeditor.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photo editor: a picked photo in the filter screen, a curve, done, the final screen and share. */
@RunWith(RobolectricTestRunner.class)
public class FilterFinalTest {

    @Test
    public void pickedPhotoIsFilteredSavedIntoTheGalleryAndShared() throws Exception {
        // setup() takes the activity through create, start and resume; the idle that follows runs
        // work posted during startup before the first click.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        home.findViewById(R.id.LL_PhotoEditor).performClick();
        // The tile must start an activity for result; its intent is handed back to receiveResult
        // so the result reaches the request the app made.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        File photo = File.createTempFile("photo", ".png");
        Bitmap picked = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        // Left half red (x 0 to 19), right half blue (x 20 to 39): pixels (5,15) and (35,15) fall
        // one in each half, so a mirrored or swapped image fails.
        for (int y = 0; y < 30; y++) for (int x = 20; x < 40; x++) picked.setPixel(x, y, Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so the filter screen's bitmap can be checked for exact colours.
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked file's URI is the result data; the idle afterwards lets the fragment change
        // commit before it is looked up.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();

        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.Container) instanceof MagicEffectFilterFragment);
        GPUImageView gpu = home.findViewById(R.id.GPUImageViewFilter);
        Bitmap shown = gpu.capture();
        // The GPU view must hand back the very object held in the static
        // CommonUtilities.BlurBitmap, and with no curve chosen yet its pixels are unchanged.
        assertSame(CommonUtilities.BlurBitmap, shown);
        assertEquals(Color.RED, shown.getPixel(5, 15));
        assertEquals(Color.BLUE, shown.getPixel(35, 15));

        RecyclerView curves = home.findViewById(R.id.recycler_view_filter);
        // Twenty curve entries; tapping index 2 needs at least three children laid out.
        assertEquals(20, curves.getAdapter().getItemCount());
        curves.getChildAt(2).performClick();
        assertTrue(gpu.getFilter() instanceof GPUImageToneCurveFilter);

        home.findViewById(R.id.btnDone).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FinalImageActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("FinalURI"));
        // The saved file must sit in PhotoStudio/Gallery under external storage and be named
        // photox_ plus digits, e.g. photox_42.jpg; MyWorkTest reads the same folder.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "PhotoStudio/Gallery").getAbsolutePath(), saved.getParent());
        assertTrue(saved.getName().matches("photox_\\d+\\.jpg"));
        // JPEG is lossy, so colours are compared with near() rather than equality; width 40 shows
        // the picked size is kept.
        Bitmap decoded = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(40, decoded.getWidth());
        assertTrue(near(Color.RED, decoded.getPixel(5, 15)));
        assertTrue(near(Color.BLUE, decoded.getPixel(35, 15)));

        // Built from the intent actually started, so the FinalURI extra reaches the final screen.
        FinalImageActivity fin = Robolectric.buildActivity(FinalImageActivity.class, next).setup().get();
        idle();
        // The final screen must show the same bitmap object the filter screen captured.
        assertSame(shown, ((BitmapDrawable) ((ImageView) fin.findViewById(R.id.imgFinal)).getDrawable()).getBitmap());
        fin.findViewById(R.id.btnShare).performClick();
        assertShares(shadowOf(fin).getNextStartedActivity(), Uri.fromFile(saved));
        fin.onBackPressed();
        assertTrue(fin.isFinishing());
    }

    /**
     * Expects a chooser whose wrapped EXTRA_INTENT is an ACTION_SEND carrying the file URI as
     * EXTRA_STREAM; a chooser without a wrapped intent fails here with a null dereference.
     */
    static void assertShares(Intent chooser, Uri file) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(file, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * True when each of red, green and blue differs by at most 15, ignoring alpha. For example,
     * red (255,0,0) against (250,8,3) gives differences 5, 8 and 3 and passes, while (238,0,0)
     * differs by 17 and fails.
     */
    static boolean near(int want, int got) {
        return Math.abs(Color.red(want) - Color.red(got)) < 16 && Math.abs(Color.green(want) - Color.green(got)) < 16
                && Math.abs(Color.blue(want) - Color.blue(got)) < 16;
    }

    /**
     * Runs only the tasks already due on the main looper, without moving its clock forward.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
