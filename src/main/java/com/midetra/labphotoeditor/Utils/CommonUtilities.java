package com.midetra.labphotoeditor.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmaps handed from one screen to the next, and the small actions several screens share.
 */
public class CommonUtilities {
    // The picked photo, and the same photo kept untouched for the photo frame's edit mode.
    public static Bitmap bitmap, Original;
    public static Bitmap mBitmapBrush;
    // The photo frame's composite, read by the filter screen.
    public static Bitmap BlurBitmap, BlurBitmapTemp;
    // The saved image, shown by the final screen.
    public static Bitmap FinalBitmap;
    // Audience Network placement of the banners.
    public static String FB_BANNER = "labphotoeditor_banner";

    private static final String STORE_URL = "https://play.google.com/store/apps/";

    /**
     * Opens the maker's listing in the store.
     */
    public static void moreApps(Activity activity) {
        // If no installed app can open the link, startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + "developer?id=Acme+Apps")));
    }

    /**
     * Asks to rate the app: yes opens this app's store page, no closes the dialog.
     */
    public static void ratingDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Rate us")
                .setMessage("Do you like this app? Please rate it.")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(STORE_URL + "details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Decodes an image from the assets; null when it cannot be read.
     */
    public static Bitmap getBitmapFromAsset(String assetPath, Context context) {
        try {
            InputStream is = context.getAssets().open(assetPath);
            // decodeStream returns null when the data is not an image, so null can also come from
            // here.
            Bitmap bmp = BitmapFactory.decodeStream(is);
            is.close();
            return bmp;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
