package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Plays the game's side of the bridge and reads what the app sent back. */
final class Game {
    /**
     * Only static helpers; never built.
     */
    private Game() {
    }

    /** Calls native code as the game does, then lets the main looper run what it posted. */
    static void call(String method, String params) {
        CocosBridge.JSCallNative(method, params);
        idle();
    }

    /**
     * Runs every task already due on the main looper without moving the clock forward. Posted work
     * stays pending until this or idleFor runs.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the looper clock forward by millis and runs every task that falls due on the way.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Scripts that native code handed to the engine, in order. */
    static List<String> scripts() {
        // Each script is read back from the log, so this depends on the bridge logging every
        // script under its TAG, oldest first.
        return ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).stream()
                .map(item -> item.msg).collect(Collectors.toList());
    }

    /** Analytics lines of one type ("track" or "user_add") and, for track, one event name. */
    static List<JSONObject> analytics(String type, String event) throws JSONException {
        List<JSONObject> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ThinkingAnalyticsSDK.TAG)) {
            JSONObject line = new JSONObject(item.msg);
            // A null event matches every line of the type. A line with no "event" key gives ""
            // from optString, so it never matches a named event.
            if (line.getString("type").equals(type) && (event == null || event.equals(line.optString("event")))) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** Runs code that must end the process, stops the exit and gives its status. */
    static int exitStatus(Runnable runnable) {
        // Needs a JVM that still permits setSecurityManager.
        SecurityManager previous = System.getSecurityManager();
        // The empty checkPermission lets every other check pass, including restoring the previous
        // manager in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The exit status travels in the message and is parsed back below.
                throw new SecurityException(Integer.toString(status));
            }
        });
        try {
            runnable.run();
        } catch (SecurityException e) {
            return Integer.parseInt(e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // Reached only when the runnable returns without trying to exit.
        throw new AssertionError("the process was not ended");
    }
}
