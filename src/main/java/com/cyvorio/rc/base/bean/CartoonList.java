/*
 * Parses an episode list response: after the base fields, everything is read from the nested
 * "data" object, and each object in its "cartoonList" array becomes a Cartoon. When "data" is
 * absent every field keeps its default, and cartoonList stays null.
 */
package com.cyvorio.rc.base.bean;

import java.util.ArrayList;
import java.util.List;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartoonList extends ResponseData {

    /**
     *剧集列表封面
     */
    public String poster;

    /**
     *卡片数目
     */
    public int cardCount;

    /**
     *是否更新完毕
     */
    public int isOver;

    /**
     *每张卡片的金币价格
     */
    public int coinsPerCard;

    /**
     *剧集列表
     */
    public List cartoonList;

    /*
     * (non-Javadoc)
	 *
	 * @see com.solsabex.framework.data.ResponseData#parse(org.json.JSONObject)
	 */
    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        JSONObject dataPart = json.optJSONObject("data");
        if (null != dataPart) {
            poster = dataPart.optString("poster");
            cardCount = dataPart.optInt("cardCount");
            isOver = dataPart.optInt("isOver");
            // Falls back to 20 coins per card when the key is missing.
            coinsPerCard = dataPart.optInt("coinsPerCard", 20);
            cartoonList = new ArrayList();
            JSONArray jsonArray = dataPart.optJSONArray("cartoonList");
            if (null != jsonArray) {
                for (int i=0; i<jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.optJSONObject(i);
                    // Array entries that are not JSON objects are skipped, so the list can be
                    // shorter than the array.
                    if (null != jsonObj) {
                        Cartoon cartoon = new Cartoon(jsonObj);
                        cartoonList.add(cartoon);
                    }
                }
            }
        }
    }
}
