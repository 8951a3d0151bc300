/*
 * One contest between two classes, as listed by PkListInfo; the JSON constructor copies each key,
 * using "" or 0 when it is absent.
 */
package com.cyvorio.rc.base.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class ClassPkRecord implements Serializable {

    public int pkId;
    public long pkTime;
    public int pkResult;

    public String pkClassId;
    public String classId;
    public String className;
    public String schoolName;
    public String headPhoto;
    public String pkClassName;
    public String pkSchoolName;
    public String pkHeadPhoto;

    /**
     * Leaves every field null or 0 for the caller to set.
     */
    public ClassPkRecord() {

    }

    public ClassPkRecord(JSONObject obj) {
        pkId = obj.optInt("pkId");
        pkTime = obj.optLong("pkTime");
        pkResult = obj.optInt("pkResult");
        // Keys here are spelled "classId" and "pkClassId", unlike the "classID" form that the
        // notice classes read.
        classId = obj.optString("classId");
        className = obj.optString("className");
        schoolName = obj.optString("schoolName");
        headPhoto = obj.optString("headPhoto");
        pkClassId = obj.optString("pkClassId");
        pkClassName = obj.optString("pkClassName");
        pkSchoolName = obj.optString("pkSchoolName");
        pkHeadPhoto = obj.optString("pkHeadPhoto");
    }

}
