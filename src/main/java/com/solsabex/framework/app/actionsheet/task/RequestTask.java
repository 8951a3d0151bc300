package com.solsabex.framework.app.actionsheet.task;

import com.solsabex.framework.data.ResponseData;

/**
 * 一次可缓存请求：地址与结果对象
 */
public class RequestTask {

    /**
     * Both fields are public and stored as given, null included.
     */
    public String url;
    public ResponseData data;

    public RequestTask(String url, ResponseData data) {
        this.url = url;
        this.data = data;
    }
}
