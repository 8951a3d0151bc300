/*
 * Id, name and photo of one student, read by PkInfo from its student lists; each missing key
 * becomes an empty string.
 */
package com.cyvorio.rc.base.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class StudentBrief implements Serializable {

    public String studentId;
    public String studentName;
    public String headPhoto;

    public StudentBrief(JSONObject obj) {
        studentId = obj.optString("studentId");
        studentName = obj.optString("studentName");
        headPhoto = obj.optString("headPhoto");
    }

}
