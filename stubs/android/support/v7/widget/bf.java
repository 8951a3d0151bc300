package android.support.v7.widget;

import android.view.View;

/**
 * Stand-in for recyclerview-v7's RecyclerView.ViewHolder (obfuscated bf; a = itemView), which no
 * reachable registry serves.
 */
public class bf {

    public final View a;

    int viewType;

    public bf(View itemView) {
        this.a = itemView;
    }
}
