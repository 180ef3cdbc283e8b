/*
 * Tests the saved-images gallery against real JPEG files written into PhotoStudio/Gallery on
 * Robolectric's external storage, the folder FilterFinalTest expects the editor to save into.
 * save() writes a square picture of one colour, so the grid, its tiles and the full view are all
 * fed by those files. The empty-state test writes none and expects the no-data view. The full
 * view's pixel and its share intent are checked with FilterFinalTest's near and assertShares
 * helpers.
 */
package com.midetra.labphotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.midetra.labphotoeditor.activities.GalleryFullView;
import com.midetra.labphotoeditor.activities.GalleryView;
import com.midetra.labphotoeditor.activities.MainActivity;
import com.midetra.labphotoeditor.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My work: the gallery grid, its empty state, and the full view with share. */
@RunWith(RobolectricTestRunner.class)
public class MyWorkTest {

    @Test
    public void gridShowsTheSavedImagesAndATileOpensItsImageToShare() throws Exception {
        File gallery = new File(Environment.getExternalStorageDirectory(), "PhotoStudio/Gallery");
        // The folder may not exist yet; mkdirs creates any missing parents, and its result is
        // ignored.
        gallery.mkdirs();
        save(new File(gallery, "photox_1.jpg"), Color.RED);
        save(new File(gallery, "photox_2.jpg"), Color.BLUE);

        GalleryView grid = Robolectric.buildActivity(GalleryView.class).setup().get();
        idle();
        RecyclerView tiles = grid.findViewById(R.id.recycler_view);
        // Two files must give two laid-out tiles and hide the no-data view.
        assertEquals(2, tiles.getChildCount());
        assertEquals(View.GONE, grid.findViewById(R.id.LL_NoDataFound).getVisibility());

        // Tile order is not asserted, so the expected colour is chosen from the FileName extra
        // rather than from the tile index.
        tiles.getChildAt(1).findViewById(R.id.ThemePreviewImage).performClick();
        Intent open = shadowOf(grid).getNextStartedActivity();
        assertEquals(GalleryFullView.class.getName(), open.getComponent().getClassName());
        String name = open.getStringExtra("FileName");

        GalleryFullView full = Robolectric.buildActivity(GalleryFullView.class, open).setup().get();
        idle();
        Bitmap shown = ((BitmapDrawable) ((PhotoView) full.findViewById(R.id.imgGallerImageView)).getDrawable()).getBitmap();
        int want = name.equals("photox_1.jpg") ? Color.RED : Color.BLUE;
        assertTrue(FilterFinalTest.near(want, shown.getPixel(10, 10)));

        full.findViewById(R.id.btnShare).performClick();
        FilterFinalTest.assertShares(shadowOf(full).getNextStartedActivity(), Uri.fromFile(new File(gallery, name)));
    }

    @Test
    public void aLargePhotoIsShownScaledDownToItsTile() throws Exception {
        File gallery = new File(Environment.getExternalStorageDirectory(), "PhotoStudio/Gallery");
        gallery.mkdirs();
        // A 2000 by 2000 picture, far larger than any tile.
        save(new File(gallery, "photox_3.jpg"), Color.GREEN, 2000);

        GalleryView grid = Robolectric.buildActivity(GalleryView.class).setup().get();
        idle();
        RecyclerView tiles = grid.findViewById(R.id.recycler_view);
        ImageView tile = tiles.getChildAt(0).findViewById(R.id.ThemePreviewImage);
        // The tile's image arrives later; this polls up to 250 times at 20 ms (about 5 s), idling
        // each time so posted results land. If it is still null, the check below fails with a null
        // dereference.
        for (int i = 0; i < 250 && tile.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        // The decoded width must not exceed the tile's layout width; this needs that width to be a
        // pixel size, since MATCH_PARENT would be -1 and always fail.
        assertTrue(tile.getDrawable().getIntrinsicWidth() <= tile.getLayoutParams().width);
    }

    @Test
    public void emptyGalleryShowsTheNoDataViewWhoseTapGoesHome() {
        GalleryView grid = Robolectric.buildActivity(GalleryView.class).setup().get();
        idle();
        View empty = grid.findViewById(R.id.LL_NoDataFound);
        assertTrue(empty.isShown());
        // Tapping the no-data view must start the home screen and finish the grid.
        empty.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
        assertTrue(grid.isFinishing());
    }

    /**
     * Defaults to a 40 by 40 picture.
     */
    static void save(File file, int colour) throws Exception {
        save(file, colour, 40);
    }

    static void save(File file, int colour, int size) throws Exception {
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Even at quality 100, JPEG is lossy, which is why colours are read with near().
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
