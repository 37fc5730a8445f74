/*
 * Runs as the download service that listens to Aria task events: it registers itself with Aria
 * when created and unregisters when destroyed. Cancel, failure and unsupported-resume events show
 * a toast, completion is handed to the base class's completeTask, and start, stop and running
 * events are ignored.
 */
package com.alribex.mamaxiqu.service;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.example.threelibrary.service_download.BaseDownloadAriaService;
import com.example.threelibrary.util.TrStatic;

public class DownloadAriaService extends BaseDownloadAriaService {


    @Override
    public void onCreate() {
        // Registering lets Aria deliver task events to this instance through the listener proxy;
        // the unRegister in onDestroy stops them for a destroyed service.
        Aria.download(this).register();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Aria.download(this).unRegister();
        super.onDestroy();
    }

    /**
     * 开始下载
     */
    public void handleStart(DownloadTask task) {

    }

    /**
     * 暂停下载
     */
    public void handleStop(DownloadTask task) {

    }

    /**
     * 取消下载
     */
    public void handleCancel(DownloadTask task) {
        TrStatic.showToastMessage("取消下载");
    }

    /**
     * 失败下载
     */
    public void handleFail(DownloadTask task) {
        TrStatic.showToastMessage("下载失败");
    }

    /**
     * 运行下载
     */
    public void handleRunning(DownloadTask task) {

    }

    /**
     * 下载完成
     */
    public void handleComplete(DownloadTask task) {
        completeTask(task);
    }

    /**
     * 该下载链接不支持断点
     */
    public void handleNoBreakPoint(DownloadTask task) {
        TrStatic.showToastMessage("该下载链接不支持断点");
    }

    @Override
    public void initService() {

    }
}
