package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.huanzhi.xxhly2.R;

import org.cocos2dx.javascript.ad.GMAdShow;
import org.cocos2dx.javascript.guide.GuidePopWindow;
import org.cocos2dx.javascript.utils.SPUtils;

/**
 * Launcher: the privacy guide until the user has agreed ("isFirst" is "0"), then the splash ad,
 * which goes on to AppActivity.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        FrameLayout splashContainer = findViewById(R.id.splash_container);
        // A missing value reads as "1", so the guide shows until "0" is stored.
        if (SPUtils.readSP(this, "isFirst", "1").equals("0")) {
            GMAdShow.showSplashAd(this, splashContainer);
        } else {
            // A popup needs the window to be attached, so it is shown once the layout is up.
            splashContainer.post(() -> new GuidePopWindow(this, splashContainer,
                    () -> GMAdShow.showSplashAd(this, splashContainer))
                    .showAtLocation(splashContainer, Gravity.CENTER, 0, 0));
        }
    }
}
