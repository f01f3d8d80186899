/*
 * Robolectric tests of the reward and native managers' rules for reloading when nothing is ready,
 * run against the real singletons. A Recorder turns each callback into a string in events. Idling
 * the main looper lets pending posted work run before each assertion.
 */
package com.brirelio.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.brirelio.ad.callback.NativeLoadCallback;
import com.brirelio.ad.callback.NativeShowCallback;
import com.brirelio.ad.callback.RewardLoadCallback;
import com.brirelio.ad.callback.RewardShowCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerRulesTest {
    /**
     * setup runs the activity through its lifecycle up to resumed.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    /** Records what the managers report, by event name. */
    private class Recorder implements RewardLoadCallback, RewardShowCallback, NativeLoadCallback, NativeShowCallback {
        /**
         * One method serves each signature the interfaces share, such as onError in all four;
         * onShow records only its second argument.
         */
        @Override
        public void onLoaded() {
            events.add("loaded");
        }

        @Override
        public void onError(String error) {
            events.add("error " + error);
        }

        @Override
        public void onClosed() {
            events.add("closed");
        }

        @Override
        public void onNoReady() {
            events.add("noReady");
        }

        @Override
        public void onShow(String ad_source, String hierarchy, String ecpm) {
            events.add("show " + hierarchy);
        }

        @Override
        public void onClose(int isCompleted, int isClicked) {
            events.add("close " + isCompleted);
        }
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardNotCachedReloadsOnlyWhenNoLoadIsUnderWay() {
        RewardAdManager manager = RewardAdManager.getInstance();
        Recorder recorder = new Recorder();
        // An empty slot id makes the load fail with the error string asserted below.
        manager.loadAd(activity, "", "user", recorder);
        idle();
        manager.showAd(activity, "", "user", recorder);
        idle();
        String failed = "error 激励视频加载失败 errCode: 40001, errMsg: slot id is empty";
        // Traced: the first failure comes first, then showAd finds nothing cached and reports
        // noReady, then the new load it started fails the same way.
        assertEquals(List.of(failed, "noReady", failed), events); // the failed load was tried again
        events.clear();

        manager.loadAd(activity, "945000001", "user", recorder);
        // showAd runs before idle, while the load is still under way, so it reports noReady
        // without starting another load.
        manager.showAd(activity, "945000001", "user", recorder);
        idle();
        assertEquals(List.of("noReady", "loaded"), events);
    }

    @Test
    public void nativeShowWithNothingReadyLoadsAndTheNextShowRenders() {
        NativeAdManager manager = NativeAdManager.getInstance();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        Recorder recorder = new Recorder();
        manager.loadAd(activity, "946000001", container, recorder);
        idle();
        manager.showAd(container, recorder);
        // With nothing ready this call loads again, and the container keeps its single child.
        manager.showAd(container, recorder); // the first show used the only ad
        assertEquals(1, container.getChildCount());
        idle();
        manager.showAd(container, recorder);
        assertEquals(List.of("loaded", "show 946000001", "loaded", "show 946000001"), events);
        // Two children: the third show added its view beside the first instead of replacing it.
        assertEquals(2, container.getChildCount());
    }
}
