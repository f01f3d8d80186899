// Replacement for the ThinkingData analytics SDK (stubs/; not served here): see README.
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One instance per app id; each event is logged as one JSON line (type, event, distinct id,
 * properties) under TAG instead of being sent to the server.
 */
public class ThinkingAnalyticsSDK {
    public static final String TAG = "ThinkingAnalyticsSDK";
    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();

    private String distinctId = UUID.randomUUID().toString();

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        return instances.computeIfAbsent(appId, id -> new ThinkingAnalyticsSDK());
    }

    public void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    public void track(String eventName, JSONObject properties) {
        log("track", eventName, properties);
    }

    public void user_add(JSONObject properties) {
        log("user_add", null, properties);
    }

    private void log(String type, String eventName, JSONObject properties) {
        try {
            JSONObject line = new JSONObject()
                    .put("type", type)
                    .put("event", eventName)
                    .put("distinct_id", distinctId)
                    .put("properties", properties);
            Log.i(TAG, line.toString());
        } catch (JSONException e) {
            Log.e(TAG, "event not logged", e);
        }
    }
}
