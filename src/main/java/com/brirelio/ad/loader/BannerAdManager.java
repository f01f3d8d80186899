/*
 * Loads one banner through GMMediationAdSdk and later shows it in a container; the load runs at
 * once when the SDK config is present, or else from the registered config callback. loadAd stores
 * the activity, slot id and both callbacks on the shared instance. The SDK callbacks read these
 * fields when they fire, so a newer loadAd redirects pending results. preloadAd destroys the
 * previous banner and clears loaded; only onAdLoaded sets it again, and showAd uses the flag to
 * choose between showing and reloading.
 */
package com.brirelio.ad.loader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.brirelio.ad.callback.BannerLoadCallback;
import com.brirelio.ad.callback.BannerShowCallback;
import com.brirelio.ad.util.AdLog2;

/**
 * Keeps one loaded banner per process; showAd puts its view into a container, and the same banner
 * can be shown again after the container was cleared.
 */
public class BannerAdManager {

    private Activity activity;
    private String slotId;
    private BannerLoadCallback loadCallback;
    private BannerShowCallback showCallback;
    /**
     * Replaced on each preloadAd; null until config has allowed the first load.
     */
    private GMBannerAd bannerAd;
    /**
     * Set false at the start of every preloadAd and true only in onAdLoaded, so a failed load
     * leaves it false.
     */
    private boolean loaded; // 是否加载完

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, made thread-safe by class
     * initialization.
     */
    private static class InstanceHolder {

        private static final BannerAdManager INSTANCE = new BannerAdManager();
    }

    public static BannerAdManager getInstance() {

        return BannerAdManager.InstanceHolder.INSTANCE;
    }

    /**
     * Stores the arguments because the config callback and later reloads read the fields.
     */
    public void loadAd(Activity act, ViewGroup container, String slotId, BannerLoadCallback loadCallback,
                       BannerShowCallback showCallback) {
        this.activity = act;
        this.slotId = slotId;
        this.loadCallback = loadCallback;
        this.showCallback = showCallback;
        if (GMMediationAdSdk.configLoadSuccess()) {
            AdLog2.log("banner load ad 当前config配置存在，直接加载广告");
            preloadAd();
        } else {
            AdLog2.log("banner load ad 当前config配置不存在，正在请求config配置....");
            // Without config no load is tried now; configCallback starts it later.
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    private final GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            AdLog2.log("banner load ad 在config 回调中加载广告");
            preloadAd();
        }
    };

    private void preloadAd() {
        AdLog2.log("banner 加载广告ing = " + slotId);
        loaded = false;
        // The old banner is destroyed before the field points to a new one, since no other
        // reference to it is kept.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = new GMBannerAd(activity, slotId);
        bannerAd.setAdBannerListener(new GMBannerAdListener() {
            @Override
            public void onAdShow() {
                GMAdEcpmInfo showEcpm = bannerAd.getShowEcpm();
                // With no ecpm info from the SDK, the show is not reported at all.
                if (showEcpm != null) {
                    AdLog2.log("banner onAdShow展示的广告信息 ：" + "adNetworkPlatformName: "
                            + showEcpm.getAdNetworkPlatformName() + "   preEcpm: " + showEcpm.getPreEcpm());
                    showCallback.onShow(
                            showEcpm.getAdNetworkPlatformName(),
                            showEcpm.getAdNetworkRitId(),
                            showEcpm.getPreEcpm()
                    );
                }
            }
        });
        bannerAd.loadAd(new GMAdSlotBanner.Builder().setImageAdSize(320, 50).build(), new GMBannerAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                AdLog2.log("banner 加载失败 onAdFailedToLoad: " + adError.code + ", " + adError.message);
                // loaded stays false here, so the next showAd starts a new load instead of
                // showing.
                loadCallback.onError("banner加载失败 errCode: " + adError.code + ", errMsg: " + adError.message);
            }

            @Override
            public void onAdLoaded() {
                AdLog2.log("banner 加载成功 onAdLoaded");
                loaded = true;
                loadCallback.onLoaded();
            }
        });
    }

    /**
     * Shows the loaded banner in the container; with none loaded, a new load is started and nothing
     * is shown.
     */
    public void showAd(ViewGroup container) {
        // A null bannerAd means loadAd never reached preloadAd, as while config is still pending,
        // so no reload starts.
        if (!loaded) {
            AdLog2.log("banner 未加载好");
            if (bannerAd != null) {
                preloadAd();
            }
            return;
        }
        View bannerView = bannerAd.getBannerView();
        // Run before addView because Android throws IllegalStateException when a view that still
        // has a parent is added.
        NativeAdManager.removeFromParent(bannerView);
        container.removeAllViews();
        container.addView(bannerView);
    }
}
