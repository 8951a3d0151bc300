package com.solsabex.framework.app.actionsheet.request;

import com.solsabex.framework.data.ResponseData;

/**
 * 同com.solsabex.framework.app.actionsheet.task.RequestTask
 */
public class RequestTask extends com.solsabex.framework.app.actionsheet.task.RequestTask {

    public RequestTask(String url, ResponseData data) {
        super(url, data);
    }
}
