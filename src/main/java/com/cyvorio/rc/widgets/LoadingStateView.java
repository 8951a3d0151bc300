/*
 * Loading-state view that inflates layout_loading and shows itself by posting ShowLoadingRunnable,
 * which starts the spinner and hides the host fragment's empty view.
 */
package com.cyvorio.rc.widgets;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.app.widget.LoadingView;
import com.solsabex.framework.utils.UiThreadHandler;
import com.knwbox.rc.stuent.pk.R;

/**
 * 描述：加载中状态View
 */
public class LoadingStateView extends LoadingView {

    TextView hintView;
    ImageView animView;

    public LoadingStateView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_loading, this);
        hintView = (TextView) findViewById(R.id.loading_hint);
        animView = (ImageView) findViewById(R.id.loading_anim);
    }

    /**
     * Passes the call unchanged to the superclass, as setBackgroundColor below also does.
     */
    @Override
    public void setTopHeight(int height) {
        super.setTopHeight(height);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }
    @Override
    public void showLoading(String hint) {
        // The hint is captured here, and the runnable applies it later when it runs.
        UiThreadHandler.post(new ShowLoadingRunnable(this, hint));
    }
}
