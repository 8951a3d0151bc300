/*
 * Process-wide mutable settings for the FPS label and the render loop's delay in milliseconds.
 */
package com.solsabex.framework.animation;

public class AnimationConfig {
    public static boolean showFps = true;
    public static int frameDelay = 50;
}
