/*
 * Reads the user's photo from the top level of the reply, but only when the inherited
 * isAvailable() reports true after the base parse; otherwise it stays null.
 */
package com.cyvorio.rc.base.bean;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONObject;

public class UserHeadInfo extends ResponseData {


    public String headPhoto;

    @Override
    public void parse(JSONObject obj) {
        super.parse(obj);
        if (isAvailable()) {
            headPhoto = obj.optString("headPhoto");
        }
    }

}
