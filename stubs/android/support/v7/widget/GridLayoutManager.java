package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for recyclerview-v7's GridLayoutManager: only the column count the RecyclerView
 * stand-in lays its items out in.
 */
public class GridLayoutManager {

    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }
}
