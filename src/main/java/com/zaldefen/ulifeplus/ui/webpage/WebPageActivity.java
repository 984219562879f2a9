package com.zaldefen.ulifeplus.ui.webpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

/**
 * Shows a web page under a title: the user agreement and privacy policy, help and feedback, guides,
 * the cloud agreement. When the page cannot be loaded and a local copy is given (e.g.
 * R.string.local_uri), the local copy is shown instead.
 */
public class WebPageActivity extends BaseActivity {
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_URL = "EXTRA_URL";
    public static final String EXTRA_LOCAL_URI = "EXTRA_LOCAL_URI";
    public static final String EXTRA_JS_ENABLED = "EXTRA_JS_ENABLED";
    public static final String EXTRA_ZOOM_ENABLED = "EXTRA_ZOOM_ENABLED";
    public static final String EXTRA_DOM_STORAGE_ENABLED = "EXTRA_DOM_STORAGE_ENABLED";

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private String mTitle;
    private String mUrl;
    private String mLocalUri;
    private boolean mJsEnabled;
    private boolean mZoomEnabled;
    private boolean mDomStorageEnabled;
    /** set once the local copy was loaded, so a failing local copy is not retried */
    private boolean mLocalLoaded;

    /**
     * Opens the page with script and DOM storage on and zoom off.
     */
    public static void startActivity(Activity activity, String title, String url, String localUri) {
        startActivity(activity, title, url, localUri, true, false, true);
    }

    /**
     * The same as startActivity(activity, title, url, localUri).
     */
    public static void start(Activity activity, String title, String url, String localUri) {
        startActivity(activity, title, url, localUri);
    }

    /**
     * @param url               the page; its toString() is loaded
     * @param jsEnabled         page script on or off
     * @param zoomEnabled       pinch zoom on or off
     * @param domStorageEnabled page DOM storage on or off
     */
    public static void startActivity(Activity activity, String title, Object url, String localUri,
                                     boolean jsEnabled, boolean zoomEnabled, boolean domStorageEnabled) {
        Intent intent = new Intent(activity, WebPageActivityCM.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url == null ? null : url.toString());
        intent.putExtra(EXTRA_LOCAL_URI, localUri);
        intent.putExtra(EXTRA_JS_ENABLED, jsEnabled);
        intent.putExtra(EXTRA_ZOOM_ENABLED, zoomEnabled);
        intent.putExtra(EXTRA_DOM_STORAGE_ENABLED, domStorageEnabled);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webpage;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mTitle = intent.getStringExtra(EXTRA_TITLE);
        mUrl = intent.getStringExtra(EXTRA_URL);
        mLocalUri = intent.getStringExtra(EXTRA_LOCAL_URI);
        mJsEnabled = intent.getBooleanExtra(EXTRA_JS_ENABLED, true);
        mZoomEnabled = intent.getBooleanExtra(EXTRA_ZOOM_ENABLED, false);
        mDomStorageEnabled = intent.getBooleanExtra(EXTRA_DOM_STORAGE_ENABLED, true);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(mTitle == null ? "" : mTitle);
        mProgressBar = findViewById(R.id.pb_web);
        mWebView = findViewById(R.id.web_view);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(mJsEnabled);
        settings.setSupportZoom(mZoomEnabled);
        settings.setBuiltInZoomControls(mZoomEnabled);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(mDomStorageEnabled);
        settings.setAllowFileAccess(!TextUtils.isEmpty(mLocalUri));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request == null || request.isForMainFrame()) {
                    loadLocal();
                }
            }
        });

        if (TextUtils.isEmpty(mUrl)) {
            loadLocal();
        } else {
            mWebView.loadUrl(mUrl);
        }
    }

    private void loadLocal() {
        if (mLocalLoaded || TextUtils.isEmpty(mLocalUri)) {
            mProgressBar.setVisibility(View.GONE);
            return;
        }
        mLocalLoaded = true;
        mWebView.loadUrl(mLocalUri);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
