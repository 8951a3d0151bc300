/*
 * Reports a password of the wrong length: it shakes the given field and toasts that passwords must
 * be 6 to 20 letters and digits. It only reports and checks nothing itself.
 */
package com.cyvorio.rc.modules.login;

import android.widget.EditText;
import android.widget.Toast;

import com.cyvorio.rc.base.utils.ViewAnimUtils;

class ShortPsdToastTask implements Runnable {
    final ResetPsdFragment fragment;

    final EditText editText;

    ShortPsdToastTask(ResetPsdFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }
    @Override
    public void run() {
        ViewAnimUtils.shakeView(editText);
        Toast.makeText(fragment.getActivity(), "密码为6-20位字母数字组合", Toast.LENGTH_SHORT).show();
    }
}
