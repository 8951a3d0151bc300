/*
 * Row click handler for records where only the other side has a student. It reports the record
 * through the adapter's notifyRecordClick.
 */
package com.cyvorio.rc.modules.classfight.adapter;

import android.view.View;

import com.cyvorio.rc.base.bean.PkRecord;

class RecordDetailClickListener implements View.OnClickListener {

  final ClassPkDetailAdapter adapter;
  final PkRecord item;
  RecordDetailClickListener(ClassPkDetailAdapter adapter, PkRecord item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    adapter.notifyRecordClick(item);
  }
}
