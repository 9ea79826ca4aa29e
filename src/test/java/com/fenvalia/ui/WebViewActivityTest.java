/*
 * Robolectric tests for WebViewActivity, started with a URL on the test server and a title. They
 * check the title, the loaded URL and that JavaScript is on. They check that the loading dialog
 * shows until the page finishes, and that a link followed inside the page loads in the same
 * WebView. Offline, nothing loads and no dialog appears.
 */
package com.fenvalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.fenvalia.ServerTest;
import com.fenvalia.utils.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class WebViewActivityTest extends ServerTest {

    /**
     * setup() takes the activity through create, start and resume, so the load and its dialog have
     * already begun when the tests look.
     */
    private WebViewActivity open() {
        Intent intent = new Intent(context(), WebViewActivity.class).putExtra(AppUtils.EXTRA_URL, server.url() + "WorkImages/GF01/fractions.png")
                .putExtra(X + "name", "Fractions");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePageWithLinksInside() {
        WebViewActivity activity = open();
        assertEquals("Fractions", activity.getSupportActionBar().getTitle());
        assertEquals(server.url() + "WorkImages/GF01/fractions.png", shadowOf(activity.mWebView).getLastLoadedUrl());
        assertTrue(activity.mWebView.getSettings().getJavaScriptEnabled());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The test calls onPageFinished directly so the client reacts as if the page had loaded,
        // which must close the dialog.
        shadowOf(activity.mWebView).getWebViewClient().onPageFinished(activity.mWebView, server.url());
        assertFalse(dialog.isShowing());
        shadowOf(activity.mWebView).getWebViewClient().shouldOverrideUrlLoading(activity.mWebView, server.url() + "NoticeImages/GF01/sports-day.png");
        assertEquals(server.url() + "NoticeImages/GF01/sports-day.png", shadowOf(activity.mWebView).getLastLoadedUrl());
    }

    @Test
    public void offlineLoadsNothing() {
        goOffline();
        WebViewActivity activity = open();
        assertNull(shadowOf(activity.mWebView).getLastLoadedUrl());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
