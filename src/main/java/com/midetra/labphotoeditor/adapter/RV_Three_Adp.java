/*
 * Shows Result_A entries as cells of w by h pixels, each with an icon, app name and account name.
 * Tapping a cell opens the store details page for the entry's application link. Icons load at high
 * priority and are resized to h by h, and an empty icon string falls back to the launcher icon.
 * The hosting activity is kept for inflating, loading and starting intents, and getMaincontext
 * casts it back to ExitScreenActivity.
 */
package com.midetra.labphotoeditor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.midetra.labphotoeditor.R;
import com.midetra.labphotoeditor.activities.ExitScreenActivity;
import com.midetra.labphotoeditor.models.Result_A;

import java.util.ArrayList;

public class RV_Three_Adp extends RecyclerView.Adapter<RV_Three_Adp.ViewHolder> {
    private SharedPreferences.Editor editor;
    private SharedPreferences pref;
    /**
     * The entry's application link is appended to this prefix as the package id.
     */
    private final String APP_BASE_URL = "https://play.google.com/store/apps/details?id=";

    Activity activity;
    /**
     * h is the cell height in pixels and also the icon's square size; w is the cell width.
     */
    private int h;
    private int w;
    ArrayList<Result_A> roResult_cs;

    public RV_Three_Adp(Activity activity, int h, int w, ArrayList<Result_A> roResult_cs) {
        this.activity = activity;
        this.h = h;
        this.w = w;
        this.roResult_cs = roResult_cs;
    }

    @Override
    public RV_Three_Adp.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.row_splash_hr, parent, false);
        return new RV_Three_Adp.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RV_Three_Adp.ViewHolder holder, int position) {

        // Only the exact empty string picks the fallback, and getIcon must not return null here.
        if (!roResult_cs.get(position).getIcon().equals("")) {

            // override(h, h) requests a square bitmap at the cell's height.
            Glide.with(activity)
                    .load(roResult_cs.get(position).getIcon())
                    .priority(Priority.HIGH)
                    .override(h, h)
                    .into(holder.iv_Icon);
        } else {
            holder.iv_Icon.setImageResource(R.mipmap.ic_launcher);
        }

        // The same entry supplies both text fields, which are set on every bind so recycled
        // holders show no stale text.
        holder.txt_AppName.setText(roResult_cs.get(position).getApplication_name());
        holder.txt_AccountName.setText(roResult_cs.get(position).getAccount_name());
    }

    @Override
    public int getItemCount() {
        return roResult_cs.size();
    }

    public ExitScreenActivity getMaincontext() {
        // The cast throws ClassCastException when the adapter was built with another activity.
        return ((ExitScreenActivity) activity);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout main_Relative;
        private ImageView iv_Icon;
        private TextView txt_AppName, txt_AccountName;

        public ViewHolder(View itemView) {
            super(itemView);

            main_Relative = itemView.findViewById(R.id.main_Relative);

            // The size is set once when the holder is created, so every recycled holder keeps w by
            // h.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
            main_Relative.setLayoutParams(layoutParams);

            iv_Icon = itemView.findViewById(R.id.iv_Icon);

            txt_AppName = itemView.findViewById(R.id.txt_AppName);
            txt_AccountName = itemView.findViewById(R.id.txt_AccountName);

            main_Relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at tap time, so the link matches the row the holder
                    // shows now.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(APP_BASE_URL + roResult_cs.get(getAdapterPosition()).getApplication_link()));
                    activity.startActivity(intent);
                }
            });
        }

    }
}
