/*
 * Shows the school dialog's loading, empty or list state as the pinyin loader reports. On a
 * non-empty result it builds a PinnedHeaderAdapter and attaches a pinned section header, an index
 * bar and a preview view to the list before making the list visible. density converts fixed dp
 * sizes to px.
 */
package com.cyvorio.rc.modules.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.cyvorio.rc.modules.city.PinyinLoadCallback;
import com.cyvorio.rc.widgets.pinned.IndexBarView;
import com.cyvorio.rc.widgets.pinned.PinnedHeaderAdapter;
import com.cyvorio.rc.widgets.pinned.PinnedHeaderListView;
import com.knwbox.rc.stuent.pk.R;

import java.util.ArrayList;
import java.util.List;

final class SchoolListDisplay implements PinyinLoadCallback {
    final PinnedHeaderListView listView;
    final View loadingView;
    final View emptyView;
    final Context context;
    final float density;

    SchoolListDisplay(PinnedHeaderListView liseView, View process, View empty, Context context, float density) {
        this.listView = liseView;
        this.loadingView = process;
        this.emptyView = empty;
        this.context = context;
        this.density = density;
    }

    @Override
    public void onPinyinLoadStart() {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onPinyinLoaded(List pinyinIndexModels, ArrayList pinyinIndexes) {
        // A null or empty model list shows the empty placeholder; pinyinIndexes is passed on
        // unchecked.
        if (pinyinIndexModels != null && pinyinIndexModels.size() > 0) {
            PinnedHeaderAdapter schoolAdapter = new PinnedHeaderAdapter(context, pinyinIndexModels, pinyinIndexes);
            listView.setAdapter(schoolAdapter);

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with listView as the parent but without attaching resolves the row's
            // layout params without adding it to the list.
            View rowView = layoutInflater.inflate(R.layout.dialog_choose_school_section_row_view, listView, false);
            // The pinned header is 23 dp tall; at density 3.0 that is 69 px.
            rowView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)(23 * density)));
            listView.setPinnedHeaderView(rowView);
            IndexBarView indexView = (IndexBarView) layoutInflater.inflate(R.layout.index_bar_view, listView, false);
            // The index bar gets the same models and indexes as the adapter so its letters line up
            // with the list sections.
            indexView.setData(listView, pinyinIndexModels, pinyinIndexes);
            listView.setIndexBarView(indexView);
            View previewView = layoutInflater.inflate(R.layout.index_bar_preview_view, listView, false);
            listView.setPreviewView(previewView);
            // The adapter also serves as the scroll listener, so it sees every scroll of the list.
            listView.setOnScrollListener(schoolAdapter);
            // The list is shown only after the adapter, header, index bar and preview are all in
            // place.
            listView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
