package com.d.a;

import android.content.Context;

/**
 * Stand-in for the obfuscated Umeng MobclickAgent (com.d.a.b): debug/crash switches, page start
 * and end, resume and pause. Nothing is sent.
 */
public class b_2 {

    /**
     * Every method here ignores its argument, where MobclickAgent would apply the switch or record
     * the event.
     */
    public static void a(boolean enabled) {
    }

    public static void b(boolean enabled) {
    }

    public static void c(Context context) {
    }

    public static void a(String page) {
    }

    public static void b(String page) {
    }

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
