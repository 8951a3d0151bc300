/*
 * Turns the name page's confirm button on or off as the user types, by checking the field's
 * current text against the name the page started with.
 */
package com.cyvorio.rc.modules.profile;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.cyvorio.rc.base.model.UserItem;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;

class NameTextWatcher implements TextWatcher {

    NameTextWatcher(ModifyNameFragment modifyNameFragment, UserItem userItem) {
        this.parent = modifyNameFragment;
        this.originalInfo = userItem;
    }

    final ModifyNameFragment parent;

    /**
     * The user item as it was when the page opened; its userName is the value a new name must
     * differ from.
     */
    final UserItem originalInfo;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Reads the text from the field itself rather than from the callback argument.
        String name = parent.nameInput.getText();
        // Disabled for empty text, an unchanged name, or a single character; if the name was "ab",
        // typing "a" disables the button and "abc" enables it.
        if (TextUtils.isEmpty(name) || name.equals(originalInfo.userName) || name.length() <= 1) {
            ((InvitePresenter) parent.getPresenter()).getRankPanel().getRightButton().setEnabled(false);
        } else {
            ((InvitePresenter) parent.getPresenter()).getRankPanel().getRightButton().setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
