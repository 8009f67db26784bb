/*
 * The game activity lays a banner overlay over its content and ties the banner's life to its own:
 * a tap on the close image or a pause closes the banner, and resume starts it again. onCreate
 * builds the slot and the close image before MyBanner receives them, so both exist when the banner
 * starts.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabedex.android.control.MyBanner;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.ArrayList;
import java.util.List;

public class AppActivity extends Cocos2dxActivity {

    MyBanner myBanner = null;
    /**
     * bannerSlot and closeImg are package-visible because the tests in this package read them.
     */
    LinearLayout bannerSlot = null;
    ImageView closeImg = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dJsADSDK.initSelf(this);

        // MyBanner sizes its slots with FrameLayout params, so they sit in a FrameLayout overlay.
        FrameLayout overlay = new FrameLayout(this);
        bannerSlot = new LinearLayout(this);
        overlay.addView(bannerSlot);
        closeImg = new ImageView(this);
        closeImg.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        overlay.addView(closeImg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        // addContentView puts the overlay over the content that is already set, so the game view
        // stays beneath the banner.
        addContentView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        List<View> slots = new ArrayList<View>();
        slots.add(bannerSlot);
        myBanner = new MyBanner(this, slots, closeImg);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myBanner.closeBanner();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        myBanner.resumeBanner();
    }

    @Override
    protected void onPause() {
        // Paired with resumeBanner in onResume; BannerRotationTest expects a close tap followed by
        // pause and resume to show the banner again.
        myBanner.closeBanner();
        super.onPause();
    }
}
