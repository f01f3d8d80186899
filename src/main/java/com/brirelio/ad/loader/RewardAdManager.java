/*
 * Loads and shows rewarded video ads through one shared manager instance. loadAd stores the
 * activity, slot, user id and load callback, then starts preloadAd at once or waits for the SDK
 * configuration callback. preloadAd builds a new reward ad, and a shared load callback records its
 * progress in loadStatus. showAd plays the ad only when the status is 1 and the ad reports ready;
 * otherwise it tells the caller the ad is not ready. During a show, two listeners (first play and
 * play-again) update the static completed and rewardEarned flags and report them to the show
 * callback on close.
 */
package com.brirelio.ad.loader;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.brirelio.ad.callback.RewardLoadCallback;
import com.brirelio.ad.callback.RewardShowCallback;
import com.brirelio.ad.util.AdLog2;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the last loadAd arguments. On a show failure, the reload uses the activity, slot and user
 * id given to showAd, while results still go to the load callback stored by loadAd.
 */
public class RewardAdManager {

    private Activity activity;
    private String slotId;
    private String userId;
    private RewardLoadCallback callback;
    /**
     * Static. Each preloadAd replaces it with a new instance, and the listeners read whichever
     * instance is current.
     */
    private static GMRewardAd rewardAd;
    /**
     * Set to 1 on reward verify or video complete and reported in onClose; reset when showAd
     * starts a show.
     */
    private static int completed;
    /**
     * Set to 1 once the reward is clicked during the current show; showAd resets it to 0 and
     * onClose reports it with completed.
     */
    private static int rewardEarned;
    private int loadStatus = -1; // 广告加载状态 -1无广告 0失败 1成功


    private static class InstanceHolder {

        private static final RewardAdManager INSTANCE = new RewardAdManager();
    }

    public static RewardAdManager getInstance() {

        return RewardAdManager.InstanceHolder.INSTANCE;
    }

    /**
     * Overwrites the stored arguments; load results reach this callback through loadCallback.
     */
    public void loadAd(Activity act, String slotId, String userId, RewardLoadCallback callback) {
        this.activity = act;
        this.slotId = slotId;
        this.userId = userId;
        this.callback = callback;
        if (GMMediationAdSdk.configLoadSuccess()) {
            AdLog2.log("load ad 当前config配置存在，直接加载广告");
            preloadAd(act, slotId, userId, callback);
        } else {
            AdLog2.log("load ad 当前config配置不存在，正在请求config配置....");
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    private final GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            AdLog2.log("load ad 在config 回调中加载广告");
            preloadAd(activity, slotId, userId, callback);
        }
    };

    /**
     * Leaves the per-show flags alone, as it also runs while an ad is on screen; showAd resets
     * them so a new ad does not report the previous one's results.
     */
    public void preloadAd(Activity act, String slotId, String userId, RewardLoadCallback callback) {
        // Reset to -1 first, so showAd reports not ready and starts no further load until this
        // request answers.
        loadStatus = -1;
        AdLog2.log("激励视频 加载广告ing = " + slotId);
        rewardAd = new GMRewardAd(act, slotId);
        // Fixed per-network custom data sent with every request.
        Map<String, String> customData = new HashMap<>();
        customData.put("pangle", "pangle media_extra");
        customData.put("gdt", "gdt custom data");
        customData.put("ks", "ks custom data");
        customData.put("sigmob", "sigmob custom data");
        customData.put("mintegral", "mintegral custom data");
        customData.put("gromoreExtra", "gromore serverside verify extra data");
        // The user id set here is the one passed in, which may differ from the stored userId when
        // called after a show failure.
        GMAdSlotRewardVideo rewardAdSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(1.0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) // 此处可以放入激励视频广告平台差异化需求
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) // 此处可以放入激励视频广告平台差异化需求
                .setCustomData(customData)
                .setUserID(userId)
                .setUseSurfaceView(true)
                .setOrientation(1)
                .setBidNotify(true) // 开启竞价结果通知
                .build();
        // Results go to the shared loadCallback field, which reports to the callback stored by
        // loadAd, not to this method's callback parameter.
        rewardAd.loadAd(rewardAdSlot, loadCallback);
    }

    /**
     * Both success events set loadStatus to 1. Failure sets it to 0, so a later showAd starts a
     * new load.
     */
    private final GMRewardedAdLoadCallback loadCallback = new GMRewardedAdLoadCallback() {
        @Override
        public void onRewardVideoAdLoad() {
            AdLog2.log("激励视频 onRewardVideoAdLoad");
            if (callback != null) {
                callback.onLoaded();
            }
            // Set after notifying, so a showAd called from inside onLoaded still sees the
            // previous status.
            loadStatus = 1;
        }

        @Override
        public void onRewardVideoCached() {
            // Also marks the ad loaded, so either success event lets showAd proceed once isReady
            // agrees.
            if (callback != null) {
                callback.onAdCached();
            }
            AdLog2.log("激励视频 onRewardVideoCached....缓存成功" + rewardAd.isReady());
            loadStatus = 1;
        }

        @Override
        public void onRewardVideoLoadFail(AdError adError) {
            loadStatus = 0;
            AdLog2.log("激励视频 onRewardVideoLoadFail : " + adError.code + ", " + adError.message);
            if (callback != null) {
                callback.onError("激励视频加载失败 errCode: " + adError.code + ", errMsg: " + adError.message);
            }
            if (rewardAd != null) {
                AdLog2.log("激励视频 ad loadinfos: " + rewardAd.getAdLoadInfoList());
            }
        }
    };

    public void showAd(Activity act, String slotId, String userId, RewardShowCallback showCallback) {
        // A status of 1 is not enough on its own: isReady must also be true.
        if (loadStatus == 1 && rewardAd != null && rewardAd.isReady()) {
            AdLog2.log("激励视频 已缓存好 loadStatus = " + loadStatus);
            // The status drops to -1, so a second showAd during this show reports not ready
            // without reloading. After a show that does not fail, the next load is up to the
            // caller.
            loadStatus = -1;
            completed = 0;
            rewardEarned = 0;
            // Listener for the main play. Both listeners share the static flags, so results from a
            // play-again add to the same values reported at close.
            rewardAd.setRewardAdListener(new GMRewardedAdListener() {
                @Override
                public void onRewardedAdShow() {
                    if (rewardAd == null) {
                        return;
                    }
                    GMAdEcpmInfo showEcpm = rewardAd.getShowEcpm();
                    if (showEcpm == null) {
                        return;
                    }
                    showCallback.onShow(
                            showEcpm.getAdNetworkPlatformName(),
                            showEcpm.getAdNetworkRitId(),
                            showEcpm.getPreEcpm()
                    );
                    AdLog2.log("激励视频 onRewardedAdShow展示的广告信息 ："
                                    + "adNetworkPlatformName: " + showEcpm.getAdNetworkPlatformName()
                                    + "   adNetworkRitId：" + showEcpm.getAdNetworkRitId()
                                    + "   preEcpm: " + showEcpm.getPreEcpm()
                    );
                }

                @Override
                public void onRewardClick() {
                    rewardEarned = 1;
                    showCallback.onRewardClick();
                    AdLog2.log("激励视频 onRewardClick！");
                }

                @Override
                public void onRewardedAdShowFail(AdError adError) {
                    // A show failure clears completed and immediately starts a new load with this
                    // show's arguments.
                    completed = 0;
                    int errCode = 0;
                    String errMsg = "";
                    if (adError != null) {
                        errCode = adError.thirdSdkErrorCode;
                        errMsg = adError.thirdSdkErrorMessage;
                    }
                    AdLog2.log("激励视频 onRewardedAdShowFail！ errCode: " + errCode + ", errMsg: " + errMsg);
                    showCallback.onError("激励视频展示失败 errCode: " + errCode + ", errMsg: " + errMsg);
                    preloadAd(act, slotId, userId, callback);
                }

                @Override
                public void onRewardVerify(RewardItem rewardItem) {
                    // Either reward verification or video completion marks the show completed.
                    completed = 1;
                    showCallback.onRewardVerify();
                    AdLog2.log("激励视频 onRewardVerify！");
                }

                @Override
                public void onRewardedAdClosed() {
                    // Reports the flags as they stand at close. Watching to the end without a
                    // click gives completed 1 and rewardEarned 0.
                    showCallback.onClose(completed, rewardEarned);
                    AdLog2.log("激励视频 onRewardedAdClosed！isCompleted = " + completed);
                }

                @Override
                public void onVideoComplete() {
                    completed = 1;
                    showCallback.onVideoComplete();
                    AdLog2.log("激励视频 onVideoComplete！");
                }

                @Override
                public void onVideoError() {
                    // Video errors are only logged; the flags and the show callback are left
                    // unchanged.
                    AdLog2.log("激励视频 onVideoError！");
                }

                @Override
                public void onSkippedVideo() {
                    AdLog2.log("激励视频 onSkippedVideo！");
                    showCallback.onSkippedVideo();
                }
            });
            // The play-again listener forwards to the same show callback methods, so the caller
            // receives both plays' events in the same way.
            rewardAd.setRewardPlayAgainListener(new GMRewardedAdListener() {

                @Override
                public void onRewardedAdShow() {
                    if (rewardAd == null) {
                        return;
                    }
                    GMAdEcpmInfo showEcpm = rewardAd.getShowEcpm();
                    if (showEcpm == null) {
                        return;
                    }
                    AdLog2.log("激励视频再看一个 onRewardedAdShow" + "   preEcpm: " + showEcpm.getPreEcpm());
                    showCallback.onShow(
                            showEcpm.getAdNetworkPlatformName(),
                            showEcpm.getAdNetworkRitId(),
                            showEcpm.getPreEcpm()
                    );
                    AdLog2.log("激励视频再看一个 onRewardedAdShow展示的广告信息 ："
                                    + "adNetworkPlatformName: " + showEcpm.getAdNetworkPlatformName()
                                    + "   adNetworkRitId：" + showEcpm.getAdNetworkRitId()
                                    + "   preEcpm: " + showEcpm.getPreEcpm()
                    );
                }

                @Override
                public void onRewardClick() {
                    rewardEarned = 1;
                    showCallback.onRewardClick();
                    AdLog2.log("激励视频再看一个 onRewardClick！");
                }

                @Override
                public void onRewardedAdShowFail(AdError adError) {
                    completed = 1;
                    int errCode = 0;
                    String errMsg = "";
                    if (adError != null) {
                        errCode = adError.thirdSdkErrorCode;
                        errMsg = adError.thirdSdkErrorMessage;
                    }
                    AdLog2.log("激励视频再看一个 onRewardedAdShowFail！ errCode: " + errCode + ", errMsg: " + errMsg);
                    showCallback.onError("激励视频展示失败 errCode: " + errCode + ", errMsg: " + errMsg);
                    preloadAd(act, slotId, userId, callback);
                }

                @Override
                public void onRewardVerify(RewardItem rewardItem) {
                    completed = 1;
                    showCallback.onRewardVerify();
                    AdLog2.log("激励视频再看一个 onRewardVerify！");
                }

                @Override
                public void onRewardedAdClosed() {
                    showCallback.onClose(completed, rewardEarned);
                    AdLog2.log("激励视频再看一个 onRewardedAdClosed！isCompleted = " + completed);
                }

                @Override
                public void onVideoComplete() {
                    completed = 1;
                    showCallback.onVideoComplete();
                    AdLog2.log("激励视频再看一个 onVideoComplete！");
                }

                @Override
                public void onVideoError() {
                    AdLog2.log("激励视频再看一个 onVideoError！");
                }

                @Override
                public void onSkippedVideo() {
                    AdLog2.log("激励视频 onSkippedVideo！");
                    showCallback.onSkippedVideo();
                }
            });

            // Both listeners are set before showRewardAd is called.
            rewardAd.showRewardAd(act);
        } else {
            // Not ready: the caller gets onNoReady. A reload starts only after a failed load (0)
            // or a loaded but not ready one (1). It does not start while a load is running or
            // after a show (-1).
            AdLog2.log("激励视频 未缓存好 loadStatus = " + loadStatus);
            showCallback.onNoReady();
            if (loadStatus != -1) {
                preloadAd(act, slotId, userId, callback);
            }
        }
    }


}
