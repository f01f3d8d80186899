// Stand-in for the Cocos2d-x engine's activity (stubs/): no GL view and no script engine here; see README.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/** An empty frame takes the engine view's place; with no GL thread, GL work runs on the UI thread. */
public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
