/*
 * Row click handler for records where only my side has a student. Like the other row-level
 * handlers, it reports the record through the adapter's notifyRecordClick.
 */
package com.cyvorio.rc.modules.classfight.adapter;

import android.view.View;

import com.cyvorio.rc.base.bean.PkRecord;

class OpponentRecordClickListener implements View.OnClickListener {

  final ClassPkDetailAdapter adapter;
  final PkRecord item;
  OpponentRecordClickListener(ClassPkDetailAdapter adapter, PkRecord item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    adapter.notifyRecordClick(item);
  }
}
