/*
 * Shows the ranking for one section and era as a list. The "secionInfo" and "gameEra" arguments go
 * into the request URL in onProcess. The list and adapter are built in onCreateView and the load
 * starts in onViewCreated, so the adapter exists when onSuccess runs. onSuccess passes rankList to
 * the adapter as is, with no empty view.
 */
package com.cyvorio.rc.modules.blockade;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.network.HttpProvider;
import com.cyvorio.rc.base.bean.PkRankResult;
import com.cyvorio.rc.base.bean.SectionInfo;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.blockade.a.RankAdapter;
import com.knwbox.rc.stuent.pk.R;

/***************
 *排名
 *
 ***************/
public class RankFragment extends RequestFragment {

	private ListView listView;
	private RankAdapter adapter;
	private SectionInfo section;
	private String type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSlideable(true);
	}

	@Override
	public View onCreateView(Bundle arg0) {
		// The key spelling "secionInfo" must match what the caller writes into the bundle.
		section =  (SectionInfo) getArguments().getSerializable("secionInfo");
		// PkRankFragment hands over its own arguments, which carry the era under "gameEra".
		type =  getArguments().getString("gameEra");
		getTitleBar().setTitle("排名");
		listView = (ListView) View.inflate(getActivity(), R.layout.layout_mission_rank, null);
		adapter = new RankAdapter(getActivity());
		listView.setAdapter(adapter);
		return listView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadDefaultData(1);
	}

	@Override
	public void onSuccess(int action, int updateType, ResponseData result) {
		super.onSuccess(action, updateType, result);
		PkRankResult rankResult = (PkRankResult)result;
		adapter.setItems(rankResult.rankList);
	}

	@Override
	public ResponseData onProcess(int action, int updateType, Object... params) {
		// The section's courseSectionId and the era select which ranking is fetched.
		String URL = ApiUrls.getSectionRankUrl(section.courseSectionId,type);
		HttpProvider httpFactory = new HttpProvider();
		PkRankResult result = (PkRankResult) httpFactory.get(URL, new PkRankResult(), -1L);
		return result;
	}

}
