/*
 * Serializable holder for one leaderboard row. All fields are public and set by the parser, and
 * integral is the only field that starts at a value other than the default.
 */
package com.cyvorio.rc.base.bean;

import java.io.Serializable;

/**
 * 排行榜的一项（由 PkRankResult.parseRank 解析）。
 */
public class RankItem implements Serializable {

	public String rank;
	public String headPhoto;
	public String userName;
	public String gradeId;
	public String gradeName;
	public String gradeIcon;
	/**
	 * 积分；没有返回时为 -1（不显示）。
	 */
	public int integral = -1;
	public String school;
	public float rightRate;
	public String sectionId;
	public String studentId;
	public int pkAddIntegral;
	public int winTimes;
	public String className;
	public String teacherName;
	public int spendTime;

	public RankItem() {
	}
}
