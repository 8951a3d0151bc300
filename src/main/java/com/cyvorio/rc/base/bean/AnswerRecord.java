/*
 * Holds one answer to a question, read from a JSON object by its constructor; missing keys become
 * empty strings or 0.
 */
package com.cyvorio.rc.base.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class AnswerRecord implements Serializable {

    public String questionId;
    public String answerId;
    public String answer;
    public boolean isRight;
    public int redoTimes;

    public AnswerRecord(JSONObject obj) {
        questionId = obj.optString("questionID");
        answerId = obj.optString("answerID");
        answer = obj.optString("answer");
        // Only "Y" or "y" counts as right; a missing key falls back to "N", so it reads as false.
        isRight = "Y".equalsIgnoreCase(obj.optString("isRight", "N"));
        redoTimes = obj.optInt("redoTimes");
    }

}
