package com.example.threelibrary.down;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * DESC：下载监听代理类 (Aria finds it by the registered class's name: VideoDownActivity registers in
 * BaseDownActivity.onCreate) — hands the task events to the download list.
 */
public class VideoDownActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
	private BaseDownActivity activity;

	@Override
	public void setListener(Object obj) {
		this.activity = (BaseDownActivity) obj;
	}

	@Override
	public void onNoSupportBreakPoint(DownloadTask task) {
		activity.onResumeNotSupported(task);
	}

	@Override
	public void onTaskCancel(DownloadTask task) {
		activity.onTaskCancel(task);
	}

	@Override
	public void onTaskComplete(DownloadTask task) {
		// The row takes the task's finished entity, then the list is redrawn.
		activity.onTaskRunning(task);
	}

	@Override
	public void onTaskFail(DownloadTask task, Exception e) {
		activity.onTaskFail(task);
	}

	@Override
	public void onTaskResume(DownloadTask task) {
		activity.onTaskResume(task);
	}

	@Override
	public void onTaskRunning(DownloadTask task) {
		activity.onTaskRunning(task);
	}

	@Override
	public void onTaskStart(DownloadTask task) {
		activity.onTaskStart(task);
	}

	@Override
	public void onTaskStop(DownloadTask task) {
		activity.onTaskStop(task);
	}
}
