/*
 * Click handler for the no-card panel of PowerInfoFragment, showing a short toast that no power
 * card is available.
 */
package com.cyvorio.rc.modules.blockade;

import android.view.View;

import com.solsabex.framework.utils.ToastUtils;

class NoCardClickListener implements View.OnClickListener {

    final PowerInfoFragment outer;

    NoCardClickListener(PowerInfoFragment father) {
        outer = father;
    }

    @Override
    public void onClick(View view) {
        ToastUtils.showShortToast(outer.getHostActivity(), "没有体力卡可用");
    }

}
