/*
 * Runs once per process before any activity, registering lifecycle callbacks, initializing the
 * mediation SDK with gromore_appid and starting analytics. ShushuAnalysisHelp.init must run here,
 * because its other methods use the instance it sets.
 */
package org.cocos2dx.javascript.application;

import android.app.Application;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.huanzhi.xxhly2.R;

import org.cocos2dx.javascript.shushu.ShushuAnalysisHelp;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbackWrapper());
        GMMediationAdSdk.initialize(this, new GMAdConfig.Builder()
                .setAppId(getString(R.string.gromore_appid))
                .build());
        ShushuAnalysisHelp.init(this);
    }
}
