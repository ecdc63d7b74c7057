/*
 * Writes debug messages to logcat under one tag, and only while ServerConfig.debugEnabled is set.
 */
package com.quavizo.sdk.utils.logger;

import android.util.Log;

import com.quavizo.sdk.ServerConfig;

public class Logger {
    private static final String TAG = "QuavizoSDK";

    public static void debug(String msg) {
        if (ServerConfig.debugEnabled) {
            Log.d(TAG, msg);
        }
    }
}
