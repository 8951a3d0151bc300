/*
 * Adapts a list of rows in which any row with an empty id is a section header whose name is its
 * letter. Header rows use their own layout and cannot be clicked. It also answers the list's
 * questions about the pinned header: which state it is in, and which letter it shows for a given
 * first visible row. As the list's scroll listener, it asks the list to update the pinned header
 * on every scroll.
 */
package com.cyvorio.rc.widgets.pinned;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvorio.rc.base.bean.PinyinIndexModel;
import com.knwbox.rc.stuent.pk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带字母分组头的学校列表：id 为空的 PinyinIndexModel 是分组头（名称为首字母），不可点击。
 * 同时作为列表的滚动监听，让固定在顶部的分组头跟着滚动。
 */
public class PinnedHeaderAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    /** 固定头的状态：不显示、显示、被下一个分组头顶起 */
    static final int PINNED_HEADER_GONE = 0;
    static final int PINNED_HEADER_VISIBLE = 1;
    static final int PINNED_HEADER_PUSHED_UP = 2;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SECTION = 1;

    private Context context;
    private List items;
    /**
     * Kept with the items but not read by this adapter; the index bar uses the same list.
     */
    private ArrayList<Integer> sectionPositions;

    public PinnedHeaderAdapter(Context context, List items, ArrayList<Integer> sectionPositions) {
        this.context = context;
        this.items = items;
        this.sectionPositions = sectionPositions;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let the list recycle header and item rows separately, so getView only
        // inflates when convertView is null.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSection(position) ? TYPE_SECTION : TYPE_ITEM;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Needed so the list asks isEnabled for each row, which keeps header rows from being
        // clicked.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isSection(position);
    }

    boolean isSection(int position) {
        // An empty or null id marks a header row; every other row is an item.
        return TextUtils.isEmpty(((PinyinIndexModel) items.get(position)).getId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean section = isSection(position);
        if (convertView == null) {
            convertView = View.inflate(context, section ? R.layout.dialog_choose_school_section_row_view
                    : R.layout.dialog_choose_school_item, null);
        }
        // The row's view type matches its layout, so the text view id is picked the same way as
        // the layout.
        TextView textView = (TextView) convertView.findViewById(section ? R.id.school_section_row_txt : R.id.school_item_txt);
        textView.setText(((PinyinIndexModel) items.get(position)).getName());
        return convertView;
    }

    /**
     * The letter of the section the row belongs to; "" before the first section.
     */
    String getSectionLetter(int position) {
        // Walks back from the row to the nearest header at or above it. The start is clamped to
        // the last row so an out-of-range position still finds a letter.
        for (int i = Math.min(position, getCount() - 1); i >= 0; i--) {
            if (isSection(i)) {
                return ((PinyinIndexModel) items.get(i)).getName();
            }
        }
        return "";
    }

    /**
     * Chosen from the first visible row: gone when there is no row, pushed up when the next row is
     * a header that will replace the pinned one, otherwise visible.
     */
    int getPinnedHeaderState(int position) {
        if (position < 0 || getCount() == 0) {
            return PINNED_HEADER_GONE;
        }
        if (position + 1 < getCount() && isSection(position + 1)) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    void configurePinnedHeader(View header, int position) {
        TextView textView = (TextView) header.findViewById(R.id.school_section_row_txt);
        if (textView != null) {
            // The pinned header view is expected to use the section row layout; without that text
            // view it is left unchanged.
            textView.setText(getSectionLetter(position));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This runs only if the adapter is registered as the list's scroll listener; it keeps the
        // pinned header in step with the first visible row.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }
}
