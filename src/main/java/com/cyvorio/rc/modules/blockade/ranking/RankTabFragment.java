/*
 * Hosts the two ranking lists in a ViewPager, with the country list at index 0 and the school list
 * at index 1, and matching tabs in a title view. onCreateView sets up the presenter's rank panel
 * with the score-rule link and the tab title, and onViewCreated builds the pager from child
 * fragments and selects tab 0. Tab clicks and page swipes both go through selectTab, so the
 * highlighted tab and selectedIndex follow the visible page.
 */
package com.cyvorio.rc.modules.blockade.ranking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.app.adapter.BaseFragmentPagerAdapter;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.knwbox.rc.stuent.pk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行版
 */

public class RankTabFragment extends RequestFragment {
    /** 全国、校内选中项 */
    int selectedIndex;
    /**
     * Package-private so TabClickListener can move the pager.
     */
    ViewPager viewPager;
    private View countryTab, schoolTab;

    private BaseFragmentPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlideable(true);
    }

    @Override
    public View onCreateView(Bundle bundle) {
        ((InvitePresenter) getPresenter()).getRankPanel().setVisibility(View.VISIBLE);
        ((InvitePresenter) getPresenter()).getRankPanel().setRightText("积分规则", new ScoreRuleClickListener(this));
        // The tab views come from this title view, so the rank panel shows them and their clicks
        // reach tabClickListener.
        View titleView = View.inflate(getActivity(), R.layout.layout_rank_title, null);
        ((InvitePresenter) getPresenter()).getRankPanel().setTitleView(titleView);
        countryTab = titleView.findViewById(R.id.rank_title_country);
        schoolTab = titleView.findViewById(R.id.rank_title_school);
        countryTab.setOnClickListener(tabClickListener);
        schoolTab.setOnClickListener(tabClickListener);

        View contentView = View.inflate(getActivity(), R.layout.layout_rank, null);
        viewPager = (ViewPager) contentView.findViewById(R.id.rank_viewpager);
        return contentView;

    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);

        // The pager adapter uses the child fragment manager as its fragment manager, so the two list fragments are
        // children of this fragment.
        pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager());
        // List order fixes the page indexes: country is 0 and school is 1, matching selectTab and
        // TabClickListener.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add((CountryRankFragment) RankTabFragment.newFragment(getActivity(), CountryRankFragment.class, null));
        fragmentList.add((RankListFragment) RankTabFragment.newFragment(getActivity(), SchoolRankFragment.class, null));
        pagerAdapter.setItems(fragmentList);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);


        // Starts with the country tab highlighted, matching the pager's first page.
        selectTab(0);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the page listener so that page events from the old pager no longer reach
        // selectTab.
        if (viewPager != null)
            viewPager.setOnPageChangeListener(null);
    }

    // 点击切换
    private View.OnClickListener tabClickListener = new TabClickListener(this);


    // 根据index 选中对应标签
    void selectTab(int position) {
        // Indexes other than 0 and 1 are stored but change no highlight.
        selectedIndex = position;

        switch (position) {
            case 0:
                schoolTab.setSelected(false);
                countryTab.setSelected(true);
                break;

            case 1:
                schoolTab.setSelected(true);
                countryTab.setSelected(false);
                break;
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);


}
