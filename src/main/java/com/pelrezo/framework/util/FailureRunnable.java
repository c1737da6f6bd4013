/*
 * Runnable that passes a stored exception to a download callback's onFailure on whatever thread
 * runs it.
 */
package com.pelrezo.framework.util;

final class FailureRunnable implements Runnable {
	final FileDownloader.DownloadCallback task;
	final Exception exception;

	FailureRunnable(FileDownloader.DownloadCallback task, Exception exception) {
		this.task = task;
		this.exception = exception;
	}

	@Override
	public void run() {
		this.task.onFailure(exception);
	}
}
