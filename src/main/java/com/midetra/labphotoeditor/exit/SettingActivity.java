package com.midetra.labphotoeditor.exit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.midetra.labphotoeditor.R;
import com.midetra.labphotoeditor.activities.MainActivity;
import com.midetra.labphotoeditor.adapter.MoreAppBannerAdapter;
import com.midetra.labphotoeditor.exit.services.Common;
import com.midetra.labphotoeditor.exit.services.CommonAllApp;

import java.util.ArrayList;

/**
 * More apps: the apps of all four lists of Common, joined in order. Opened from the home
 * screen's menu tile with "Exit Dialog" = "OnClick"; that screen finishes itself, so Back starts
 * it again.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // The grid shows the four lists in this order, and an app found in two lists shows twice.
        // The lists are copied when the screen is created, so later changes to them do not show
        // until it is reopened.
        ArrayList<CommonAllApp> apps = new ArrayList<>();
        apps.addAll(Common.allAppsArrayList);
        apps.addAll(Common.withBannersArrayList);
        apps.addAll(Common.commonAllAppsArrayList);
        apps.addAll(Common.withoutBannersArrayList);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new MoreAppBannerAdapter(apps, this));
    }

    @Override
    public void onBackPressed() {
        // This screen finishes before the home screen starts, so it leaves the back stack. The
        // home screen had finished itself, so without the restart Back would leave the app.
        finish();
        startActivity(new Intent(SettingActivity.this, MainActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
