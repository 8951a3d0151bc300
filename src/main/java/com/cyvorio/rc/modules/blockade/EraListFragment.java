/*
 * Shows the section groups of one game era for one grade as a scrolling stack of rows, each with a
 * title and a grid of sections. onCreateView reads the "grade" and "gameEra" arguments, builds the
 * scroll container, starts the first load with update type 1 and registers a refresh receiver.
 * onProcess fetches GameEraSections from a URL built from grade.grade and gameEra. onSuccess
 * rebuilds every row from that response, and onFail shows a dedicated empty image only for error
 * code "20018". Cell taps go to MissionClickListener, which opens MissionListFragment, and
 * broadcasts go to EraRefreshReceiver, which reloads with update type 2 once data exists.
 */
package com.cyvorio.rc.modules.blockade;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.utils.BroadcastUtils;
import com.cyvorio.rc.base.bean.GameEraSections;
import com.cyvorio.rc.base.bean.SectionGroup;
import com.cyvorio.rc.base.bean.SectionProgress;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.blockade.a.SectionAdapter;
import com.cyvorio.rc.modules.dialog.ActionBroadcaster;
import com.knwbox.rc.stuent.pk.R;

/***************
 *三大时代
 *
 ***************/
public class EraListFragment extends RequestFragment {


    /**
     * Last successful response; EraRefreshReceiver reads it to decide whether a broadcast should
     * trigger a reload.
     */
    GameEraSections eraData;
    /**
     * Era key from the arguments; used in the request URL, given to every SectionAdapter and
     * passed on to MissionListFragment.
     */
    String gameEra;

    /**
     * Grade from the arguments; grade.grade goes into the URL and gradeName into
     * MissionClickListener's analytics.
     */
    SectionProgress grade;
    private LinearLayout eraContainer;

    @Override
    public View onCreateView(Bundle arg0) {
        setTitleStyle(1);
        // The fragment must be created with an arguments bundle holding "grade" and "gameEra", or
        // this line or onProcess fails with a null pointer.
        grade = (SectionProgress) getArguments().getSerializable("grade");
        gameEra = getArguments().getString("gameEra");
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.setVerticalScrollBarEnabled(false);
        eraContainer = new LinearLayout(getActivity());
        eraContainer.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(eraContainer);

        // The first load uses update type 1; reloads from EraRefreshReceiver use update type 2.
        loadDefaultData(1);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionBroadcaster.ACTION_USER_INFO_CHANGE);
        filter.addAction(ActionBroadcaster.ACTION_MISSION_CHANGE);
        // Registered here and unregistered in onDestroyView(), so the two calls must stay paired or the
        // receiver outlives the fragment.
        BroadcastUtils.registerReceiver(refreshReceiver, filter);
        return scrollView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BroadcastUtils.unregisterReceiver(refreshReceiver);
    }

    /**
     * Built during construction, so the receiver exists before onCreateView registers it, and
     * onDestroyView unregisters this same instance.
     */
    private BroadcastReceiver refreshReceiver = new EraRefreshReceiver(this);

    @Override
    public void onSuccess(int action, int updateType, ResponseData result) {
        super.onSuccess(action, updateType, result);
        eraData = (GameEraSections) result;
        // Only a null list shows the empty view; an empty list takes the else branch, which clears
        // the old rows and adds none.
        if (eraData.sectionGroups == null) {
            getEmptyView().showEmpty("获取为空");

        } else {
            // Clearing first keeps a reload from stacking a second copy of every row under the
            // first.
            eraContainer.removeAllViews();
            for (int i = 0; i < eraData.sectionGroups.size(); i++) {
                SectionGroup group = (SectionGroup) eraData.sectionGroups.get(i);
                View rowView = View.inflate(getActivity(), R.layout.layout_era_item, null);
                TextView titleTv = (TextView) rowView.findViewById(R.id.era_item_title);
                titleTv.setText(group.sectionName);

                GridView gridView = (GridView) rowView.findViewById(R.id.era_item_gridview);
                // Each group gets its own adapter, but all grids share one click listener, which
                // finds the tapped item through the grid's adapter.
                SectionAdapter missionAdapter = new SectionAdapter(getActivity());
                missionAdapter.setItems(group.sections);
                missionAdapter.setStageType(gameEra);
                gridView.setAdapter(missionAdapter);
                gridView.setOnItemClickListener(itemClickListener);
                eraContainer.addView(rowView);
            }
        }

    }

    private AdapterView.OnItemClickListener itemClickListener = new MissionClickListener(this);

    @Override
    public void onFail(int action, int updateType, ResponseData result) {
        super.onFail(action, updateType, result);
        // Only this error code gets a custom empty view; other failures are left to the superclass
        // handling.
        if (result.getErrorCode().equals("20018")) {
            getEmptyView().showEmptyWithImage(R.drawable.empty_unfinsih, "完成石器时代即开启", "~先去通关吧~", null, null);
        }
    }

    @Override
    public ResponseData onProcess(int action, int updateType, Object... params) {
        // The request depends on both arguments, so the same fragment class serves every grade and
        // era pair.
        String URL = ApiUrls.getSectionUrl(grade.grade, gameEra);
        HttpProvider httpFactory = new HttpProvider();
        GameEraSections result = (GameEraSections) httpFactory.get(URL, new GameEraSections(), -1L);
        return result;
    }

}
