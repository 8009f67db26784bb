/*
 * Finds the launcher activity through the package manager the way a launcher would, builds it, and
 * prints its view tree to standard output. It then checks that the banner views and the ad SDK's
 * static handles are in place. The printout is only for reading, and the asserts alone decide the
 * result.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a launcher does and prints the view tree it shows (the README's start). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherActivityShowsBannerContainerSlotAndCloseIcon() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // The class name comes from the manifest entry, so the test follows the launcher activity
        // if the manifest points at another class.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        print(activity.getWindow().getDecorView(), "");

        AppActivity app = (AppActivity) activity;
        assertSame(app, AppActivity.getContext());
        assertSame(app, Cocos2dJsADSDK.app);
        // The SDK's own container must be attached to the window, as well as the slot that
        // AppActivity adds.
        assertTrue(Cocos2dJsADSDK.bannerContainer.isAttachedToWindow());
        assertTrue(app.bannerSlot.getParent() instanceof FrameLayout);
        assertTrue(app.bannerSlot.isAttachedToWindow());
        assertEquals(View.VISIBLE, app.closeImg.getVisibility());
        assertTrue(app.closeImg.isAttachedToWindow());
    }

    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // INVISIBLE and GONE both print as (hidden).
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getName() + text + shown);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
