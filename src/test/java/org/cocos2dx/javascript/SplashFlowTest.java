/*
 * Robolectric tests of the launch path through SplashActivity. They cover the first-run guide
 * popup and its agree button, refuse button and agreement links; the splash ad placed in
 * splash_container, which hands over to AppActivity after GMSplashAd.DURATION_MS; and
 * AgreementActivity's page and back button. The "isFirst" preference carries the user's choice
 * between launches: agreeing saves "0", refusing saves "1", and a saved "0" skips the popup. No
 * API server is started here, since none of these tests reaches AppActivity.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.huanzhi.xxhly2.R;

import org.cocos2dx.javascript.application.App;
import org.cocos2dx.javascript.global.GlobalVar;
import org.cocos2dx.javascript.utils.AdLog;
import org.cocos2dx.javascript.utils.SPUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {
    /**
     * Robolectric builds this from the manifest, which is why it can be checked to be an App.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * The popup shown last, or null when no popup was shown at all, as
     * anAgreedUserGetsTheSplashAdAtOnce expects.
     */
    private PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    private ViewGroup splashContainer(SplashActivity splash) {
        return splash.findViewById(R.id.splash_container);
    }

    @Test
    public void startInitialisesTheAppAndWatchesActivities() {
        assertTrue(app instanceof App);
        assertTrue(GMMediationAdSdk.configLoadSuccess());
        launch();
        // A line beginning "--------onActivityResumed" under the AdLog tag shows that the app saw
        // the splash activity being resumed.
        assertTrue(ShadowLog.getLogsForTag(AdLog.TAG).stream()
                .anyMatch(item -> item.msg.startsWith("--------onActivityResumed")));
    }

    @Test
    public void agreeingSavesItAndTheSplashAdLeadsToTheGame() throws Exception {
        SplashActivity splash = launch();
        PopupWindow guide = popup();
        assertTrue(guide.isShowing());

        guide.getContentView().findViewById(R.id.agree).performClick();
        // Idling runs the work that agreeing posted, so the splash ad is in place before the
        // checks below.
        Game.idle();
        assertEquals("0", SPUtils.readSP(app, "isFirst", ""));
        assertFalse(guide.isShowing());
        assertEquals(1, splashContainer(splash).getChildCount());
        JSONObject shown = Game.analytics("track", "ad_splash").get(0).getJSONObject("properties");
        // The price of 1.5 is 1500 divided by 1000; the splash adds exactly one user_add line.
        assertEquals(1.5, shown.getDouble("ad_price"), 1e-6);
        assertEquals(1500, shown.getDouble("ecpm"), 1e-6);
        assertEquals(1, Game.analytics("user_add", null).size());

        // Moving the clock on by the splash ad's length ends the ad, which starts AppActivity,
        // finishes the splash and empties its container.
        Game.idleFor(GMSplashAd.DURATION_MS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(0, splashContainer(splash).getChildCount());
    }

    @Test
    public void refusingSavesItAndEndsTheApp() {
        SplashActivity splash = launch();
        // Pressing refuse is expected to call System.exit(0), which exitStatus catches; "1" must
        // be saved before that.
        assertEquals(0, Game.exitStatus(() -> popup().getContentView().findViewById(R.id.refuse).performClick()));
        assertEquals("1", SPUtils.readSP(app, "isFirst", ""));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theGuideLinksOpenTheAgreements() {
        SplashActivity splash = launch();
        TextView message = popup().getContentView().findViewById(R.id.tv_msg);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first clickable span must cover the user agreement title and the second the privacy
        // policy title.
        assertEquals("《用户服务协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        for (String type : new String[]{"user", "privacy"}) {
            // The first link is expected to open the "user" agreement and the second the "privacy"
            // one.
            links[type.equals("user") ? 0 : 1].onClick(message);
            Intent intent = shadowOf(splash).getNextStartedActivity();
            assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(type, intent.getStringExtra("agreement"));
        }
    }

    @Test
    public void anAgreedUserGetsTheSplashAdAtOnce() {
        // Saving "0" before launch plays a user who agreed on an earlier run.
        SPUtils.saveSP(app, "isFirst", "0");
        SplashActivity splash = launch();
        Game.idle();
        assertNull(popup());
        assertEquals(1, splashContainer(splash).getChildCount());
    }

    @Test
    public void theAgreementScreenLoadsItsPageAndBackCloses() {
        for (String type : new String[]{"user", "privacy"}) {
            AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class,
                    new Intent(app, AgreementActivity.class).putExtra("agreement", type)).setup().get();
            WebView page = agreement.findViewById(R.id.agreement_webview);
            // Each type must load its own address from GlobalVar into the web view.
            assertEquals(type.equals("user") ? GlobalVar.userUrl : GlobalVar.privacyUrl,
                    shadowOf(page).getLastLoadedUrl());
            agreement.findViewById(R.id.agreement_back).performClick();
            assertTrue(agreement.isFinishing());
        }
    }
}
