/*
 * Shows an HTML page bundled in assets inside a WebView with JavaScript enabled, and sets the
 * activity title to Privacy Policy. MyBrowser keeps every followed link inside that same WebView.
 */
package com.midetra.labphotoeditor.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.midetra.labphotoeditor.R;

public class PrivacyPolicyFragment extends Fragment {

    private static final String TAG = "Main";
    private ProgressDialog progressBar;
    private WebView wv1 = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.privacy_policy, container, false);
        getActivity().setTitle("Privacy Policy");
        wv1 = v.findViewById(R.id.webView);
        wv1.setWebViewClient(new MyBrowser());
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.loadUrl("file:///android_asset/4Square Studio.html");
        return v;
    }



    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
