/*
 * Displays an unpacked episode folder as swipeable pages. The folder path and title come from the
 * fragment arguments; the files are sorted into numeric order and handed to the page adapter, and
 * a page-change callback linked to that adapter keeps the "n/total" label current.
 * setControlsVisible changes the flag and the top panel together.
 */
package com.cyvorio.rc.modules.cartoon;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.knwbox.rc.stuent.pk.R;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 漫画阅读：一页一张图，左右翻页，点击图片显示或隐藏标题与页码
 */
public class CartoonReaderFragment extends RequestFragment {

    boolean controlsVisible = true;

    private View topPanel;
    private TextView pageText;
    CartoonPageAdapter pageAdapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setSlideable(true);
        setTitleBarVisible(false);
    }

    @Override
    public View onCreateView(Bundle bundle) {
        return View.inflate(getActivity(), R.layout.layout_cartoon_reader, null);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        topPanel = view.findViewById(R.id.cartoon_reader_top);
        pageText = (TextView) view.findViewById(R.id.cartoon_reader_page);
        ((TextView) view.findViewById(R.id.cartoon_reader_title)).setText(getArguments().getString("title"));

        // listFiles returns null when the path is not a readable folder; the empty array then
        // gives a pager with no pages and a "1/0" label.
        File[] pages = new File(getArguments().getString("cartoon_dir")).listFiles();
        if (pages == null) {
            pages = new File[0];
        }
        // pages are named by their number: 1.png, 2.png, ... 10.png
        Arrays.sort(pages, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                String na = a.getName(), nb = b.getName();
                // Shorter names sort first and equal lengths compare as text, so "2.png" precedes
                // "10.png", which plain text order would reverse.
                return na.length() != nb.length() ? na.length() - nb.length() : na.compareTo(nb);
            }
        });
        CartoonPageCallback callback = new CartoonPageCallback();
        pageAdapter = new CartoonPageAdapter(this, callback, pages);
        // The callback reaches the reader through the adapter, so it is linked after the adapter
        // is built and before the pager starts sending page changes.
        callback.pageAdapter = pageAdapter;
        ViewPager pager = (ViewPager) view.findViewById(R.id.cartoon_reader_pager);
        pager.setAdapter(pageAdapter);
        pager.setOnPageChangeListener(callback);
        showPage(0);
    }

    final void showPage(int index) {
        pageText.setText((index + 1) + "/" + pageAdapter.getCount());
    }

    public void setControlsVisible(boolean visible) {
        controlsVisible = visible;
        topPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
