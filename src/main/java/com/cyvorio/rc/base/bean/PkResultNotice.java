/*
 * Notice for type 13, read from the "info" object; a null object leaves its strings null and its
 * numbers 0. Keys use the "classId" spelling, unlike the "classID" form in ClassPkNotice.
 */
package com.cyvorio.rc.base.bean;

import org.json.JSONObject;

public class PkResultNotice extends Notice {

    public String pkClassId;
    public String classId;
    public String className;
    public String headPhoto;
    public String schoolName;
    public int pkId;
    public int pkResult;


    public PkResultNotice(JSONObject json) {

        if (json != null) {
            pkClassId = json.optString("pkClassId");
            classId = json.optString("classId");
            className = json.optString("className");
            headPhoto = json.optString("headPhoto");
            schoolName = json.optString("schoolName");
            pkId = json.optInt("pkId");
        }
    }

}
