/*
 * Handles the challenge control on rows where only the other side has a student. It passes the
 * record to the adapter's notifyChallengeClick.
 */
package com.cyvorio.rc.modules.classfight.adapter;

import android.view.View;

import com.cyvorio.rc.base.bean.PkRecord;

class ChallengeStatusClickListener implements View.OnClickListener {
  final ClassPkDetailAdapter adapter;
  final PkRecord item;
  ChallengeStatusClickListener(ClassPkDetailAdapter adapter, PkRecord item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    adapter.notifyChallengeClick(item);
  }
}
