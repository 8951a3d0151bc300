/*
 * Receives each homework list result, and HomeworkListFragment passes null when error 20007 clears
 * the list.
 */
package com.cyvorio.rc.modules.classgroup;

import com.cyvorio.rc.base.bean.HomeworkListResult;

public interface DataResultListener {
    void onDataLoaded(HomeworkListResult homeworkResultInfo);
}
