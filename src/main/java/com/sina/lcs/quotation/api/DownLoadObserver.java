package com.sina.lcs.quotation.api;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a download: keeps the subscription and the latest DownloadInfo for the subclass.
 */
public abstract class DownLoadObserver implements Observer<DownloadInfo> {
    protected Disposable d;
    protected DownloadInfo downloadInfo;

    @Override
    public void onSubscribe(Disposable d) {
        this.d = d;
    }

    @Override
    public void onNext(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onError(Throwable e) {
    }
}
