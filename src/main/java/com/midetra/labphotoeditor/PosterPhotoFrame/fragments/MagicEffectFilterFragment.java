/*
 * Runs the tone-curve filter screen. Creating the view loads the static CommonUtilities.BlurBitmap
 * into a GPUImageView and fills a horizontal list with one numbered row per
 * MagicEffectMainFragment.acvFiles entry. A row tap replaces the current filter with that curve.
 * Done captures the filtered view, writes it as a JPEG, stores it in CommonUtilities.FinalBitmap
 * and starts FinalImageActivity. BlurBitmap must be set first; MainActivity does so for its
 * category 2 before showing this fragment.
 */
package com.midetra.labphotoeditor.PosterPhotoFrame.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midetra.labphotoeditor.R;
import com.midetra.labphotoeditor.Utils.CommonUtilities;
import com.midetra.labphotoeditor.activities.FinalImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Shows CommonUtilities.BlurBitmap with a list of the tone curves of
 * MagicEffectMainFragment.acvFiles. Done saves the shown image into PhotoStudio/Gallery and opens
 * FinalImageActivity with it.
 */
public class MagicEffectFilterFragment extends Fragment implements View.OnClickListener {

    GPUImageView gpuImageView;
    RecyclerView recycler_view;

    public MagicEffectFilterFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.magic_fragment_filter, container, false);

        gpuImageView = v.findViewById(R.id.GPUImageViewFilter);
        // The bitmap is read once here, so a later change to BlurBitmap shows only after the view
        // is created again.
        gpuImageView.setImage(CommonUtilities.BlurBitmap);

        recycler_view = v.findViewById(R.id.recycler_view_filter);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recycler_view.setAdapter(new FilterAdapter());

        // Only Done is wired to this fragment's onClick, which is why onClick does not check the
        // view id.
        v.findViewById(R.id.btnDone).setOnClickListener(this);
        return v;
    }

    /**
     * Applies the tone curve of acvFiles[position] to the shown image.
     */
    private void applyCurve(int position) {
        // A fresh filter on each call replaces the previous one instead of stacking, so only the
        // last tapped curve is applied.
        GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
        toneCurveFilter.setFromCurveFileInputStream(getResources().openRawResource(MagicEffectMainFragment.acvFiles[position]));
        gpuImageView.setFilter(toneCurveFilter);
    }

    /**
     * Saves the filtered image as PhotoStudio/Gallery/photox_N.jpg on external storage, the place
     * and name form ColorSplashActivity uses, and opens it in FinalImageActivity.
     */
    @Override
    public void onClick(View v) {
        try {
            // Takes what the view renders, with the current curve filter applied.
            Bitmap bmp = gpuImageView.capture();

            File f = new File(Environment.getExternalStorageDirectory().toString() + "/PhotoStudio/Gallery/");
            if (!f.exists())
                f.mkdirs();
            // nextInt(4000001) yields 0 to 4000000, so the number runs from 1000000 to 5000000;
            // for example 0 gives photox_1000000.jpg. A name already on disk is overwritten, since
            // FileOutputStream truncates by default.
            File file = new File(f, "photox_" + (new Random().nextInt(4000001) + 1000000) + ".jpg");

            FileOutputStream fo = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fo);
            fo.close();

            // FinalImageActivity reads this static in onCreate, so it is set before that activity
            // starts.
            CommonUtilities.FinalBitmap = bmp;
            Intent intent = new Intent(getActivity(), FinalImageActivity.class);
            intent.putExtra("FinalURI", file.getAbsolutePath());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.MyViewHolder> {

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtFilterName;

            public MyViewHolder(View view) {
                super(view);
                txtFilterName = view.findViewById(R.id.txtFilterName);
                txtFilterName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyCurve(getAdapterPosition());
                    }
                });
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_row, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Rows are labelled from 1, so position 0 shows "1".
            holder.txtFilterName.setText("" + (position + 1));
        }

        @Override
        public int getItemCount() {
            return MagicEffectMainFragment.acvFiles.length;
        }
    }
}
