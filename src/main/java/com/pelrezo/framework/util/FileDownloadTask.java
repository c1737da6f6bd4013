/*
 * Starts one download in the background: it first calls the callback's onStart, then hands the
 * URI, target file, callback and handler to FileDownloader.download, and returns no result.
 */
package com.pelrezo.framework.util;

import android.os.Handler;

import java.io.File;

final class FileDownloadTask extends BackgroundTask<Void, Void, Void> {

	final FileDownloader.DownloadCallback task;
	final String uri;
	final File targetFile;
	final Handler handler;

	FileDownloadTask(FileDownloader.DownloadCallback task, String uri, File targetFile, Handler handler) {
		super();
		this.task = task;
		this.uri = uri;
		this.targetFile = targetFile;
		this.handler = handler;
	}

	@Override
	protected Void doInBackground(Void... params) {
		task.onStart();
		FileDownloader.download(uri, targetFile, task, handler);
		return null;
	}

}
