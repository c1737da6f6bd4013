/*
 * Runnable that delivers a stored Throwable, not just an Exception, to a download callback's
 * onFailure on whatever thread runs it.
 */
package com.pelrezo.framework.util;

final class ThrowableFailureRunnable implements Runnable {

	final FileDownloader.DownloadCallback task;
	final Throwable throwable;

	ThrowableFailureRunnable(FileDownloader.DownloadCallback task, Throwable throwable) {
		this.task = task;
		this.throwable = throwable;
	}

	@Override
	public void run() {
		this.task.onFailure(this.throwable);
	}
}
