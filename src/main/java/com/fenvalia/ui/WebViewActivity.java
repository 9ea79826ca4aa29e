/*
 * Shows a web page inside a WebView, taking the page address and an optional toolbar title from
 * the launching intent's extras. onCreate binds the views, sets up the toolbar and the WebView
 * settings, then starts the load only when a network is available. A loading dialog is shown while
 * the page loads, and the WebViewClient's onPageFinished closes it. Links followed inside the page
 * load in the same WebView, and the toolbar's up button finishes the activity.
 */
package com.fenvalia.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.fenvalia.R;
import com.fenvalia.utils.AppUtils;
import com.fenvalia.utils.LoadingDialog;

import core.base.ui.BaseActivity;
import core.network.NetworkUtils;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView mWebView;

    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any use of mWebView below, because this step is what fills the
        // field from the inflated layout.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
        }
        // Created before the network check, so onPageFinished and onDestroy find a non-null dialog
        // even when no page load was started.
        progressDialog = new LoadingDialog(this, "Please wait...");
        mWebView.getSettings().setJavaScriptEnabled(true); // enable javascript
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(false);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.setWebChromeClient(new WebChromeClient());
        // Without a network nothing is loaded and the dialog is not shown; a short Snackbar
        // anchored on the WebView reports it instead.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (getIntent().getExtras() != null) {
                String url = getIntent().getExtras().getString(AppUtils.EXTRA_URL);
                // The title extra is optional; when it is absent the toolbar keeps the title it
                // already has.
                if (getIntent().getExtras().containsKey("RadicalSeedsDemo.intent.extra.name")) {
                    getSupportActionBar().setTitle(getIntent().getExtras().getString("RadicalSeedsDemo.intent.extra.name"));
                }
                // The dialog is shown before loadUrl and is closed by onPageFinished in the client
                // set further down.
                progressDialog.show();
                mWebView.loadUrl(url);
            }
        } else {
            Snackbar.make(mWebView, getString(R.string.no_network), Snackbar.LENGTH_SHORT).show();
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps followed links inside this WebView
                // instead of handing them to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog on the way out, in case the page never finished loading.
        if (progressDialog != null) {
            progressDialog.dismiss(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes this screen, and the item is still passed to the base class
        // afterwards.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
