/*
 * Parses a student contest reply whose payload sits under "data": the result, award, end time, two
 * sets of win, lose and draw counts, the contest rows and two student lists. Each row of "pkList"
 * becomes a PkRecord and each student entry a StudentBrief, keeping array order and skipping
 * entries that are not objects.
 */
package com.cyvorio.rc.base.bean;

import java.util.ArrayList;
import java.util.List;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONArray;
import org.json.JSONObject;

public class PkInfo extends ResponseData {

    public List pkList;
    public List notInvolvedStudents;
    public List pkStudents;

    public long endTime;
    public int pkResult;

    public String pkAward;
    public int pkWin;
    public int pkLose;
    public int pkDraw;
    public int recordWin;
    public int recordLose;
    public int recordDraw;

    // Kept at 5 unless the response carries "classCoins".
    public int classCoins = 5;

    @Override
    public void parse(JSONObject obj) {
        super.parse(obj);
        // The three lists are created before the "data" check, so they are empty rather than null
        // even when the reply has no payload.
        pkList = new ArrayList();
        notInvolvedStudents = new ArrayList();
        pkStudents = new ArrayList();
        // An answer without a "data" object (an error) leaves the other fields at their defaults.
        JSONObject data = obj.optJSONObject("data");
        if (data == null) {
            return;
        }
        pkResult = data.optInt("pkResult");
        pkAward = data.optString("pkAward");
        endTime = data.optLong("endTime");
        if (data.has("classCoins")) {
            classCoins = data.optInt("classCoins");
        }
        // Two separate tallies are read: "records" fills the record-prefixed fields and
        // "pkRecords" the pk-prefixed ones; an absent object leaves its three counts at 0.
        JSONObject records = data.optJSONObject("records");
        if (records != null) {
            recordWin = records.optInt("win");
            recordLose = records.optInt("lose");
            recordDraw = records.optInt("draw");
        }
        JSONObject pkRecords = data.optJSONObject("pkRecords");
        if (pkRecords != null) {
            pkWin = pkRecords.optInt("win");
            pkLose = pkRecords.optInt("lose");
            pkDraw = pkRecords.optInt("draw");
        }
        JSONArray pkArray = data.optJSONArray("pkList");
        if (pkArray != null) {
            for (int i = 0; i < pkArray.length(); i++) {
                JSONObject item = pkArray.optJSONObject(i);
                if (item != null) {
                    pkList.add(new PkRecord(item));
                }
            }
        }
        // Both student lists live inside the "notInvolved" object; if that object is missing, both
        // stay empty.
        JSONObject notInvolved = data.optJSONObject("notInvolved");
        if (notInvolved != null) {
            JSONArray studentArray = notInvolved.optJSONArray("studentList");
            if (studentArray != null) {
                for (int i = 0; i < studentArray.length(); i++) {
                    JSONObject item = studentArray.optJSONObject(i);
                    if (item != null) {
                        notInvolvedStudents.add(new StudentBrief(item));
                    }
                }
            }
            // Read from the same "notInvolved" object as the list above, so each list is filled
            // independently of whether the other array exists.
            JSONArray pkStudentArray = notInvolved.optJSONArray("pkStudentList");
            if (pkStudentArray != null) {
                for (int i = 0; i < pkStudentArray.length(); i++) {
                    JSONObject item = pkStudentArray.optJSONObject(i);
                    if (item != null) {
                        pkStudents.add(new StudentBrief(item));
                    }
                }
            }
        }
    }

}
