/*
 * Tracks every activity's lifecycle to decide when to overlay a short reminder view on a non-game
 * screen. A started-minus-stopped counter detects the app coming back to the foreground and
 * records when it went to the background. Two flags link the callbacks of different activities:
 * pausing a non-game activity sets nonGamePaused until that activity stops, and a non-game
 * activity created meanwhile gets toast 0, otherwise 1. Android pauses the old activity before
 * creating the new one and stops it only afterwards. So the reminder appears when a non-game
 * screen is opened from a game screen, not from another non-game screen, and only if the stored
 * adShow value is "1".
 */
package org.cocos2dx.javascript.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huanzhi.xxhly2.R;

import org.cocos2dx.javascript.SplashActivity;
import org.cocos2dx.javascript.utils.AdLog;
import org.cocos2dx.javascript.utils.SPUtils;

/*
这个类用来监听和管理APP所有页面的生命周期的
 */
public class ActivityLifecycleCallbackWrapper implements Application.ActivityLifecycleCallbacks {


    /**
     * Started activities minus stopped ones; zero or less means none is visible, so the next start
     * is a return to the foreground.
     */
    private int count = 0;

    /**
     * Wall-clock milliseconds when count last fell to zero; stays 0 until that first happens.
     */
    private long stopTime;

    /**
     * 1 arms the reminder for the next resume; every pause and stop clears it, so it lasts only
     * from a create to that activity's first resume.
     */
    private int toast = 0;

    /**
     * 1 between a non-game activity's pause and its stop; onActivityCreated reads it to tell what
     * kind of screen the new activity replaced.
     */
    private int nonGamePaused = 0;

    /**
     * Five-second countdown with one-second ticks, restarted on every pause and cancelled on every
     * resume.
     */
    private final CountDownTimer timer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {

        }
    };

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AdLog.e("--------onActivityCreated = " + activity);
        // Game screens leave toast unchanged; the pause of the previous activity has already reset
        // it to 0.
        if (activity.getLocalClassName().contains("org.cocos2dx.javascript")) {
        }else{
            if(nonGamePaused == 1){
                toast = 0;
            }else{
                toast = 1;
            }

        }
        AdLog.e("--------onActivityCreated toast= " + toast);

    }

    @Override
    public void onActivityStarted(Activity activity) {
        AdLog.e("--------onActivityStarted = " + activity);
        // Checked before the increment, so only the first activity to start after all were stopped
        // counts as a return to the foreground.
        if (count <= 0) {
            //切换到前台
            toForeground(activity);
        }
        AdLog.e("--------onActivityStarted toast= " + toast);
        count++;
    }

    private void toForeground(Activity activity) {
        if (activity instanceof SplashActivity) {
            return;
        }
        if (activity.getPackageName().equals("com.huanzhi.xxhly2")) {
            // Whole seconds since the app went to the background, e.g. stopped at 10,000 ms and
            // back at 73,500 ms gives 63.
            long seconds = (System.currentTimeMillis() - stopTime) / 1000;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AdLog.e("--------onActivityResumed = " + activity+"，toast = "+toast);

        timer.cancel();

        AdLog.e("----onActivityResumed getLocalClassName = " + activity.getLocalClassName());
        if (activity.getLocalClassName().contains("org.cocos2dx.javascript")) {//如果是游戏界面则不做处理

        } else {
            // The 800 ms delay runs on the main thread, since the no-argument Handler uses the
            // calling thread's looper and lifecycle callbacks arrive on the main thread.
            if(toast == 1){
                new Handler().postDelayed(() -> {
                    AdLog.e("----onActivityResumed adShow = " + SPUtils.readSP(activity, "adShow", "0"));
                    // Nothing is shown unless the stored adShow value is exactly "1"; the default
                    // "0" applies when it was never saved.
                    if(SPUtils.readSP(activity, "adShow", "0").equals("1")){//是否需要弹出提醒

                        String toastStr = SPUtils.readSP(activity, "toast", "0");

                        int type = SPUtils.readSP(activity, "type", -10001);

                        float mtarget_amount = Float.parseFloat(Integer.toString(SPUtils.readSP(activity, "target_amount", -10002)));
                        View adView = LayoutInflater.from(activity).inflate(R.layout.dialog_toast, null);
                        TextView adText = adView.findViewById(R.id.ad_toast);
                        // The default text embeds the stored toast string; type 4 and type 1
                        // replace it with fixed text, and any other type, including the -10001
                        // default, keeps it.
                        Spanned sp = Html.fromHtml("<font color=#F8F8F8><big>再</big></font>" +
                                "<font color=#ED3428><big>" + toastStr + "</big></font>" +
                                "<br/><font color=#F8F8F8><big>可</big></font><font color=#FFEB3B><big>立即提现</big></font>");

                        if(type == 4){

                            sp = Html.fromHtml("<font color=#F8F8F8><big>看完视频</big></font>" +
                                    "<br/><font color=#FFEB3B><big>立即到账</big></font>");
                        }else if(type == 1){

                            sp = Html.fromHtml("<font color=#F8F8F8><big>看完视频</big></font>" +
                                    "<br/><font color=#FFEB3B><big>立即提现</big></font>");
                        }


                        adText.setText(sp);
                        // The overlay is added on top of the activity's content view rather than
                        // shown as a separate window.
                        ViewGroup container = activity.getWindow().getDecorView().findViewById(android.R.id.content);

                        if (adView != null) {
                            container.addView(adView);
                        }


                        // Only the text is hidden after five seconds; the inflated view stays
                        // attached to the content view.
                        new Handler().postDelayed(() -> adText.setVisibility(View.GONE), 5000);

                    }

                }, 800);
            }

        }


    }

    @Override
    public void onActivityPaused(Activity activity) {
        timer.start();
        toast = 0;
        if (activity.getLocalClassName().contains("org.cocos2dx.javascript")) {//如果是游戏界面则不做处理

        } else {
            nonGamePaused = 1;
        }

        AdLog.e("--------onActivityPaused = " + activity+"，toast = "+toast);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When the last started activity stops, the app is in the background and the time is
        // recorded for toForeground.
        count--;
        if (count == 0) {
            //切换到后台
            stopTime = System.currentTimeMillis();
        }
        toast = 0;
        if (activity.getLocalClassName().contains("org.cocos2dx.javascript")) {//如果是游戏界面则不做处理

        } else {
            // Clears the flag once the non-game activity is fully hidden, so activities created
            // later are treated as opened from a game screen again.
            nonGamePaused = 0;
        }

        AdLog.e("--------onActivityStopped = " + activity+"，toast = "+toast);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AdLog.e("--------onActivityDestroyed = " + activity);
    }

}
