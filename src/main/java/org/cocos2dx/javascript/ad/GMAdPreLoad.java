/*
 * Requests reward, feed, interstitial and banner ads ahead of display and reports each load
 * outcome to analytics. Every method hands an activity, a slot id and a callback to the matching
 * singleton manager. The reward slot comes from the caller, while the other three are read from
 * string resources. Load callbacks send an "ad_load" event, or an "ad_error" event carrying the
 * error text, each tagged with an ad_type label. The banner also registers its show callback here,
 * so banner impressions and revenue are recorded in this class while GMAdShow only triggers
 * display.
 */
package org.cocos2dx.javascript.ad;

import android.app.Activity;
import android.util.Pair;
import android.view.ViewGroup;

import com.huanzhi.xxhly2.R;
import com.brirelio.ad.callback.BannerLoadCallback;
import com.brirelio.ad.callback.BannerShowCallback;
import com.brirelio.ad.callback.InterstitialLoadCallback;
import com.brirelio.ad.callback.NativeLoadCallback;
import com.brirelio.ad.callback.RewardLoadCallback;
import com.brirelio.ad.loader.BannerAdManager;
import com.brirelio.ad.loader.InterstitialAdManager;
import com.brirelio.ad.loader.NativeAdManager;
import com.brirelio.ad.loader.RewardAdManager;

import org.cocos2dx.javascript.shushu.JSONObjectUtil;
import org.cocos2dx.javascript.shushu.ShushuAnalysisHelp;
import org.cocos2dx.javascript.utils.DeviceUtils;

public class GMAdPreLoad {

    /**
     * 加载激励视频
     */
    public static void loadRewardVideoAd(Activity context, String adId) {
        // GMAdShow calls this again from its reward onShow with the same adId, so the next ad is
        // requested while the current one is on screen.
        RewardAdManager.getInstance()
                .loadAd(context,
                        adId,
                        DeviceUtils.getMyUUID(context),
                        new RewardLoadCallback() {
                            @Override
                            public void onError(String error) {
                                // The failure event carries ad_error_msg with the manager's error
                                // text and ad_type naming the format, the same two fields every
                                // onError in this class sends.
                                ShushuAnalysisHelp.track("ad_error", JSONObjectUtil.toJSONObject(
                                        Pair.create("ad_error_msg", error),
                                        Pair.create("ad_type", "激励视频")
                                ));
                            }

                            @Override
                            public void onClosed() {
                            }

                            @Override
                            public void onLoaded() {
                                ShushuAnalysisHelp.track("ad_load",JSONObjectUtil.toJSONObject(
                                        Pair.create("ad_type","激励视频")
                                ));
                            }
                        });
    }

    /**
     * 加载信息流
     */
    public static void loadNativeAd(Activity activity, ViewGroup container) {
        // The feed ad is loaded with the given container and the slot id from the gm_native_id
        // string resource; unlike the reward and interstitial loads, no UUID is passed.
        NativeAdManager.getInstance()
                .loadAd(activity, activity.getString(R.string.gm_native_id),
                        container, new NativeLoadCallback() {
                            @Override
                            public void onLoaded() {
                                ShushuAnalysisHelp.track("ad_load", JSONObjectUtil.toJSONObject(
                                        Pair.create("ad_type", "信息流")
                                ));
                            }

                            @Override
                            public void onError(String error) {
                                ShushuAnalysisHelp.track("ad_error",JSONObjectUtil.toJSONObject(
                                        Pair.create("ad_error_msg", error),
                                        Pair.create("ad_type","信息流")
                                ));
                            }
                        });
    }

    /**
     * 加载插屏全屏
     */
    public static void loadInterstitialAd(Activity context) {
        // GMAdShow re-runs this from the interstitial's onClosed, so a new ad is requested each
        // time the previous one is dismissed.
        InterstitialAdManager.getInstance()
                .loadAd(context, context.getString(R.string.gm_interstitialfull_id),
                        DeviceUtils.getMyUUID(context), new InterstitialLoadCallback() {
                            @Override
                            public void onLoaded() {
                                ShushuAnalysisHelp.track("ad_load", JSONObjectUtil.toJSONObject(
                                        Pair.create("ad_type", "插屏")
                                ));
                            }

                            @Override
                            public void onError(String error) {
                                ShushuAnalysisHelp.track("ad_error",JSONObjectUtil.toJSONObject(
                                        Pair.create("ad_error_msg", error),
                                        Pair.create("ad_type","插屏")
                                ));
                            }
                        });
    }

    /**
     * 加载 Banner
     */
    public static void loadBannerAd(Activity context, ViewGroup bannerContainer) {
        // The banner manager takes both a load callback and a show callback in one call, which is
        // why the banner's impression accounting is defined here.
        BannerAdManager.getInstance()
                .loadAd(context,
                        bannerContainer, context.getString(R.string.gm_banner_id),
                        new BannerLoadCallback() {
                            @Override
                            public void onError(String error) {
                                ShushuAnalysisHelp.track("ad_error",JSONObjectUtil.toJSONObject(
                                        Pair.create("ad_error_msg", error),
                                        Pair.create("ad_type","banner")
                                ));
                            }

                            @Override
                            public void onLoaded() {
                                ShushuAnalysisHelp.track("ad_load",JSONObjectUtil.toJSONObject(
                                        Pair.create("ad_type","banner")
                                ));
                            }
                        }
                        , new BannerShowCallback() {
                            // Display failures send the same ad_error event as load failures, so
                            // the two can only be told apart by the error text.
                            @Override
                            public void onError(String error) {
                                ShushuAnalysisHelp.track("ad_error",JSONObjectUtil.toJSONObject(
                                        Pair.create("ad_error_msg", error),
                                        Pair.create("ad_type","banner")
                                ));
                            }

                            // ecpm arrives as a numeric string. It is divided by 100 for the ecpm
                            // field and the banner income, and by 100000 for ad_price and the
                            // total income; for example, "250000" gives ecpm 2500.0 and ad_price
                            // 2.5. A non-numeric or null ecpm makes Float.parseFloat throw before
                            // the first event is sent.
                            @Override
                            public void onShow(String ad_source,String hierarchy,String ecpm) {
                                ShushuAnalysisHelp.track("ad_banner",JSONObjectUtil.toJSONObject(
                                        Pair.create("ad_price", Float.parseFloat(ecpm) / 100000),
                                        Pair.create("ad_source",ad_source),
                                        Pair.create("ecpm", Float.parseFloat(ecpm) / 100),
                                        Pair.create("hierarchy", hierarchy)
                                ));
                                //脚本更新数据
                                ShushuAnalysisHelp.userAdd(JSONObjectUtil.toJSONObject(
                                        Pair.create("ad_banner_total", 1)
                                ));
                                // Three separate userAdd calls add 1 to the banner count, then add
                                // to the banner income, then to the cross-format income total. The
                                // splash, reward, feed and interstitial handlers in GMAdShow also
                                // feed that total.
                                ShushuAnalysisHelp.userAdd(JSONObjectUtil.toJSONObject(
                                        Pair.create("ad_banner_income", Float.parseFloat(ecpm) / 100)
                                ));
                                //总数据
                                ShushuAnalysisHelp.userAdd(JSONObjectUtil.toJSONObject(
                                        Pair.create("income", Float.parseFloat(ecpm) / 100000)
                                ));
                            }

                            @Override
                            public void onClosed() {
                            }
                        });
    }
}
