/*
 * Page change listener for the reset pager. On each selected page it rebuilds the title-bar menu,
 * so the button label switches between next and done.
 */
package com.cyvorio.rc.modules.login;

import android.support.v4.view.ViewPager;

class ForgetPasswordPageListener implements ViewPager.OnPageChangeListener {

    final ForgetPasswordFragment fragment;

    ForgetPasswordPageListener(ForgetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int i) {
        fragment.refreshMenu();
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

}
