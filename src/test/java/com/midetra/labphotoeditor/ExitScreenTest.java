/*
 * Checks the exit screen's three app lists, and the path from the home screen's menu tile through
 * SettingActivity, under Robolectric. A store launch is checked by taking the next started intent
 * and comparing its action and data with the store link plus the package name. The lists in Common
 * are static, so the one list a test fills is cleared after each test.
 */
package com.midetra.labphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midetra.labphotoeditor.activities.ExitScreenActivity;
import com.midetra.labphotoeditor.activities.MainActivity;
import com.midetra.labphotoeditor.exit.SettingActivity;
import com.midetra.labphotoeditor.exit.services.Common;
import com.midetra.labphotoeditor.exit.services.CommonAllApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exit screen and the menu ad's more-apps screen. */
@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {
    /**
     * This is the same prefix Common.getApp puts before a package name.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";

    @After
    public void emptyLists() {
        // These tests only ever add to this list.
        Common.withBannersArrayList.clear();
    }

    @Test
    public void exitScreenShowsItsThreeListsAndARowOpensItsStorePage() {
        ExitScreenActivity exit = Robolectric.buildActivity(ExitScreenActivity.class).setup().get();
        idle();
        RecyclerView rv1 = exit.findViewById(R.id.rv_1), rv2 = exit.findViewById(R.id.rv_2), rv3 = exit.findViewById(R.id.rv_3);
        // The expected counts fix the exit screen's built-in lists at 6, 5 and 9 entries.
        assertEquals(6, rv1.getAdapter().getItemCount());
        assertEquals(5, rv2.getAdapter().getItemCount());
        assertEquals(9, rv3.getAdapter().getItemCount());

        // Rows exist only after layout, which the idle above ran. Clicking a row's main layout
        // should open that app's store page.
        View row = rv3.getChildAt(0);
        assertEquals("Acme Apps", text(row, R.id.txt_AccountName));
        row.findViewById(R.id.main_Relative).performClick();
        assertStore(exit, "com.victorytech.photoeditorprosticker");

        row = rv2.getChildAt(1);
        assertEquals("Filters for Selfie", text(row, R.id.txt_AppName));
        row.findViewById(R.id.main_Relative).performClick();
        assertStore(exit, "com.victorytech.filterforselfie");
    }

    @Test
    public void menuAdWithAnAppOpensSettingActivityListingItAndBackGoesHome() {
        // With this one app in the list, clicking the menu tile starts SettingActivity and
        // finishes the home screen.
        Common.withBannersArrayList.add(new CommonAllApp("Test Cam", "com.example.testcam", "icon.png"));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        home.findViewById(R.id.LL_MenuAd).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(home.isFinishing());

        // The activity is built from the captured intent. Its grid joins all four lists, and only
        // this one has an entry, so there is a single child.
        SettingActivity more = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        idle();
        RecyclerView list = more.findViewById(R.id.recycler_view);
        assertEquals(1, list.getChildCount());
        assertEquals("Test Cam", text(list.getChildAt(0), R.id.text_vertival_image));
        list.getChildAt(0).findViewById(R.id.imageview).performClick();
        assertStore(more, "com.example.testcam");

        // Back finishes the screen and starts MainActivity again.
        more.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        assertTrue(more.isFinishing());
    }

    /**
     * Takes the next started intent off the queue, so each call checks a new launch.
     */
    static void assertStore(Activity a, String pkg) {
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE + pkg, store.getDataString());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
