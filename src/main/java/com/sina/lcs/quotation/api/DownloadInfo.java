/*
 * Mutable record of one download's state. It is handed to DownLoadObserver.onNext, which keeps the
 * latest one; only the URL is fixed at construction.
 */
package com.sina.lcs.quotation.api;

/**
 * State of one download: its URL, target directory and file name, total size and bytes done.
 */
public class DownloadInfo {
    private String url;
    /**
     * total and progress start at zero, and fileName and dir start as null, until their setters
     * run.
     */
    private long total;
    private long progress;
    private String fileName;
    private String dir;

    public DownloadInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }
}
