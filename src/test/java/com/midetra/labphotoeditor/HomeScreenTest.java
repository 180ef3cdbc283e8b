/*
 * Checks the home screen's tiles one at a time, each on a fresh MainActivity. It covers which
 * fragment and banner show at start, which intents the rate, more-apps, menu-ad and privacy tiles
 * start, and how a picked or cancelled photo reaches color splash through the static
 * CommonUtilities bitmaps. It also covers what back does. tap() is the shared driver: it clicks,
 * drains the main looper and returns the next started intent, or null when nothing was started.
 */
package com.midetra.labphotoeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.midetra.labphotoeditor.ColorSplash.ColorSplashActivity;
import com.midetra.labphotoeditor.Utils.CommonUtilities;
import com.midetra.labphotoeditor.activities.ExitScreenActivity;
import com.midetra.labphotoeditor.activities.MainActivity;
import com.midetra.labphotoeditor.fragments.MainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private MainActivity activity;

    @Before
    public void startApp() {
        // CommonUtilities.bitmap is static and outlives a test, so it is cleared first; otherwise
        // the cancelled-pick check could see a bitmap left by another test.
        CommonUtilities.bitmap = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each tap sees only intents
        // started after the previous one.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startsOnTheHomeScreenWithItsBanner() {
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.Container) instanceof MainFragment);
        assertTrue(activity.findViewById(R.id.LL_PhotoFrame).isShown());
        // The banner container must hold exactly one child, the banner view added during startup.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adViewContainer)).getChildCount());
    }

    @Test
    public void rateUsAsksAndYesOpensThisAppsStorePage() {
        tap(R.id.LL_RateUs);
        // getLatestAlertDialog gives null if the tile showed no dialog, and the next line then
        // fails with a null dereference.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page URL must carry this app's package name as its id.
        assertEquals("https://play.google.com/store/apps/details?id=com.midetra.labphotoeditor", store.getDataString());
    }

    @Test
    public void moreAppsAndTheEmptyMenuAdOpenTheMakersListing() {
        // Only the developer?id= part is checked, so the exact developer id can change without
        // breaking this test.
        assertTrue(tap(R.id.LL_MoreApp).getDataString().contains("developer?id="));
        assertTrue(tap(R.id.LL_MenuAd).getDataString().contains("developer?id="));
    }

    @Test
    public void privacyOpensThePolicyOnlineAndToastsOffline() {
        // Robolectric starts with a connected active network, so the first tap takes the online
        // path.
        assertEquals("https://policy.example/privacy.html", tap(R.id.LL_Privacy).getDataString());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app must start nothing and show the offline toast instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(tap(R.id.LL_Privacy));
        assertEquals("Please check Internet!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedPhotoReachesColorSplashAndACancelledPickChangesNothing() throws Exception {
        activity.findViewById(R.id.LL_ColorSplash).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick was also recorded as a plain started activity; clearing it makes the checks
        // below see only what the results start.
        shadowOf(activity).clearNextStartedActivities();

        // A cancel with null data must neither set the shared bitmap nor start a screen.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(CommonUtilities.bitmap);
        assertNull(shadowOf(activity).getNextStartedActivity());

        File photo = File.createTempFile("photo", ".png");
        Bitmap picked = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(ColorSplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Pixel (20,15) lies inside the 40 by 30 picture, and Original must be the same object as
        // bitmap, not a copy.
        assertEquals(Color.RED, CommonUtilities.bitmap.getPixel(20, 15));
        assertSame(CommonUtilities.bitmap, CommonUtilities.Original);
    }

    @Test
    public void backOnTheHomeScreenOpensTheExitScreen() {
        activity.onBackPressed();
        assertEquals(ExitScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Back on home must open the exit screen and finish this one.
        assertTrue(activity.isFinishing());
    }
}
