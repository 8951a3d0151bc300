/*
 * Parses one page of a homework list: paging counts come from the top level, and each object in
 * "list" becomes a HomeworkInfo, kept in array order. Entries that are not objects are skipped,
 * and the reply reports itself cacheable through isCacheable.
 */
package com.cyvorio.rc.base.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeworkListResult extends ResponseData implements Serializable {

    public int totalPage;
    public int toDoNum;
    public List homeworks;

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public void parse(JSONObject obj) {
        super.parse(obj);
        totalPage = obj.optInt("totalPage");
        toDoNum = obj.optInt("toDoNum");
        // A new list is built on every parse, so it is never null afterwards and is empty when
        // "list" is absent.
        homeworks = new ArrayList();
        JSONArray homeworkArray = obj.optJSONArray("list");
        if (homeworkArray != null) {
            for (int i = 0; i < homeworkArray.length(); i++) {
                JSONObject item = homeworkArray.optJSONObject(i);
                if (item != null) {
                    HomeworkInfo info = new HomeworkInfo();
                    info.homeworkType = item.optInt("homeworkType");
                    info.homeworkId = item.optString("homeworkID");
                    info.pubTime = item.optLong("pubTime");
                    info.sectionName = item.optString("sectionName");
                    // optDouble yields NaN for a missing key, so rightRate becomes NaN rather than
                    // 0 in that case.
                    info.rightRate = (float)item.optDouble("rightRate");
                    info.questionNum = item.optInt("questionNum");
                    info.homeworkNum = item.optInt("homeworkNum");
                    info.tijiaoNum = item.optInt("tijiaoNum");
                    info.groupClassId = item.optString("groupClassID");
                    info.groupName = item.optString("groupName");
                    info.className = item.optString("className");
                    info.teacherName = item.optString("teacherName");
                    // Only exactly 1 turns showRed on; 0, 2 or a missing key leave it false.
                    info.showRed = (item.optInt("showRed") == 1);
                    info.status = item.optInt("status");
                    info.matchStatus = item.optInt("matchStatus");
                    info.matchName = item.optString("matchName");
                    info.matchTime = item.optInt("matchTime");
                    info.questionType = item.optString("questionType");
                    info.itemType = item.optInt("itemType");
                    info.dateDesc = item.optString("dateDesc");

                    // An absent or empty questionType is stored as "0", so the field is never
                    // empty after parsing.
                    if (TextUtils.isEmpty(info.questionType)) {
                        info.questionType = "0";
                    }
                    homeworks.add(info);
                }
            }
        }
    }
}
