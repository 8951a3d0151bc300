/*
 * Row click handler for records with no student on either side while isOngoing or hasOngoingFight
 * is set. It reports the record through notifyRecordClick.
 */
package com.cyvorio.rc.modules.classfight.adapter;

import android.view.View;

import com.cyvorio.rc.base.bean.PkRecord;

class RecordClickListener implements View.OnClickListener {

  final ClassPkDetailAdapter adapter;
  final PkRecord item;

  RecordClickListener(ClassPkDetailAdapter adapter, PkRecord item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    adapter.notifyRecordClick(item);
  }
}
