package com.example.threelibrary.down;

/**
 * DESC：下载监听代理类 (Aria finds it by the registered class's name: Mp3DownActivity registers in
 * BaseDownActivity.onCreate); the same proxy as VideoDownActivity's.
 */
public final class Mp3DownActivity$$DownloadListenerProxy extends VideoDownActivity$$DownloadListenerProxy {
}
