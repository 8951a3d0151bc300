/*
 * Parses a class contest history from "data": the total and won counts plus one ClassPkRecord per
 * object in "pkList", in order. pkList stays null when "data" or the array is missing, and is
 * empty when the array holds no objects.
 */
package com.cyvorio.rc.base.bean;

import java.util.ArrayList;
import java.util.List;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONArray;
import org.json.JSONObject;

public class PkListInfo extends ResponseData {

    public int pkCount;
    public int pkWinCount;
    public List pkList;

    @Override
    public void parse(JSONObject obj) {
        super.parse(obj);
        JSONObject data = obj.optJSONObject("data");
         if(data != null){
             pkCount = data.optInt("pkCount");
             pkWinCount = data.optInt("pkWinCount");
             JSONArray pkArray = data.optJSONArray("pkList");
             if (pkArray != null) {
                 pkList = new ArrayList<>();
                 for (int i = 0; i < pkArray.length(); i++) {
                     JSONObject item = pkArray.optJSONObject(i);
                     if (item != null) {
                         pkList.add(new ClassPkRecord(item));
                     }
                 }
             }
         }


    }

}
