/*
 * Serializable holder for one entry of the homework list, filled field by field by its parser. The
 * no-argument constructor leaves numbers at 0, booleans false and strings null until they are set.
 */
package com.cyvorio.rc.base.bean;

import java.io.Serializable;

/**
 * 作业列表中的一项（由 HomeworkListResult 解析）。
 */
public class HomeworkInfo implements Serializable {

	public int homeworkType;
	public String homeworkId;
	public long pubTime;
	public String sectionName;
	public float rightRate;
	public int questionNum;
	public int homeworkNum;
	public int tijiaoNum;
	public String groupClassId;
	public String groupName;
	public String className;
	public String teacherName;
	public boolean showRed;
	public int status;
	public int matchStatus;
	public String matchName;
	public int matchTime;
	public String questionType;
	/**
	 * 列表项类型：0 普通作业，1 作业集合，2 比赛
	 */
	public int itemType;
	/**
	 * 布置日期的说明文字
	 */
	public String dateDesc;

	public HomeworkInfo() {
	}
}
