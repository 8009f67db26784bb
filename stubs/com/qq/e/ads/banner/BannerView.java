// Stand-in for the GDT ad SDK's banner view (ad services are not rebuilt): a plain placeholder
// bearing its ids, refresh and state. loadAD tells the listener that an ad came, or that none
// came when an id is empty.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.TextView;

public class BannerView extends TextView {
    private final String appId;
    private final String posId;
    private int refresh = 0;
    private BannerADListener listener = null;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
        show("new");
    }

    private void show(String state) {
        setText("GDT ad " + appId + " " + posId + " refresh " + refresh + " " + state);
    }

    public void setRefresh(int seconds) {
        refresh = seconds;
        show("new");
    }

    public void setADListener(BannerADListener adListener) {
        listener = adListener;
    }

    public void loadAD() {
        boolean hasIds = appId != null && appId.length() > 0 && posId != null && posId.length() > 0;
        show(hasIds ? "loaded" : "no ad");
        if (listener != null) {
            if (hasIds) {
                listener.onADReceiv();
            } else {
                listener.onNoAD(501);
            }
        }
    }

    public void destroy() {
        listener = null;
        show("destroyed");
    }
}
