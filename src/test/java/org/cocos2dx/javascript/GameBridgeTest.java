/*
 * Robolectric tests that start AppActivity against a local ApiServer and then act as the game.
 * Each test sends bridge calls through Game.call and checks what the app did in return: the
 * scripts it handed back to the engine (read by lastScript), analytics lines, the children of the
 * ad containers, the activities it started, stored preferences and the clipboard. startGame and
 * stopServer bracket every test, so each test gets a fresh server, a fresh activity and, before it
 * runs, the real-name popup that the server's answer brings up.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.ad.GMAdActivity;
import com.huanzhi.xxhly2.R;
import com.huanzhi.xxhly2.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.javascript.global.GlobalVar;
import org.cocos2dx.javascript.utils.SPUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** The game's calls into AppActivity, made through CocosBridge as the engine makes them. */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {
    /**
     * A new server on a free port for each test, stopped in stopServer so ports and threads are
     * not left behind.
     */
    private ApiServer server;
    private AppActivity game;
    /**
     * Stays null if no popup appeared within the wait in startGame;
     * realNamePopupChecksNameThenIdCard then fails on it.
     */
    private PopupWindow realNamePopup;

    @Before
    public void startGame() throws Exception {
        // The server answers is_real_name 1 only for the channels it was started with, so passing
        // this build's own channel name is what makes the real-name popup appear.
        server = ApiServer.start(RuntimeEnvironment.getApplication().getString(R.string.channel_name));
        // Set before the activity is built so that the request made while it starts goes to this
        // test's server.
        GlobalVar.httpUrl = server.url();
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The real-name answer comes on another thread; waiting for it keeps it out of later tests.
        for (int i = 0; i < 200 && realNamePopup == null; i++) {
            Thread.sleep(25);
            Game.idle();
            realNamePopup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private ViewGroup container(int id) {
        return game.findViewById(id);
    }

    /** Builds the activity that the app asked for last, as Android would start it. */
    private ActivityController<? extends Activity> startNext(Activity from) throws Exception {
        // Robolectric removes the intent it returns from its queue, so a later call sees only
        // activities started after this one; with nothing started this is null and the next line
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup();
    }

    /**
     * Searches from the newest script back, so a callback sent more than once gives its latest
     * argument. A script such as window["NativeCaller"]('wxLoginCallback','{"code":"auth-code"}');
     * loses its prefix and its last three characters, the closing quote, bracket and semicolon,
     * leaving the JSON text to parse.
     */
    private JSONObject lastScript(String method) throws Exception {
        for (int i = Game.scripts().size() - 1; i >= 0; i--) {
            String script = Game.scripts().get(i);
            String prefix = "window[\"NativeCaller\"]('" + method + "','";
            if (script.startsWith(prefix)) {
                return new JSONObject(script.substring(prefix.length(), script.length() - 3));
            }
        }
        throw new AssertionError("no " + method + " in " + Game.scripts());
    }

    /**
     * Counts the ad_load track lines whose ad_type property matches, such as "激励视频" for reward
     * video, "插屏" for interstitial or "banner".
     */
    private long loads(String adType) throws Exception {
        return Game.analytics("track", "ad_load").stream()
                .filter(line -> line.optJSONObject("properties").optString("ad_type").equals(adType)).count();
    }

    /** The properties of every user_add line, merged. */
    private JSONObject userTotals() throws Exception {
        JSONObject totals = new JSONObject();
        for (JSONObject line : Game.analytics("user_add", null)) {
            JSONObject properties = line.getJSONObject("properties");
            for (String key : (Iterable<String>) properties::keys) {
                // A key that shows up in more than one line keeps the value from the later line;
                // values are not added together.
                totals.put(key, properties.get(key));
            }
        }
        return totals;
    }

    @Test
    public void realNamePopupChecksNameThenIdCard() throws Exception {
        assertTrue(realNamePopup.isShowing());
        View view = realNamePopup.getContentView();
        EditText name = view.findViewById(R.id.realname_contacts_edit);
        EditText card = view.findViewById(R.id.realname_idcard_edit);
        // Each row is a name, an ID card number and the toast the confirm button is expected to
        // show. The checks run in this order: empty name, name that is not valid, empty card, card
        // that is not valid. "110105194912310021" fails only on its last character, so the same
        // number ending in X then passes and closes the popup.
        String[][] steps = {{"", "", "请输入姓名！"}, {"Tom", "", "请输入有效姓名！"},
                {"张三", "", "请输入身份证号！"}, {"张三", "110105194912310021", "请输入有效身份证号！"}};
        for (String[] step : steps) {
            name.setText(step[0]);
            card.setText(step[1]);
            view.findViewById(R.id.realname_confirm).performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        card.setText("11010519491231002X");
        view.findViewById(R.id.realname_confirm).performClick();
        assertFalse(realNamePopup.isShowing());
    }

    @Test
    public void rewardVideoReportsShowAndCloseToTheGame() throws Exception {
        Game.call("preLoadNativeAd", "");
        Game.call("showNativeAd", "");
        Game.call("preLoadRewardVideoAd", "{\"ad_id\":\"945000001\"}");
        assertEquals(1, loads("激励视频"));
        // adNum is static and keeps its value from earlier tests, so the test checks that it grew
        // by one rather than checking an absolute count.
        int closedBefore = AppActivity.adNum;

        // type 3 and land_id 7 are expected to come back unchanged in both videoShowCallback and
        // videoCloseCallback.
        Game.call("showRewardVideoAd", "{\"ad_id\":\"945000001\",\"type\":3,\"toast\":\"0.3元\",\"land_id\":7,\"target_amount\":30}");
        // Showing the video starts the ad activity; building it here stands in for Android
        // starting it.
        ActivityController<? extends Activity> ad = startNext(game);
        JSONObject shown = lastScript("videoShowCallback");
        assertEquals(1500, shown.getInt("ecpm"));
        assertEquals(3, shown.getInt("type"));
        assertEquals(7, shown.getInt("land_id"));
        JSONObject show = Game.analytics("track", "ad_show").get(0).getJSONObject("properties");
        assertEquals("翻倍奖励", show.getString("ad_scene"));
        assertEquals("945000001", show.getString("hierarchy"));
        JSONObject totals = userTotals();
        assertEquals(1, totals.getInt("ad_show_total"));
        assertEquals(1500, totals.getDouble("ad_show_income"), 1e-6);
        // ad_show_income keeps the ecpm of 1500 as it is, while income is expected to be 1.5,
        // which is 1500 divided by 1000.
        assertEquals(1.5, totals.getDouble("income"), 1e-6);

        // Finishing the ad activity plays the user closing the ad; idle then runs the close
        // handling that was posted to the main looper.
        ad.get().finish();
        Game.idle();
        JSONObject closed = lastScript("videoCloseCallback");
        assertEquals(1, closed.getInt("isCompleted"));
        assertEquals(7, closed.getInt("land_id"));
        assertEquals(closedBefore + 1, AppActivity.adNum);
        assertEquals("0", SPUtils.readSP(game, "adShow", ""));
        assertEquals(0, container(R.id.native_container).getChildCount());
        // the next video was asked for when this one showed
        assertEquals(2, loads("激励视频"));
    }

    @Test
    public void rewardVideoThatIsNotReadyTellsTheGame() throws Exception {
        // An empty ad_id makes the load fail, which is logged as a single ad_error line.
        Game.call("preLoadRewardVideoAd", "{\"ad_id\":\"\"}");
        assertEquals(1, Game.analytics("track", "ad_error").size());
        Game.call("showRewardVideoAd", "{\"ad_id\":\"\",\"type\":2}");
        // The type sent with the show comes back in videoNoReadyCallback, and no ad activity is
        // started.
        assertEquals(2, lastScript("videoNoReadyCallback").getInt("type"));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void rewardVideoThatCannotShowTellsTheGameAndLoadsAgain() throws Exception {
        Game.call("preLoadRewardVideoAd", "{\"ad_id\":\"945000001\"}");
        // The game activity is finished before the show, so the video is expected to fail to show.
        game.finish();
        Game.call("showRewardVideoAd", "{\"ad_id\":\"945000001\",\"type\":1}");
        // videoErrorCallback is sent with an empty argument, which lastScript could not parse as
        // JSON, so the whole script is matched instead.
        assertTrue(Game.scripts().contains("window[\"NativeCaller\"]('videoErrorCallback','');"));
        assertEquals("0", SPUtils.readSP(game, "adShow", ""));
        // A failed show still clears the adShow flag and asks for another video, which is why two
        // loads are counted.
        assertEquals(2, loads("激励视频"));
    }

    @Test
    public void overlayShowsTheSavedToastOnTheAdScreen() throws Exception {
        Game.call("preLoadRewardVideoAd", "{\"ad_id\":\"945000001\"}");
        Game.call("showRewardVideoAd", "{\"ad_id\":\"945000001\",\"type\":5,\"toast\":\"0.3元\",\"land_id\":1}");
        Activity ad = startNext(game).get();
        assertTrue(ad instanceof GMAdActivity);
        // The clock is moved on 800 ms before the overlay text is read, and then another 5000 ms,
        // after which the overlay is expected to be hidden.
        Game.idleFor(800);
        TextView toast = ad.findViewById(R.id.ad_toast);
        // The saved toast value "0.3元" is expected inside a fixed sentence that runs across two
        // lines.
        assertEquals("再0.3元\n可立即提现", toast.getText().toString());
        Game.idleFor(5000);
        assertEquals(View.GONE, toast.getVisibility());
    }

    @Test
    public void nativeAdShowsAndHides() throws Exception {
        Game.call("preLoadNativeAd", "");
        Game.call("showNativeAd", "");
        assertEquals(1, container(R.id.native_container).getChildCount());
        assertEquals(1, Game.analytics("track", "ad_native").size());
        assertEquals(1, userTotals().getInt("ad_feed_total"));
        Game.call("hideNativeAd", "");
        assertEquals(0, container(R.id.native_container).getChildCount());
    }

    @Test
    public void bannerLoadedAtStartShowsAndHides() throws Exception {
        // One banner load is expected from starting the activity alone, before the game asks for
        // anything.
        assertEquals(1, loads("banner"));
        Game.call("showBannerAd", "");
        assertEquals(1, container(R.id.banner_container).getChildCount());
        assertEquals(1, Game.analytics("track", "ad_banner").size());
        assertEquals(1, userTotals().getInt("ad_banner_total"));
        Game.call("hideBannerAd", "");
        assertEquals(0, container(R.id.banner_container).getChildCount());
    }

    @Test
    public void interstitialShowsOnceAndTheNextLoadsAfterClose() throws Exception {
        Game.call("preLoadInterstitialAd", "");
        Game.call("showInterstitialAd", "");
        Activity ad = startNext(game).get();
        assertEquals(1, Game.analytics("track", "ad_intersitial").size());
        assertEquals(1, userTotals().getInt("ad_intersitial_total"));
        // A second show while the first interstitial is still open starts no activity.
        Game.call("showInterstitialAd", "");
        assertNull(shadowOf(game).getNextStartedActivity());
        ad.finish();
        Game.idle();
        // The next interstitial is loaded only once the open one closes.
        assertEquals(2, loads("插屏"));
    }

    @Test
    public void playDotTracksTheGamesEventUnderItsDistinctId() throws Exception {
        // The distinct id set here is expected on every line that follows; the dot value becomes
        // the event name and the remaining keys, such as level, become its properties.
        Game.call("distinctId", "{\"distinct_id\":\"player-1\"}");
        Game.call("playDot", "{\"dot\":\"level_up\",\"level\":3}");
        JSONObject line = Game.analytics("track", "level_up").get(0);
        assertEquals("player-1", line.getString("distinct_id"));
        assertEquals(3, line.getJSONObject("properties").getInt("level"));
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() {
        // The text under the "qq" key is what ends up on the clipboard.
        Game.call("copy", "{\"qq\":\"123456\"}");
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void wxLoginSendsTheRequestAndPassesWeChatsAnswerOn() throws Exception {
        Game.call("wxLogin", "");
        // The first line logged under the WXAPIFactory tag must be the login request being sent.
        assertTrue(ShadowLog.getLogsForTag(WXAPIFactory.TAG).get(0).msg.startsWith("sendReq"));
        // Building WXEntryActivity with these extras plays WeChat's reply: error code 0 with an
        // auth code.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent()
                .putExtra(WXAPIFactory.EXTRA_ERR_CODE, 0).putExtra(WXAPIFactory.EXTRA_CODE, "auth-code")).setup();
        Game.idle();
        assertEquals("auth-code", lastScript("wxLoginCallback").getString("code"));
        // Error code -2 and no code: the callback is expected to carry errCode alone, with no code
        // key.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent()
                .putExtra(WXAPIFactory.EXTRA_ERR_CODE, -2)).setup();
        Game.idle();
        JSONObject refused = lastScript("wxLoginCallback");
        assertEquals(-2, refused.getInt("errCode"));
        assertFalse(refused.has("code"));
    }

    @Test
    public void agreementsOpenFromTheGame() {
        for (String method : new String[]{"userAgreement", "privacyAgreement"}) {
            Game.call(method, "");
            Intent intent = shadowOf(game).getNextStartedActivity();
            assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());
            // Each method opens AgreementActivity with the "agreement" extra set to "user" or
            // "privacy".
            assertEquals(method.equals("userAgreement") ? "user" : "privacy", intent.getStringExtra("agreement"));
        }
    }

    @Test
    public void appExitFinishesAndEndsTheProcess() {
        // exitStatus stops the System.exit call and returns its status, so the test can check both
        // that the status is 0 and that the activity was finished first.
        assertEquals(0, Game.exitStatus(() -> CocosBridge.JSCallNative("appExit", "")));
        assertTrue(game.isFinishing());
    }
}
