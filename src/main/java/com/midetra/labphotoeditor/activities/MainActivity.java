package com.midetra.labphotoeditor.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.midetra.labphotoeditor.ColorSplash.ColorSplashActivity;
import com.midetra.labphotoeditor.PosterPhotoFrame.fragments.MagicEffectFilterFragment;
import com.midetra.labphotoeditor.PosterPhotoFrame.fragments.MagicEffectMainFragment;
import com.midetra.labphotoeditor.R;
import com.midetra.labphotoeditor.Utils.AddOptimization;
import com.midetra.labphotoeditor.Utils.CommonUtilities;
import com.midetra.labphotoeditor.fragments.MainFragment;

import java.io.IOException;
import java.io.InputStream;

/**
 * Launcher: hosts the home screen and the photo frame and filter screens in Container, and picks
 * the photo that each editing tile works on.
 */
public class MainActivity extends AppCompatActivity {
    private static final int PICK_IMAGE = 1;
    // Set by the tiles before pickFromGallery: 1 photo frame, 2 photo editor, 6 color splash.
    public static int Cat, counter;
    /**
     * The most recently created instance; pickFromGallery goes through it.
     */
    private static MainActivity mainActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This is set before anything can call pickFromGallery.
        mainActivity = this;
        // Points the ads at this screen.
        new AddOptimization(this);
        // After a recreation, the fragment manager restores Container itself; adding again here
        // would stack a second home screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.Container, new MainFragment()).commit();
        }
    }

    /**
     * Asks the running MainActivity to pick an image; the result arrives in onActivityResult.
     */
    public static void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Callers need no Activity of their own, because the request goes through the static
        // instance.
        mainActivity.startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, another request code or missing data leaves every bitmap as it was.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            InputStream is = getContentResolver().openInputStream(data.getData());
            CommonUtilities.bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Original is the same object as bitmap, not a copy, so an in-place change to one shows in
        // both.
        CommonUtilities.Original = CommonUtilities.bitmap;
        // Any other Cat value keeps the picked photo but opens nothing.
        switch (Cat) {
            case 1:
                showEditor(new MagicEffectMainFragment());
                break;
            case 2:
                // The photo editor tile filters the picked photo directly, so the photo takes the
                // composite's place.
                CommonUtilities.BlurBitmap = CommonUtilities.bitmap;
                showEditor(new MagicEffectFilterFragment());
                break;
            case 6:
                // Color splash opens in its own activity from the URI; the bitmap decoded above is
                // set anyway.
                ColorSplashActivity.startWithUri(this, data.getData());
                break;
        }
    }

    /**
     * Replaces the home screen, and the preview list open on it, by an editing screen.
     */
    private void showEditor(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        // Pops every back stack entry, so back from the editor cannot return to the preview list.
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fm.beginTransaction().replace(R.id.Container, fragment).commit();
    }

    /**
     * Back from an editing screen returns home, from the preview list to the tiles, and from the
     * tiles to the exit screen.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // Any screen other than home goes straight back home, and its state is dropped.
        if (!(fm.findFragmentById(R.id.Container) instanceof MainFragment)) {
            fm.beginTransaction().replace(R.id.Container, new MainFragment()).commit();
        } else if (!fm.popBackStackImmediate()) {
            startActivity(new Intent(this, ExitScreenActivity.class));
            // finish lets the exit screen take this screen's place in the task.
            finish();
        }
    }
}
