/*
 * Loads and shows one template native ad through a single shared manager instance. loadAd stores
 * the activity, slot id, container and load callback. It then either requests an ad right away or
 * waits for the SDK configuration callback. preloadAd builds the slot, replaces the previous
 * unified ad and keeps the returned ads in a list. showAd renders the first stored ad on the UI
 * thread. When nothing usable is stored, it starts a new request and marks a reload instead. After
 * a successful render the view goes into the container and the next ad is requested at once, so
 * each show uses up the stored ad.
 */
package com.brirelio.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.brirelio.ad.callback.NativeLoadCallback;
import com.brirelio.ad.callback.NativeShowCallback;
import com.brirelio.ad.util.AdLog2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the arguments of the most recent loadAd call. The config callback, showAd's reload path
 * and renderAd all reuse these fields, so a later loadAd with another slot or container redirects
 * every one of them.
 */
public class NativeAdManager {

    private Activity activity;
    private String slotId;
    private ViewGroup container;
    private NativeLoadCallback callback;
    /**
     * Replaced on each preloadAd; the previous instance is destroyed first.
     */
    private GMUnifiedNativeAd unifiedAd;
    /**
     * Ads from the latest non-empty load. showAd always takes index 0, and the list is emptied
     * after a render succeeds.
     */
    private List<GMNativeAd> ads;
    private boolean loaded; // 是否加载完
    /**
     * 1 means showAd found nothing ready and started a load. While it is 1, showAd keeps reloading
     * instead of showing. It returns to 0 when a load delivers ads or a render succeeds.
     */
    private int reloadStatus = 0; // 重新加载 加载到空

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call.
     */
    private static class InstanceHolder {

        private static final NativeAdManager INSTANCE = new NativeAdManager();
    }

    public static NativeAdManager getInstance() {

        return NativeAdManager.InstanceHolder.INSTANCE;
    }

    /**
     * Each call overwrites the stored fields, so a pending config callback loads with the latest
     * arguments.
     */
    public void loadAd(Activity act, String slotId, ViewGroup container, NativeLoadCallback callback) {
        this.activity = act;
        this.slotId = slotId;
        this.container = container;
        this.callback = callback;
        if (GMMediationAdSdk.configLoadSuccess()) {
            AdLog2.log("模板 load ad 当前config配置存在，直接加载广告");
            preloadAd(act, slotId, container, callback);
        } else {
            AdLog2.log("模板 load ad 当前config配置不存在，正在请求config配置....");
            // The registered callback reads the fields set above, not these parameters.
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    private final GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            AdLog2.log("load ad 在config 回调中加载广告");
            preloadAd(activity, slotId, container, callback);
        }
    };

    /**
     * The container parameter is only passed on to the recursive call. The request asks for
     * exactly one ad, at screen width with height 0.
     */
    private void preloadAd(Activity act, String slotId, ViewGroup container, NativeLoadCallback callback) {
        AdLog2.log("模板广告预加载");
        if (unifiedAd != null) {
            unifiedAd.destroy();
            unifiedAd = null;
        }
        unifiedAd = new GMUnifiedNativeAd(act, slotId);
        // Logo box of 40 by 13 dp in the bottom right corner. At density 3.0, dp2px gives 120 by
        // 39 px.
        FrameLayout.LayoutParams nativeAdLogoParams = new FrameLayout.LayoutParams(dp2px(act, 40),
                dp2px(act, 13), Gravity.BOTTOM | Gravity.RIGHT);
        GMAdSlotGDTOption.Builder gdtOption = GMAdOptionUtil.getGMAdSlotGDTOption()
                .setNativeAdLogoParams(nativeAdLogoParams);
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(gdtOption.build())
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions()) // admob native广告参数
                .setAdStyleType(1) // 模板广告
                .setImageAdSize(getScreenWidth(act), 0)
                .setAdCount(1) // 请求广告数量
                .setBidNotify(true) // 开启竞价结果通知
                .build();
        unifiedAd.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> list) {
                AdLog2.log("模板广告加载成功 onAdLoaded");
                // A null or empty result leaves loaded, ads and the callback untouched, so showAd
                // still sees the earlier state.
                if (list == null || list.isEmpty()) {
                    AdLog2.log("模板广告 on FeedAdLoaded: ad is null!");
                    return;
                }
                loaded = true;
                // Replaces the list rather than appending, so ads from an older load are dropped.
                if (ads != null) {
                    ads.clear();
                    ads = null;
                }
                ads = new ArrayList<>();
                AdLog2.log("-----模板广告加载成功  广告数量：" + list.size());
                ads.addAll(list);
                if (ads.size() > 0) {
                    callback.onLoaded();
                }
                // A load started by showAd clears the reload flag once ads arrive.
                if (reloadStatus == 1) {
                    if (ads.size() > 0) {
                        AdLog2.log("-----模板广告 reLoad" + ads.size());
                        reloadStatus = 0;
                    } else {
                        preloadAd(act, slotId, container, callback);
                    }
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                // Clearing loaded makes the next showAd start another request.
                loaded = false;
                AdLog2.log("模板广告加载失败 onAdLoadedFail: " + adError.code + ", " + adError.message);
                callback.onError("模板广告加载失败 errCode: " + adError.code + ", errMsg: " + adError.message);
                if (unifiedAd != null) {
                    AdLog2.log("模板广告加载失败 feed adLoadInfos: " + unifiedAd.getAdLoadInfoList().toString());
                }
            }
        });
    }

    /**
     * Static and shared with renderAd and its listeners; each successful showAd overwrites it with
     * the ad being shown.
     */
    private static GMNativeAd expressAd;

    public void showAd(final ViewGroup container, NativeShowCallback showCallback) {
        // Any of these conditions means there is nothing to show, so a new request starts and
        // reloadStatus becomes 1. showCallback is not called on this path.
        if (!loaded || reloadStatus == 1 || ads == null || ads.size() <= 0) {
            loaded = false;
            AdLog2.log("------模板广告 mTtNativeAd == null");
            preloadAd(activity, slotId, container, callback);
            reloadStatus = 1;
        } else {
            // Clearing loaded before rendering makes a second showAd, made before the next load
            // completes, take the reload path.
            loaded = false;
            expressAd = ads.get(0);
            AdLog2.log("------模板广告 mTtNativeAd != null" + expressAd);
            // Rendering and adding the view touch the UI, so they run on the activity's UI thread.
            activity.runOnUiThread(() -> renderAd(showCallback, container));
        }
    }

    /**
     * Both listeners are set before render() is called at the end of this method.
     */
    private void renderAd(NativeShowCallback showCallback, ViewGroup container) {
        expressAd.setNativeAdListener(new GMNativeExpressAdListener() {
            @Override
            public void onAdClick() {
                AdLog2.log("模板广告被点击 onAdClick");
                showCallback.onAdClick();
            }

            @Override
            public void onAdShow() {
                AdLog2.log("模板广告 onAdShow");
                // onShow is forwarded only when eCPM info is available.
                GMAdEcpmInfo showEcpm = expressAd.getShowEcpm();
                if (showEcpm != null) {
                    AdLog2.log("模板广告 onRenderSuccess展示的广告信息 ："
                            + "adNetworkPlatformName: " + showEcpm.getAdNetworkPlatformName()
                            + "   adNetworkRitId：" + showEcpm.getAdNetworkRitId()
                            + "   preEcpm: " + showEcpm.getPreEcpm()
                    );
                    showCallback.onShow(
                            showEcpm.getAdNetworkPlatformName(),
                            showEcpm.getAdNetworkRitId(),
                            showEcpm.getPreEcpm()
                    );
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                AdLog2.log("模板广告渲染失败 onRenderFail" + "   code=" + code + ",msg=" + msg);
                showCallback.onError("模板广告加载渲染失败 errCode: " + code + ", errMsg: " + msg);
            }

            @Override
            public void onRenderSuccess(float width, float height) {
                AdLog2.log("模板广告渲染成功 onRenderSuccess");
                // 返回view的宽高
                int AD_HEIGHT;
                int AD_WIDTH;
                if (expressAd != null && expressAd.getExpressView() != null && container != null) {
                    View expressView = expressAd.getExpressView();// 获取模版广告view
                    // MATCH_PARENT by WRAP_CONTENT means the ad reported an adaptive size.
                    if (width == ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        AD_WIDTH = ViewGroup.LayoutParams.MATCH_PARENT;
                        AD_HEIGHT = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        // Keeps the reported aspect ratio at full screen width. Width 300 and
                        // height 150 on a 1080 px screen give 1080 by 540; a width of 0 from
                        // getScreenWidth gives 0 by 0.
                        AD_WIDTH = getScreenWidth(activity);
                        AD_HEIGHT = (int) (AD_WIDTH * height / width);
                    }
                    if (expressView != null) {
                        // Detaches the view from any earlier parent first, because addView throws
                        // IllegalStateException for a view that already has a parent.
                        removeFromParent(expressView);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AD_WIDTH, AD_HEIGHT);
                        container.addView(expressView, params);
                    }
                }
                // Empties the stored ads and requests the next one at once, so the following
                // showAd uses a fresh ad. loadAd also stores this render's container as the
                // manager's container.
                if (ads != null) {
                    ads.clear();
                }
                loadAd(activity, slotId, container, callback);
                // Reset after loadAd, so the flag is 0 while the new request runs.
                reloadStatus = 0;
            }
        });
        // Choosing a dislike reason clears the container and drops the ad from the stored list.
        if (expressAd.hasDislike()) {
            expressAd.setDislikeCallback(activity, new GMDislikeCallback() {
                @Override
                public void onSelected(int i, String s) {
                    AdLog2.log("模板广告 hasDislike onSelected = " + s);
                    hideAd(container);
                    ads.remove(expressAd);
                }

                @Override
                public void onCancel() {
                    AdLog2.log("模板广告 hasDislike onCancel");
                }

                @Override
                public void onRefuse() {
                    AdLog2.log("模板广告 hasDislike onRefuse");
                }

                @Override
                public void onShow() {
                    AdLog2.log("模板广告 hasDislike onShow");
                }
            });
        }
        expressAd.render();
    }

    /**
     * Removes every child of the container, not only the ad view.
     */
    public void hideAd(ViewGroup container) {
        AdLog2.log("模板广告 hideAd");
        if (container != null) {
            container.removeAllViews();
        }
    }

    /**
     * Does nothing for a null view or a parent that is not a ViewGroup.
     */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent tempParent = view.getParent();
        if (tempParent instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) tempParent;
            parent.removeView(view);
        }
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel. For example, 13 dp at density 2.75
     * is 35.75, which becomes 36.
     */
    public static int dp2px(Context context, float dpValue) {
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns 0 for a null or finishing activity; callers then size the request or the ad view as
     * 0 wide.
     */
    public int getScreenWidth(Activity activity) {
        if (activity == null) {
            return 0;
        }
        if (activity.isFinishing()) {
            return 0;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

}
