/*
 * Shows a three-column grid of preview images listed from the "prev" asset folder, each captioned
 * with the effectName entry at the same index. Tapping a cell's image or its edit label saves that
 * position, plus the path of the file at the same index in the "effect" folder, to AppPrefs. It
 * then sets MainActivity.Cat and counter to 1 and starts a gallery pick. The two folders are
 * paired only by index, so their listings must line up. A banner ad is loaded, shown and destroyed
 * the same way as on the home screen.
 */
package com.midetra.labphotoeditor.fragments;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.midetra.labphotoeditor.R;
import com.midetra.labphotoeditor.Utils.AddOptimization;
import com.midetra.labphotoeditor.Utils.AppPrefs;
import com.midetra.labphotoeditor.Utils.CommonUtilities;
import com.midetra.labphotoeditor.activities.MainActivity;
import com.midetra.labphotoeditor.bean.DataModel;

import java.io.IOException;
import java.util.ArrayList;

public class PreviewFragment extends Fragment {
    RecyclerView PreviewRecyclerView;
    com.facebook.ads.AdView adView;
    /**
     * These are captions matched by index to the files in "prev". Index i reads effectName[i], so
     * "prev" must hold at most these 20 files; a 21st would throw out of bounds, which AppData's
     * IOException catch does not handle, leaving it to onCreateView's catch.
     */
    String[] effectName = new String[]{"Adonias",
            "Bacchus",
            "Blackflower",
            "Boxingstar",
            "Browndown",
            "Dacey",
            "Ealasaid",
            "Earleen",
            "Flyingman",
            "fotospot",
            "Gotulost",
            "haddley",
            "Heriwarm",
            "jumpket",
            "kulamt",
            "librotus",
            "potruzone",
            "purpcore",
            "viscotta",
            "albormentio"};

    /**
     * Besides finding the grid, this also fills it, so the grid is populated during onCreateView.
     */
    private void FindControls(View v) {
        PreviewRecyclerView = v.findViewById(R.id.PreviewRecyclerView);
        AppData();
    }

    private void AppData() {
        // Cells are laid out in rows of three.
        GridLayoutManager gridLayout = new GridLayoutManager(getActivity(), 3);
        PreviewRecyclerView.setLayoutManager(gridLayout);
        try {
            ArrayList<DataModel> dataSet = new ArrayList<>();
            AssetManager manager = getActivity().getResources().getAssets();
            // The listing gives bare names, so "prev/" is prefixed to form the asset path. For
            // example, the first listed name x.png becomes prev/x.png with the caption Adonias.
            String[] previewFiles = manager.list("prev");
            // The adapter is set only when a listing came back; after a null listing or an
            // IOException the grid stays empty.
            if (previewFiles != null) {
                for (int i = 0; i < previewFiles.length; i++) {
                    DataModel model = new DataModel("prev/" + previewFiles[i], effectName[i]);
                    dataSet.add(model);
                }

                PreviewAdapter adapter = new PreviewAdapter(dataSet, getActivity());
                PreviewRecyclerView.setAdapter(adapter);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_preview, container, false);
        try {
            FindControls(v);
            AddOptimization.loadADAudience();
            final RelativeLayout RL_BannerAd = v.findViewById(R.id.adViewContainer);

            final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(getActivity(), CommonUtilities.FB_BANNER, AdSize.BANNER_HEIGHT_50);
            this.adView = adView;
            adView.loadAd();

            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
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
        if (adView != null)
            adView.destroy();
        super.onDestroyView();
    }

    public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.MyViewHolder> {
        public ArrayList<DataModel> dataSet;
        /**
         * Holds paths under "effect", index-aligned with dataSet; a click reads the entry at the
         * clicked position.
         */
        ArrayList<DataModel> effectList;
        private Context mContext;
        AppPrefs appPrefs;

        public PreviewAdapter(ArrayList<DataModel> mDataSet, Context applicationContext) {
            this.dataSet = mDataSet;
            mContext = applicationContext;
            appPrefs = new AppPrefs(mContext);
            effectList = new ArrayList<>();

            try {
                // This calls the enclosing fragment's getResources(), so the adapter may only be
                // built while the fragment is attached to its activity.
                AssetManager assets = getResources().getAssets();

                String[] dirList = assets.list("effect");
                if (dirList != null) {
                    for (String str : dirList) {
                        // Uses the one-argument DataModel constructor with the "effect/" path.
                        DataModel model = new DataModel("effect/" + str);
                        effectList.add(model);
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView ThemePreviewImage;
            TextView txtImageName;
            TextView txtEdit;

            public MyViewHolder(View itemView) {
                super(itemView);
                ThemePreviewImage = itemView.findViewById(R.id.ThemePreviewImage);
                txtImageName = itemView.findViewById(R.id.txtImageName);
                txtEdit = itemView.findViewById(R.id.txtEdit);
            }
        }

        @Override
        public PreviewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Create a new view, which defines the UI of the list item
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.preview_adapter, parent, false);
            return new PreviewAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder viewHolder, final int listPosition) {
            viewHolder.ThemePreviewImage.setTag("" + listPosition);
            // The bitmap is decoded from assets synchronously on every bind.
            viewHolder.ThemePreviewImage.setImageBitmap(CommonUtilities.getBitmapFromAsset(dataSet.get(listPosition).getDirName(), mContext));
            viewHolder.txtImageName.setText(dataSet.get(listPosition).getFileName());

            viewHolder.ThemePreviewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // listPosition is fixed when the cell is bound and stored as text, so the
                        // third cell saves "2". The id is saved before the effect lookup, so if
                        // "effect" has fewer entries the get throws, the catch skips the pick, and
                        // the id stays saved.
                        appPrefs.setPipId("" + listPosition);
                        appPrefs.setPipName(effectList.get(listPosition).getDirName());
                        MainActivity.Cat = 1;
                        MainActivity.counter = 1;
                        MainActivity.pickFromGallery();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // The edit label behaves exactly like tapping the image.
            viewHolder.txtEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        appPrefs.setPipId("" + listPosition);
                        appPrefs.setPipName(effectList.get(listPosition).getDirName());

                        MainActivity.Cat = 1;
                        MainActivity.counter = 1;
                        MainActivity.pickFromGallery();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            // The count follows the "prev" listing, not the size of effectList.
            return dataSet.size();
        }
    }

}
