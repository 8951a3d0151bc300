package com.d.a;

/**
 * Stand-in for the obfuscated Umeng AnalyticsConfig (com.d.a.a): a(String) sets the app key.
 * Nothing is sent.
 */
public class a_2 {

    /**
     * Empty: the key is stored nowhere, unlike Umeng's, which keeps it for reporting.
     */
    public static void a(String appKey) {
    }
}
