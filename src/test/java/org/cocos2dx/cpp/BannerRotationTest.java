/*
 * Each test writes settings into the ads_config preferences, starts AppActivity and moves the main
 * looper's clock by whole seconds to step MyBanner's cycles. It then checks the single view in the
 * slot and whether the slot and the close image are shown. Settings are read again on every cycle,
 * so a test can change them mid-run and see the effect on the next cycle. The field layouts follow
 * these tests: a comma list for each network, whose second field is a weight, and an ads entry
 * split by ';' into slot,token pairs.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import adserver.StandIn;

import com.baidu.mobads.AdView;
import com.drabedex.android.childDanceClassic.adszm.AdsZhongMeng;
import com.drabedex.android.control.updater.SpUtils;
import com.mirira.studySpell.R;
import com.qq.e.ads.banner.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** MyBanner's rotation in AppActivity's slot, driven by the settings in SpUtils' file. */
@RunWith(RobolectricTestRunner.class)
public class BannerRotationTest {

    private ActivityController<AppActivity> controller;
    private AppActivity app;

    private static void set(String... keyValues) {
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences(SpUtils.PREFS_NAME, Context.MODE_PRIVATE).edit();
        for (int i = 0; i < keyValues.length; i += 2) {
            editor.putString(keyValues[i], keyValues[i + 1]);
        }
        // commit writes synchronously, so the next cycle already reads the new values.
        editor.commit();
    }

    private void start(String... keyValues) {
        set(keyValues);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        app = controller.get();
    }

    private static void advance(int seconds) {
        // Runs every main-looper task that falls due within the given seconds, which fires the
        // banner timer once per second when the interval is 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private View slotAd() {
        // The slot must hold exactly one view whenever an ad is shown.
        assertEquals(1, app.bannerSlot.getChildCount());
        return app.bannerSlot.getChildAt(0);
    }

    private void assertShown(boolean shown) {
        // Hiding uses INVISIBLE rather than GONE, so the slot keeps its place in the layout.
        int visibility = shown ? View.VISIBLE : View.INVISIBLE;
        assertEquals(visibility, app.bannerSlot.getVisibility());
        assertEquals(visibility, app.closeImg.getVisibility());
        int color = app.getResources().getColor(shown ? R.color.banner_bg : R.color.banner_bg_gone);
        assertEquals(color, ((ColorDrawable) app.bannerSlot.getBackground()).getColor());
    }

    @Test
    public void baiduSettingPutsAdViewInSlotAndShowsIt() {
        start("ads_interval", "1", "ads_baidu", "1,1,appSid1,appSec1");
        advance(1);
        View ad = slotAd();
        assertTrue(ad instanceof AdView);
        assertEquals("Baidu ad appSid1 appSec1", ((TextView) ad).getText().toString());
        assertShown(true);

        long start = System.nanoTime();
        advance(1);
        // A reload on the next cycle must not hold the main thread for a second of real time.
        assertTrue("a reload holds the main thread", System.nanoTime() - start < 1_000_000_000L);
        assertTrue(slotAd() instanceof AdView);
    }

    @Test
    public void qqSettingLoadsBannerViewAndNoAdHidesTheSlot() {
        start("ads_interval", "1", "ads_qq", "1,1,appId1,posId1");
        advance(1);
        View ad = slotAd();
        assertTrue(ad instanceof BannerView);
        assertEquals("GDT ad appId1 posId1 refresh 30 loaded", ((TextView) ad).getText().toString());
        assertShown(true);

        set("ads_qq", "1,1,,posId1");
        advance(1);
        assertShown(false);
    }

    @Test
    public void baiduxSettingEmptiesTheSlot() {
        start("ads_interval", "1", "ads_qq", "1,1,appId1,posId1");
        advance(1);
        slotAd();
        set("ads_qq", "", "ads_baidux", "1,1,appSec1");
        advance(1);
        assertEquals(0, app.bannerSlot.getChildCount());
    }

    @Test
    public void zhongMengSettingLoadsAdsEntryByCycleEveryInterval() throws Exception {
        StandIn.server();
        StandIn.serveZhongMengAd(2, 1, "http://landing.example/rotation", "rotation");
        // With interval 2, the first load, using slotA and tokenA, comes after 1 s, and slotB
        // follows one full interval later, at 3 s rather than 2 s.
        start("ads_interval", "2", "ads_1", "1,1,1", "ads", "slotA,tokenA;slotB,tokenB");
        advance(1);
        StandIn.await(() -> app.bannerSlot.getChildCount() == 1
                && app.bannerSlot.getChildAt(0) instanceof AdsZhongMeng.ZMBannerAd);
        assertTrue(StandIn.requested("\"adSlotId\":\"slotA\""));
        assertTrue(StandIn.requested("\"accessToken\":\"tokenA\""));
        assertShown(true);

        advance(1);
        assertFalse(StandIn.requested("\"adSlotId\":\"slotB\""));
        advance(1);
        StandIn.await(() -> StandIn.requested("\"adSlotId\":\"slotB\""));
    }

    @Test
    public void zeroWeightIsNeverDrawn() {
        // Weight 0 for ads_baidu against 3 for ads_qq, so all five cycles must draw the
        // BannerView.
        start("ads_interval", "1", "ads_baidu", "1,0,appSid1,appSec1", "ads_qq", "1,3,appId1,posId1");
        for (int cycle = 0; cycle < 5; cycle++) {
            advance(1);
            assertTrue(slotAd() instanceof BannerView);
        }
    }

    @Test
    public void closeStopsAndHidesResumeShowsAndRestarts() {
        start("ads_interval", "1", "ads_qq", "1,1,appId1,posId1");
        advance(1);
        slotAd();

        // A close tap empties and hides the slot, and no cycle refills it during the next 5 s.
        app.closeImg.performClick();
        assertShown(false);
        assertEquals(0, app.bannerSlot.getChildCount());
        advance(5);
        assertEquals(0, app.bannerSlot.getChildCount());

        // Pause closes the banner again and resume restarts it, showing the slot at once and the
        // ad after one interval.
        controller.pause().resume();
        assertEquals(View.VISIBLE, app.bannerSlot.getVisibility());
        assertEquals(View.VISIBLE, app.closeImg.getVisibility());
        advance(1);
        assertTrue(slotAd() instanceof BannerView);
    }

    @Test
    public void malformedSettingSkipsThatCycleOnly() {
        // A weight of x, and then a setting with too few fields, each leave the slot empty for
        // that cycle; a valid setting afterwards brings an ad back.
        start("ads_interval", "1", "ads_qq", "1,x,appId1,posId1");
        advance(1);
        assertEquals(0, app.bannerSlot.getChildCount());
        set("ads_baidu", "1,1,appSid1");
        advance(1);
        assertEquals(0, app.bannerSlot.getChildCount());
        set("ads_baidu", "", "ads_qq", "1,1,appId1,posId1");
        advance(1);
        assertTrue(slotAd() instanceof BannerView);
    }
}
