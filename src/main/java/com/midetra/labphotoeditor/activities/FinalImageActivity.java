/*
 * Displays the static CommonUtilities.FinalBitmap. The share button opens a chooser that carries
 * the store link as text and a file Uri built from the path extra.
 */
package com.midetra.labphotoeditor.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.midetra.labphotoeditor.R;
import com.midetra.labphotoeditor.Utils.CommonUtilities;

import java.io.File;

/**
 * Shows the image just saved (CommonUtilities.FinalBitmap); share sends the saved file, whose
 * absolute path is the "FinalURI" extra.
 */
public class FinalImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_image);

        ImageView imgFinal = findViewById(R.id.imgFinal);
        // The caller must set FinalBitmap before starting this screen, since it is read only here.
        imgFinal.setImageBitmap(CommonUtilities.FinalBitmap);

        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });
    }

    private void shareImage() {
        Intent share = new Intent(Intent.ACTION_SEND);

        // The type is left open because the intent carries both text and an image stream.
        share.setType("*/*");
        share.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
        // The extra holds an absolute path, so it is wrapped as a file Uri.
        Uri uri = Uri.fromFile(new File(getIntent().getStringExtra("FinalURI")));
        share.putExtra(Intent.EXTRA_STREAM, uri);

        // The chooser lets the user pick the target app each time.
        startActivity(Intent.createChooser(share, "Share Image!"));
    }
}
