/*
 * Parses a configuration reply into a list of typed notices and a key-value settings table. Each
 * notice object is turned into a subclass chosen by noticeType, then the shared id, type and time
 * are copied onto it; getNoticesByType later filters that list. notices stays null when
 * "noticeList" is absent, while settings is a new table on every parse.
 */
package com.cyvorio.rc.base.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeConfig extends ResponseData {

    public String dexJarUrl;
    public Hashtable settings;
    public List notices;

    @Override
    public void parse(JSONObject obj) {
        super.parse(obj);
        dexJarUrl = obj.optString("dexJarUrl");
        JSONArray noticeArray = obj.optJSONArray("noticeList");
        if (noticeArray != null) {
            // Created only when the array exists, so code reading notices directly must allow for
            // null.
            notices = new ArrayList<>();
            for (int i = 0; i < noticeArray.length(); i++) {
                JSONObject item = noticeArray.optJSONObject(i);
                if (item != null) {

                    String noticeID = item.optString("noticeID");

                    int noticeType = item.optInt("noticeType");

                    long addTime = item.optLong("addTime");

                    // Type 4 keeps its fields at the top level, the others under "info".
                    Notice notice = new Notice();
                    // Types 4, 11, 12, 13 and 14 get a subclass; any other value keeps the plain
                    // Notice made just above.
                    if (noticeType == 4) {
                        notice = new UserInfoNotice(item);
                    }
                    if (noticeType == 12) {
                        notice = new OpenClassNotice(item.optJSONObject("info"));
                    }
                    if (noticeType == 13) {
                        notice = new PkResultNotice(item.optJSONObject("info"));
                    } else if (noticeType == 11) {
                        notice = new ClassPkNotice(item.optJSONObject("info"));
                    }else if (noticeType == 14) {
                        notice = new PkClassNotice(item.optJSONObject("info"));
                    }
                    // The subclass constructors only read their own fields, so the common ones are
                    // set here for every type.
                    notice.noticeId = noticeID;
                    notice.noticeType = noticeType;
                    notice.addTime = addTime;

                    notices.add(notice);
                }
            }
        }
        JSONArray settingArray = obj.optJSONArray("setting");
        settings = new Hashtable();
        if (settingArray != null) {
            for (int i = 0; i < settingArray.length(); i++) {
                JSONObject item = settingArray.optJSONObject(i);
                String key = item.optString("key");
                String value = item.optString("value");
                // Pairs with an empty key or value are dropped; a repeated key keeps the last
                // value, since Hashtable.put replaces the earlier one.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    settings.put(key, value);
                }
            }
        }


    }


    /**
     * Returns a new list, in original order, of the notices whose type equals the argument; it is
     * empty, not null, when notices is null or nothing matches.
     */
    public List getNoticesByType(int type) {
        List noticeList = new ArrayList();
        if (notices != null) {
            for (int i = 0; i < notices.size(); i++) {
                if (((Notice) notices.get(i)).noticeType == type) {
                    noticeList.add(notices.get(i));
                }
            }
        }
        return noticeList;
    }

}
