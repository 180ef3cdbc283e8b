/*
 * Lists every entry in the app's gallery folder on external storage as a three-column grid of
 * square thumbnails, in the reverse of the order listFiles returns. onCreate sets up the header,
 * the empty-state view, the grid and a Facebook banner ad, then fills arListGallery once and
 * either shows the empty-state view or attaches the adapter. Tapping a thumbnail opens
 * GalleryFullView with that entry's file name. The home button, the empty-state view and back each
 * finish this screen and start MainActivity.
 */
package com.midetra.labphotoeditor.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.midetra.labphotoeditor.R;
import com.midetra.labphotoeditor.Utils.AddOptimization;
import com.midetra.labphotoeditor.Utils.CommonUtilities;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class GalleryView extends AppCompatActivity implements View.OnClickListener{
	LinearLayout LL_NoDataFound;
	Activity activity;
	/**
	 * Filled once by fillData in onCreate and then read by position in the adapter and click
	 * handler. The list order after reversal is the grid order.
	 */
	public ArrayList<ImageDetails> arListGallery;
	private RecyclerView recyclerView;
	private GridLayoutManager layoutManager;
	private RecyclerView.Adapter mAdapter;
	/**
	 * Screen width in pixels, divided by three in onBindViewHolder to size each square tile.
	 */
	int DisplayWidth;
	public ProgressDialog dia;
	AdView adView;


	public void showProgress() {
		dia = new ProgressDialog(this);
		dia.setMessage("Loading ...");
		dia.setIndeterminate(false);
		dia.setCancelable(false);
		dia.setCanceledOnTouchOutside(false);
		dia.show();
	}

	/**
	 * Requires showProgress to have run first, because dia is not null-checked.
	 */
	public void dismissProgress() {
		if (dia.isShowing()) {
			dia.dismiss();
		}
	}

	/**
	 * No filter is applied, so every file or subfolder in the directory becomes an entry.
	 */
	private void fillData()
	{
		try {
			String GalFolderPath = Environment.getExternalStorageDirectory().toString();
			GalFolderPath = GalFolderPath + "/PhotoStudio/Gallery";

			File dir = new File(GalFolderPath);
			// listFiles returns null when the folder is missing or is not a directory. The next
			// line then throws NullPointerException, which the outer catch turns into the
			// empty-state view.
			File[] dirFiles = dir.listFiles();

			// An empty folder adds nothing, and onCreate then shows the empty-state view because
			// the list size is 0.
			if (dirFiles.length > 0)
			{
				for (int i= 0; i<dirFiles.length; i++)
				{
					try {
						ImageDetails detObj = new ImageDetails();
						detObj.ImageName = dirFiles[i].getName();
						detObj.uri = Uri.fromFile(dirFiles[i]);
						arListGallery.add(detObj);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		catch (NullPointerException e) {
			// gallery folder is missing or unreadable
			LL_NoDataFound.setVisibility(View.VISIBLE);
		}
		catch (Exception e) {
		}
	}

	/**
	 * One grid entry: the bare file name, passed on to GalleryFullView, and a file Uri that Glide
	 * loads for the thumbnail.
	 */
	class ImageDetails
	{
		String ImageName;
		Uri uri;
	}

	@Override
	public void onBackPressed() {
		// Finishing before starting MainActivity removes this screen from the back stack, so
		// returning from MainActivity does not come back here.
		finish();
		Intent backInte = new Intent(GalleryView.this, MainActivity.class);
		startActivity(backInte);
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_view);

		new AddOptimization(GalleryView.this);
		AddOptimization.loadADAudience();

		DisplayWidth = getWindowManager().getDefaultDisplay().getWidth();
		ImageView imgButtonImage = findViewById(R.id.imgButtonImage);
		imgButtonImage.setImageResource(R.drawable.ic_home);
		imgButtonImage.setOnClickListener(this);
		imgButtonImage.setPadding(5, 5, 5, 5);
		TextView txtHeaderName = findViewById(R.id.txtHeaderName);
		activity = this;

		LL_NoDataFound = findViewById(R.id.LL_NoDataFound);
		LL_NoDataFound.setOnClickListener(this);

		// Shown before fillData and dismissed on both branches below.
		showProgress();

		// Must exist before fillData, which adds to it.
		arListGallery = new ArrayList<ImageDetails>();
		recyclerView = findViewById(R.id.recycler_view);
		recyclerView.setHasFixedSize(true);
		layoutManager = new GridLayoutManager(GalleryView.this, 3);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		final RelativeLayout RL_BannerAd = findViewById(R.id.RL_BannerAd);
		AdView adView = new AdView(this, CommonUtilities.FB_BANNER, AdSize.BANNER_HEIGHT_50);
		// The constructor's local variable shadows the field, so it is copied into the field for
		// onDestroy to release.
		this.adView = adView;
		adView.loadAd();
		adView.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {

			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Clearing the container first keeps the banner as its only child if onAdLoaded
				// fires more than once.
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

		fillData();

		// Reverses whatever order listFiles produced. Positions used by the adapter and by the
		// click tags refer to this reversed order.
		Collections.reverse(arListGallery);
		if (arListGallery.size() == 0)
		{
			LL_NoDataFound.setVisibility(View.VISIBLE);
			dismissProgress();
		}
		else
		{
			LL_NoDataFound.setVisibility(View.GONE);
			mAdapter = new GalleryViewAdapter();
			recyclerView.setAdapter(mAdapter);
			dismissProgress();
		}
	}

	// The banner is released with the screen.
	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	class GalleryViewAdapter extends RecyclerView.Adapter<GalleryViewAdapter.MyViewHolder>
	{
		public class MyViewHolder extends RecyclerView.ViewHolder
		{
			ImageView imageViewIcon;

			public MyViewHolder(View view) {
				super(view);
				imageViewIcon = view.findViewById(R.id.ThemePreviewImage);
				imageViewIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						Intent inte = new Intent(GalleryView.this, GalleryFullView.class);
						// The tag holds the bound position as a string. For example, tag "4"
						// selects the fifth entry of arListGallery, and its name becomes the
						// "FileName" extra that GalleryFullView appends to the same gallery folder
						// path.
						inte.putExtra("FileName", "" + arListGallery.get(Integer.parseInt(v.getTag().toString())).ImageName);
						startActivity(inte);
						activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
					}
				});
			}
		}

		public GalleryViewAdapter() {
		}

		@Override
		public GalleryViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_view_row, parent, false);
			return new GalleryViewAdapter.MyViewHolder(view);
		}

		@Override
		public void onBindViewHolder(GalleryViewAdapter.MyViewHolder holder, int position) {
			Log.e("position", "" + position);
			// Each tile is a square one third of the screen width. For example, a 1080-pixel width
			// gives 360 by 360 tiles in the three-column grid.
			holder.imageViewIcon.setLayoutParams(new FrameLayout.LayoutParams(DisplayWidth / 3, DisplayWidth / 3));

			// Glide decodes off the main thread, scaled down to the tile size.
			Glide.with(GalleryView.this).load(arListGallery.get(position).uri).into(holder.imageViewIcon);

			// Set on every bind because holders are recycled, so the click handler always reads
			// the position currently shown.
			holder.imageViewIcon.setTag("" + position);
		}

		@Override
		public int getItemCount() {
			return arListGallery.size();
		}
	}

	@Override
	public void onClick(View v) {
		// Both the home button and the empty-state view lead to the same action: closing this
		// screen and opening MainActivity with the same transition.
		switch (v.getId()) {
			case R.id.imgButtonImage:
				finish();
				Intent backInte = new Intent(GalleryView.this, MainActivity.class);
				startActivity(backInte);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
				break;
			case R.id.LL_NoDataFound:
				finish();
				Intent backInte1 = new Intent(GalleryView.this, MainActivity.class);
				startActivity(backInte1);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
				break;
		}
	}
}
