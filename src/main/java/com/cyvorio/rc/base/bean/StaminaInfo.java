/*
 * Parses a stamina reply: the current and maximum values and the recovery settings from the top
 * level, then per-grade progress entries and banner pictures. Each object in "list" becomes a
 * SectionProgress and each entry of "picList" a BannerItem, in array order; both lists are rebuilt
 * on every parse and are never null afterwards.
 */
package com.cyvorio.rc.base.bean;

import java.util.ArrayList;
import java.util.List;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONArray;
import org.json.JSONObject;

public class StaminaInfo extends ResponseData {

    public int manualValue;
    public int maxManualValue;
    public int recoveryManualValue = 1;
    public int recoveryInterval = 5;

    public List sections;
    public List pictures;

    @Override
    public void parse(JSONObject jsonObj) {
        super.parse(jsonObj);
        manualValue = jsonObj.optInt("manualValue");
        maxManualValue = jsonObj.optInt("maxManualValue");
        recoveryInterval = jsonObj.optInt("recoveryInterval");
        recoveryManualValue = jsonObj.optInt("recoveryManualValue");
        sections = new ArrayList();
        JSONArray sectionArray = jsonObj.optJSONArray("list");
        if (sectionArray != null) {
            for (int i = 0; i < sectionArray.length(); i++) {
                JSONObject item = sectionArray.optJSONObject(i);
                // Entries in "list" that are not objects are skipped.
                if (item != null) {
                    SectionProgress progress = new SectionProgress();
                    progress.grade = item.optString("grade");
                    progress.gradeName = item.optString("gradeName");
                    progress.gameEra = item.optString("gameEra");
                    progress.passSectionNum = item.optInt("passSectionNum");
                    progress.totalSectionNum = item.optInt("totalSectionNum");
                    sections.add(progress);
                }
            }
        }
        pictures = new ArrayList();

        JSONArray picArray = jsonObj.optJSONArray("picList");
        if (picArray != null) {
            for (int i = 0; i < picArray.length(); i++) {
                JSONObject item = picArray.optJSONObject(i);
                BannerItem bannerItem = new BannerItem();
                bannerItem.pic = item.optString("pic");
                bannerItem.url = item.optString("url");
                bannerItem.title = item.optString("title");
                // type falls back to 0 when absent, the same as the field's initial value.
                bannerItem.type = item.optInt("type");
                pictures.add(bannerItem);
            }
        }

    }

}
