/*
 * Sets the next-button text: one label when the last question is shown and all its blanks are
 * filled, the other label otherwise. The fill check is run without moving the page's cursor.
 */
package com.cyvorio.rc.modules.blockade.scene;

import com.cyvorio.rc.base.bean.HomeworkQuestion;

class NextLabelUpdater implements Runnable {

    final PlayScene owner;

    NextLabelUpdater(PlayScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        HomeworkQuestion q = (HomeworkQuestion) owner.questions.get(owner.questionIndex);
        if (owner.questionIndex == owner.questions.size() - 1 && owner.checkAllFilled(q, false)) {
            owner.nextButton.setText("提交");
        } else {
            owner.nextButton.setText("下一题");
        }
    }

}
