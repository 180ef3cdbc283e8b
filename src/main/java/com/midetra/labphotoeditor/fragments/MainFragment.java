/*
 * Builds the home screen: the menu layout is inflated, its eight image buttons all share this
 * fragment's single click handler, the header background animates, and a banner ad is added to its
 * container only after it loads. Each click either assigns MainActivity's static Cat and counter
 * values and then starts a gallery pick, opens another screen, swaps a PreviewFragment into
 * MainContainer, or opens a web page when online. The banner is held in a field so onDestroyView
 * can destroy it.
 */
package com.midetra.labphotoeditor.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.midetra.labphotoeditor.R;
import com.midetra.labphotoeditor.Utils.AddOptimization;
import com.midetra.labphotoeditor.Utils.CommonUtilities;
import com.midetra.labphotoeditor.activities.GalleryView;
import com.midetra.labphotoeditor.activities.MainActivity;
import com.midetra.labphotoeditor.bean.POJO;
import com.midetra.labphotoeditor.exit.SettingActivity;
import com.midetra.labphotoeditor.exit.services.Common;
import com.midetra.labphotoeditor.exit.services.ConnectionDetector;

import java.util.ArrayList;
import java.util.HashMap;

public class MainFragment extends Fragment implements View.OnClickListener {
    public static int Counter = 0;
    // Controls
    private LinearLayout featureLinear;
    private ImageView ivIcon;
    ImageView LL_PhotoEditor, LL_MenuAd, ll_Mywork, LL_RateUs, ll_PhotoFrame, LL_ColorSplash, LL_Privacy, LL_MoreApp;
    FrameLayout MainContainer;
    private Context context;
    com.facebook.ads.AdView adView;
    private ArrayList<POJO> dataList = new ArrayList<>();
    private ArrayList<HashMap<String, String>> allData = new ArrayList<HashMap<String, String>>();

    /**
     * Must run on the freshly inflated root before any click can arrive. If a layout id is
     * missing, findViewById returns null and setOnClickListener throws; onCreateView catches that,
     * so the background and the banner are then skipped.
     */
    private void FindControls(View v) {
        LL_PhotoEditor = v.findViewById(R.id.LL_PhotoEditor);
        LL_MenuAd = v.findViewById(R.id.LL_MenuAd);
        ll_Mywork = v.findViewById(R.id.LL_Mywork);
        LL_RateUs = v.findViewById(R.id.LL_RateUs);
        ll_PhotoFrame = v.findViewById(R.id.LL_PhotoFrame);
        LL_ColorSplash = v.findViewById(R.id.LL_ColorSplash);
        LL_Privacy = v.findViewById(R.id.LL_Privacy);
        LL_MoreApp = v.findViewById(R.id.LL_MoreApp);
        MainContainer = v.findViewById(R.id.MainContainer);
        featureLinear = v.findViewById(R.id.featureLinear);
        ivIcon = v.findViewById(R.id.ivIcon);

        LL_RateUs.setOnClickListener(this);
        ll_PhotoFrame.setOnClickListener(this);
        LL_PhotoEditor.setOnClickListener(this);
        LL_Privacy.setOnClickListener(this);
        LL_MoreApp.setOnClickListener(this);
        LL_MenuAd.setOnClickListener(this);
        LL_ColorSplash.setOnClickListener(this);
        ll_Mywork.setOnClickListener(this);

    }

    /**
     * The layout must give topRelative an AnimationDrawable background, or the cast throws
     * ClassCastException and onCreateView catches it. Each frame fades in over 1000 ms and out
     * over 4000 ms.
     */
    private void createBG(View root) {
        AnimationDrawable mAnimationBackground;
        RelativeLayout topRelative;
        topRelative = root.findViewById(R.id.topRelative);
        mAnimationBackground = (AnimationDrawable) topRelative.getBackground();
        mAnimationBackground.setEnterFadeDuration(1000);
        mAnimationBackground.setExitFadeDuration(4000);
        mAnimationBackground.start();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_main_1, container, false);
        context = getActivity();
        // Any setup failure is only printed, and the view is still returned with whatever was
        // wired before the throw.
        try {
            FindControls(v);
            createBG(v);
            AddOptimization.loadADAudience();
            final RelativeLayout RL_BannerAd = v.findViewById(R.id.adViewContainer);
            // Kept final so the anonymous listener can capture it, and copied to the field so
            // onDestroyView can reach it.
            final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(getActivity(), CommonUtilities.FB_BANNER, AdSize.BANNER_HEIGHT_50);
            this.adView = adView;
            adView.loadAd();

            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Clearing the container first keeps a later load from adding the same view
                    // twice, which addView would reject while the view still has a parent.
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
        return v;
    }

    // The banner is released with the view that holds it; onCreateView makes a new one.
    @Override
    public void onDestroyView() {
        // The field is still null if setup threw before the banner was assigned.
        if (adView != null)
            adView.destroy();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Only the photo frame case uses the manager.
        FragmentManager fm = getFragmentManager();
        // Handle clicks
        switch (v.getId()) {
            case R.id.LL_PhotoEditor:
                // These static values are assigned before pickFromGallery is called. This case
                // uses 2 and 4, color splash uses 6 and 1, and the preview grid uses 1 and 1.
                MainActivity.Cat = 2;
                MainActivity.counter = 4;
                MainActivity.pickFromGallery();
                break;

            case R.id.LL_MoreApp:
                CommonUtilities.moreApps(getActivity());
                break;

            case R.id.LL_Mywork:
                // The host activity is finished first, but getActivity() still returns it here, so
                // the start and the transition that follow still work.
                getActivity().finish();
                startActivity(new Intent(getActivity(), GalleryView.class));
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            case R.id.LL_MenuAd:
                // When all four Common lists are empty, this falls back to the more-apps action.
                // Otherwise it opens SettingActivity with the extra "Exit Dialog" set to "OnClick"
                // and finishes this activity.
                if (Common.allAppsArrayList.size() == 0 &&
                        Common.withBannersArrayList.size() == 0 &&
                        Common.commonAllAppsArrayList.size() == 0 &&
                        Common.withoutBannersArrayList.size() == 0) {
                    CommonUtilities.moreApps(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    intent.putExtra("Exit Dialog", "OnClick");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    getActivity().finish();
                }

                break;

            case R.id.LL_RateUs:
                CommonUtilities.ratingDialog(getActivity());

                break;

            case R.id.LL_ColorSplash:
                MainActivity.Cat = 6;
                MainActivity.counter = 1;
                MainActivity.pickFromGallery();
                break;

            case R.id.LL_PhotoFrame:
                PreviewFragment effectFragment = new PreviewFragment();
                // The fragment currently in MainContainer is replaced. Because the transaction
                // goes on the back stack, Back pops it and returns to this menu.
                fm.beginTransaction().replace(R.id.MainContainer, effectFragment).addToBackStack(null).commit();
                break;

            case R.id.LL_Privacy:
                ConnectionDetector cd = new ConnectionDetector(getActivity());
                // The page opens only when a connection is reported; otherwise a long toast is
                // shown.
                if (cd.isConnectingToInternet()) {
                    // ACTION_VIEW with a web URI lets the system pick the app that shows the page.
                    Intent in = new Intent(Intent.ACTION_VIEW);
                    in.setData(Uri.parse("https://policy.example/privacy.html"));
                    startActivity(in);

                } else {

                    Toast.makeText(getActivity(), "Please check Internet!!", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

}
