/*
 * Notice for type 14, read from the "info" object. With a null object every string stays null and
 * pkId stays 0; otherwise missing keys give "" or 0.
 */
package com.cyvorio.rc.base.bean;

import org.json.JSONObject;

public class PkClassNotice extends Notice {

    public String pkClassId;
    public int pkId;
    public String classId;
    public String className;
    public String headPhoto;
    public String schoolName;

    public PkClassNotice(JSONObject json) {
        if (json != null) {
            pkClassId = json.optString("pkClassId");
            pkId = json.optInt("pkId");
            classId = json.optString("classID");
            className = json.optString("className");
            headPhoto = json.optString("headPhoto");
            schoolName = json.optString("schoolName");
        }
    }

}
