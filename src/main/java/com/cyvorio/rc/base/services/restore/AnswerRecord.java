/*
 * Holds one answered question and converts it to and from JSON. The JSONObject constructor reads
 * the same keys that toJson writes, storing right as the integer isRight (1 means true, anything
 * else means false). copyFrom overwrites every field from another record, so an entry already in a
 * list can be updated in place.
 */
package com.cyvorio.rc.base.services.restore;

import org.json.JSONObject;

public class AnswerRecord {
    public String questionId;
    public String answer;
    public String redoAnswerId;
    public long cost;
    public boolean right = false;

    public AnswerRecord() {

    }

    public AnswerRecord(JSONObject object) {
        questionId = object.optString("questionId");
        answer = object.optString("answer");
        redoAnswerId = object.optString("redoAnswerId");
        // The current cost (0 by default) is passed as the fallback, so a missing or non-numeric
        // value leaves it at 0.
        cost = object.optLong("cost", cost);
        right = object.optInt("isRight") == 1;
    }

    public void copyFrom(AnswerRecord record) {
        questionId = record.questionId;
        answer = record.answer;
        redoAnswerId = record.redoAnswerId;
        cost = record.cost;
        right = record.right;
    }

    public JSONObject toJson() {
        JSONObject res = null;
        try {
            res = new JSONObject();
            res.put("questionId", questionId);
            res.put("answer", answer);
            res.put("redoAnswerId", redoAnswerId);
            res.put("cost", cost);
            res.put("isRight", right ? 1 : 0);
        } catch (Exception ex) {
            ex.printStackTrace();
            // On failure this returns null, and RestoreRecord.save skips null results instead of
            // writing them.
            res = null;
        }
        return res;
    }
}
