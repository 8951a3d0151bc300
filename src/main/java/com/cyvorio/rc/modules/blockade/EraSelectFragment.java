/*
 * Lets the player choose between two eras, Stone and Bronze, each shown as an EraListFragment page
 * in a ViewPager with a matching tab. onCreateView starts the audio and title, reads the grade,
 * takes a SyncManager from the activity's system services and registers a power listener.
 * onViewCreated then shows the power bar, builds both pages from copies of the fragment arguments
 * and selects the starting page. Tab taps, page swipes and the initial choice all go through
 * selectEra(), which keeps tab selection, analytics and the pager position in step. Power updates
 * arrive through PowerProgressListener, which writes into powerBar and powerText.
 */
package com.cyvorio.rc.modules.blockade;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.app.adapter.BaseFragmentPagerAdapter;
import com.cyvorio.rc.base.bean.SectionProgress;
import com.cyvorio.rc.modules.blockade.energy.ProgressListener;
import com.cyvorio.rc.modules.blockade.energy.SyncManager;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.knwbox.rc.stuent.pk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EraSelectFragment extends RequestFragment {

	private ViewPager pager;
	private BaseFragmentPagerAdapter pagerAdapter;

	private View stoneTab;
	private View bronzeTab;

	/**
	 * May be null when the arguments lack it. Then the Stone page is chosen first and no gradeName
	 * is tracked.
	 */
	SectionProgress grade;

	/**
	 * Package-visible so PowerProgressUpdater can refresh the bar and text from the UI thread.
	 */
	ProgressBar powerBar;
	TextView powerText;
	private SyncManager eraManager;

	/**
	 * -1 matches no page, so the first selectEra() call always takes effect, whichever index it
	 * gets.
	 */
	private int currentEra = -1;

	private ViewPager.OnPageChangeListener pageChangeListener = new EraPageChangeListener(
			EraSelectFragment.this);

	private View.OnClickListener tabClickListener = new EraTabClickListener(
			EraSelectFragment.this);

	/**
	 * 能量变化监听器
	 */
	private ProgressListener eraListener = new PowerProgressListener(
			EraSelectFragment.this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setSlideable(true) is set at creation, before the view is built; the result screen sets it to
		// false.
		setSlideable(true);
	}

	@Override
	public View onCreateView(Bundle savedInstanceState) {
		((InvitePresenter)this.getPresenter()).playAudio("music/fem_talk.mp3", true);
		((InvitePresenter)this.getPresenter()).getRankPanel().setTitle("闯关");
		((InvitePresenter)this.getPresenter()).refreshManual();
		grade = (SectionProgress) getArguments().getSerializable("grade");

		// SyncManager is fetched from the custom system service com.cyvorio.wb_manual and supplies
		// power values and change events.
		eraManager = (SyncManager) getActivity().getSystemService("com.cyvorio.wb_manual");
		// Registered here and removed in onDestroyView(); both must stay paired or updates reach a destroyed
		// view.
		eraManager.getProgressDispatcher().addListener(eraListener);

		View root = View.inflate(getActivity(), R.layout.layout_era, null);
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		eraManager.getProgressDispatcher().removeListener(eraListener);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		powerText = (TextView) view.findViewById(R.id.era_power_txt);
		
		powerBar = (ProgressBar) view.findViewById(R.id.era_power_bar);
		// The bar and text start from the manager's current values. Later changes come through
		// eraListener.
		SessionUtils.setScoreText(powerText, eraManager.getCurrent(), eraManager.getMax());
		powerBar.setMax(eraManager.getMax());
		powerBar.setProgress(eraManager.getCurrent());

		stoneTab = view.findViewById(R.id.era_tab_stone_era);
		bronzeTab = view.findViewById(R.id.era_tab_bronze_era);
		stoneTab.setOnClickListener(tabClickListener);
		bronzeTab.setOnClickListener(tabClickListener);

		pager = (ViewPager) view.findViewById(R.id.era_pager);
		pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager());
		List<EraListFragment> fragments = new ArrayList<EraListFragment>();

		// Each page gets its own copy of the arguments, so the gameEra put for Stone does not leak
		// into the Bronze page's bundle.
		Bundle args = new Bundle(getArguments());
		args.putString("gameEra", "Stone");
		EraListFragment stoneFragment = (EraListFragment) Fragment.instantiate(getActivity(),
				EraListFragment.class.getName(), args);
		fragments.add(stoneFragment);

		args = new Bundle(getArguments());
		args.putString("gameEra", "Bronze");
		EraListFragment bronzeFragment = (EraListFragment) Fragment.instantiate(getActivity(),
				EraListFragment.class.getName(), args);
		fragments.add(bronzeFragment);

		// Each list fragment is given getHost() and this fragment before it is handed to the adapter.
		for (int i = 0; i < fragments.size(); ++i) {
			fragments.get(i).attach(getHost(), this);
		}
		pagerAdapter.setItems(fragments);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(pageChangeListener);
		// Any gameEra other than "Stone", including null, opens the Bronze page. A null grade
		// opens Stone.
		if (grade != null && !"Stone".equals(grade.gameEra)) {
			selectEra(1);
		} else {
			selectEra(0);
		}
	}

	/**
	 * A call with the current index does nothing, so tapping the tab of the shown page sends no
	 * duplicate analytics event. Index 0 is Stone and 1 is Bronze. Any other index skips the
	 * switch but still moves the pager and is stored as current.
	 */
	void selectEra(int index) {
		if (currentEra != index) {
			switch (index) {
			case 0:
				stoneTab.setSelected(true);
				bronzeTab.setSelected(false);
				
				HashMap<String, String> stone = new HashMap<String, String>();
				// grade may be null here, as in onViewCreated(), so gradeName is only added when a grade
				// is present.
				if (grade != null) {
					stone.put("gradeName", grade.gradeName);
				}
				AnalyticsHelper.trackEventWithParams("t_pk_grade_easy",stone);
				
				break;
			case 1:
				stoneTab.setSelected(false);
				bronzeTab.setSelected(true);
				
				HashMap<String,String> bronze = new HashMap<String, String>();
				if (grade != null) {
					bronze.put("gradeName", grade.gradeName);
				}
				AnalyticsHelper.trackEventWithParams("t_pk_grade_hard",bronze);

				break;
			}
			
			pager.setCurrentItem(index, true);
			currentEra = index;
		}
	}

}
