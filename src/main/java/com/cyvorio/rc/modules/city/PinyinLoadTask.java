/*
 * Fetches a list of PinyinIndexModel entries for a search term and sorts them by pinyin. It then
 * builds a grouped list where a header entry precedes each run of items sharing a first letter.
 * The header positions are collected alongside, and both lists go to the callback on the main
 * thread. The lists are fields of the task and are cleared at the start of doInBackground.
 */
package com.cyvorio.rc.modules.city;

import android.os.AsyncTask;

import com.solsabex.framework.network.HttpProvider;
import com.cyvorio.rc.base.bean.PinyinIndexListResult;
import com.cyvorio.rc.base.bean.PinyinIndexModel;
import com.cyvorio.rc.base.utils.ApiUrls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 异步加载拼音索引列表
 */
public class PinyinLoadTask extends AsyncTask<String, Void, Void> {

    private PinyinLoadCallback callback;
    private ArrayList pinyinItems = new ArrayList();
    private ArrayList indexPositions = new ArrayList();

    public PinyinLoadTask(PinyinLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onPinyinLoadStart();
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(String... params) {
        pinyinItems.clear();
        indexPositions.clear();

        // params[0] is the search term; executing with no arguments throws
        // ArrayIndexOutOfBoundsException.
        String url = ApiUrls.getSearchSchoolUrl(params[0]);
        HttpProvider api = new HttpProvider();
        PinyinIndexListResult pinyinIndexModel = (PinyinIndexListResult) api.get(url, new PinyinIndexListResult(), -1L);
        // A null or unavailable result leaves both lists empty, and the callback still receives
        // them.
        if(pinyinIndexModel != null && pinyinIndexModel.isAvailable()){
            List pinyinModels = pinyinIndexModel.list;
            if (pinyinModels.size() > 0) {
                Collections.sort(pinyinModels, new PinyinComparator(this));

                String lastChar = "";
                for (PinyinIndexModel pim : (List<PinyinIndexModel>) pinyinModels) {
                    // A header is added only when the first letter changes from the previous
                    // item's, so items with one letter form one group only when sorting leaves
                    // them adjacent. Example: first letters A, A, B give header A, item, item,
                    // header B, item, with positions 0 and 3.
                    if (!lastChar.equals(pim.getFirstLetter())) {
                        // 每个首字母前插入一个索引头
                        PinyinIndexModel temp = new PinyinIndexModel("", pim.getFirstLetter());
                        temp.setPinyin(pim.getFirstLetter());
                        pinyinItems.add(temp);
                        pinyinItems.add(pim);
                        lastChar = pim.getFirstLetter();
                        indexPositions.add(pinyinItems.indexOf(temp));
                    } else {
                        pinyinItems.add(pim);
                    }

                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        notifyPinyinLoaded(aVoid);
    }

    protected void notifyPinyinLoaded(Void aVoid) {
        if (!isCancelled()) callback.onPinyinLoaded(pinyinItems, indexPositions);
        super.onPostExecute(aVoid);
    }
}
