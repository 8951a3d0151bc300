package com.cyvorio.rc.base.bean;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONObject;

public class FileUploadResult extends ResponseData {

    public String filePath;

    @Override
    public void parse(JSONObject obj) {
        super.parse(obj);
        // An answer without a "data" object (an error) leaves filePath null.
        JSONObject data = obj.optJSONObject("data");
        if (data != null) {
            filePath = data.optString("filePath");
        }
    }

}
