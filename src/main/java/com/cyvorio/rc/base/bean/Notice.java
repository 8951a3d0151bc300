/*
 * Base for all notices: id, type and time, which NoticeConfig sets after construction.
 */
package com.cyvorio.rc.base.bean;

public class Notice {

    public String noticeId;

    public int noticeType;

    public long addTime;

}
