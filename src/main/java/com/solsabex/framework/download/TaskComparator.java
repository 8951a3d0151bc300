/*
 * Orders tasks by descending getPriority and is used by DownloadManager.enqueue to sort the
 * pending queue.
 */
package com.solsabex.framework.download;

import java.util.Comparator;

/**
 * 任务比较器
 * 
 *
 */
class TaskComparator implements Comparator
{
    final DownloadManager manager;

    TaskComparator(DownloadManager downloadmanager)
    {
        super();
        this.manager = downloadmanager;
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        DownloadTask task1 = (DownloadTask) obj;
        DownloadTask task2 = (DownloadTask) obj1;
        return compareTasks(task1, task2);
    }

    /**
     * 比较方法
     * 
     * @param task1
     *            任务
     * @param task2
     *            任务
     * @return int
     */
    public int compareTasks(DownloadTask task1, DownloadTask task2)
    {
        // Example: for priorities 1 and 5 this gives 5 - 1 = 4, so the priority-5 task sorts
        // first.
        return task2.getPriority() - task1.getPriority();
    }
}
