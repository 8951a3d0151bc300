/*
 * Formats a phone EditText into 3-4-4 digit groups joined by dashes as the user types, and drops a
 * trailing dash on deletion. beforeTextChanged records the old length, and afterTextChanged
 * compares it with the new length to decide whether to add or remove a dash. onTextChanged
 * forwards each change to the optional listener.
 */
package com.cyvorio.rc.modules.login.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneNumberFormatWatcher implements TextWatcher {
    private EditText editText;
    private int previousLength;
    private int currentLength;
    private OnInputChangedListener listener;

    public PhoneNumberFormatWatcher(EditText editText, OnInputChangedListener listener) {
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Saved so afterTextChanged can tell whether the text grew or shrank.
        previousLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener != null) {
            listener.onInputChanged(editText);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = editText.getText().toString();
        currentLength = str.length();
        // A dash is inserted only when growth lands on exactly 4 or 9 characters, and it goes
        // before the last character. For example, 1234 becomes 123-4, and 123-45678 becomes
        // 123-4567-8.
        if (currentLength > previousLength) {
            // 文字变长的时候再加字符
            if (str.length() == 4 || str.length() == 9) {
                StringBuffer pNStr = new StringBuffer(str);
                pNStr.insert(str.length() - 1, "-");
                // setText runs this watcher again. The new length of 5 or 10 is neither 4 nor 9,
                // so no second dash is added.
                editText.setText(pNStr.toString());
                editText.setSelection(editText.getText().length());
            }
        } else {
            // Deleting the last digit of a group leaves a dash at the end. For example, 123-4567-8
            // becomes 123-4567-, and the dash is then removed, giving 123-4567.
            if (str.endsWith("-")) {
                // 文字变短，如果遇到最后样式是'-' 就要删除上一个字符
                StringBuffer pNStr = new StringBuffer(str);
                pNStr.delete(currentLength - 1, currentLength);
                editText.setText(pNStr.toString());
                editText.setSelection(editText.getText().length());
            }
        }
    }
}
