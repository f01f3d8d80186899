/*
 * Loads an interstitial ad through GMMediationAdSdk and reports the outcome to the stored load
 * callback; when the SDK config is missing, the load waits for the config callback. loadAd keeps
 * the activity, slot id, user id and callback on the shared instance, and each preloadAd builds a
 * new GMInterstitialFullAd in place of the last. showAd checks that ad's isReady, binds a listener
 * to the caller's show callback and shows it; it never starts a load itself.
 */
package com.brirelio.ad.loader;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.brirelio.ad.callback.InterstitialLoadCallback;
import com.brirelio.ad.callback.InterstitialShowCallback;
import com.brirelio.ad.util.AdLog2;

/**
 * Single interstitial (full screen) loader; a loaded ad is shown at most once.
 */
public class InterstitialAdManager {

    private Activity activity;
    private String slotId;
    private String userId;
    /**
     * Load results only; show events go to the callback given to each showAd.
     */
    private InterstitialLoadCallback callback;
    /**
     * Null until the first preloadAd; each preloadAd replaces it, so showAd checks the newest ad.
     */
    private GMInterstitialFullAd interstitialAd;

    private static class InstanceHolder {

        private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();
    }

    public static InterstitialAdManager getInstance() {

        return InterstitialAdManager.InstanceHolder.INSTANCE;
    }

    public void loadAd(Activity act, String slotId, String userId, InterstitialLoadCallback callback) {
        this.activity = act;
        this.slotId = slotId;
        this.userId = userId;
        this.callback = callback;
        if (GMMediationAdSdk.configLoadSuccess()) {
            AdLog2.log("插全屏 load ad 当前config配置存在，直接加载广告");
            preloadAd();
        } else {
            AdLog2.log("插全屏 load ad 当前config配置不存在，正在请求config配置....");
            // No load now; configCallback runs preloadAd once the SDK reports config.
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    private final GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            AdLog2.log("插全屏 load ad 在config 回调中加载广告");
            preloadAd();
        }
    };

    private void preloadAd() {
        AdLog2.log("插全屏 加载广告ing = " + slotId);
        interstitialAd = new GMInterstitialFullAd(activity, slotId);
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setUserID(userId)
                .setOrientation(1)
                .build();
        // The load callback reads the callback field when it fires, so a loadAd in between sends
        // this result to the newer callback.
        interstitialAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {
                AdLog2.log("插全屏 onInterstitialFullAdLoad");
                callback.onLoaded();
            }

            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                AdLog2.log("插全屏 onInterstitialFullLoadFail : " + adError.code + ", " + adError.message);
                callback.onError("插全屏加载失败 errCode: " + adError.code + ", errMsg: " + adError.message);
            }
        });
    }

    public void showAd(Activity act, InterstitialShowCallback showCallback) {
        // Null means no load has started yet, for example while config is pending; this path only
        // reports onNotReady and starts no load.
        if (interstitialAd == null || !interstitialAd.isReady()) {
            AdLog2.log("插全屏 未缓存好");
            showCallback.onNotReady();
            return;
        }
        // Set right before showAd, so each show reports to the callback of this call and not of an
        // earlier one.
        interstitialAd.setInterstitialFullAdListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                GMAdEcpmInfo showEcpm = interstitialAd.getShowEcpm();
                // Without ecpm info onShow is skipped, so the caller can get onClosed with no
                // onShow before it.
                if (showEcpm == null) {
                    return;
                }
                AdLog2.log("插全屏 onInterstitialFullShow展示的广告信息 ：" + "adNetworkPlatformName: "
                        + showEcpm.getAdNetworkPlatformName() + "   preEcpm: " + showEcpm.getPreEcpm());
                showCallback.onShow(
                        showEcpm.getAdNetworkPlatformName(),
                        showEcpm.getAdNetworkRitId(),
                        showEcpm.getPreEcpm()
                );
            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                AdLog2.log("插全屏 onInterstitialFullShowFail！ errCode: " + adError.code + ", errMsg: " + adError.message);
                showCallback.onError("插全屏展示失败 errCode: " + adError.code + ", errMsg: " + adError.message);
            }

            @Override
            public void onInterstitialFullClosed() {
                AdLog2.log("插全屏 onInterstitialFullClosed");
                showCallback.onClosed();
            }
        });
        // Shown on the activity passed here, which need not be the one the ad was loaded with.
        interstitialAd.showAd(act);
    }
}
