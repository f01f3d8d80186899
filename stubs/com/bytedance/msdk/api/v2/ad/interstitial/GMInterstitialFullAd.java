// Stand-in for the GroMore mediation SDK (stubs/): no ad network here; see README.
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/** A loaded ad is ready once; it shows on the stand-in ad screen. */
public class GMInterstitialFullAd extends GMBaseAd {
    private boolean ready;
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotInterstitialFull adSlot, GMInterstitialFullAdLoadCallback callback) {
        load(callback::onInterstitialFullLoadFail, () -> {
            ready = true;
            callback.onInterstitialFullAdLoad();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setInterstitialFullAdListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ready = false;
        showFullScreen(activity, listener::onInterstitialFullShowFail, listener::onInterstitialFullShow,
                listener::onInterstitialFullClosed);
    }
}
