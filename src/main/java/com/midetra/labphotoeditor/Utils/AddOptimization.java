/*
 * Keeps the last Activity passed to its constructor in a static field. loadADAudience builds an
 * Audience Network interstitial for that activity, shows it from the load callback, and ignores
 * every other event, errors included.
 */
package com.midetra.labphotoeditor.Utils;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Interstitial ads of the screen that was created last.
 */
public class AddOptimization {
    private static final String FB_INTERSTITIAL = "labphotoeditor_interstitial";
    /**
     * Static, so each new AddOptimization replaces it; loadADAudience needs one constructed first.
     */
    static Activity activity;

    public AddOptimization(Activity activity) {
        AddOptimization.activity = activity;
    }

    /**
     * Loads an interstitial for the current screen and shows it once it has loaded.
     */
    public static void loadADAudience() {
        // A new ad object is built on every call.
        final InterstitialAd interstitialAd = new InterstitialAd(activity, FB_INTERSTITIAL);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Shown only from this callback, so a failed load shows nothing.
                interstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }
}
