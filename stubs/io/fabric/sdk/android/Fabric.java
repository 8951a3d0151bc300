package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for the Fabric crash-reporting SDK (io.fabric.sdk.android.Fabric), which no registry
 * serves. Only the call the app makes: with(Context, kits). Nothing is reported anywhere.
 */
public class Fabric {

    private static Fabric instance;

    /**
     * The context and kits are ignored, where Fabric would start each kit it is given.
     */
    public static Fabric with(Context context, Object... kits) {
        if (instance == null) {
            instance = new Fabric();
        }
        return instance;
    }
}
