/*
 * Keeps one history row's three text views so RecordAdapter can refill a recycled row without
 * looking them up again.
 */
package com.cyvorio.rc.modules.mistake;

import android.widget.TextView;

class RecordViewHolder {
    final RecordAdapter adapter;
    TextView timeText;
    TextView countText;
    TextView integralText;

    RecordViewHolder(RecordAdapter adapter) {
        this.adapter = adapter;
    }
}
