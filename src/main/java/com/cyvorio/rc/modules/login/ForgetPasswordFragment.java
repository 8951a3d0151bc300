/*
 * Runs the three-step password reset flow in a pager the user cannot swipe: phone entry, SMS code,
 * then new password. Each step reports input validity through a StepStateBridge. The title-bar
 * menu text follows the current page. Pressing the menu runs NextStepTask, which submits the
 * current step off the UI thread and then advances or finishes. The back key walks one page
 * backward, and on the first page it calls finish.
 */
package com.cyvorio.rc.modules.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.app.actionsheet.menu.MenuItem;
import com.solsabex.framework.app.adapter.StepPagerAdapter;
import com.cyvorio.base.utils.DensityUtil;
import com.cyvorio.rc.widgets.ForbidSlideViewPager;
import com.cyvorio.rc.widgets.TitleBar2;
import com.knwbox.rc.stuent.pk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 重置密码
 */
public class ForgetPasswordFragment extends RequestFragment {

    ForbidSlideViewPager viewPager;
    StepPagerAdapter pagerAdapter;

    /**
     * Step fragments in pager order, so a list index equals a pager position; NextStepTask relies
     * on this to pick the step to submit. The list is kept across view recreation.
     */
    List steps;
    /**
     * A single listener instance that refreshes the menu whenever a page is selected.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ForgetPasswordPageListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlideable(true);
    }

    @Override
    public View onCreateView(Bundle savedInstanceState) {
        this.getTitleBar().setTitle("找回密码");
        View view = View.inflate(getActivity(), R.layout.layout_forgetpsd, null);
        return view;
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);

        ((TitleBar2) getTitleBar()).setBackVisible(false);

        // Steps are created only on the first view creation; a recreated view reuses the same
        // three fragment instances.
        if (steps == null) {
            steps = new ArrayList();
            ForgetPasswordStepFragment phoneSetp = (ForgetPasswordStepFragment)Fragment.
                    instantiate(getActivity(), PhoneStepFragment.class.getName());
            steps.add(phoneSetp);

            phoneSetp = (ForgetPasswordStepFragment)Fragment.
                    instantiate(getActivity(), ForgetPsdSmsFragment.class.getName());
            steps.add(phoneSetp);

            phoneSetp = (ForgetPasswordStepFragment)Fragment.
                    instantiate(getActivity(), ResetPsdFragment.class.getName());
            steps.add(phoneSetp);
        }


        // Listeners are reattached on every view creation. Each one passes its step's validity to
        // the presenter panel's interactivity.
        for (int i = 0; i < steps.size(); i++) {
            ((ForgetPasswordStepFragment)steps.get(i)).
                    setStepListener(new StepStateBridge(this));
        }

        viewPager = (ForbidSlideViewPager) contentView.findViewById(R.id.view_pager);
        pagerAdapter = new StepPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(steps);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // With swiping off, pages change only through goNext and goPrevious, so a forward move
        // happens only after a step submits successfully.
        viewPager.setSwipeEnabled(false);
    }

    @Override
    public List getMenuItems() {
        List list = new ArrayList();
        // Shows "完成" (done) on the last page and "下一步" (next) elsewhere. With three steps, item 2
        // >= 3-1 gives done. Before the pager exists, the menu shows next.
        if(viewPager != null && viewPager.getCurrentItem() >= pagerAdapter.getCount()-1) {
            list.add(new MenuItem(0, 0, "完成"));
        } else {
            list.add(new MenuItem(0, 0, "下一步"));
        }
        return list;
    }

    @Override
    public void onMenuItemClick(MenuItem item) {
        super.onMenuItemClick(item);
        // Every menu item triggers submission of the current step; which item was clicked is not
        // checked.
        goNext();
    }

    @Override
    public void finish() {
        // The keyboard is hidden first so it does not stay open after the flow closes.
        DensityUtil.hideSoftInput(getActivity());
        super.finish();
    }

    private void goPrevious() {
        DensityUtil.hideSoftInput(getActivity());
        int current = viewPager.getCurrentItem();
        // From page 1 or 2 it animates back one page; from page 0 it finishes the whole flow.
        if (current > 0) {
            viewPager.setCurrentItem(current - 1, true);
        } else {
            finish();
        }
    }

    private void goNext() {
        DensityUtil.hideSoftInput(getActivity());
        // Submission is asynchronous, and NextStepTask decides whether the page advances.
        new NextStepTask(this).execute();
    }

    @Override
    public boolean handleKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goPrevious();
                // 已处理返回键，不再交给父类关闭页面
                return true;
        }

        return super.handleKey(keyCode, event);
    }

}
