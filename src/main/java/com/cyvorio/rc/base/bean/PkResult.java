/*
 * Parses the outcome of a PK match from top-level keys, filling the player's own results and,
 * under pk-prefixed names, the opponent's. When isAvailable() reports false after the base parse,
 * nothing is read and every field keeps its default.
 */
package com.cyvorio.rc.base.bean;

import java.io.Serializable;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONObject;

/**
 * PK结果。
 *
 */
public class PkResult extends ResponseData implements Serializable {

	/**
	 * 结果。
	 */
    public String isWin;
    //加的积分
    public int addIntegral;
    public int addCoins;
    public int userIntegral;
    public String upperLimit;

//    玩家信息
    /**
     * 用户名
     */
    public String userName;

    /**
     * 玩家头像。
     */
    public String headPhoto;

    /**
     * 年级编号
     */
    public int gradeId;

    /**
     * 年级名称
     */
    public String gradeName;

    /**
     * 学校
     */
    public String school;

    /**
     * 正确率
     */
    public int rightRate;

	/**
	 * 耗时
	 */
    public int spendTime;

    /**
	 * 排名
	 */
    public int rank;

    //被pk玩家信息
    public String pkUserName;
    public String pkHeadPhoto;
    public int pkGradeId;
    public String pkSchool;
    public int pkRightRate;
    public int pkSpendTime;
    public int pkRank;

	/**
	 * 构造函数。
	 */
	public PkResult() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.solsabex.framework.data.ResponseData#parse(org.json.JSONObject)
	 */
	@Override
    public void parse(JSONObject json) {
        super.parse(json);
        if (isAvailable()) {
            isWin = json.optString("isWin");
            addCoins = json.optInt("addCoins");
            addIntegral = json.optInt("addIntegral");
            userIntegral = json.optInt("userIntegral");
            upperLimit = json.optString("upperLimit");

            userName = json.optString("userName");
            headPhoto = json.optString("headPhoto");
            // Read as an int here, while parseRank stores its gradeID as a string.
            gradeId = json.optInt("gradeID");
            gradeName = json.optString("gradeName");
            school = json.optString("school");
            // Rates are held as int; optInt drops any fractional part, so 85.6 reads as 85.
            rightRate = json.optInt("rightRate");
            spendTime = json.optInt("spendTime");
            rank = json.optInt("rank");

            // The opponent's values use the same keys with a "pk" prefix; no opponent grade name
            // is read.
            pkUserName = json.optString("pkUserName");
            pkHeadPhoto = json.optString("pkHeadPhoto");
            pkGradeId = json.optInt("pkGradeID");
            pkSchool = json.optString("pkSchool");
            pkRightRate = json.optInt("pkRightRate");
            pkSpendTime = json.optInt("pkSpendTime");
            pkRank = json.optInt("pkRank");
        }
    }
}
