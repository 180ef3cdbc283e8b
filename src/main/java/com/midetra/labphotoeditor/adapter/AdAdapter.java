/*
 * Shows a list of app icons, each loaded from its map's "icon_url" entry and cropped to a circle,
 * and opens that map's "app_url" with a view intent when the icon is tapped. The adapter keeps the
 * caller's list and context, and both binding and clicks read from that same list.
 */
package com.midetra.labphotoeditor.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.midetra.labphotoeditor.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AdAdapter extends RecyclerView.Adapter<AdAdapter.MyViewHolder>{

    private Context context;
    /**
     * Each map is one row, and only the "icon_url" and "app_url" keys are read.
     */
    private ArrayList<HashMap<String, String>> allData;

    public AdAdapter(Context context, ArrayList<HashMap<String, String>> allData) {
        this.context = context;
        this.allData = allData;
    }

    @NonNull
    @Override
    public AdAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_ad,parent,false);
        return new AdAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdAdapter.MyViewHolder holder, int position) {

        // Glide is tied to the adapter's context rather than the parent's, and the circle crop is
        // applied before the image reaches the view.
        Glide.with(context).load(allData.get(position).get("icon_url")).apply(RequestOptions.circleCropTransform()).into(holder.ivApp);
    }

    @Override
    public int getItemCount() {
        return allData.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivApp;

        public MyViewHolder(View view) {
            super(view);

            ivApp = itemView.findViewById(R.id.ivApp);

            // The position is looked up when the tap happens, not when the holder is built, so a
            // recycled holder opens the app of the row it currently shows.
            ivApp.setOnClickListener(v ->
                            context.startActivity(new Intent(Intent.ACTION_VIEW,  Uri.parse(allData.get(getAdapterPosition()).get("app_url")))));
        }
    }
}
