package org.cocos2dx.javascript.shushu;

import android.content.Context;

import com.huanzhi.xxhly2.R;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.cocos2dx.javascript.utils.AdLog;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Analytics ("shushu") through the ThinkingData SDK: events, user totals and the distinct id.
 */
public class ShushuAnalysisHelp {
    private static final String SERVER_URL = "https://ta-receiver.appserver.example";
    /**
     * Null until init runs; every method below dereferences it.
     */
    private static ThinkingAnalyticsSDK instance;

    public static void init(Context context) {
        instance = ThinkingAnalyticsSDK.sharedInstance(context, context.getString(R.string.ta_appid), SERVER_URL);
    }

    public static void track(String eventName, JSONObject properties) {
        instance.track(eventName, properties);
    }

    /**
     * Tracks an event whose properties come as a JSON object string, as the game sends them.
     */
    public static void track(String eventName, String properties) {
        try {
            // If the text is not a JSON object, for example "[1]", the event is logged and not
            // tracked at all.
            track(eventName, new JSONObject(properties));
        } catch (JSONException e) {
            AdLog.e("track --> " + eventName + " params are not a JSON object: " + properties);
        }
    }

    public static void userAdd(JSONObject properties) {
        instance.user_add(properties);
    }

    public static void setDistinctId(String distinctId) {
        instance.identify(distinctId);
    }
}
