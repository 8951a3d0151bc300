/*
 * Reports an empty password: it shakes the given field, then shows a short toast over the
 * fragment's activity. The caller passes in the field, so it chooses which one shakes.
 */
package com.cyvorio.rc.modules.login;

import android.widget.EditText;
import android.widget.Toast;

import com.cyvorio.rc.base.utils.ViewAnimUtils;

class EmptyPsdToastTask implements Runnable {
    final ResetPsdFragment fragment;

    final EditText editText;

    EmptyPsdToastTask(ResetPsdFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }
    @Override
    public void run() {
        ViewAnimUtils.shakeView(editText);
        Toast.makeText(fragment.getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
    }
}
