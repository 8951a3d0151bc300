/*
 * Builds download tasks from stored records for the "cartoon_task" type by handing the record to
 * FileDownloadTask.fromParams.
 */
package com.cyvorio.rc.modules.dialog;

import com.solsabex.framework.download.DownloadTask;
import com.solsabex.framework.download.factory.TaskFactory;
import com.solsabex.framework.download.db.TaskRecord;
import com.cyvorio.rc.modules.download.FileDownloadTask;

public class CartoonTaskProvider implements TaskFactory {
    public CartoonTaskProvider() {
    }

    @Override
    public DownloadTask createTask(String type, TaskRecord record) {
        if ("cartoon_task".equals(type)) {
            return FileDownloadTask.fromParams(record);
        }
        // Any other type string, including null, yields null, which leaves that type to some other
        // factory or to no task.
        return null;
    }
}
