package com.example.threelibrary.service_download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.HttpOption;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadReceiver;
import com.arialyy.aria.core.download.DownloadTaskListener;
import com.arialyy.aria.core.inf.IEntity;
import com.arialyy.aria.core.processor.IHttpFileLenAdapter;
import com.arialyy.aria.core.task.DownloadTask;
import com.example.threelibrary.BaseApplication;
import com.example.threelibrary.database.down.DownFile;
import com.example.threelibrary.util.StringUtils;
import com.example.threelibrary.util.TrStatic;

import java.util.List;
import java.util.Map;

/**
 * The download service: DActivity.startDownService(DownFile) starts it with the record's "mid";
 * the record (BaseApplication.downloadDb) is downloaded with Aria to its path. A new download
 * stores Aria's task id in the record (taskId); a record that already has a task continues it.
 * The record's percent follows the task (running, stopped, failed, completed).
 *
 * The subclass registers itself with Aria (Aria.download(this).register() in onCreate, and
 * unRegister() in onDestroy), so that its generated proxy
 * (&lt;subclass&gt;$$DownloadListenerProxy) hands it the task events; it calls completeTask when a
 * task completes.
 */
public abstract class BaseDownloadAriaService extends Service {

    /** Keeps the records' percent up to date; registered with Aria beside the subclass. */
    private final ProgressListener progressListener = new ProgressListener();

    @Override
    public void onCreate() {
        super.onCreate();
        initService();
        Aria.download(progressListener).register();
    }

    @Override
    public void onDestroy() {
        Aria.download(progressListener).unRegister();
        super.onDestroy();
    }

    /** Set-up of the subclass, run in onCreate. */
    public abstract void initService();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String mid = intent == null ? null : intent.getStringExtra("mid");
        if (StringUtils.isEmpty(mid)) {
            return START_NOT_STICKY;
        }
        DownFile downFile = BaseApplication.downloadDb.findByMid(mid);
        if (downFile == null) {
            TrStatic.showToastMessage("下载记录不存在，请重新下载");
            return START_NOT_STICKY;
        }
        startDownload(downFile);
        return START_NOT_STICKY;
    }

    /**
     * Continues the record's Aria task when Aria still has it (a completed one is left as it is);
     * otherwise creates a task for the record's url and path and stores its id in the record.
     */
    public void startDownload(DownFile downFile) {
        DownloadReceiver receiver = Aria.download(this);
        DownloadEntity entity = downFile.getTaskId() > 0 ? receiver.getDownloadEntity(downFile.getTaskId()) : null;
        if (entity != null) {
            if (entity.getState() == IEntity.STATE_COMPLETE) {
                savePercent(downFile, 100);
                return;
            }
            savePercent(downFile, entity.getPercent());
            receiver.load(downFile.getTaskId()).option(httpOption()).resume();
            return;
        }
        if (StringUtils.isEmpty(downFile.getUrl()) || StringUtils.isEmpty(downFile.getPath())) {
            TrStatic.showToastMessage("下载地址为空，请删除后重新下载");
            return;
        }
        long taskId = receiver.load(downFile.getUrl())
                .setFilePath(downFile.getPath())
                .option(httpOption())
                .ignoreFilePathOccupy()
                .ignoreCheckPermissions()
                .create();
        if (taskId < 0) {
            TrStatic.showToastMessage("创建下载任务失败");
            return;
        }
        downFile.setTaskId(taskId);
        if (StringUtils.isEmpty(downFile.getPercent())) {
            downFile.setPercent("0");
        }
        BaseApplication.downloadDb.replace(downFile);
    }

    /**
     * A task completed: its record gets percent 100, the final path and, when it had none, the
     * file size (which is also reported to the server).
     */
    public void completeTask(DownloadTask task) {
        DownFile downFile = findRecord(task);
        if (downFile == null) {
            return;
        }
        DownloadEntity entity = task.getDownloadEntity();
        downFile.setPercent("100");
        if (!StringUtils.isEmpty(task.getFilePath())) {
            downFile.setPath(task.getFilePath());
        }
        boolean sizeFound = false;
        if (StringUtils.isEmpty(downFile.getFileSize()) && entity != null && entity.getFileSize() > 0) {
            downFile.setFileSize("" + entity.getFileSize());
            sizeFound = true;
        }
        BaseApplication.downloadDb.replace(downFile);
        if (sizeFound) {
            TrStatic.uploadFileSize(downFile);
        }
        TrStatic.showToastMessage("下载完成：" + downFile.getTitle());
    }

    /** The HTTP options of every download: the file length is read by HeaderFileLenAdapter. */
    protected HttpOption httpOption() {
        return new HttpOption().setFileLenAdapter(new HeaderFileLenAdapter());
    }

    /**
     * Reads the file length from Content-Range ("bytes 0-99/100") or else Content-Length, matching
     * the header names without regard to case (Aria's own reader looks them up by exact name, which
     * misses servers that send e.g. "Content-length"). Aria wants a static class here.
     */
    public static class HeaderFileLenAdapter implements IHttpFileLenAdapter {
        @Override
        public long handleFileLen(Map<String, List<String>> headers) {
            String range = header(headers, "Content-Range");
            if (range != null && range.indexOf('/') > -1) {
                try {
                    return Long.parseLong(range.substring(range.indexOf('/') + 1).trim());
                } catch (NumberFormatException e) {
                    // "bytes 0-99/*": the total is unknown; try Content-Length.
                }
            }
            String length = header(headers, "Content-Length");
            if (length != null) {
                try {
                    return Long.parseLong(length.trim());
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
            return -1;
        }

        private static String header(Map<String, List<String>> headers, String name) {
            if (headers == null) {
                return null;
            }
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (name.equalsIgnoreCase(entry.getKey()) && entry.getValue() != null && !entry.getValue().isEmpty()) {
                    return entry.getValue().get(0);
                }
            }
            return null;
        }
    }

    /** The record whose taskId is the task's id, or null. */
    public DownFile findRecord(DownloadTask task) {
        if (task == null || task.getDownloadEntity() == null) {
            return null;
        }
        return BaseApplication.downloadDb.getDownFileByTaskId(task.getDownloadEntity().getId());
    }

    /** Stores the percent in the record when it changed. */
    private void savePercent(DownFile downFile, int percent) {
        String value = "" + percent;
        if (value.equals(downFile.getPercent())) {
            return;
        }
        downFile.setPercent(value);
        BaseApplication.downloadDb.replace(downFile);
    }

    private void savePercent(DownloadTask task) {
        DownFile downFile = findRecord(task);
        if (downFile != null) {
            savePercent(downFile, task.getDownloadEntity().getPercent());
        }
    }

    /** Aria's task events for the bookkeeping of this base class (Aria calls it on the main thread). */
    private class ProgressListener implements DownloadTaskListener {
        @Override
        public void onWait(DownloadTask task) {
        }

        @Override
        public void onPre(DownloadTask task) {
        }

        @Override
        public void onTaskPre(DownloadTask task) {
        }

        @Override
        public void onTaskResume(DownloadTask task) {
        }

        @Override
        public void onTaskStart(DownloadTask task) {
        }

        @Override
        public void onTaskStop(DownloadTask task) {
            savePercent(task);
        }

        @Override
        public void onTaskCancel(DownloadTask task) {
        }

        @Override
        public void onTaskFail(DownloadTask task, Exception e) {
            savePercent(task);
        }

        @Override
        public void onTaskComplete(DownloadTask task) {
            // completeTask, called by the subclass, stores the completion.
        }

        @Override
        public void onTaskRunning(DownloadTask task) {
            savePercent(task);
        }

        @Override
        public void onNoSupportBreakPoint(DownloadTask task) {
        }
    }
}
