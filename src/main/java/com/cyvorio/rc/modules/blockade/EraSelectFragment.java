package com.cyvorio.rc.modules.blockade;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.db;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.app.adapter.FragmentPagerListAdapter;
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

/**
 * Lets the user pick an era (Stone or Bronze) with tabs and a pager, and shows the power bar.
 */
public class EraSelectFragment extends RequestFragment {

	private ViewPager pager;
	private FragmentPagerListAdapter pagerAdapter;

	private View stoneTab;
	private View bronzeTab;

	SectionProgress grade;

	ProgressBar powerBar;
	TextView powerText;
	private SyncManager eraManager;

	/**
	 * -1 means no era selected yet, so the first selectEra call always goes through.
	 */
	private int currentEra = -1;

	private db pageChangeListener = new EraPageChangeListener(
			EraSelectFragment.this);

	private View.OnClickListener tabClickListener = new EraTabClickListener(
			EraSelectFragment.this);

	/**
	 * 能量变化监听器
	 */
	private ProgressListener eraListener = new PowerProgressListener(
			EraSelectFragment.this);

	@Override
	public void c(Bundle savedInstanceState) {
		super.c(savedInstanceState);
		// h(true) is set at creation, before the view is built; the result screen sets it to
		// false.
		h(true);
	}

	@Override
	public View k(Bundle savedInstanceState) {
		((InvitePresenter)this.aa()).playAudio("music/fem_talk.mp3", true);
		((InvitePresenter)this.aa()).getRankPanel().a("闯关");
		((InvitePresenter)this.aa()).d();
		grade = (SectionProgress) g().getSerializable("grade");

		// SyncManager is fetched from the custom system service com.cyvorio.wb_manual and supplies
		// power values and change events.
		eraManager = (SyncManager) h().getSystemService("com.cyvorio.wb_manual");
		// Registered here and removed in R(); both must stay paired or updates reach a destroyed
		// view.
		eraManager.getProgressDispatcher().a(eraListener);

		View root = View.inflate(h(), R.layout.layout_era, null);
		return root;
	}

	@Override
	public void R() {
		super.R();
		eraManager.getProgressDispatcher().b(eraListener);
	}

	@Override
	public void b(View view, Bundle savedInstanceState) {
		super.b(view, savedInstanceState);
		powerText = (TextView) view.findViewById(R.id.era_power_txt);
		
		powerBar = (ProgressBar) view.findViewById(R.id.era_power_bar);
		// Text and bar start from the manager's current values; later changes come through
		// eraListener.
		SessionUtils.setScoreText(powerText, eraManager.getCurrent(), eraManager.getMax());
		powerBar.setMax(eraManager.getMax());
		powerBar.setProgress(eraManager.getCurrent());

		stoneTab = view.findViewById(R.id.era_tab_stone_era);
		bronzeTab = view.findViewById(R.id.era_tab_bronze_era);
		stoneTab.setOnClickListener(tabClickListener);
		bronzeTab.setOnClickListener(tabClickListener);

		pager = (ViewPager) view.findViewById(R.id.era_pager);
		pagerAdapter = new FragmentPagerListAdapter(k());
		List<EraListFragment> fragments = new ArrayList<EraListFragment>();

		// Each page gets its own copy of the arguments, so setting gameEra on one does not affect
		// the other.
		Bundle args = new Bundle(g());
		args.putString("gameEra", "Stone");
		EraListFragment stoneFragment = (EraListFragment) Fragment.a(h(),
				EraListFragment.class.getName(), args);
		fragments.add(stoneFragment);

		args = new Bundle(g());
		args.putString("gameEra", "Bronze");
		EraListFragment bronzeFragment = (EraListFragment) Fragment.a(h(),
				EraListFragment.class.getName(), args);
		fragments.add(bronzeFragment);

		// Each list fragment is given W() and this fragment before it is handed to the adapter.
		for (int i = 0; i < fragments.size(); ++i) {
			fragments.get(i).a(W(), this);
		}
		pagerAdapter.a(fragments);
		pager.a(pagerAdapter);
		pager.a(pageChangeListener);
		// A missing grade, or one in Stone, opens Stone; any other era opens Bronze.
		if (grade != null && !"Stone".equals(grade.gameEra)) {
			selectEra(1);
		} else {
			selectEra(0);
		}
	}

	/**
	 * Only 0 (Stone) and 1 (Bronze) change tab state; another index still moves the pager and is
	 * stored.
	 */
	void selectEra(int index) {
		// Repeat calls for the current era do nothing, which stops the pager callback from
		// tracking a tab twice.
		if (currentEra != index) {
			switch (index) {
			case 0:
				stoneTab.setSelected(true);
				bronzeTab.setSelected(false);
				
				HashMap<String, String> stone = new HashMap<String, String>();
				// grade is read without a null check, unlike in b(), so selecting an era with no
				// grade throws.
				stone.put("gradeName", grade.gradeName);
				AnalyticsHelper.trackEventWithParams("t_pk_grade_easy",stone);
				
				break;
			case 1:
				stoneTab.setSelected(false);
				bronzeTab.setSelected(true);
				
				HashMap<String,String> bronze = new HashMap<String, String>();
				bronze.put("gradeName", grade.gradeName);
				AnalyticsHelper.trackEventWithParams("t_pk_grade_hard",bronze);

				break;
			}
			
			pager.a(index, true);
			currentEra = index;
		}
	}

}
