/*
 * Receives row actions from ClassPkDetailAdapter; each method gets the PkRecord of the tapped row.
 */
package com.cyvorio.rc.modules.classfight.adapter;

import com.cyvorio.rc.base.bean.PkRecord;

public interface PkItemActionListener {
    void onChallengeClick(PkRecord record);
    void onOpponentClick(PkRecord data);
    void onRecordClick(PkRecord data);
}
