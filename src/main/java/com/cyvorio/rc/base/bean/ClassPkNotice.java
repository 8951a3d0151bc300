/*
 * Notice holding the outcome of a class contest, filled from the "info" object that NoticeConfig
 * passes for type 11. A null object leaves every string null and pkResult 0; counts and rewards
 * are kept as the raw strings from the JSON.
 */
package com.cyvorio.rc.base.bean;

import org.json.JSONObject;

public class ClassPkNotice extends Notice {

    public String addIntegral;
    public String addCoins;
    public String openClassPk;
    public int pkResult;
    public String classId;
    public String className;
    public String headPhoto;
    public String winCount;
    public String pkClassId;
    public String pkClassName;
    public String pkHeadPhoto;
    public String pkWinCount;
    public String upperLimit;

    public ClassPkNotice(JSONObject json) {
        // NoticeConfig passes optJSONObject("info"), which is null when that key is missing or is
        // not an object.
        if (json != null) {
            pkResult = json.optInt("pkResult");
            classId = json.optString("classID");
            className = json.optString("className");
            headPhoto = json.optString("headPhoto");
            winCount = json.optString("winCount");
            pkClassId = json.optString("pkClassID");
            pkClassName = json.optString("pkClassName");
            pkHeadPhoto = json.optString("pkHeadPhoto");
            pkWinCount = json.optString("pkWinCount");
            addIntegral = json.optString("addIntegral");
            addCoins = json.optString("addCoins");
            openClassPk = json.optString("openClassPK");
            upperLimit = json.optString("upperLimit");
        }
    }

}
