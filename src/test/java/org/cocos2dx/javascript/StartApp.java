/*
 * Runs the full launch by hand and prints each screen instead of asserting. It starts the server
 * with this build's channel so that the real-name popup appears, launches SplashActivity from a
 * launcher intent, presses agree, moves the clock through the splash ad, and builds AppActivity
 * from the intent the splash started. It then waits for a new popup and prints the view trees. The
 * server is stopped in the finally block even when a step throws.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.huanzhi.xxhly2.R;

import org.cocos2dx.javascript.global.GlobalVar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

/**
 * Starts the app as Android would (README: the start command): the launcher, the privacy guide,
 * the splash ad and the game's activity with the real-name check against the API server stand-in.
 * It prints what shows; it is left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(RuntimeEnvironment.getApplication().getString(R.string.channel_name));
        GlobalVar.httpUrl = server.url();
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            // A MAIN/LAUNCHER intent, so the splash starts as it would from the home screen.
            Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            print(splash);
            PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            guide.getContentView().findViewById(R.id.agree).performClick();
            System.out.println("> agree pressed");
            Game.idle();
            print(splash);
            Game.idleFor(GMSplashAd.DURATION_MS);
            Intent next = shadowOf(splash).getNextStartedActivity();
            // Built from the intent the splash started, so the game activity gets whatever extras
            // the splash put in it.
            Activity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
            // The loop ends once the latest popup is a different window from the guide, meaning
            // the real-name popup has appeared, or after 200 rounds of 25 ms.
            for (int i = 0; i < 200 && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == guide; i++) {
                Thread.sleep(25);
                Game.idle();
            }
            print(game);
        } finally {
            server.stop();
        }
    }

    /**
     * Prints the class name, marked when finishing, then the tree under the content view, then the
     * latest popup only while it is still showing.
     */
    private static void print(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            System.out.println("== popup: " + popup.getClass().getName());
            print(popup.getContentView(), "  ");
        }
    }

    /**
     * One line per view: the indent, the simple class name, "#" and the resource entry name when
     * the view has an id, and the quoted text for a TextView; each child is printed two spaces
     * deeper.
     */
    private static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
