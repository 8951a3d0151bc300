/*
 * Adapter that DownloadManager installs on every started task. Ready, started and progress events
 * are passed straight to the manager's listeners. A state change, which ends the task, also
 * updates the manager's queues and flags and then starts the next pending task.
 */
package com.solsabex.framework.download;

import java.util.ArrayList;
import java.util.List;

class ManagerTaskListener implements TaskListener
{

    final DownloadManager manager;

    ManagerTaskListener(DownloadManager downloadmanager)
    {
        super();
        this.manager = downloadmanager;
    }

    @Override
    public void onReady(DownloadTask task)
    {
        manager.notifyReady(task);
    }

    @Override
    public void onStateChanged(DownloadTask task, int errorCode)
    {
        // The queue cleanup runs only while busy. Pending entries with the same id are notified,
        // then moved with the task into finished, and the task is removed from running.
        if (manager.busy)
        {
            List cancelledTasks = new ArrayList();
            for (int i = 0; i < manager.pendingTasks.size(); i++)
            {
                DownloadTask downtask = (DownloadTask) manager.pendingTasks
                        .get(i);
                if (task.getId().equals(downtask.getId()))
                {
                    cancelledTasks.add(downtask);
                    manager.notifyStateChanged(downtask, errorCode);
                }
            }
            manager.pendingTasks.removeAll(cancelledTasks);
            manager.runningTasks.remove(task);
            manager.finishedTasks.add(task);
            manager.finishedTasks.addAll(cancelledTasks);
        }
        // The task itself is notified after any duplicate entries.
        manager.notifyStateChanged(task, errorCode);
        // busy must be cleared before startNext, because startNext returns at once while busy is
        // set.
        manager.busy = false;
        // pauseAll sets paused, which stops this chaining after the cancelled task reports.
        if (!manager.paused)
        {
            manager.startNext();
        }
    }

    @Override
    public void onStarted(DownloadTask task, long downloadedBytes, long totalSize)
    {
        manager.notifyStarted(task, downloadedBytes, totalSize);
    }

    @Override
    public void onProgress(DownloadTask task, long downloadedBytes, long totalSize)
    {
        manager.notifyProgress(task, downloadedBytes, totalSize);
    }
}
