/*
 * Each test builds AppActivity, then drives AdsZhongMeng directly with slot1 and token1 against
 * answers served through StandIn. It waits on the listener's results, the request log or the
 * views. The tests cover, in turn, how each creative type is built and reported as shown, how a
 * click is tracked and opened for each interaction type, and how HTTP errors and answer errors
 * reach onAdFailed.
 */
package com.drabedex.android.childDanceClassic.adszm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import adserver.StandIn;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ZhongMeng ads loaded from the stand-in server, as MyBanner loads them into AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class AdsZhongMengTest {

    private Activity activity;
    private AdsZhongMeng.ZMBannerAd ready;
    private String failed;

    @Before
    public void startApp() throws Exception {
        StandIn.server();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private void load() {
        // Cleared before each load, so that waits inside a loop see this load's answer rather than
        // the previous one.
        ready = null;
        failed = null;
        new AdsZhongMeng(activity, "slot1", "token1", new AdsZhongMeng.ZMBannerAdLoadListener() {
            @Override
            public void onAdReady(AdsZhongMeng.ZMBannerAd ad) {
                ready = ad;
            }

            @Override
            public void onAdFailed(int errorCode, String message) {
                // Holds code and message in one string, so a single assert checks both.
                failed = errorCode + " " + message;
            }

            @Override
            public void onAdShowed() {
            }

            @Override
            public void onAdClick() {
            }
        }).loadAds();
    }

    @Test
    public void eachCreativeTypeIsBuiltWithTitleAndImageAndItsImpressionRequested() throws Exception {
        for (int creativeType = 1; creativeType <= 3; creativeType++) {
            String tag = "creative" + creativeType;
            StandIn.serveZhongMengAd(creativeType, 1, "http://landing.example/", tag);
            load();
            StandIn.await(() -> ready != null);
            // These body fragments would also match requests from earlier iterations; the tagged
            // tracking URL checked below is unique to this iteration.
            assertTrue(StandIn.requested("\"accessToken\":\"token1\",\"adSlotId\":\"slot1\""));
            assertTrue(StandIn.requested("\"mimes\":\"icon\",\"slotWidth\":640,\"slotHeight\":100"));
            assertTrue(StandIn.requested("\"osVersion\":\""));
            final AdsZhongMeng.ZMBannerAd ad = ready;
            // The impression is a GET of the show URL from the adTracking entry with
            // trackingEventType 1.
            StandIn.await(() -> StandIn.requested("GET http://track.example/show/" + tag));
            StandIn.await(() -> ad.imageView.getDrawable() != null);
            // Creative type 2 is expected to build an image with no title view, while types 1 and
            // 3 show the title.
            if (creativeType == 2) {
                assertNull(ad.textView);
            } else {
                assertEquals("Title " + tag, ad.textView.getText().toString());
            }
        }
    }

    @Test
    public void clickRequestsClickUrlAndOpensByInteractionType() throws Exception {
        // Indexed by interactionType, so entry 0 is unused; types 3 and 4 put the landing URL
        // unchanged after tel: or smsto:.
        String[] expected = {
                null,
                "url http://landing.example/page",
                "url http://landing.example/page",
                Intent.ACTION_CALL + " tel:http://landing.example/page",
                Intent.ACTION_VIEW + " smsto:http://landing.example/page"};
        for (int interactionType = 1; interactionType <= 4; interactionType++) {
            String tag = "interaction" + interactionType;
            StandIn.serveZhongMengAd(1, interactionType, "http://landing.example/page", tag);
            load();
            StandIn.await(() -> ready != null);
            ready.performClick();
            StandIn.await(() -> StandIn.requested("GET http://track.example/click/" + tag));

            Intent started = shadowOf(activity).getNextStartedActivity();
            assertNotNull(started);
            // Types 1 and 2 open ZMWebActivity with the URL in the url extra; types 3 and 4 start
            // an intent given by action and data.
            if (interactionType <= 2) {
                assertEquals(ZMWebActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(expected[interactionType], "url " + started.getStringExtra("url"));
            } else {
                assertEquals(expected[interactionType], started.getAction() + " " + started.getData());
            }
        }
    }

    @Test
    public void serverErrorAndErrorCodeReachOnAdFailed() throws Exception {
        // With nothing served the server answers 404, which reaches onAdFailed as code 404 with
        // the error text from HttpUtils.
        StandIn.serve(StandIn.ZM_PATH, null);
        load();
        StandIn.await(() -> failed != null);
        assertTrue(failed, failed.startsWith("404 HTTP 404"));
        assertNull(ready);

        StandIn.serve(StandIn.ZM_PATH, "{\"errorCode\":20001}".getBytes("UTF-8"));
        load();
        StandIn.await(() -> failed != null);
        // A 2xx answer with a nonzero errorCode gives that code, with the whole body as the
        // message.
        assertEquals("20001 {\"errorCode\":20001}", failed);
        assertNull(ready);
    }
}
