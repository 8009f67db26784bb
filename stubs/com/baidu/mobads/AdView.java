// Stand-in for the Baidu ad SDK's banner view (ad services are not rebuilt): a plain placeholder
// bearing its ids. Once attached it tells its listener that an ad came, or that none came when
// an id is empty.
package com.baidu.mobads;

import android.content.Context;
import android.widget.TextView;

import org.json.JSONObject;

public class AdView extends TextView {
    private static String appSid = "";
    private static String appSec = "";
    private final String placeId;
    private AdViewListener listener = null;
    private boolean destroyed = false;

    public AdView(Context context, String placeId) {
        super(context);
        this.placeId = placeId;
        setText("Baidu ad " + appSid + " " + placeId);
    }

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    public static void setAppSec(Context context, String sec) {
        appSec = sec;
    }

    public void setListener(AdViewListener adViewListener) {
        listener = adViewListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener == null || destroyed) {
            return;
        }
        if (isEmpty(appSid) || isEmpty(appSec) || isEmpty(placeId)) {
            listener.onAdFailed("no ad for an empty id");
        } else {
            listener.onAdShow(new JSONObject());
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        setText("");
    }
}
