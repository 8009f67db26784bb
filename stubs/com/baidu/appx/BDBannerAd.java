// Stand-in for the Baidu appx banner (ad services are not rebuilt): a plain placeholder bearing
// its ids.
package com.baidu.appx;

import android.app.Activity;
import android.widget.TextView;

public class BDBannerAd extends TextView {
    private int adSize = 0;

    public BDBannerAd(Activity activity, String appKey, String adId) {
        super(activity);
        setText("Baidu appx " + appKey + " " + adId);
    }

    public void setAdSize(int size) {
        adSize = size;
    }

    public void destroy() {
        setText("");
    }
}
