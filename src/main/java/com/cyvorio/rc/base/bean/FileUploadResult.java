package com.cyvorio.rc.base.bean;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONObject;

public class FileUploadResult extends ResponseData {

    public String filePath;

    @Override
    public void parse(JSONObject obj) {
        super.parse(obj);
        // Throws when "data" is missing; there is no null check.
        filePath = obj.optJSONObject("data").optString("filePath");
    }

}
