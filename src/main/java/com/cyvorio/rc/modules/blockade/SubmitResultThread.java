/*
 * Background thread that sends a GET request to the exit-PK URL for the owner's match. A class PK
 * passes the homeworkId argument with empty student and section ids; otherwise the ids come from
 * questionInfo. The response is read into a ResponseData that is not used afterwards.
 */
package com.cyvorio.rc.modules.blockade;

import com.cyvorio.rc.base.utils.ApiUrls;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;

class SubmitResultThread extends Thread {
    final PkSceneFragment owner;

    SubmitResultThread(PkSceneFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        super.run();
        String url = null;
        if (owner.isClassPk()) {
            url = ApiUrls.getExitPkUrl(owner.getArguments().getInt("homeworkId") + "", "", "", true);
        } else {
            url = ApiUrls.getExitPkUrl(owner.questionInfo.homeworkId, owner.questionInfo.pkStudentId, owner.questionInfo.sectionId, false);
        }
        HttpProvider wrapper = new HttpProvider();
        ResponseData rd = new ResponseData();
        wrapper.get(url, rd);
    }
}
