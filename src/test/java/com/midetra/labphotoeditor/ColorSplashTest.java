/*
 * Drives the color splash screen under Robolectric with a 64×64 source whose left half is red and
 * right half blue, and checks what the main image area draws. The source reaches the activity
 * through the static CommonUtilities.bitmap, and strokes live in the static DrawingView.paths, so
 * setUp sets one and clears the other before each activity is built. Touches go straight to the
 * area, and each check draws the area into a new bitmap and compares pixels within a tolerance.
 * The tests therefore read what is on screen, not internal state.
 */
package com.midetra.labphotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.midetra.labphotoeditor.ColorSplash.ColorSplashActivity;
import com.midetra.labphotoeditor.ColorSplash.zoomable_view.DrawingView;
import com.midetra.labphotoeditor.Utils.CommonUtilities;
import com.midetra.labphotoeditor.activities.FinalImageActivity;
import com.midetra.labphotoeditor.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Color splash: brush, undo/redo, shapes, save and the back dialog, through the real views. */
@RunWith(RobolectricTestRunner.class)
public class ColorSplashTest {
    /**
     * The two colours are far apart in every channel and neither is grey, so the checks can tell
     * which half shows through and whether it shows colour at all.
     */
    static final int RED = Color.rgb(200, 40, 40), BLUE = Color.rgb(40, 60, 200);
    ColorSplashActivity activity;
    FrameLayout area;
    /**
     * The width of the image area after layout. Test points are fractions of it, so they hold
     * whatever size the area gets.
     */
    int w;

    @Before
    public void setUp() {
        Bitmap src = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        src.eraseColor(RED);
        // Columns 32 to 63 turn blue, which leaves the left half red.
        for (int y = 0; y < 64; y++) for (int x = 32; x < 64; x++) src.setPixel(x, y, BLUE);
        CommonUtilities.bitmap = src;
        // The paths are static, so strokes from an earlier test would otherwise still be present.
        DrawingView.paths.clear();
        activity = Robolectric.buildActivity(ColorSplashActivity.class).setup().get();
        // Runs the work posted during setup, such as layout, so the area has its size before w is
        // read.
        idle();
        area = activity.findViewById(R.id.FL_MainImageArea);
        w = area.getWidth();
        click(R.id.llsmoothness); // hides the soft colour overlay, so grey reads grey
    }

    @Test
    public void strokeRevealsColourAboveFingerAndUndoRedo() {
        click(R.id.llinvert); // grey layer on top of the colour one
        ((SeekBar) activity.findViewById(R.id.sk_brush_size)).setProgress(20);
        ((SeekBar) activity.findViewById(R.id.sk_brush_move)).setProgress(30);
        // Draws a stroke from a quarter to three quarters of the width, 30 px below the middle
        // row.
        stroke(w / 4, 3 * w / 4, w / 2 + 30);
        Bitmap s = shot();
        // The test expects colour on the middle row, 30 px above the finger, on both halves. The
        // finger's own row and a far row stay grey.
        assertColour(s, w / 3, w / 2, RED);
        assertColour(s, 2 * w / 3, w / 2, BLUE);
        assertGrey(s, w / 3, w / 2 + 30);
        assertGrey(s, w / 3, w / 6);
        // Undo takes the stroke away, so the point reads grey again, and redo brings its colour
        // back.
        click(R.id.undo);
        assertGrey(shot(), w / 3, w / 2);
        click(R.id.redo);
        assertColour(shot(), w / 3, w / 2, RED);
    }

    @Test
    public void shapeTapMasksFrontLayerToShape() {
        click(R.id.llshape);
        idle();
        // Before a shape is picked, the corner still shows grey.
        assertGrey(shot(), 3, 3);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.img_shape).performClick(); // circle
        idle();
        Bitmap s = shot();
        // With the circle, the centre stays grey while both corners show the source: red at top
        // left and blue at bottom right.
        assertGrey(s, w / 2, w / 2);
        assertColour(s, 3, 3, RED);
        assertColour(s, w - 3, w - 3, BLUE);
        // Picking a shape also puts a drawable on the static frame view.
        assertNotNull(ColorSplashActivity.bw_imgframe.getDrawable());
    }

    @Test
    public void zoomPansWithoutPaintingAndSaveWritesUnzoomedScreen() throws Exception {
        ((SeekBar) activity.findViewById(R.id.sk_brush_size)).setProgress(20);
        stroke(w / 4, 3 * w / 4, w / 2);
        Bitmap before = shot();
        // Without the invert click, the stroked point reads grey before zooming.
        assertGrey(before, w / 4 + 5, w / 2);
        click(R.id.zoom);
        stroke(w / 2, w / 2 + 40, w / 4); // pans right
        // In zoom mode the drag adds no stroke, so the count stays at one.
        assertEquals(1, DrawingView.paths.size());
        // After a 40 px pan to the right, this pixel shows content from left of the stroke's
        // start, hence red.
        assertColour(shot(), w / 4 + 5, w / 2, RED);

        // Runs the save task inline, so its result is ready after the following idle.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        click(R.id.img_save);
        idle();
        // The save opens FinalImageActivity and passes the written file's path as the FinalURI
        // extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalImageActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("FinalURI");
        File gallery = new File(Environment.getExternalStorageDirectory(), "PhotoStudio/Gallery");
        assertEquals(gallery, new File(path).getParentFile());
        assertTrue(path.endsWith(".jpg"));
        byte[] jpeg = Files.readAllBytes(new File(path).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The saved image matches the shot taken before zooming, in width and at the sampled
        // points, so the pan does not reach the file.
        assertEquals(w, saved.getWidth());
        // The samples are a stroked point, the red corner, a blue point on the right edge and an
        // untouched upper point.
        for (int[] p : new int[][]{{w / 4 + 5, w / 2}, {3, 3}, {w - 3, w / 2}, {w / 2, w / 6}}) {
            assertColour(saved, p[0], p[1], before.getPixel(p[0], p[1]));
        }
    }

    @Test
    public void aSaveThatCannotWriteClosesItsDialogAndStays() throws Exception {
        // A file where the PhotoStudio folder belongs: neither the folder nor the image can be made.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "PhotoStudio").createNewFile());
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        click(R.id.img_save);
        idle();
        // After the failure the latest dialog is no longer showing, and no further screen is
        // started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backClearsStrokesAndStaysThenReturnsHome() {
        ((SeekBar) activity.findViewById(R.id.sk_brush_size)).setProgress(20);
        // A first Back with a stroke present: confirming clears every stroke and brings the colour
        // back, but the activity stays open.
        stroke(w / 4, 3 * w / 4, w / 2);
        click(R.id.back_btn);
        confirm();
        assertEquals(0, DrawingView.paths.size());
        assertColour(shot(), w / 3, w / 2, RED);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A second Back, with no strokes left: confirming finishes the activity and starts
        // MainActivity.
        click(R.id.back_btn);
        confirm();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Idles before the click so the dialog is shown, and after it so the click's work runs.
     */
    void confirm() {
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        idle();
    }

    /**
     * Clicks the view with this id, then runs whatever the click posted before the caller asserts.
     */
    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Runs every task currently queued on the main looper.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A one-finger drag along row y: down at x0, a move to the midpoint, a move to x1, then up at
     * x1. The coordinates are in the area's own frame.
     */
    void stroke(float x0, float x1, float y) {
        area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x1, y, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, x1, y, 0));
    }

    /**
     * Draws the area and all its children into a bitmap of the area's size, so every layer counts
     * just as it does on screen.
     */
    Bitmap shot() {
        Bitmap b = Bitmap.createBitmap(area.getWidth(), area.getHeight(), Bitmap.Config.ARGB_8888);
        area.draw(new Canvas(b));
        return b;
    }

    /**
     * Neighbouring channels must differ by less than 16. For example, 0x808080 passes, while red
     * 200,40,40 fails on red against green by 160.
     */
    static void assertGrey(Bitmap b, int x, int y) {
        int c = b.getPixel(x, y);
        assertTrue("grey at " + x + "," + y + ": " + Integer.toHexString(c),
                Math.abs(Color.red(c) - Color.green(c)) < 16 && Math.abs(Color.green(c) - Color.blue(c)) < 16);
    }

    /**
     * Each channel must be within 30 of the wanted one. For example, red 200,40,40 against blue
     * 40,60,200 fails by 160 in red.
     */
    static void assertColour(Bitmap b, int x, int y, int want) {
        int c = b.getPixel(x, y);
        assertTrue("want " + Integer.toHexString(want) + " at " + x + "," + y + ": " + Integer.toHexString(c),
                Math.abs(Color.red(c) - Color.red(want)) < 30 && Math.abs(Color.green(c) - Color.green(want)) < 30
                        && Math.abs(Color.blue(c) - Color.blue(want)) < 30);
    }
}
