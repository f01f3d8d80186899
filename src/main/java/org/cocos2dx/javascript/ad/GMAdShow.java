/*
 * Displays splash, reward, feed, interstitial and banner ads and turns impressions into analytics
 * events, plus JS callbacks for reward ads. Each method passes a callback to the matching
 * singleton manager: onError sends an ad_error event, and onShow converts the ecpm string into
 * ad_price, ecpm and income figures and adds per-format and total counters through
 * ShushuAnalysisHelp. The reward flow also writes shared-preference keys "adShow", "toast", "type"
 * and "target_amount". It reports show, close, error and not-ready to JS through
 * CocosBridge.nativeCallJS. After the splash the app moves to AppActivity, and after a reward show
 * or an interstitial close GMAdPreLoad requests the next ad.
 */
package org.cocos2dx.javascript.ad;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.ViewGroup;

import com.huanzhi.xxhly2.R;
import com.brirelio.ad.callback.InterstitialShowCallback;
import com.brirelio.ad.callback.NativeShowCallback;
import com.brirelio.ad.callback.RewardShowCallback;
import com.brirelio.ad.callback.SplashShowCallback;
import com.brirelio.ad.util.AdLog2;
import com.brirelio.ad.loader.BannerAdManager;
import com.brirelio.ad.loader.InterstitialAdManager;
import com.brirelio.ad.loader.NativeAdManager;
import com.brirelio.ad.loader.RewardAdManager;
import com.brirelio.ad.loader.SplashAdManager;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.CocosBridge;
import org.cocos2dx.javascript.shushu.JSONObjectUtil;
import org.cocos2dx.javascript.shushu.ShushuAnalysisHelp;
import org.cocos2dx.javascript.utils.DeviceUtils;
import org.cocos2dx.javascript.utils.SPUtils;
import org.json.JSONObject;

public class GMAdShow {

    /**
     * 开屏
     */
    public static void showSplashAd(Activity activity, ViewGroup container) {
        // Three string resources supply the splash slot id, the app id and a further id. They are
        // handed to the manager together with a show callback and a trailing callback that leads
        // into gotoLogin.
        SplashAdManager.getInstance()
                .showAd(
                        activity,
                        container,
                        activity.getString(R.string.gm_splash_id),
                        activity.getString(R.string.gromore_appid),
                        activity.getString(R.string.gm_splash_adn_id),
                        new SplashShowCallback() {
                            @Override
                            public void onError(String error) {
                                ShushuAnalysisHelp.track("ad_error", JSONObjectUtil.toJSONObject(
                                        Pair.create("ad_error_msg", error),
                                        Pair.create("ad_type", "开屏")
                                ));
                            }

                            @Override
                            public void onShow(String ad_source, String hierarchy, String ecpm) {
                                // ad_scene is fixed to the splash label here, and the ecpm
                                // arithmetic matches the other formats: "120000" gives ecpm 1200.0
                                // and ad_price 1.2. The splash adds only to the total income and
                                // keeps no per-format counter.
                                ShushuAnalysisHelp.track("ad_splash", JSONObjectUtil.toJSONObject(
                                        Pair.create("ad_price", Float.parseFloat(ecpm) / 100000),
                                        Pair.create("ad_source", ad_source),
                                        Pair.create("ad_scene", "开屏"),
                                        Pair.create("ecpm", Float.parseFloat(ecpm) / 100),
                                        Pair.create("hierarchy", hierarchy)
                                ));
                                ShushuAnalysisHelp.userAdd(JSONObjectUtil.toJSONObject(
                                        Pair.create("income", Float.parseFloat(ecpm) / 100000)
                                ));
                            }

                            @Override
                            public void onClosed() {
                            }
                        }
                        , () -> {
                            // The trailing callback is the only path in this class from the splash
                            // screen to AppActivity.
                            gotoLogin(activity, container);
                        }
                );
    }

    /**
     * Starts AppActivity, then finishes the splash activity so that back does not return to it,
     * then empties the container. A null container is accepted and only skips the clearing.
     */
    private static void gotoLogin(Activity activity, ViewGroup container) {
        Intent intent = new Intent(activity, AppActivity.class);
        activity.startActivity(intent);
        activity.finish();
        if (container != null) {
            container.removeAllViews();
        }
    }

    /**
     * 激励视频
     */
    public static void showRewardVideoAd(AppActivity activity, String adId, int type,String toast,int landId,int target_amount) {
        // type, toast, landId and target_amount come from the JS request routed through
        // CocosBridge and are either stored on show or echoed back in the JS callbacks. adId is
        // reused to preload the next ad.
        RewardAdManager.getInstance()
                .showAd(
                        activity,
                        adId,
                        DeviceUtils.getMyUUID(activity),
                        new RewardShowCallback() {
                            @Override
                            public void onError(String error) {
                                // JS learns of the failure first, with an empty payload. adShow is
                                // then reset to "0" so that a failed show leaves no ad marked
                                // active.
                                CocosBridge.nativeCallJS(activity, "videoErrorCallback", "");
                                ShushuAnalysisHelp.track("ad_error", JSONObjectUtil.toJSONObject(
                                        Pair.create("ad_error_msg", error),
                                        Pair.create("ad_type", "激励视频")
                                ));
                                SPUtils.saveSP(AppActivity.getContext(), "adShow", "0");
                            }

                            @Override
                            public void onNoReady() {
                                // The not-ready callback reports only the type, for example
                                // {"type":3}, so the script can match it to its request.
                                // org.json's put declares a checked JSONException, hence the try.
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("type",type);
                                    CocosBridge.nativeCallJS(activity, "videoNoReadyCallback", jsonObject.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onShow(String ad_source, String hierarchy, String ecpm) {
                                // adShow "1" marks a reward ad as on screen until onClose or
                                // onError writes "0". toast, type and target_amount are stored
                                // with it under their own keys, overwriting the previous request's
                                // values.
                                SPUtils.saveSP(AppActivity.getContext(), "adShow", "1");
                                SPUtils.saveSP(AppActivity.getContext(), "toast", toast);
                                SPUtils.saveSP(AppActivity.getContext(), "type", type);
                                SPUtils.saveSP(AppActivity.getContext(), "target_amount", target_amount);
                                // The ecpm conversion is the same as for the other formats, plus
                                // ad_scene from getScene(type). The reward counters ad_show_total
                                // and ad_show_income are added next, then the cross-format income.
                                ShushuAnalysisHelp.track("ad_show", JSONObjectUtil.toJSONObject(
                                        Pair.create("ad_price", Float.parseFloat(ecpm) / 100000),
                                        Pair.create("ad_source", ad_source),
                                        Pair.create("ad_scene", getScene(type)),
                                        Pair.create("ecpm", Float.parseFloat(ecpm) / 100),
                                        Pair.create("hierarchy", hierarchy)
                                ));
                                //脚本更新数据
                                ShushuAnalysisHelp.userAdd(JSONObjectUtil.toJSONObject(
                                        Pair.create("ad_show_total", 1)
                                ));
                                ShushuAnalysisHelp.userAdd(JSONObjectUtil.toJSONObject(
                                        Pair.create("ad_show_income", Float.parseFloat(ecpm) / 100)
                                ));
                                //总数据
                                ShushuAnalysisHelp.userAdd(JSONObjectUtil.toJSONObject(
                                        Pair.create("income", Float.parseFloat(ecpm) / 100000)
                                ));

                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    // JS receives an integer: the ecpm string is truncated to an
                                    // int before the integer division. For example, "250099.7"
                                    // becomes 250099 and then 2500, whereas the float analytics
                                    // field above gives about 2500.997.
                                    jsonObject.put("ecpm", (int) (Double.valueOf(ecpm).doubleValue()) / 100);
                                    jsonObject.put("type", type);
                                    jsonObject.put("land_id", landId);
                                    CocosBridge.nativeCallJS(activity, "videoShowCallback", jsonObject.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // 加载下次放
                                GMAdPreLoad.loadRewardVideoAd(activity, adId);
                            }

                            @Override
                            public void onClose(int isCompleted, int isClicked) {
                                // isCompleted is forwarded as given, together with type and
                                // land_id, for example {"isCompleted":1,"type":8,"land_id":3}.
                                // AppActivity.adNum is increased only after the callback has been
                                // dispatched, inside the same try.
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("isCompleted", isCompleted);
                                    jsonObject.put("type", type);
                                    jsonObject.put("land_id",landId);
                                    CocosBridge.nativeCallJS(activity, "videoCloseCallback", jsonObject.toString());
                                    AppActivity.adNum ++;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // This runs after the catch, so the active-ad flag is cleared even
                                // if the JS callback could not be built. Closing also hides the
                                // feed ad through AppActivity.hideNativeAd.
                                SPUtils.saveSP(AppActivity.getContext(), "adShow", "0");
                                AdLog2.log("--------isClicked =  " + isClicked);
                                AppActivity.hideNativeAd();
                            }
                        });
    }

    /**
     * Maps the reward type to the ad_scene label. Types 1 to 9 each have their own label, and any
     * other value, including 0 and negatives, falls to the default daily-task label; putting
     * default first does not change the matching.
     */
    public static String getScene(int type){
        String scenne = "";
        switch (type) {
            default:
                scenne = "每日任务视频";
                break;
            case 1:
                scenne = "转盘";
                break;
            case 2:
                scenne = "强制视频";
                break;
            case 3:
                scenne = "翻倍奖励";
                break;
            case 4:
                scenne = "五关提现视频次数";
                break;
            case 5:
                scenne = "漂浮红包";
                break;
            case 6:
                scenne = "解锁土地";
                break;
            case 7:
                scenne = "加速1小时";
                break;
            case 8:
                scenne = "收获翻倍";
                break;
            case 9:
                scenne = "开服礼包";
                break;
        }
        return scenne;
    }

    /**
     * 信息流
     */
    public static void showNativeAd(Activity activity, ViewGroup container, String slotId) {
        // Impressions here add to ad_feed_total and ad_feed_income and to the shared income total,
        // using the same ecpm divisions as the other formats.
        NativeAdManager.getInstance()
                .showAd(
                        container,
                        new NativeShowCallback() {
                            @Override
                            public void onError(String error) {
                                ShushuAnalysisHelp.track("ad_error", JSONObjectUtil.toJSONObject(
                                        Pair.create("ad_error_msg", error),
                                        Pair.create("ad_type", "信息流")
                                ));
                            }

                            @Override
                            public void onShow(String ad_source, String hierarchy, String ecpm) {
                                ShushuAnalysisHelp.track("ad_native", JSONObjectUtil.toJSONObject(
                                        Pair.create("ad_price", Float.parseFloat(ecpm) / 100000),
                                        Pair.create("ad_source", ad_source),
                                        Pair.create("ecpm", Float.parseFloat(ecpm) / 100),
                                        Pair.create("hierarchy", hierarchy)
                                ));
                                //脚本更新数据
                                ShushuAnalysisHelp.userAdd(JSONObjectUtil.toJSONObject(
                                        Pair.create("ad_feed_total", 1)
                                ));
                                ShushuAnalysisHelp.userAdd(JSONObjectUtil.toJSONObject(
                                        Pair.create("ad_feed_income", Float.parseFloat(ecpm) / 100)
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

    /**
     * 插屏全屏
     */
    public static void showInterstitialAd(Activity activity) {
        // Events and counters here use the keys ad_intersitial, ad_intersitial_total and
        // ad_intersitial_income exactly as written.
        InterstitialAdManager.getInstance()
                .showAd(activity,
                        new InterstitialShowCallback() {
                            @Override
                            public void onError(String error) {
                                ShushuAnalysisHelp.track("ad_error", JSONObjectUtil.toJSONObject(
                                        Pair.create("ad_error_msg", error),
                                        Pair.create("ad_type", "插全屏")
                                ));
                            }

                            // A not-ready interstitial is dropped without an event or a reload.
                            @Override
                            public void onNotReady() {
                            }

                            @Override
                            public void onShow(String ad_source, String hierarchy, String ecpm) {
                                ShushuAnalysisHelp.track("ad_intersitial", JSONObjectUtil.toJSONObject(
                                        Pair.create("ad_price", Float.parseFloat(ecpm) / 100000),
                                        Pair.create("ad_source", ad_source),
                                        Pair.create("ecpm", Float.parseFloat(ecpm) / 100),
                                        Pair.create("hierarchy", hierarchy)
                                ));
                                //脚本更新数据
                                ShushuAnalysisHelp.userAdd(JSONObjectUtil.toJSONObject(
                                        Pair.create("ad_intersitial_total", 1)
                                ));
                                ShushuAnalysisHelp.userAdd(JSONObjectUtil.toJSONObject(
                                        Pair.create("ad_intersitial_income", Float.parseFloat(ecpm) / 100)
                                ));
                                //总数据
                                ShushuAnalysisHelp.userAdd(JSONObjectUtil.toJSONObject(
                                        Pair.create("income", Float.parseFloat(ecpm) / 100000)
                                ));
                            }

                            // Each dismissal calls GMAdPreLoad.loadInterstitialAd, so a new ad is
                            // requested before the next showInterstitialAd. A show that errors or
                            // is not ready does not request one here.
                            @Override
                            public void onClosed() {
                                GMAdPreLoad.loadInterstitialAd(activity);
                            }
                        });
    }

    /**
     * banner
     */
    public static void showBannerAd(ViewGroup container) {
        // Only asks the manager to display the banner in the container. Banner impression and
        // revenue events come from the show callback registered in GMAdPreLoad.loadBannerAd.
        BannerAdManager.getInstance()
                .showAd(container);
    }
}
