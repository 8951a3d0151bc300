package com.cyvorio.rc.modules.dialog;

import com.solsabex.framework.log.Logger;
import com.solsabex.framework.services.callback.ResultCallback;

/**
 * Receives the request debug lines DebugLogger hands to the "debug_service" and writes them to the log.
 */
class DebugLogService implements ResultCallback {

    @Override
    public void onResult(String result) {
        // Each result becomes one debug log line tagged "debug_service".
        Logger.debug("debug_service", result);
    }
}
