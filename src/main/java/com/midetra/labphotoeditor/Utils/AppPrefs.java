package com.midetra.labphotoeditor.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the chosen effect between the preview grid and the effect screen: the pip id (the preview
 * position, an index into the tone curve list) and the pip name (the "effect/<dir>" asset folder).
 */
public class AppPrefs {
    private static final String PREFS_NAME = "AppPrefs";
    private static final String PIP_ID = "PipId";
    private static final String PIP_NAME = "PipName";
    private static final String BIT128 = "BIT128";

    private SharedPreferences prefs;

    public AppPrefs(Context context) {
        // MODE_PRIVATE: only this app can read the file.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getPipId() {
        // Stored as a string. It is "0" before any choice, which is the first preview.
        return prefs.getString(PIP_ID, "0");
    }

    public void setPipId(String pipId) {
        // apply writes in the background, but the new value can be read at once.
        prefs.edit().putString(PIP_ID, pipId).apply();
    }

    public String getPipName() {
        // Empty until a preview is chosen.
        return prefs.getString(PIP_NAME, "");
    }

    public void setPipName(String pipName) {
        prefs.edit().putString(PIP_NAME, pipName).apply();
    }

    /**
     * The marker stripped from the asset .txt files before Base64 decoding. Nothing sets it, so it
     * is empty and the text is decoded as it is.
     */
    public String getBIT128() {
        return prefs.getString(BIT128, "");
    }
}
