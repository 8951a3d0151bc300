/*
 * Runnable that captures a question and one expected answer value; when run, it asks PlayScene to
 * pick the keyboard that matches that value.
 */
package com.cyvorio.rc.modules.blockade.scene;

import com.cyvorio.rc.base.bean.HomeworkQuestion;

class ApplyAnswerTask implements Runnable {

    final PlayScene owner;
    final HomeworkQuestion question;
    final String value;

    ApplyAnswerTask(PlayScene owner, HomeworkQuestion q, String value) {
        this.owner = owner;
        this.question = q;
        this.value = value;
    }

    @Override
    public void run() {
        owner.updateKeyboard(question, value);
    }

}
