/*
 * Loads a splash ad and shows it in the given container as soon as the load succeeds, with no
 * separate show call. showAd stores every argument on the shared instance, then loads now or from
 * the config callback. The listener and the load callback read callback, next, container and
 * splashAd when they fire. next runs from either dismissal or load failure.
 */
package com.brirelio.ad.loader;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.brirelio.ad.callback.SplashShowCallback;
import com.brirelio.ad.util.AdLog2;

/**
 * Loads a splash ad and shows it in the container at once; next runs once when the ad ends, or
 * when it fails to load, so the app always goes on.
 */
public class SplashAdManager {

    private Activity activity;
    private ViewGroup container;
    private String slotId;
    private String appId;
    private String adnSlotId;
    private SplashShowCallback callback;
    /**
     * Run after onClosed on dismissal, or after onError on a failed load.
     */
    private Runnable next;
    private GMSplashAd splashAd;

    private static class InstanceHolder {

        private static final SplashAdManager INSTANCE = new SplashAdManager();
    }

    public static SplashAdManager getInstance() {

        return SplashAdManager.InstanceHolder.INSTANCE;
    }

    /**
     * The container should already be laid out, because its current width and height set the
     * requested ad size.
     */
    public void showAd(Activity act, ViewGroup container, String slotId, String appId, String adnSlotId,
                       SplashShowCallback callback, Runnable next) {
        this.activity = act;
        this.container = container;
        this.slotId = slotId;
        this.appId = appId;
        this.adnSlotId = adnSlotId;
        this.callback = callback;
        this.next = next;
        if (GMMediationAdSdk.configLoadSuccess()) {
            AdLog2.log("开屏 load ad 当前config配置存在，直接加载广告");
            loadAndShow();
        } else {
            AdLog2.log("开屏 load ad 当前config配置不存在，正在请求config配置....");
            // Nothing loads or shows, and next does not run, until configLoad fires.
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    private final GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            AdLog2.log("开屏 load ad 在config 回调中加载广告");
            loadAndShow();
        }
    };

    private void loadAndShow() {
        AdLog2.log("开屏 加载广告ing = " + slotId);
        splashAd = new GMSplashAd(activity, slotId);
        splashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdShow() {
                GMAdEcpmInfo showEcpm = splashAd.getShowEcpm();
                // No ecpm info means callback.onShow is skipped for this show.
                if (showEcpm == null) {
                    return;
                }
                AdLog2.log("开屏 onAdShow展示的广告信息 ：" + "adNetworkPlatformName: "
                        + showEcpm.getAdNetworkPlatformName() + "   preEcpm: " + showEcpm.getPreEcpm());
                callback.onShow(
                        showEcpm.getAdNetworkPlatformName(),
                        showEcpm.getAdNetworkRitId(),
                        showEcpm.getPreEcpm()
                );
            }

            @Override
            public void onAdDismiss() {
                AdLog2.log("开屏 onAdDismiss");
                callback.onClosed();
                // next runs only after the callback has been told of the close.
                next.run();
            }
        });
        // The size is read from the container now: before layout both values are 0, so the request
        // carries 0 by 0; the timeout given is 3000 ms.
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(container.getWidth(), container.getHeight())
                .setTimeOut(3000)
                .build();
        // The extra request info carries appId and adnSlotId from the caller.
        splashAd.loadAd(adSlot, new PangleNetworkRequestInfo(appId, adnSlotId), new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadFail(AdError adError) {
                AdLog2.log("开屏 onSplashAdLoadFail : " + adError.code + ", " + adError.message);
                callback.onError("开屏加载失败 errCode: " + adError.code + ", errMsg: " + adError.message);
                // Even without an ad the flow goes on to next.
                next.run();
            }

            @Override
            public void onSplashAdLoadSuccess() {
                AdLog2.log("开屏 onSplashAdLoadSuccess");
                // Shown straight from the success callback, into the container stored by showAd.
                splashAd.showAd(container);
            }
        });
    }
}
