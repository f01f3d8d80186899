/*
 * Routes string commands between the Cocos JavaScript layer and native Android code. JSCallNative
 * maps a method name to a static AppActivity action and pulls its arguments out of a JSON params
 * string. nativeCallJS sends a method name and a string payload back to the script's NativeCaller
 * function on the GL thread.
 */
package org.cocos2dx.javascript;

import com.alibaba.fastjson.JSONObject;

import org.cocos2dx.javascript.utils.AdLog;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class CocosBridge {

    /**
     * @param method 方法名
     * @param params 参数 JSONObject
     *               前后端交互
     */
    public static void JSCallNative(String method, String params) {
        AdLog.e("JSCallNative --> " + method + "--" + params);
        // Unmatched method names are ignored without any error, and cases that take no arguments
        // never parse params.
        switch (method) {
            case "wxLogin": // 微信登录
                AppActivity.wxLogin();
                break;
            case "appExit": // 退出app
                AppActivity.appExit();
                break;
            case "userAgreement": // 用户协议
                AppActivity.userAgreement();
                break;
            case "privacyAgreement": // 隐私协议
                AppActivity.privacyAgreement();
                break;
            case "showRewardVideoAd": // 激励视频
                // params is parsed once per field. fastjson's getIntValue yields 0 for a missing
                // key and getString yields null, so {"ad_id":"x"} shows the ad with type, land_id
                // and target_amount all 0 and toast null.
                AppActivity.showRewardVideoAd(JSONObject.parseObject(params).getString("ad_id"), JSONObject.parseObject(params).getIntValue("type"), JSONObject.parseObject(params).getString("toast"), JSONObject.parseObject(params).getIntValue("land_id"),JSONObject.parseObject(params).getIntValue("target_amount"));
                break;
            case "preLoadRewardVideoAd": // 预加载激励视频
                AppActivity.preLoadRewardVideoAd(JSONObject.parseObject(params).getString("ad_id"));
                break;
            case "playDot": // 打点
                // playDot forwards the whole raw params string alongside the extracted dot name.
                AppActivity.playDot(JSONObject.parseObject(params).getString("dot"), params);
                break;
            case "distinctId": // 访客ID
                AppActivity.setDistinctId(JSONObject.parseObject(params).getString("distinct_id"));
                break;
            case "copy": // 点击复制
                AppActivity.copy(JSONObject.parseObject(params).getString("qq"));
                break;
            case "showBannerAd": // banner
                AppActivity.showBannerAd();
                break;
            case "hideBannerAd": // banner
                AppActivity.hideBannerAd();
                break;
            case "preLoadNativeAd": // ad
                AppActivity.preLoadNativeAd();
                break;
            case "showNativeAd": // ad
                AppActivity.showNativeAd();
                break;
            case "hideNativeAd": // ad
                AppActivity.hideNativeAd();
                break;
            case "preLoadInterstitialAd": // 插全屏
                AppActivity.preLoadInterstitialAd();
                break;
            case "showInterstitialAd": // 插全屏
                AppActivity.showInterstitialAd();
                break;
        }
    }

    /**
     * @param activity GLSurfaceView 的主 Activity。
     * @param method   交给 JS 端 NativeCaller 的方法名。
     * @param params   传给 JS 端的参数值（字符串）。
     */
    public static void nativeCallJS(AppActivity activity, String method, String params) {
        // Both values are placed inside single-quoted JS literals, so they must not contain an
        // unescaped single quote. For example, method "videoShowCallback" with {"type":2} yields
        // window["NativeCaller"]('videoShowCallback','{"type":2}');.
        String format = String.format("window[\"NativeCaller\"]('%s','%s');", method, params);
        AdLog.e("nativeCallJS --> " + format);
        // evalString is queued with runOnGLThread so the script runs on the engine's GL thread
        // rather than on the caller's thread, such as an ad callback.
        activity.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(format));
    }
}
