package com.cyvorio.rc.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 小节分组信息。
 * 
 */
public class SectionGroup implements Serializable {

	/**
	 * 小节ID
	 */
	public String courseSectionId;

	/**
	 * 小节名称。
	 */
	public String sectionName;

	/**
	 * 关卡列表
	 */
	public List sections;
}
