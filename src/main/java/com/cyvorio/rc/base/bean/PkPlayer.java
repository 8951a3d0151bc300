/*
 * Describes one PK opponent, filled either from a JSON object through parseJson or copied from a
 * RankItem. The two paths fill different fields: the copy sets none of userId, sex, rightRate or
 * isPresident and leaves available true. Nothing here ever sets pending.
 */
package com.cyvorio.rc.base.bean;

import org.json.JSONObject;

/**
 * 匹配到的PK的玩家。
 * 
 */
public class PkPlayer {

	/**
	 * 学生ID
	 */
	public String studentId;

	/**
	 * 用户id
	 */
	public String userId;

	/**
	 * 头像地址。
	 */
	public String headPhoto;

	/**
	 * 用户姓名
	 */
	public String userName;

	/**
	 * 积分
	 */
	public int integral;

	/**
	 * 赢的次数
	 */
	public int winCount;

	/**
	 * 正确率
	 */
	public double rightRate;

	/**
	 * 性别
	 */
	public int sex;

	/**
	 * 层数（等级ID）
	 */
	public String level;

	/**
	 * 是否为主动挑战方
	 */
	public boolean isPresident;

	/**
	 * 是否等待
	 */
	public boolean pending;

	/**
	 * 是否可以挑战（bothHave为0时为true）
	 */
	public boolean available = true;

	/**
	 * 学校
	 */
	public String school;

	/**
	 * 构造函数。
	 */
	public PkPlayer() {
	}

	/**
	 * 复制构造函数。
	 * 
	 * @param rankItem
	 *            排行榜项目。
	 */
	public PkPlayer(RankItem rankItem) {
		studentId = rankItem.studentId;
		headPhoto = rankItem.headPhoto;
		userName = rankItem.userName;
		school = rankItem.school;
		integral = rankItem.integral;
		level = rankItem.gradeId;
		winCount = rankItem.winTimes;
	}

	/**
	 * 解析JSON对象。
	 * 
	 * @param json
	 *            JSONObject
	 */
	public void parseJson(JSONObject json) {
		// A null argument leaves every field unchanged.
		if (null != json) {
			studentId = json.optString("studentID");
			userId = json.optString("userID");
			userName = json.optString("userName");
			sex = json.optInt("sex");
			level = json.optString("level");
			isPresident = json.optInt("isPresident") == 1;
			integral = json.optInt("integral");
			headPhoto = json.optString("headPhoto");
			winCount = json.optInt("winCount");
			// No default is given, so a missing "rightRate" yields NaN.
			rightRate = json.optDouble("rightRate");
			school = json.optString("school");
			// A missing "bothHave" counts as 0, so the player stays available; bothHave 1 gives
			// false.
			available = json.optInt("bothHave", 0) == 0;
		}
	}
}
