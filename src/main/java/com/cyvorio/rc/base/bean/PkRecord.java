/*
 * One student-versus-student contest row, built by PkInfo from a JSON object; unprefixed fields
 * describe the student and pk-prefixed fields the opponent.
 */
package com.cyvorio.rc.base.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class PkRecord implements Serializable {

    public String studentId;
    public String studentName;
    public String headPhoto;
    public boolean isOver = false;
    public int pkResult;

    public String index;
    public int homeworkId;
    public float rightRate;
    public long spendTime;
    public int coins;
    public int score;

    public String pkStudentId;
    public String pkStudentName;
    public String pkHeadPhoto;
    public float pkRightRate;
    public long pkSpendTime;
    public int pkCoins;
    public int pkScore;

    public String upperLimit;

    public PkRecord(JSONObject obj) {
        // index is kept as a string; a missing key gives "" rather than null.
        index = obj.optString("index");
        pkResult = obj.optInt("pkResult");
        homeworkId = obj.optInt("homeworkId");
        studentId = obj.optString("studentId");
        studentName = obj.optString("studentName");
        headPhoto = obj.optString("headPhoto");
        // optDouble returns NaN for a missing key, so this rate and pkRightRate become NaN, not 0,
        // when absent.
        rightRate = (float) obj.optDouble("rightRate");
        spendTime = obj.optLong("spendTime");
        coins = obj.optInt("coins");
        score = obj.optInt("score");
        pkStudentId = obj.optString("pkStudentId");
        pkStudentName = obj.optString("pkStudentName");
        pkHeadPhoto = obj.optString("pkHeadPhoto");
        pkRightRate = (float) obj.optDouble("pkRightRate");
        pkSpendTime = obj.optLong("pkSpendTime");
        pkCoins = obj.optInt("pkCoins");
        pkScore = obj.optInt("pkScore");
        // Any non-zero value counts as over, for example 2 gives true; a missing key gives 0 and
        // so false.
        isOver = obj.optInt("isOver") != 0;
        upperLimit = obj.optString("upperLimit");
    }


}
