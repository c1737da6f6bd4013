/*
 * Runnable that passes a stored total length and current count to a download callback's onLoading
 * on the thread that runs it.
 */
package com.pelrezo.framework.util;

final class LoadingRunnable implements Runnable {

	final FileDownloader.DownloadCallback task;
	final long finalFileLen;
	final long finalCurrCount;

	LoadingRunnable(FileDownloader.DownloadCallback task, long finalFileLen, long finalCurrCount) {
		this.task = task;
		this.finalFileLen = finalFileLen;
		this.finalCurrCount = finalCurrCount;
	}

	@Override
	public void run() {
		this.task.onLoading(this.finalFileLen, this.finalCurrCount);
	}
}
