// Stand-in for the host's asset listing: under Robolectric 4.18.1 (binary resources mode)
// AssetManager.list("effect") returns every file below the folder with its sub-path
// ("e01/def.json", ...) instead of the sub-folder names ("e01", ...) that Android returns, so
// PreviewFragment's effect list (and with it the pip name) would be wrong. This shadow keeps
// Robolectric's own AssetManager shadow for SDK 34+ and folds each name to its first segment.
package com.midetra.labphotoeditor.host;

import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.TreeSet;

@Implements(value = AssetManager.class, isInAndroidSdk = false)
public class ShadowNestedAssetList extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] all = ShadowArscAssetManager10.nativeList(ptr, path);
        if (all == null) {
            return null;
        }
        TreeSet<String> names = new TreeSet<>();
        for (String name : all) {
            int slash = name.indexOf('/');
            names.add(slash < 0 ? name : name.substring(0, slash));
        }
        return names.toArray(new String[0]);
    }
}
