package com.a.a;

/**
 * Stand-in for the obfuscated Crashlytics kit class (com.a.a.a) handed to Fabric.with; it has
 * nothing to do here.
 */
public class a_2 {
}
