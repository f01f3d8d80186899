package org.cocos2dx.javascript.shushu;

import android.util.Pair;

import org.cocos2dx.javascript.utils.AdLog;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectUtil {
    /**
     * Puts each pair in as a property; a pair that JSON cannot hold, such as a NaN number, is
     * logged and left out.
     */
    @SafeVarargs
    public static JSONObject toJSONObject(Pair<String, ?>... pairs) {
        JSONObject jsonObject = new JSONObject();
        for (Pair<String, ?> pair : pairs) {
            try {
                // A later pair with the same key replaces the earlier one; a null value leaves the
                // key out.
                jsonObject.put(pair.first, pair.second);
            } catch (JSONException e) {
                AdLog.e("toJSONObject --> " + pair.first + ": " + e.getMessage());
            }
        }
        return jsonObject;
    }
}
