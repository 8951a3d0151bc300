/*
 * Notice for type 4, read straight from the notice object rather than from "info"; unlike the
 * other notices, it needs a non-null object.
 */
package com.cyvorio.rc.base.bean;

import org.json.JSONObject;

public class UserInfoNotice extends Notice {

    public String className;
    public String userName;
    public String mobile;
    public String headPhoto;

    public UserInfoNotice(JSONObject json) {
        className = json.optString("className");
        userName = json.optString("userName");
        mobile = json.optString("mobile");
        headPhoto = json.optString("headPhoto");
    }

}
