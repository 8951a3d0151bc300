/*
 * Serializable holder for one level in a section: its state string, rate, medal, time and rank
 * numbers.
 */
package com.cyvorio.rc.base.bean;

import java.io.Serializable;

/**
 * 小节中的一个关卡（由 SectionRankList 解析）。
 */
public class SectionInfo implements Serializable {

	/**
	 * UnStart / Ing / 其他为已完成
	 */
	public String state;
	public String courseSectionId;
	public String sectionName;
	public int highRate;
	public int medalType;
	public int spendTime;
	public int highestRank;
	public int currentRank;

	public SectionInfo() {
	}
}
