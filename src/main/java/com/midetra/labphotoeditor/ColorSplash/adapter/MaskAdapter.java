/*
 * Feeds a RecyclerView from a list of ShapeBeens. Each row shows the entry's mask drawable. A
 * click reads the entry at the row's current position, hands its mask to the static
 * ColorSplashActivity.maskble and hands its frame to the static ColorSplashActivity.bw_imgframe.
 */
package com.midetra.labphotoeditor.ColorSplash.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midetra.labphotoeditor.ColorSplash.ColorSplashActivity;
import com.midetra.labphotoeditor.R;
import com.midetra.labphotoeditor.bean.ShapeBeens;

import java.util.ArrayList;

/**
 * Horizontal list of shapes; a tap masks the front layer of ColorSplashActivity to the shape
 * and shows its frame.
 */
public class MaskAdapter extends RecyclerView.Adapter<MaskAdapter.ViewHolder> {

    /**
     * Serves both as the inflation context for rows and as the source of resources when a clicked
     * mask drawable is loaded.
     */
    ColorSplashActivity activity;
    /**
     * Kept by reference, not copied, so the caller's list and this adapter share the same entries;
     * its size is the row count.
     */
    private ArrayList<ShapeBeens> shapeBeens;

    public MaskAdapter(ArrayList<ShapeBeens> shapeBeens, ColorSplashActivity activity) {
        this.shapeBeens = shapeBeens;
        this.activity = activity;
    }

    @Override
    public MaskAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_mask, parent, false);
        return new MaskAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MaskAdapter.ViewHolder holder, int position) {
        // The row shows the mask resource; the frame resource is used only when the row is
        // clicked.
        holder.img_shape.setImageResource(shapeBeens.get(position).getMask());
    }

    @Override
    public int getItemCount() {
        return shapeBeens.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_shape;

        public ViewHolder(View itemView) {
            super(itemView);
            img_shape = itemView.findViewById(R.id.img_shape);
            img_shape.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, so a
                    // recycled holder acts on the entry it currently shows.
                    ShapeBeens shape = shapeBeens.get(getAdapterPosition());
                    // maskble and bw_imgframe are static fields of ColorSplashActivity, so both
                    // must be assigned before a row is clicked; the mask is set before the frame.
                    ColorSplashActivity.maskble.setMask(activity.getResources().getDrawable(shape.getMask()));
                    ColorSplashActivity.bw_imgframe.setImageResource(shape.getFrame());
                }
            });
        }
    }
}
