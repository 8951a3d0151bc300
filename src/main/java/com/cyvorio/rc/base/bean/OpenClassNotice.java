/*
 * Notice for type 12, filled from the "info" object; a null object leaves all four strings null,
 * and a missing key gives an empty string.
 */
package com.cyvorio.rc.base.bean;

import org.json.JSONObject;

public class OpenClassNotice extends Notice {

    public String classId;
    public String className;
    public String headPhoto;
    public String openClassPk;

    public OpenClassNotice(JSONObject json) {
        if (json != null) {
            classId = json.optString("classID");
            className = json.optString("className");
            headPhoto = json.optString("headPhoto");
            openClassPk = json.optString("openClassPK");
        }
    }

}
