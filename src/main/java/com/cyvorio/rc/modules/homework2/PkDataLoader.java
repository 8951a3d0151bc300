/*
 * Runs on its own thread and sends an exit-PK request, discarding the response. For a class PK it
 * sends the homeworkId argument with empty student and section ids and true. Otherwise it sends
 * the ids from owner.homeworkInfo with false.
 */
package com.cyvorio.rc.modules.homework2;

import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.cyvorio.rc.base.utils.ApiUrls;

class PkDataLoader extends Thread {
    final PkPlayFragment owner;

    PkDataLoader(final PkPlayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        super.run();
        String url;
        if (owner.isClassPk()) {
            // Appending "" turns a missing homeworkId argument into the string "null" rather than
            // passing null.
            url = ApiUrls.getExitPkUrl(owner.getArguments().getString("bundle_args_homeworkId") + "", "", "", true);
        } else {
            url = ApiUrls.getExitPkUrl(owner.homeworkInfo.homeworkId, owner.homeworkInfo.pkStudentId,
                    owner.homeworkInfo.sectionId, false);
        }

        HttpProvider ea = new HttpProvider();
        ea.get(url, new ResponseData());
    }
}
