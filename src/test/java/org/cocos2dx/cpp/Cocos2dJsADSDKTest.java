/*
 * Robolectric tests that start AppActivity and then drive the static Cocos2dJsADSDK bridge as the
 * game does. Each ad kind is given its ids with a set call, shown into the shared bannerContainer,
 * and then cleared. The placeholder banners' text proves which ids reached which view, and their
 * final text proves whether destroy was called. The last two tests check the manifest channel
 * lookup and URL decoding.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.appx.BDBannerAd;
import com.baidu.mobads.AdView;
import com.qq.e.ads.banner.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game's calls through the JS bridge, after the app has started. */
@RunWith(RobolectricTestRunner.class)
public class Cocos2dJsADSDKTest {

    private AppActivity app;

    @Before
    public void startApp() {
        // setup() takes the activity through create, start and resume, so every bridge call below
        // runs against a started app.
        app = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private View onlyBanner() {
        // Exactly one child is required, so a banner left over from an earlier show, or one that a
        // clear did not remove, fails here.
        assertEquals(1, Cocos2dJsADSDK.bannerContainer.getChildCount());
        return Cocos2dJsADSDK.bannerContainer.getChildAt(0);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void appxShowsAndClears() {
        Cocos2dJsADSDK.setAppx("appKey1", "pos1");
        Cocos2dJsADSDK.showAppx();
        View first = onlyBanner();
        assertTrue(first instanceof BDBannerAd);
        assertEquals("Baidu appx appKey1 pos1", text(first));
        // The banner must hold the bridge's shared rllp object itself, not equal layout params.
        assertSame(Cocos2dJsADSDK.rllp, first.getLayoutParams());

        Cocos2dJsADSDK.clearAppx();
        assertEquals(0, Cocos2dJsADSDK.bannerContainer.getChildCount());
        assertNull(Cocos2dJsADSDK.appxAdView);
        // A second clear with nothing shown must not throw and must leave the container empty.
        Cocos2dJsADSDK.clearAppx();
        assertEquals(0, Cocos2dJsADSDK.bannerContainer.getChildCount());

        // New ids after a clear must show up in the new banner, so show builds a fresh BDBannerAd
        // rather than reusing the old one.
        Cocos2dJsADSDK.setAppx("appKey2", "pos2");
        Cocos2dJsADSDK.showAppx();
        assertEquals("Baidu appx appKey2 pos2", text(onlyBanner()));
        Cocos2dJsADSDK.clearAppx();
    }

    @Test
    public void mobadsShowsWithAppSidAndClears() {
        Cocos2dJsADSDK.setMobads("sid7", "place7");
        Cocos2dJsADSDK.showMobads();
        View banner = onlyBanner();
        assertTrue(banner instanceof AdView);
        // The stub's AdView copies the static app sid into its text when it is built, so "sid7"
        // here proves that setMobads passed the sid before the AdView was constructed.
        assertEquals("Baidu ad sid7 place7", text(banner));

        Cocos2dJsADSDK.clearMobads();
        assertEquals(0, Cocos2dJsADSDK.bannerContainer.getChildCount());
        assertNull(Cocos2dJsADSDK.mobadsView);
        // The stub's destroy empties the text, so "" proves clearMobads destroyed the view it
        // removed.
        assertEquals("", text(banner));
    }

    @Test
    public void gdtShowsAtSixtyPercentWidthLoadedAndClears() {
        Cocos2dJsADSDK.setAds("app9", "pos9");
        Cocos2dJsADSDK.showAds();
        View banner = onlyBanner();
        assertTrue(banner instanceof BannerView);
        // "refresh 30 loaded" proves the refresh was set before loadAD was called.
        assertEquals("GDT ad app9 pos9 refresh 30 loaded", text(banner));
        int width = app.getWindowManager().getDefaultDisplay().getWidth();
        // The cast truncates. A 480-pixel display gives 288, and a 1001-pixel display gives 600
        // (from 600.6).
        assertEquals((int) (width * 0.6), banner.getLayoutParams().width);

        Cocos2dJsADSDK.clearAds();
        assertEquals(0, Cocos2dJsADSDK.bannerContainer.getChildCount());
        assertNull(Cocos2dJsADSDK.adsBv);
        assertEquals("GDT ad app9 pos9 refresh 30 destroyed", text(banner));
    }

    @Test
    public void clearsCalledTwiceFromTheGameThreadClearOnce() throws Exception {
        // Only the number of banners is checked here, so whichever ids the bridge holds do not
        // matter.
        Cocos2dJsADSDK.showAppx();
        Cocos2dJsADSDK.showMobads();
        Cocos2dJsADSDK.showAds();
        assertEquals(3, Cocos2dJsADSDK.bannerContainer.getChildCount());
        Thread game = new Thread(() -> {
            for (int i = 0; i < 2; i++) {
                Cocos2dJsADSDK.clearAppx();
                Cocos2dJsADSDK.clearMobads();
                Cocos2dJsADSDK.clearAds();
            }
        });
        game.start();
        // join waits until all six calls have returned, so anything they queued is already on the
        // main looper before it is idled.
        game.join();
        // Idling runs the tasks queued on the main looper, so any removal handed to the UI thread
        // is done before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Cocos2dJsADSDK.bannerContainer.getChildCount());
        assertNull(Cocos2dJsADSDK.appxAdView);
        assertNull(Cocos2dJsADSDK.mobadsView);
        assertNull(Cocos2dJsADSDK.adsBv);
    }

    @Test
    public void channelComesFromTheManifest() {
        // The expected value must match the channel entry in the manifest the test app is built
        // with.
        assertEquals("drabedex_store", Cocos2dJsADSDK.getUmKeyString());
    }

    @Test
    public void urlIsDecoded() {
        // Both "%20" and "+" become spaces, as in form decoding.
        assertEquals("a b c", Cocos2dJsADSDK.getUrl("a%20b+c"));
        // An incomplete escape sequence returns the input unchanged instead of failing.
        assertEquals("a%2", Cocos2dJsADSDK.getUrl("a%2"));
    }
}
