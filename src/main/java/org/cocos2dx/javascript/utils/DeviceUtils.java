package org.cocos2dx.javascript.utils;

import android.content.Context;

import java.util.UUID;

public class DeviceUtils {
    /**
     * A random UUID made on the first call and kept in preferences, so it stays the same for this
     * install.
     */
    public static String getMyUUID(Context context) {
        String uuid = SPUtils.readSP(context, "uuid", "");
        // The default means no id is stored yet; clearing app data removes it, and a new one is
        // made.
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            SPUtils.saveSP(context, "uuid", uuid);
        }
        return uuid;
    }
}
