/*
 * Parses a grade-and-progress reply: after the base class handles the response, each field is read
 * from the top level of the same object, not from a nested "data" object. Missing keys leave ints
 * at 0 and strings empty, so a caller cannot tell an absent value from a real 0.
 */
package com.cyvorio.rc.base.bean;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONObject;

public class GradeInfo extends ResponseData {

    public int gradeId;
    public String gradeName;
    public int nextGradeId;
    public String nextGradeName;
    public int updateIntegral;
    public int finishIntegral;
    public int winCount;
    public int homeworkNum;
    public int integral;
    public int questionNum;
    public int coin;
    public String lastCartoon;


    @Override
    public void parse(JSONObject jsonObj) {
        super.parse(jsonObj);
        gradeId = jsonObj.optInt("gradeID");
        gradeName = jsonObj.optString("gradeName");
        nextGradeId = jsonObj.optInt("nextGradeID");
        nextGradeName = jsonObj.optString("nextGradeName");
        updateIntegral = jsonObj.optInt("updateIntegral");
        finishIntegral = jsonObj.optInt("finishIntegral");
        winCount = jsonObj.optInt("winCount");
        homeworkNum = jsonObj.optInt("homeworkNum");
        integral = jsonObj.optInt("integral");
        questionNum = jsonObj.optInt("questionNum");
        coin = jsonObj.optInt("coin");
        lastCartoon = jsonObj.optString("lastCartoon");
    }
}
