// Stand-in for the GroMore mediation SDK (stubs/): no ad network here; see README.
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * What every stand-in ad shares: a load answers on the main looper, failing for an empty slot id
 * and otherwise giving one ad whose ecpm info names the slot; a destroyed ad drops its answer.
 */
public abstract class GMBaseAd {
    private static final String PLATFORM = "stand-in";
    private static final String ECPM = "150000";

    protected final Context context;
    protected final String adUnitId;
    private final List<String> loadInfos = new ArrayList<>();
    private GMAdEcpmInfo ecpmInfo;
    private boolean destroyed;

    protected GMBaseAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    protected void load(Consumer<AdError> onFail, Runnable onLoad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadInfos.add("fail: empty slot id");
                onFail.accept(new AdError(40001, "slot id is empty"));
            } else {
                ecpmInfo = new GMAdEcpmInfo(PLATFORM, adUnitId, ECPM);
                loadInfos.add("loaded: " + adUnitId);
                onLoad.run();
            }
        });
    }

    /** Starts the stand-in ad screen; a show that cannot start reports a show failure. */
    protected void showFullScreen(Activity activity, Consumer<AdError> onFail, Runnable onShow, Runnable onClose) {
        if (activity == null || activity.isFinishing()) {
            onFail.accept(new AdError(40002, "no activity to show on"));
            return;
        }
        GMAdActivity.pending = new Runnable[]{onShow, onClose};
        activity.startActivity(new Intent(activity, GMAdActivity.class));
    }

    /** A placeholder ad view that reports a show each time it is put on screen. */
    public static View adView(Context context, String text, Runnable onShow) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF6A1B9A);
        view.setMinHeight(150);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ecpmInfo;
    }

    public List<String> getAdLoadInfoList() {
        return loadInfos;
    }

    public void destroy() {
        destroyed = true;
    }
}
