package com.solneto.xbqcore.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.solneto.xbqcore.R;
import com.solneto.xbqcore.net.HttpUtils;

/**
 * Shows one of the server's pages. Extras: "title", and "url": absolute, or a path resolved
 * against the server address (e.g. "pages/about.html"), so a navigation-graph activity
 * destination can open it with those two arguments.
 */
public class WebviewActivity extends AppCompatActivity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    public static void startUserAgreement(Context context) {
        // Relative paths, resolved against HttpUtils.getBaseUrl() in onCreate.
        start(context, context.getString(R.string.xbqcore_user_agreement_title), "pages/agreement.html");
    }

    public static void startPrivacyPolicy(Context context) {
        start(context, context.getString(R.string.xbqcore_privacy_policy_title), "pages/privacy.html");
    }

    private static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        // The privacy dialog's links may hand over a non-activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setSupportActionBar(findViewById(R.id.titlebar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        }
        // JavaScript stays off, the WebView default.
        WebView webView = findViewById(R.id.webView);
        // Links open inside this screen, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Without "://" the url counts as relative: "pages/about.html" is appended to the base
        // address, which works only when that ends with "/".
        if (url != null && !url.contains("://")) {
            url = HttpUtils.getBaseUrl() + url;
        }
        webView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the page at once, whatever the WebView has navigated to.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
