package com.midetra.labphotoeditor.exit.services;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * More-apps data shared by the home screen and SettingActivity. The lists and PreviewURL were
 * filled by the maker's ad feed, which this app does not have, so they start empty and the
 * home screen's menu tile falls back to more apps.
 */
public class Common {

    /**
     * These lists are static and mutable, and they stay for the life of the process. Whatever is
     * added stays until it is cleared.
     */
    public static ArrayList<CommonAllApp> allAppsArrayList = new ArrayList<>();
    public static ArrayList<CommonAllApp> withBannersArrayList = new ArrayList<>();
    public static ArrayList<CommonAllApp> commonAllAppsArrayList = new ArrayList<>();
    public static ArrayList<CommonAllApp> withoutBannersArrayList = new ArrayList<>();

    // Base of the icon paths of CommonAllApp.
    public static String PreviewURL = "";

    /**
     * Opens the store page of the given package.
     */
    public static void getApp(Context context, String packageName) {
        // The package name is appended as is, with no encoding; a null package gives the text
        // "null" in the link.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        // If no app can handle the link, startActivity throws ActivityNotFoundException.
        context.startActivity(intent);
    }
}
