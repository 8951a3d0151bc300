/*
 * Plain data for one dialog row. iconResId stays 0 unless set, which the adapter treats as no
 * icon.
 */
package com.cyvorio.rc.modules.dialog;

/**
 * 列表项目
 */
public class CommonListItem {

    public int iconResId;
    public String title;
    public String desc;

    public CommonListItem(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }
}
