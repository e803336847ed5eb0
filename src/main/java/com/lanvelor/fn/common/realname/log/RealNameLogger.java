/*
 * Writes debug and info lines to the Android log under the single tag RealName, so they can be
 * filtered together.
 */
package com.lanvelor.fn.common.realname.log;

import android.util.Log;

/**
 * 实名认证日志
 */
public class RealNameLogger {

    private static final String TAG = "RealName";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
