/*
 * Parses an exam or practice result whose values sit on the top-level JSON object rather than
 * under "data". Scalar fields are read key by key. Each object in the "pkList" array is turned
 * into a RankItem through PkRankResult.parseRank, the same parser the rank board uses.
 */
package com.cyvorio.rc.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamDetail extends ResponseData implements Serializable {

    /**
	 * 判断是否通过
	 */
    public String pass;

    /**
	 * 个人积分
	 */
    public int userIntegral;

    /**
     * 等级ID
	 */
    public int gradeId;

    /**
     * 等级名称
     */
    public String gradeName;

    /**
     * 排名
     */
    public int rank;

	/**
	 * 刷题时间
	 */
    public long spendTime;

    /**
     *获得积分
     */
    public int addIntegral;

    /**
     * 正确率
     */
    public float rightRate;

    /**
     * 奖牌等级
     */
    public int medalType;

    /**
     *pk排行列表
     */
    public List pkList;

    /**
     * 消除的错题数
     */
    public int wipedWrongs;

    /**
     * 累计消除的错题数
     */
    public int totalWipedWrongs;

    /**
     * 剩余错题数
     */
    public int leftWrongs;


   /*
    * (non-Javadoc)
    *
	* @see com.solsabex.framework.data.ResponseData#parse(org.json.JSONObject)
	*/
    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        pass = json.optString("pass");
        userIntegral = json.optInt("userIntegral");
        // The JSON key is spelled "gradeID", unlike the field name.
        gradeId = json.optInt("gradeID");
        gradeName = json.optString("gradeName");
        rank = json.optInt("rank");
        spendTime = json.optLong("spendTime");
        addIntegral = json.optInt("addIntegral");
        // The default of 0 keeps rightRate a real number; without it, optDouble would give NaN for
        // a missing key.
        rightRate = (float) json.optDouble("rightRate", 0);
        medalType = json.optInt("medalType");
        wipedWrongs = json.optInt("wipedWrongs");
        totalWipedWrongs = json.optInt("totalWipedWrongs");
        leftWrongs = json.optInt("leftWrongs");

        JSONArray pkRankArr = json.optJSONArray("pkList");
        // Created before the null check, so pkList is never null after parse, only empty when the
        // array is absent.
        pkList = new ArrayList();
        if (null != pkRankArr) {
            for (int i = 0; i < pkRankArr.length(); i++) {
                JSONObject pkRankJson = pkRankArr.optJSONObject(i);
                // Entries that are not objects are skipped.
                if (null != pkRankJson) {
                    RankItem rankItem = PkRankResult.parseRank(pkRankJson);
                    pkList.add(rankItem);
                }
            }
        }
    }
}
