/*
 * Lists at most ten apps from a CommonAllApp list, each with a blinking icon and its name. The
 * icon is loaded from Common.PreviewURL joined with the item's icon path. Tapping either the icon
 * or the name hands the item's package name to Common.getApp. Binding is wrapped in try/catch, so
 * an error on one row is printed and leaves that row only partly bound instead of stopping the
 * list.
 */
package com.midetra.labphotoeditor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.midetra.labphotoeditor.R;
import com.midetra.labphotoeditor.exit.services.Common;
import com.midetra.labphotoeditor.exit.services.CommonAllApp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MoreAppBannerAdapter extends RecyclerView.Adapter<MoreAppBannerAdapter.MyViewHolder> {
    Context context;
    ArrayList<CommonAllApp> horizontalList;
    public MoreAppBannerAdapter(ArrayList<CommonAllApp> horizontalList, Context context) {
        this.horizontalList = horizontalList;
        this.context= context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.more_app_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {


            // The animation is restarted on every bind, recycled holders included.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.blink_animation);
            holder.imageView.startAnimation(animation);

            // The full image address is the shared prefix followed by the item's icon value.
            Picasso.with(context).load(Common.PreviewURL+horizontalList.get(position).getIcon()).into(holder.imageView);

            holder.textView.setText(horizontalList.get(position).getAppName());
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is captured at bind time. Each rebind replaces the listener, so
                    // it always matches the row currently shown.
                    Common.getApp(context,horizontalList.get(position).getPackageName());
                }
            });



            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The name gets the same action as the icon, so either one opens the app.
                    Common.getApp(context,horizontalList.get(position).getPackageName());
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Caps the visible rows at ten: a list of 25 shows 10, a list of 4 shows 4, and an empty
        // list shows none.
        if(horizontalList.size()>=10){
            return 10;
        }
        else {
            return horizontalList.size();
        }


    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageview);

            textView = view.findViewById(R.id.text_vertival_image);
        }
    }

}
