/*
 * Singleton scheduler that keeps download tasks in three vectors: pending, sorted by priority;
 * running; and finished. On creation it rebuilds these queues from the records in TaskDao.
 * obtainTask finds or creates a task, queues it, clears the paused flag and calls startNext.
 * startNext runs at most one task at a time on its own thread and gives it the shared
 * ManagerTaskListener. When that task ends, the listener moves it to the finished queue, clears
 * busy and starts the next one unless paused. The notify methods pass each task event on to every
 * registered TaskListener.
 */
package com.solsabex.framework.download;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import com.solsabex.framework.service.ServiceLocator;
import com.solsabex.framework.download.db.TaskDao;
import com.solsabex.framework.download.db.TaskRecord;
import com.solsabex.framework.download.task.TaskFactory;
import com.solsabex.framework.security.StringHelper;

/**
 * DownloadManager<BR>
 * 下载管理器
 * 
 */
public class DownloadManager
{

    /** 下载管理器单例对象 */
    private static DownloadManager instance = null;

    /** 排队队列 */
    Vector pendingTasks = new Vector();

    /** 执行队列, 既已经在执行的队列 */
    Vector runningTasks = new Vector();
    
    /** 失败和成功的队列 */
    Vector finishedTasks = new Vector();

    /** 任务状态监听器 */
    private List listeners = null;

    /** 是否正在调度任务 */
    volatile boolean busy = false;

    /** 是否已暂停调度 */
    volatile boolean paused = true;

    /**
     * One listener instance is handed to every started task, so every task callback is routed back
     * into this manager's queues and flags.
     */
    private TaskListener taskListener = new ManagerTaskListener(this);

    /**
     * 私有方法
     */
    private DownloadManager()
    {
        // The queues are rebuilt from the database when the singleton is first created.
        loadTasks();
    }

    /**
     * 获取实例对象
     * 
     * @return DownloadManager
     */
    public static DownloadManager getInstance()
    {
        // The instance is created on the first call, which also triggers loadTasks against
        // TaskDao.
        if (instance == null)
        {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * 读取数据并加入到队列中
     */
    public void loadTasks()
    {
        TaskDao taskDao = (TaskDao) ServiceLocator.getInstance().get(TaskDao.class);
        List waitingTasks = taskDao.getUnfinishedTasks();
        // Pending, finished and running are each cleared before refilling, so calling this again
        // replaces the queues instead of appending to them.
        pendingTasks.clear();
        if (waitingTasks != null && !waitingTasks.isEmpty())
        {
            for (int i = 0; i < waitingTasks.size(); i++)
            {
                TaskRecord taskRecord = (TaskRecord) waitingTasks.get(i);
                DownloadTask task = TaskFactory.getInstance().createTask(taskRecord);
                // Stored byte counts are longs and are narrowed to int here.
                task.setStartPosition((int) taskRecord.downloadedBytes);
                task.setTotalBytes((int) taskRecord.totalBytes);
                task.setState(DownloadTask.STATE_WAITING);
                File downloadedFile = new File(taskRecord.savePath);
                // If the partly downloaded file is gone, the task restarts from byte 0 in READY
                // state, and the stored progress is reset to 0 while the known total is kept.
                if (!downloadedFile.exists())
                {
                    task.setStartPosition(0);
                    task.setState(DownloadTask.STATE_READY);
                    taskDao.updateProgress(task.getId(), 0l, taskRecord.totalBytes);
                }
                // Persists the chosen state, either WAITING or READY, so the database matches the
                // queued task.
                taskDao.updateState(task.getId(), task.getState());
                enqueue(task);
            }
        }

        List finishedTaskRecords = taskDao.getFinishedTasks();
        finishedTasks.clear();
        if (finishedTaskRecords != null && !finishedTaskRecords.isEmpty())
        {
            for (int i = 0; i < finishedTaskRecords.size(); i++)
            {
                TaskRecord taskRecord = (TaskRecord) finishedTaskRecords
                        .get(i);
                File downloadedFile = new File(taskRecord.savePath);
                // Finished records whose file no longer exists are deleted from the database
                // instead of being listed.
                if (!downloadedFile.exists())
                {
                    taskDao.deleteTask(taskRecord.taskId);
                }
                else
                {
                    DownloadTask task = TaskFactory.getInstance().createTask(taskRecord);
                    task.setStartPosition((int) taskRecord.downloadedBytes);
                    task.setTotalBytes((int) taskRecord.totalBytes);
                    task.setState(DownloadTask.STATE_FINISHED);
                    finishedTasks.add(task);
                }
            }
        }
        
        // No download is running right after a reload, so the running queue starts empty.
        runningTasks.clear();
    }

    /**
     * 获取下载对象(包括新增的或者数据库取出来的)
     * 
     * @param taskId
     *            ID号
     * @param strUrl
     *            下载地址
     * @param fileName
     *            名称
     * @param savePath
     *            保存路径
     * @return DownloadTask
     */
    public DownloadTask obtainTask(String taskId, String strUrl,
            String fileName, String savePath)
    {
        return obtainTask(taskId, strUrl, fileName, savePath, null);
    }

    /**
     * 获取下载对象，新建的任务记录保存任务类型，由 TaskFactory 按类型创建任务
     */
    public DownloadTask obtainTask(String taskId, String strUrl,
            String fileName, String savePath, String type)
    {
        // The queues are searched first, so repeated calls with the same id return the same task
        // object instead of building a new one.
        DownloadTask task = findTask(taskId);
        if (task == null)
        {
            TaskDao taskDao = (TaskDao) ServiceLocator.getInstance().get(TaskDao.class);
            if (taskDao != null)
            {
                TaskRecord taskInDb = taskDao.queryTask(taskId);
                
                // An existing record is rebuilt through TaskFactory, and unless it is already
                // finished it is marked WAITING both in memory and in the database.
                if (taskInDb != null)
                {
                    int state = taskInDb.state;
                    task = TaskFactory.getInstance().createTask(taskInDb);
                    task.setStartPosition((int)taskInDb.downloadedBytes);
                    task.setTotalBytes((int)taskInDb.totalBytes);
                    if(state != DownloadTask.STATE_FINISHED){ //如果状态是finished,不用转wait
                        task.setState(DownloadTask.STATE_WAITING);
                        taskDao.updateState(task.getId(), task.getState());
                    }
                }
                else
                {
                    // Only id, name, path, URL and type are set on a new record; its progress,
                    // total and state keep the TaskRecord defaults.
                    TaskRecord taskRecord = new TaskRecord();
                    taskRecord.taskId = taskId;
                    taskRecord.fileName = fileName;
                    taskRecord.savePath = savePath;
                    taskRecord.url = strUrl;
                    taskRecord.type = type;
                    taskDao.insertTask(taskRecord);
                    task = TaskFactory.getInstance().createTask(taskRecord);
                }
            }
        }

        // Finished tasks are returned as they are, without being queued or started.
        if(task.getState() != DownloadTask.STATE_FINISHED){ //如果任务是finished态，则不再人为下载
        	// A task already in the pending or running queue is not added again.
        	if (!pendingTasks.contains(task) && !runningTasks.contains(task))
        	{
        	    enqueue(task);
        	}
        	// Clearing paused lets ManagerTaskListener keep calling startNext each time a task
        	// ends.
        	paused = false;
        	startNext();
        }
        
        return task;
    }

    public void pauseAll()
    {
        // With paused set, the listener does not start another task when the cancelled one reports
        // its end.
        paused = true;
        if (runningTasks == null || runningTasks.isEmpty())
        {
            return;
        }
        for (int i = 0; i < runningTasks.size(); i++)
        {
            DownloadTask task = (DownloadTask) runningTasks.get(i);
            if (task != null)
            {
                // cancel only raises the downloader's flag; the task stops at the handler's next
                // check.
                task.cancel();
            }
        }
        // Running tasks are put at the front of pending, ahead of the priority order, and they are
        // also left in runningTasks.
        pendingTasks.addAll(0, runningTasks);
    }

    /**
     * Add a task state listener
     * @param l
     */
    public void addListener(TaskListener l)
    {
        // The listener list is created on the first registration; the notify methods skip their
        // loop while it is null.
        if (listeners == null)
        {
            listeners = new ArrayList();
        }
        listeners.add(l);
    }

    public void removeListener(TaskListener l)
    {
        if (listeners != null)
        {
            listeners.remove(l);
        }
    }

    public String hashKey(String url)
    {
        // Returns the MD5 string of the URL as computed by StringHelper.
        return StringHelper.getMd5(url);
    }

    /**
     * Find a task according to the given id from the tasks in the
     * running, waiting and finished queues.
     * 
     * @param id
     * @return
     */
    public DownloadTask findTask(String id)
    {
        // Queues are searched in the order running, pending, finished, and the first task whose id
        // matches is returned. id must not be null, because equals is called on it.
        for (int i = 0; i < runningTasks.size(); i++)
        {
            if (id.equals(((DownloadTask) runningTasks.get(i)).getId()))
            {
                return (DownloadTask) runningTasks.get(i);
            }
        }
        for (int i = 0; i < pendingTasks.size(); i++)
        {
            if (id.equals(((DownloadTask) pendingTasks.get(i)).getId()))
            {
                return (DownloadTask) pendingTasks.get(i);
            }
        }
        
        for (int i = 0; i < finishedTasks.size(); i++)
        {
            if (id.equals(((DownloadTask) finishedTasks.get(i)).getId()))
            {
                return (DownloadTask) finishedTasks.get(i);
            }
        }

        return null;
    }

    /**
     * 加入到队列中
     * 
     * @param task
     */
    private void enqueue(DownloadTask task)
    {
        if (task != null)
        {
            pendingTasks.add(task);
            // The queue is re-sorted after each add, so its head is always the highest-priority
            // task. Collections.sort is stable, so equal priorities keep their insertion order.
            Collections.sort(pendingTasks, new TaskComparator(this));
        }
    }
    
    /**
     * 开始方法，执行队列在没满的情况下，加入到执行队列中
     */
    final void startNext()
    {
        // busy guards against overlapping starts. It is reset here only when the queue is empty;
        // otherwise ManagerTaskListener.onStateChanged resets it when the started task ends.
        if (busy == true)
        {
            return;
        }
        busy = true;
        if (pendingTasks.isEmpty())
        {
            busy = false;
            return;
        }

        DownloadTask task = null;
        // The head of the sorted queue is the highest-priority task.
        task = (DownloadTask) pendingTasks.remove(0);
        // A task is started only when nothing is running, which limits downloads to one at a time.
        if ((task != null) && runningTasks.isEmpty())
        {
            runningTasks.add(task);
            //设置监听器
            task.setListener(this.taskListener);
            // Each task runs on a new thread, so all later callbacks and listener notifications
            // arrive on that thread.
            new Thread(task).start();
        }
    }
    
    /**
     * 通知状态改变
     * @param task 任务
     * @param state 状态
     */
    final void notifyStateChanged(DownloadTask task, int state)
    {
        // Listeners are called in registration order, and null entries are skipped.
        if (listeners != null)
        {
            for (int i = 0; i < listeners.size(); i++)
            {
                TaskListener l = (TaskListener) listeners.get(i);
                if (l != null)
                {
                    l.onStateChanged(task, state);
                }
            }
        }
    }

    /**
     * 通知进度
     * @param task 任务对象
     * @param downloadedBytes 当前进度
     * @param totalSize 总文件大小
     */
    final void notifyProgress(DownloadTask task, long downloadedBytes, long totalSize)
    {
        if (listeners != null)
        {
            for (int i = 0; i < listeners.size(); i++)
            {
                TaskListener l = (TaskListener) listeners.get(i);
                if (l != null)
                {
                    l.onProgress(task, downloadedBytes, totalSize);
                }
            }
        }
    }
    
    /**
     * 通知 初始化开始
     * @param task
     * @param downloadedBytes
     * @param totalSize
     */
    final void notifyStarted(DownloadTask task, long downloadedBytes, long totalSize)
    {
        if (listeners != null)
        {
            for (int i = 0; i < listeners.size(); i++)
            {
                TaskListener l = (TaskListener) listeners.get(i);
                if (l != null)
                {
                    l.onStarted(task, downloadedBytes, totalSize);
                }
            }
        }
    }
    
    /**
     * 通知开始
     * @param task
     */
    void notifyReady(DownloadTask task)
    {
        if (listeners != null)
        {
            for (int i = 0; i < listeners.size(); i++)
            {
                TaskListener l = (TaskListener) listeners.get(i);
                if (l != null)
                {
                    l.onReady(task);
                }
            }
        }
    }
}
