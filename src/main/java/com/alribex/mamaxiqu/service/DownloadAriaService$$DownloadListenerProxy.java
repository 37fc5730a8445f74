/*
 * Forwards each Aria download-task callback to the matching handler on a DownloadAriaService, one
 * call per event. setListener stores that service and must run before any callback arrives, since
 * every forwarding method calls through it. onTaskFail passes on only the task, not its exception.
 */
package com.alribex.mamaxiqu.service;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * DESC：下载监听代理类
 */
public final class DownloadAriaService$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
	private DownloadAriaService service;

	@Override
	public void setListener(Object obj) {
		 this.service=(DownloadAriaService)obj;
	}

	@Override
	public void onNoSupportBreakPoint(DownloadTask task) {
		service.handleNoBreakPoint(task);
	}

	@Override
	public void onTaskCancel(DownloadTask task) {
		service.handleCancel(task);
	}

	@Override
	public void onTaskComplete(DownloadTask task) {
		service.handleComplete(task);
	}

	@Override
	public void onTaskFail(DownloadTask task, Exception e) {
		service.handleFail(task);
	}

	@Override
	public void onTaskRunning(DownloadTask task) {
		service.handleRunning(task);
	}

	@Override
	public void onTaskStart(DownloadTask task) {
		service.handleStart(task);
	}

	@Override
	public void onTaskStop(DownloadTask task) {
		service.handleStop(task);
	}
}
