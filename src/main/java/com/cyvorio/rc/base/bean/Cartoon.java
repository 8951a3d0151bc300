/*
 * Holds one episode entry built straight from a JSON object, usable as a list row and as a
 * serializable value. Every field comes from the key of the same name, so a missing key gives an
 * empty string or 0 rather than null.
 */
package com.cyvorio.rc.base.bean;

import java.io.Serializable;

import com.solsabex.framework.app.widget.ListItem;

import org.json.JSONObject;

public class Cartoon extends ListItem implements Serializable {

    /**
     *剧集项目ID
     */
    public String cartoonId;

    /**
     *标题
     */
    public String title;

    /**
     *第几集
     */
    public String episode;

    /**
     *剧集标题
     */
    public String episodeName;

    /**
     *该集图片数
     */
    public int pictureCount;

    /**
     *剧集封面
     */
    public String cover;

    /**
     *是否购买
     */
    public int bought;

    /**
     *价格
     */
    public int priceCard;

    /**
     *文件地址
     */
    public String filePath;

    /**
     *构造函数。
     */
    public Cartoon(JSONObject jsonObj) {
        cartoonId = jsonObj.optString("cartoonId");
        title = jsonObj.optString("title");
        episode = jsonObj.optString("episode");
        episodeName = jsonObj.optString("episodeName");
        pictureCount = jsonObj.optInt("pictureCount");
        cover = jsonObj.optString("cover");
        bought = jsonObj.optInt("bought");
        priceCard = jsonObj.optInt("priceCard");
        filePath = jsonObj.optString("filePath");
    }

    /**
     * True only when bought equals 1; a missing "bought" key reads as 0 and so counts as not
     * bought.
     */
    public boolean isBought() {
        return  bought == 1;
    }
}
