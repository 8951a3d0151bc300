/*
 * Strategy that WidgetFactory calls to build the title bar, the empty view and the loading view
 * for a given request fragment.
 */
package com.solsabex.framework.app.actionsheet;

import com.solsabex.framework.app.widget.EmptyView;
import com.solsabex.framework.app.widget.LoadingView;
import com.solsabex.framework.app.widget.TitleBar;

public interface WidgetProvider {
    TitleBar createTitleBar(RequestFragment f);
    EmptyView createEmptyView(RequestFragment f);
    LoadingView createLoadingView(RequestFragment f);

}
