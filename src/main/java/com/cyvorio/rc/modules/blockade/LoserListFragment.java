/*
 * Lists the opponents the user has beaten in one section as a grid, or an image with a prompt when
 * there are none. The "secionInfo" and "type" arguments come from MissionActionHandler.onWinClick,
 * and both go into the request URL in onProcess. The grid and its adapter are built in
 * onCreateView, and the first load starts in onViewCreated, so onSuccess can rely on the adapter
 * being set.
 */
package com.cyvorio.rc.modules.blockade;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.network.HttpProvider;
import com.cyvorio.rc.base.bean.PkRankResult;
import com.cyvorio.rc.base.bean.SectionInfo;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.blockade.a.LoserAdapter;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.knwbox.rc.stuent.pk.R;

/***************
 *手下败将
 *
 ***************/
public class LoserListFragment extends RequestFragment {

	private GridView gridView;
	private LoserAdapter adapter;
	private SectionInfo section;
	private String type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSlideable(true);
	}

	@Override
	public View onCreateView(Bundle arg0) {
		getTitleBar().setTitle("手下败将");
		((InvitePresenter)getPresenter()).playAudio("music/combat_planning_music.mp3",true);
		// The key is spelled "secionInfo" and must match the key MissionActionHandler writes.
		section =  (SectionInfo) getArguments().getSerializable("secionInfo");
		type =  getArguments().getString("type");
		gridView = (GridView) View.inflate(getActivity(), R.layout.layout_loser, null);
		adapter = new LoserAdapter(getActivity());
		gridView.setAdapter(adapter);
		return gridView;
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
		// A null list and an empty list both show the empty image, and the adapter is left
		// untouched.
		if(rankResult.rankList==null||rankResult.rankList.isEmpty()){
			getEmptyView().showEmptyWithImage(R.drawable.empty_no_loser, null, "你还没有击败任何小伙伴，快去挑战吧~", null, null);
		}else{
		adapter.setItems(rankResult.rankList);
	}
	}

	@Override
	public ResponseData onProcess(int action, int updateType, Object... params) {
		String URL = ApiUrls.getMyLoserUrl(section.courseSectionId,type);
		HttpProvider httpFactory = new HttpProvider();
		PkRankResult result = (PkRankResult) httpFactory.get(URL, new PkRankResult(), -1L);
		return result;
	}

}
