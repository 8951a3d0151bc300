package com.cyvorio.rc.modules.blockade;

import android.view.View;

import com.solsabex.framework.utils.ToastUtil;

class NoCardClickListener implements View.OnClickListener {

    final PowerInfoFragment outer;

    NoCardClickListener(PowerInfoFragment father) {
        outer = father;
    }

    @Override
    public void onClick(View view) {
        // Shown instead of a request when the "no card" panel is tapped, because no card is left
        // to spend.
        ToastUtil.showShortToast(outer.getActivity(), "没有体力卡可用");
    }

}
