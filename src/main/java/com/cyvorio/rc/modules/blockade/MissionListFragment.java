/*
 * Shows the sub-sections of one section as a grid and handles spending a power card, using two
 * request actions. The default action fetches the section rank list for the section and era and
 * fills the adapter; action 10 posts a card use, updates the local card and stamina services, and
 * shows a confirmation icon. The arguments are read in onCreateView, the grid and its listener are
 * set in onViewCreated before the first load, and a mission-change receiver reloads the list
 * between onCreateView and onDestroyView. MissionActionHandler and PowerDialogListener work on the
 * package-private fields gameEra, gradeInfo, energyService and dialog.
 */
package com.cyvorio.rc.modules.blockade;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.utils.BroadcastUtils;
import com.cyvorio.rc.base.bean.SectionRankList;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.blockade.a.MissionActionListener;
import com.cyvorio.rc.modules.blockade.a.MissionAdapter;
import com.cyvorio.rc.modules.blockade.energy.CardStore;
import com.cyvorio.rc.modules.blockade.energy.SyncManager;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.ActionBroadcaster;
import com.knwbox.rc.stuent.pk.R;

/***************
 *小关列表
 *
 ***************/
public class MissionListFragment extends RequestFragment {

	private com.cyvorio.rc.base.bean.MissionItem sectionItem;
	private GridView missionGrid;
	private MissionAdapter adapter;
	private TextView tipsView;
	
	String gameEra;
	com.cyvorio.rc.base.bean.SectionProgress gradeInfo;

	/**
	 * Looked up by a custom service name and possibly null, so every use checks it first;
	 * MissionActionHandler reads the card count from it.
	 */
	CardStore energyService;
	private SyncManager manualService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSlideable(true);
		// Both services are fetched in onCreate, so they are available before any click handler or
		// onProcess runs.
		energyService = (CardStore) getActivity().getSystemService("com.cyvorio.card");
		manualService = (SyncManager)getActivity().getSystemService("com.cyvorio.wb_manual");
	}

	@Override
	public View onCreateView(Bundle arg0) {
		((InvitePresenter)getPresenter()).playAudio("music/combat_planning_music.mp3",true);
		((InvitePresenter)getPresenter()).getRankPanel().setColor(0xfffd5555);
		((InvitePresenter)getPresenter()).refreshManual();
		sectionItem =  (com.cyvorio.rc.base.bean.MissionItem) getArguments().getSerializable("sectionItem");
		gameEra = getArguments().getString("gameEra");
		gradeInfo = (com.cyvorio.rc.base.bean.SectionProgress) getArguments().getSerializable("gradeInfo");
		getTitleBar().setTitle(sectionItem.sectionName);
		View containerView = View.inflate(getActivity(), R.layout.layout_mission_list, null);
		tipsView = (TextView)containerView.findViewById(R.id.mission_tips);
		// "Stone".equals is null-safe: a missing era gets the second tip text.
		if("Stone".equals(gameEra)){
			tipsView.setText("正确率80%以上闯关成功，60%以上开启下一关");
		}else{
			tipsView.setText("正确率100%以上闯关成功，90%以上开启下一关");
		}
		// Unregistered in onDestroyView(); keep the two calls paired.
		IntentFilter filter = new IntentFilter(ActionBroadcaster.ACTION_MISSION_CHANGE);
		BroadcastUtils.registerReceiver(refreshReceiver, filter);
		return containerView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		missionGrid = (GridView) view.findViewById(R.id.mission_list_gridview);
		adapter = new MissionAdapter(getActivity());
		missionGrid.setAdapter(adapter);
		// actionListener is set at construction, so the adapter gets a non-null handler here,
		// before the first load fills it.
		adapter.setListener(actionListener);
		loadDefaultData(1);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		BroadcastUtils.unregisterReceiver(refreshReceiver);
	}

	/**
	 * Registered in onCreateView and unregistered in onDestroyView; every broadcast reloads the
	 * list with update type 2.
	 */
	private BroadcastReceiver refreshReceiver = new MissionRefreshReceiver(this);
	
	/**
	 * Holds the dialog shown most recently; MissionActionHandler replaces it, and it and
	 * PowerDialogListener dismiss it.
	 */
	Dialog dialog;
	private MissionActionListener actionListener = new MissionActionHandler(this);

	@Override
	public void onSuccess(int action, int updateType, ResponseData result) {
		super.onSuccess(action, updateType, result);
		// action 10: a power card was used
		if (action == 10) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setImageResource(R.drawable.icon_manual_added);
			((InvitePresenter)getPresenter()).showTemporaryView(imageView);
		} else {
			// Both the initial load (type 1) and receiver reloads (type 2) land here and replace
			// the adapter's items.
			SectionRankList sectionList = (SectionRankList)result;
			adapter.setItems(sectionList.sections);
		}
	}

	@Override
	public ResponseData onProcess(int action, int updateType, Object... params) {
		// Action 10 comes from PowerDialogListener's loadData(10, 2); every other action loads the
		// list.
		if (action == 10) {
			String URL = ApiUrls.getUseOnePowerCardUrl();
			HttpProvider httpFactory = new HttpProvider();
			com.cyvorio.rc.base.bean.PowerCardInfo powerCard = (com.cyvorio.rc.base.bean.PowerCardInfo) httpFactory.post(URL, new com.cyvorio.rc.base.bean.PowerCardInfo());
			// Local services are updated only when the server reports the card as available, so
			// the card count MissionActionHandler reads follows the server's value.
			if (powerCard.isAvailable()) {
				if (energyService != null) {
					energyService.setPowerCard(powerCard.powerCard);
				}
				if (manualService != null) {
					manualService.setCurrent(powerCard.manualValue);
				}
			}
			return powerCard;
		} else {
			// The list request depends on the section id and the era from the arguments.
			String URL = ApiUrls.getSubSectionUrl(sectionItem.courseSectionId,gameEra);
			HttpProvider httpFactory = new HttpProvider();
			SectionRankList result = (SectionRankList) httpFactory.get(URL, new SectionRankList(), -1L);
			return result;
		}
		
	}

}
