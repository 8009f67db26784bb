/*
 * Builds ZMWebActivity with or without a url extra and works its WebView through Robolectric's
 * shadow, calling the page client and the download listener by hand because no page really loads.
 */
package com.drabedex.android.childDanceClassic.adszm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The ZhongMeng landing page: URL, back bar, progress dialog, back key and downloads. */
@RunWith(RobolectricTestRunner.class)
public class ZMWebActivityTest {

    private static ZMWebActivity open(String url) {
        Intent intent = new Intent();
        if (url != null) {
            intent.putExtra("url", url);
        }
        return Robolectric.buildActivity(ZMWebActivity.class, intent).setup().get();
    }

    private static WebView webView(ZMWebActivity activity) {
        // Relies on the WebView being the second child of contentView; a layout change that moves
        // it breaks every test here.
        return (WebView) activity.contentView.getChildAt(1);
    }

    @Test
    public void opensGivenUrlWithProgressUntilFinishedAndHandsDownloadsOn() {
        ZMWebActivity activity = open("http://landing.example/page");
        WebView web = webView(activity);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://landing.example/page", shadow.getLastLoadedUrl());
        // The progress dialog opens with the load and is expected to close on onPageFinished.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadow.getWebViewClient().onPageFinished(web, "http://landing.example/page");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A download is expected to become an ACTION_VIEW intent on the download URL.
        shadow.getDownloadListener().onDownloadStart("http://landing.example/app.apk", "ua", "", "application/vnd.android.package-archive", 10);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://landing.example/app.apk"), view.getData());

        // Without a url extra the activity loads a fixed default page.
        assertEquals("https://www.baidu.com", shadowOf(webView(open(null))).getLastLoadedUrl());
    }

    @Test
    public void backImageFinishesAndBackKeyGoesBackInHistoryFirst() {
        ZMWebActivity activity = open("http://landing.example/page");
        activity.back_img.performClick();
        assertTrue(activity.isFinishing());

        activity = open("http://landing.example/page");
        ShadowWebView shadow = shadowOf(webView(activity));
        shadow.setCanGoBack(true);
        // While the history can go back, the key is consumed: goBack runs once and the activity
        // stays open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadow.setCanGoBack(false);
        // With no history left, the back key finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
