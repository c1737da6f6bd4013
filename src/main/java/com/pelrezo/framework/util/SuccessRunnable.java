/*
 * Runnable that passes a stored target file to a download callback's onSuccess on whatever thread
 * runs it.
 */
package com.pelrezo.framework.util;

import java.io.File;

final class SuccessRunnable implements Runnable {

	final FileDownloader.DownloadCallback task;
	final File targetFile;

	SuccessRunnable(FileDownloader.DownloadCallback task, File targetFile) {
		this.task = task;
		this.targetFile = targetFile;
	}

	@Override
	public void run() {
		this.task.onSuccess(targetFile);
	}

}
