/*
 * Handles the challenge control on rows where neither side has a student. It passes the record to
 * the adapter's notifyOpponentClick.
 */
package com.cyvorio.rc.modules.classfight.adapter;

import android.view.View;

import com.cyvorio.rc.base.bean.PkRecord;

class ChallengeClickListener implements View.OnClickListener {

  final ClassPkDetailAdapter adapter;
  final PkRecord item;
  ChallengeClickListener(ClassPkDetailAdapter adapter, PkRecord item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    adapter.notifyOpponentClick(item);
  }
}
