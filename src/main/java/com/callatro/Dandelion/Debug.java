/*
 * Static logging helpers that all write under one tag, each only when Log.isLoggable reports its
 * level enabled for that tag.
 */
package com.callatro.Dandelion;

import android.util.Log;

public class Debug {
    /**
     * Enabling a level for this one tag turns on every helper at that level.
     */
    private static final String TAG = "ICSWallpaper";

    public static void debug(String msg) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, msg);
        }
    }

    public static void error(String msg) {
        if (Log.isLoggable(TAG, Log.ERROR)) {
            Log.e(TAG, msg);
        }
    }

    public static void verbose(String msg) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, msg);
        }
    }
    
    public static void info(String msg) {
        if (Log.isLoggable(TAG, Log.INFO)) {
            Log.i(TAG, msg);
        }
    }
    
    public static void warning(String msg) {
        if (Log.isLoggable(TAG, Log.WARN)) {
            Log.w(TAG, msg);
        }
    }
}
