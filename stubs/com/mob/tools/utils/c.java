package com.mob.tools.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the obfuscated MobTools DeviceHelper (com.mob.tools.utils.c): a(Context) gives the
 * helper, f() the device id, here the system's ANDROID_ID (may be null).
 */
public class c {

    private final Context context;

    private c(Context context) {
        this.context = context;
    }

    public static c a(Context context) {
        return new c(context);
    }

    public String f() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
