/*
 * Supplies the app's own title bar, empty-state and loading views to the framework, each built
 * from the requesting fragment's context.
 */
package com.cyvorio.rc.modules.dialog;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.app.actionsheet.WidgetProvider;
import com.solsabex.framework.app.widget.EmptyView;
import com.solsabex.framework.app.widget.LoadingView;
import com.solsabex.framework.app.widget.TitleBar;
import com.cyvorio.rc.widgets.EmptyStateView;
import com.cyvorio.rc.widgets.LoadingStateView;
import com.cyvorio.rc.widgets.TitleBar2;

public class WidgetFactory implements WidgetProvider {

    @Override
    public TitleBar createTitleBar(RequestFragment request) {
        final TitleBar2 titleBar = new TitleBar2(request.getContext());
        // Binding the view to the fragment that asked for it is repeated for each widget type, so
        // each view can act on that specific fragment.
        titleBar.setBaseFragment(request);
        return titleBar;
    }

    @Override
    public EmptyView createEmptyView(RequestFragment request) {
        EmptyStateView emptyView = new EmptyStateView(request.getContext());
        emptyView.setBaseFragment(request);
        return emptyView;
    }

    @Override
    public LoadingView createLoadingView(RequestFragment request) {
        LoadingStateView loadingView = new LoadingStateView(request.getContext());
        loadingView.setBaseFragment(request);
        return loadingView;
    }
}
