/*
 * Loads the nationwide ranking: onProcess fetches the all-rank URL into a PkRankResult, which the
 * inherited RankListFragment flow then shows in its list and header row.
 */
package com.cyvorio.rc.modules.blockade.ranking;

import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.cyvorio.rc.base.bean.PkRankResult;
import com.cyvorio.rc.base.utils.ApiUrls;

/**
 * 全国榜
 */
public class CountryRankFragment extends RankListFragment {

    @Override
    public ResponseData onProcess(int iId, int type, Object... objects) {
        String url = ApiUrls.getAllRankUrl();
        ResponseData data = new HttpProvider().get(url, new PkRankResult(), -1L);
        return data;
    }
}
