/*
 * Unlike recyclerview-v7, which creates holders only for the items in view and recycles them, this
 * stub nests one horizontal LinearLayout per spanCount items in a ScrollView, makes a holder for
 * every position, rebinds every position on each change and pads a short last row with blank
 * views; an adapter reports only to the last RecyclerView it was set on.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for recyclerview-v7's RecyclerView, which no reachable registry serves: a scrolling grid
 * of spanCount columns (1 without a GridLayoutManager). Each position keeps its holder while its
 * view type stays; every data change rebinds all positions. Adapter methods keep the obfuscated
 * names the app overrides: a(ViewGroup,int) onCreateViewHolder, a(int) getItemViewType,
 * a(bf,int) onBindViewHolder, a() getItemCount.
 */
public class RecyclerView extends ScrollView {

    private final LinearLayout rows;
    private final List<bf> holders = new ArrayList<bf>();
    private Adapter adapter;
    private int spanCount = 1;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        spanCount = Math.max(1, layoutManager.spanCount);
        populate();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.owner = null;
        }
        this.adapter = adapter;
        holders.clear();
        if (adapter != null) {
            adapter.owner = this;
        }
        populate();
    }

    void populate() {
        for (int r = 0; r < rows.getChildCount(); r++) {
            ((ViewGroup) rows.getChildAt(r)).removeAllViews();
        }
        rows.removeAllViews();
        int count = adapter == null ? 0 : adapter.a();
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
        }
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % spanCount == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            int viewType = adapter.a(i);
            bf holder = i < holders.size() ? holders.get(i) : null;
            if (holder == null || holder.viewType != viewType) {
                holder = adapter.a(row, viewType);
                holder.viewType = viewType;
                if (i < holders.size()) {
                    holders.set(i, holder);
                } else {
                    holders.add(holder);
                }
            }
            row.addView(holder.a, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            adapter.a(holder, i);
        }
        if (row != null) {
            for (int i = count % spanCount; i > 0 && i < spanCount; i++) {
                row.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 0, 1f));
            }
        }
    }

    /**
     * Stand-in for RecyclerView.Adapter with the obfuscated method names (see the class comment).
     */
    public abstract static class Adapter {

        RecyclerView owner;

        public abstract bf a(ViewGroup parent, int viewType);

        public int a(int position) {
            return 0;
        }

        public abstract void a(bf holder, int position);

        public abstract int a();

        public final void notifyDataSetChanged() {
            if (owner != null) {
                owner.populate();
            }
        }
    }
}
