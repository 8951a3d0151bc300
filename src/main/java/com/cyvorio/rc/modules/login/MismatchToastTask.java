/*
 * Reports that the new and confirm passwords differ: it shakes both given fields, then shows a
 * short toast asking the user to enter them again.
 */
package com.cyvorio.rc.modules.login;

import android.widget.EditText;
import android.widget.Toast;

import com.cyvorio.rc.base.utils.ViewAnimUtils;

class MismatchToastTask implements Runnable {
    final ResetPsdFragment fragment;

    final EditText editText1;

    final EditText editText2;

    MismatchToastTask(ResetPsdFragment fragment, EditText editText1, EditText editText2) {
        this.fragment = fragment;
        this.editText1 = editText1;
        this.editText2 = editText2;
    }
    @Override
    public void run() {
        ViewAnimUtils.shakeView(editText1);
        ViewAnimUtils.shakeView(editText2);
        Toast.makeText(fragment.getActivity(), "两次输入的密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
    }
}
