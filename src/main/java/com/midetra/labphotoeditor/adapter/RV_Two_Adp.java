/*
 * Shows Result_A entries as cells of w by h pixels, each with an icon and app name. Tapping a cell
 * opens the store details page for the entry's application link through a view intent. Icons load
 * at high priority and are resized to a square of the cell width, and an empty icon string falls
 * back to the launcher icon. getMaincontext casts the stored activity back to ExitScreenActivity.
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

public class RV_Two_Adp extends RecyclerView.Adapter<RV_Two_Adp.ViewHolder> {
    private SharedPreferences.Editor editor;
    private SharedPreferences pref;
    /**
     * The entry's application link is appended to this prefix as the package id.
     */
    private final String APP_BASE_URL = "https://play.google.com/store/apps/details?id=";

    Activity activity;
    /**
     * h is the cell height in pixels, and w is both the cell width and the icon's square size.
     */
    private int h;
    private int w;
    ArrayList<Result_A> roResult_bs;

    public RV_Two_Adp(Activity activity, int h, int w, ArrayList<Result_A> roResult_bs) {
        this.activity = activity;
        this.h = h;
        this.w = w;
        this.roResult_bs = roResult_bs;
    }

    @Override
    public RV_Two_Adp.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.row_exit_splash, parent, false);
        return new RV_Two_Adp.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RV_Two_Adp.ViewHolder holder, int position) {

       // Only the exact empty string picks the fallback, and getIcon must not return null here.
       if (!roResult_bs.get(position).getIcon().equals("")) {

            // override(w, w) requests a square bitmap at the cell's width, unlike the sibling
            // adapter that sizes by height.
            Glide.with(activity)
                    .load(roResult_bs.get(position).getIcon())
                    .priority(Priority.HIGH)
                    .override(w, w)
                    .into(holder.iv_Icon);
        } else {
           holder.iv_Icon.setImageResource(R.mipmap.ic_launcher);
        }

         holder.txt_AppName.setText(roResult_bs.get(position).getApplication_name());
    }

    @Override
    public int getItemCount() {
        return roResult_bs.size();
    }

    public ExitScreenActivity getMaincontext() {
        // The cast throws ClassCastException when the adapter was built with another activity.
        return ((ExitScreenActivity) activity);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout main_Relative;
        private ImageView iv_Icon;
        private TextView txt_AppName;

        public ViewHolder(View itemView) {
            super(itemView);

            main_Relative = itemView.findViewById(R.id.main_Relative);

            // The size is set once per holder at creation and carries over to every row the holder
            // is recycled for.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
            main_Relative.setLayoutParams(layoutParams);

            iv_Icon = itemView.findViewById(R.id.iv_Icon);

            txt_AppName = itemView.findViewById(R.id.txt_AppName);


            main_Relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at tap time, so the link matches the row currently
                    // bound.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(APP_BASE_URL+ roResult_bs.get(getAdapterPosition()).getApplication_link()));
                    activity.startActivity(intent);
                }
            });

        }

    }
}
