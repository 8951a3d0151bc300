/*
 * Turns keyboard presses into edits of the current blank's answer in PlayScene. It stores the
 * result, mirrors it into the page through a JavaScript call, and schedules a refresh of the
 * next-button label.
 */
package com.cyvorio.rc.modules.blockade.scene;

import android.text.TextUtils;

import com.solsabex.framework.log.Logger;
import com.cyvorio.rc.base.bean.HomeworkQuestion;
import com.cyvorio.rc.modules.keyboard.KeyListener;

class KeyInputHandler implements KeyListener {

    final PlayScene owner;

    KeyInputHandler(PlayScene owner) {
        this.owner = owner;
    }

    @Override
    public void onKeyClick(String key) {
        // Key presses are dropped while a question page is loading, until the page reports its
        // indexes through onIndexChange.
        if (!owner.pageLoading) {
            HomeworkQuestion question = (HomeworkQuestion) owner.questions.get(owner.questionIndex);

            String oldValue = owner.getAnswer(question.questionId, owner.subIndex);
            String newValue = key;
            // Del trims one character; an empty answer stays empty.
            if ("Del".equals(key)) {
                if (!TextUtils.isEmpty(oldValue)) {
                    newValue = oldValue.substring(0, oldValue.length() - 1);
                } else {
                    newValue = oldValue;
                }
            } else if ("x²".equals(key)) {
                newValue = oldValue + "²";
            } else if (!(">".equals(key)) && !("<".equals(key)) && !("=".equals(key)) &&
                    !("√".equalsIgnoreCase(key)) && !("×".equals(key))&&
                    !("+".equalsIgnoreCase(key)) && !("-".equalsIgnoreCase(key)) && !("÷".equalsIgnoreCase(key)) ){
                // Ordinary keys are appended, so "1" after "2" gives "21".
                newValue = oldValue + key;
            } else if (!(owner.keyboardType == 6) && !(owner.keyboardType == 4) && !(owner.keyboardType == 3) && !(owner.keyboardType == 2)) {
                // Operator and comparison keys are appended only on keyboard types other than 2,
                // 3, 4 and 6. On those types newValue keeps its initial value, so the pressed key
                // becomes the whole answer: pressing "<" over ">" gives "<".
                newValue = oldValue + key;
            }

            // Keeps the stored index inside the count the page last reported.
            if (owner.subIndex >= owner.subCount) {
                owner.subIndex = owner.subCount - 1;
            }

            owner.setAnswer(question.questionId, owner.subIndex, newValue);
            Logger.debug("devuser", question.questionId + "|" + owner.subIndex + "|" + newValue);
            // The page receives the blank index as a string.
            owner.webView.callJsMethodWithArgs("setAnswer", "" + owner.subIndex, newValue);

            owner.scheduleNextLabelUpdate();
        }
    }
}
