/*
 * Serializable holder for one section of an era: its state string, medal and flower counts, and
 * its passed and total section counts, all in public fields.
 */
package com.cyvorio.rc.base.bean;

import java.io.Serializable;

/**
 * 时代中的一个小节（由 GameEraSections 解析）。
 */
public class MissionItem implements Serializable {

	/**
	 * Pass / Ing / 其他为未解锁
	 */
	public String state;
	public String courseSectionId;
	public String sectionName;
	public int golds;
	public int silvers;
	public int coppers;
	public int redflowers;
	public int passSection;
	public int totalSection;

	public MissionItem() {
	}
}
