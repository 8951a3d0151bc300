/*
 * Passes every message delivered on the given looper to MediaService.handleServiceMessage along
 * with the owning service, after the default Handler handling has run.
 */
package com.solsabex.framework.audio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * @ClassName: MediaServiceHandler
 * @Description: 媒体服务Handler
 */
class MediaServiceHandler extends Handler {
    final MediaService service;

    MediaServiceHandler(MediaService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        MediaService.handleServiceMessage(service, msg);
    }
}
