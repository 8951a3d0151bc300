/*
 * Row click handler for records where both sides have a student. It reports the row's record
 * through the adapter's notifyRecordClick.
 */
package com.cyvorio.rc.modules.classfight.adapter;

import android.view.View;

import com.cyvorio.rc.base.bean.PkRecord;

class BothSidesClickListener implements View.OnClickListener {

  final ClassPkDetailAdapter adapter;
  final PkRecord item;

  BothSidesClickListener(ClassPkDetailAdapter adapter, PkRecord item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    adapter.notifyRecordClick(item);
  }
}
