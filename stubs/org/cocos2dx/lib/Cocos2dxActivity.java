// Stand-in for the Cocos2d-x engine's Cocos2dxActivity (the engine is not rebuilt): a plain
// Activity that remembers the running one for the static getContext().
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Context sContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the context is recorded here, whereas Cocos2d-x's own onCreate also loads the
        // native library and builds its GL view.
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
