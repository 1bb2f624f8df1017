package com.example.dhcommonlib.log;

import android.util.Log;

/**
 * The library's log, written to Android's log.
 */
public class LogHelper {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
