/*
 * Looks up layout, view ID and drawable resource IDs by name in the app's own package at runtime
 * and keeps them in public static fields for other code to read. init must run before those fields
 * are used, because until then they hold 0. After the first call, later calls return at once
 * without looking anything up again.
 */
package com.aldemex.zspark.user.dahuavideo;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class CustomRes {
    private static boolean init = false;
    public static DisplayMetrics metric;
    public static int plugin_dahua_activity_play_online;
    public static int plugin_dahua_play_window;
    public static int plugin_dahua_head;
    public static int plugin_dahua_head_title;
    public static int plugin_dahua_back;
    public static int plugin_dahua_back_btn;
    public static int play_bt;
    public static int seekbar;
    public static int play_time;
    public static int seekbar_layout;
    public static int next_play;

    /**
     * Names with no matching resource get 0 from getIdentifier, and the method returns true in
     * every case.
     */
    public static boolean init(Context context) {
        if(init)
            return true;
        metric = new DisplayMetrics();
        String packg = context.getPackageName();
        Resources res = context.getResources();
        plugin_dahua_activity_play_online = res.getIdentifier("plugin_dahua_activity_play_online", "layout", packg);
        plugin_dahua_play_window = res.getIdentifier("plugin_dahua_play_window", "id", packg);
        plugin_dahua_head = res.getIdentifier("plugin_dahua_head", "id", packg);
        plugin_dahua_head_title = res.getIdentifier("plugin_dahua_head_title", "id", packg);
        plugin_dahua_back = res.getIdentifier("plugin_dahua_back", "id", packg);
        play_bt = res.getIdentifier("play_bt", "id", packg);
        seekbar = res.getIdentifier("seekbar", "id", packg);
        play_time = res.getIdentifier("play_time", "id", packg);
        seekbar_layout = res.getIdentifier("seekbar_layout", "id", packg);
        // This one is resolved as a drawable, not an id, unlike its neighbours.
        plugin_dahua_back_btn = res.getIdentifier("plugin_dahua_back_btn", "drawable", packg);
        next_play = res.getIdentifier("next_play", "id", packg);
        init = true;
        return true;
    }
}
