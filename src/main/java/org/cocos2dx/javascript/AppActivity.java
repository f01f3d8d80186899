/*
 * Game activity that, in onCreate, lays the ad containers over the engine view, registers WeChat,
 * preloads a banner and checks the real-name rule. The static entry points reach this instance
 * through app. They hand ad work to GMAdPreLoad, GMAdShow and NativeAdManager, analytics to
 * ShushuAnalysisHelp, and login to the WeChat API. Each static relies on onCreate having set app
 * and the two containers.
 */
package org.cocos2dx.javascript;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.brirelio.ad.loader.NativeAdManager;
import com.huanzhi.xxhly2.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.schedulers.Schedulers;

import org.cocos2dx.javascript.ad.GMAdPreLoad;
import org.cocos2dx.javascript.ad.GMAdShow;
import org.cocos2dx.javascript.global.GlobalVar;
import org.cocos2dx.javascript.guide.RealNamePopWindow;
import org.cocos2dx.javascript.network.RestApi;
import org.cocos2dx.javascript.network.entity.ReqRealName;
import org.cocos2dx.javascript.shushu.ShushuAnalysisHelp;
import org.cocos2dx.javascript.utils.AdLog;
import org.cocos2dx.lib.Cocos2dxActivity;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The game's activity. The static methods are what CocosBridge calls from the GL thread; each
 * runs its work on the UI thread of the running instance.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Set in onCreate; runOnUi dereferences it, so any static entry point called before that
     * throws NullPointerException.
     */
    private static AppActivity app;
    /** Reward videos closed since the process started. */
    public static int adNum = 0;

    /**
     * Both containers come from activity_app; the banner and native statics pass them to the ad
     * code.
     */
    private FrameLayout bannerContainer;
    private FrameLayout nativeContainer;
    private IWXAPI wxApi;
    private RealNamePopWindow realNamePopWindow;

    public static AppActivity getContext() {
        return app;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From here the statics and WXEntryActivity can find this instance.
        app = this;
        // The ad containers lie over the engine's view.
        View adLayout = LayoutInflater.from(this).inflate(R.layout.activity_app, null);
        addContentView(adLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        bannerContainer = adLayout.findViewById(R.id.banner_container);
        nativeContainer = adLayout.findViewById(R.id.native_container);

        // The third argument turns on signature checking; wxLogin later sends requests through
        // this object.
        wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_appid), true);
        wxApi.registerApp(getString(R.string.wx_appid));

        // The banner starts loading now, into the same container that showBannerAd later fills.
        GMAdPreLoad.loadBannerAd(this, bannerContainer);
        checkRealName();
    }

    /**
     * Asks the server whether this channel needs a real name; the popup is shown only when it
     * answers 1, and a failed request shows nothing.
     */
    private void checkRealName() {
        ReqRealName reqRealName = new ReqRealName();
        reqRealName.setChannel_name(getString(R.string.channel_name));
        // A Retrofit client is built for this one request, against GlobalVar.httpUrl; a failed
        // request is only logged.
        new Retrofit.Builder()
                .baseUrl(GlobalVar.httpUrl)
                .addConverterFactory(new Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RestApi.class)
                .isRealName(reqRealName)
                .subscribeOn(Schedulers.io())
                .subscribe(resp -> {
                    if (resp.getIs_real_name() == 1) {
                        // runOnUiThread is needed because no observeOn is set, so the reply
                        // arrives on an io thread.
                        runOnUiThread(this::showRealNamePopWindow);
                    }
                }, e -> AdLog.e("isRealName --> " + e));
    }

    private void showRealNamePopWindow() {
        // The reply can come after the activity began finishing; then no popup is shown.
        if (isFinishing()) {
            return;
        }
        // The lambda reads realNamePopWindow when it runs, after this assignment, so it dismisses
        // this popup.
        realNamePopWindow = new RealNamePopWindow(this, () -> realNamePopWindow.dismiss());
        realNamePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * runOnUiThread runs at once when already on the UI thread, and otherwise posts to it.
     */
    private static void runOnUi(Runnable runnable) {
        app.runOnUiThread(runnable);
    }

    public static void wxLogin() {
        runOnUi(() -> {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wx_login";
            // The answer comes back through WXEntryActivity.onResp.
            app.wxApi.sendReq(req);
        });
    }

    /**
     * Ends the app as the privacy guide's refusal does: finish, then exit the process.
     */
    public static void appExit() {
        runOnUi(() -> {
            app.finish();
            // System.exit ends the process right after finish is requested.
            System.exit(0);
        });
    }

    public static void userAgreement() {
        openAgreement("user");
    }

    public static void privacyAgreement() {
        openAgreement("privacy");
    }

    private static void openAgreement(String type) {
        runOnUi(() -> {
            Intent intent = new Intent(app, AgreementActivity.class);
            // The extra is "user" or "privacy", set by the two public callers.
            intent.putExtra("agreement", type);
            app.startActivity(intent);
        });
    }

    public static void showRewardVideoAd(String adId, int type, String toast, int landId, int targetAmount) {
        // All arguments pass unchanged to GMAdShow on the UI thread.
        runOnUi(() -> GMAdShow.showRewardVideoAd(app, adId, type, toast, landId, targetAmount));
    }

    public static void preLoadRewardVideoAd(String adId) {
        runOnUi(() -> GMAdPreLoad.loadRewardVideoAd(app, adId));
    }

    /**
     * Tracks an analytics event named by dot, with every field of the game's params.
     */
    public static void playDot(String dot, String params) {
        // params must be a JSON object string; otherwise the event is logged and dropped.
        runOnUi(() -> ShushuAnalysisHelp.track(dot, params));
    }

    public static void setDistinctId(String distinctId) {
        runOnUi(() -> ShushuAnalysisHelp.setDistinctId(distinctId));
    }

    public static void copy(String text) {
        runOnUi(() -> {
            ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
            // "qq" is only the clip's label; the pasted content is text.
            clipboard.setPrimaryClip(ClipData.newPlainText("qq", text));
        });
    }

    public static void showBannerAd() {
        runOnUi(() -> GMAdShow.showBannerAd(app.bannerContainer));
    }

    public static void hideBannerAd() {
        // Only the views are removed; the loaded banner is kept, and BannerAdManager.showAd can
        // put it back while loaded holds.
        runOnUi(() -> app.bannerContainer.removeAllViews());
    }

    public static void preLoadNativeAd() {
        runOnUi(() -> GMAdPreLoad.loadNativeAd(app, app.nativeContainer));
    }

    public static void showNativeAd() {
        runOnUi(() -> GMAdShow.showNativeAd(app, app.nativeContainer, app.getString(R.string.gm_native_id)));
    }

    public static void hideNativeAd() {
        // Hiding goes straight to NativeAdManager, while showing goes through GMAdShow.
        runOnUi(() -> NativeAdManager.getInstance().hideAd(app.nativeContainer));
    }

    public static void preLoadInterstitialAd() {
        runOnUi(() -> GMAdPreLoad.loadInterstitialAd(app));
    }

    public static void showInterstitialAd() {
        runOnUi(() -> GMAdShow.showInterstitialAd(app));
    }
}
