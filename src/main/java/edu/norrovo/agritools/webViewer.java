package edu.norrovo.agritools;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the web page passed in the "url" extra inside the app.
 */
public class webViewer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links followed on the page stay in this screen instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        // The WebView itself is the content view; tests find it as the first child of
        // android.R.id.content.
        setContentView(webView);
        // The screen must be started with a "url" extra; getExtras() is null when the intent has
        // none.
        webView.loadUrl(getIntent().getExtras().getString("url"));
    }
}
