/*
 * Forwards each debug message to the callback registered as the "debug_service" system service of
 * the application context, silently dropping the message if the lookup or call throws.
 */
package com.solsabex.framework.debug;

import com.solsabex.framework.services.callback.ResultCallback;
import com.solsabex.framework.utils.BaseApp;

public class DebugLogger
{

    private static String DB_NAME = "cyvorio.db";

    private static long unsetValue = -1l;

    public static void logDebug(String message)
    {
        try
        {
            ResultCallback debugService = (ResultCallback) BaseApp.getAppContext().getSystemService("debug_service");
            debugService.onResult(message);
        } catch (Exception e)
        {
        }
    }
}
