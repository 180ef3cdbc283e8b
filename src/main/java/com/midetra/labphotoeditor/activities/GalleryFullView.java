/*
 * Shows one image from the app's gallery folder full screen and lets the user share it. The file
 * name arrives as the "FileName" intent extra and is appended to the gallery folder path on
 * external storage. A progress dialog is shown before loading and dismissed once loading ends,
 * whether or not the file exists.
 */
package com.midetra.labphotoeditor.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;

import com.midetra.labphotoeditor.R;
import com.midetra.labphotoeditor.photoview.PhotoView;

import java.io.File;

public class GalleryFullView extends AppCompatActivity {

	PhotoView imgMain;
	Bundle bundle;
	/**
	 * Each showProgress() call replaces the previous dialog reference.
	 */
	public ProgressDialog dia;

	private void fillData() {
		String GalFolderPath = Environment.getExternalStorageDirectory().toString();
		// bundle.get returns an Object that string concatenation converts, so a missing extra
		// yields a file named "null". That file normally does not exist, which leaves the image
		// empty.
		File filePath = new File(GalFolderPath + "/PhotoStudio/Gallery/" + bundle.get("FileName"));
		if (filePath.exists())
		{
			imgMain.setImageURI(Uri.fromFile(filePath));
		}
		// Runs on both branches, so the dialog closes even when no image was loaded.
		dismissProgress();
	}

	private void shareImage() {
		Intent share = new Intent(Intent.ACTION_SEND);

		share.setType("*/*");
		// The share carries both a text line with a store link built from this package name and
		// the image file as a stream.
		share.putExtra(android.content.Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id="+getPackageName());
		String GalFolderPath = Environment.getExternalStorageDirectory().toString();
		Uri uri = Uri.fromFile(new File(GalFolderPath + "/PhotoStudio/Gallery/" + bundle.get("FileName")));
		share.putExtra(Intent.EXTRA_STREAM, uri);

		startActivity(Intent.createChooser(share, "Share Image!"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_fullview);
		// Must run before fillData, because dismissProgress reads dia without a null check.
		showProgress();
		bundle = this.getIntent().getExtras();
		imgMain = findViewById(R.id.imgGallerImageView);
		findViewById(R.id.btnShare).setOnClickListener(v -> shareImage());

		fillData();
	}

	public void showProgress() {
		dia = new ProgressDialog(this);
		dia.setMessage("Loading ...");
		dia.setIndeterminate(false);
		dia.setCancelable(false);
		dia.setCanceledOnTouchOutside(false);
		dia.show();
	}

	/**
	 * Valid only after showProgress has assigned dia, otherwise it throws NullPointerException.
	 */
	public void dismissProgress() {
		if (dia.isShowing()) {
			dia.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
