// Stand-in for the Baidu ad SDK's BaiduManager (ad services are not rebuilt): init starts the
// SDK's self-update on its file in the app's files dir.
package com.baidu.mobads;

import android.content.Context;

public class BaiduManager {
    public static void init(Context context) {
        com.baidu.mobads.b.b.startUpdate(context);
    }
}
