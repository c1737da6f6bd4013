/*
 * Downloads a URL into the app's files directory and reports progress through an RxJava 2
 * Observer. download() runs a pipeline: createDownInfo probes the size and picks the path,
 * getRealFileName resets the progress, and DownloadSubscribe streams the body to disk. It emits
 * the same DownloadInfo object again after each change. The info and the request Call of the most
 * recent download are stored in fields, which cancel() uses to stop the transfer and clean up.
 */
package com.sina.lcs.quotation.api;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.pelrezo.framework.util.Md5Util;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@NBSInstrumented public class DownloadManager {
    private final String TAG = DownloadManager.class.getSimpleName();
    private OkHttpClient mClient = NBSOkHttp3Instrumentation.builderInit(new OkHttpClient.Builder());
    private Context context;

    public DownloadManager(Context context) {
        this.context = context;
    }

    /**
     * Overwritten by each createDownInfo call, so deleteCacheFile and cancel act on the latest
     * download only.
     */
    private DownloadInfo downloadInfo;

    /**
     * 创建下载信息
     */
    private DownloadInfo createDownInfo(String url) {
        DownloadInfo downloadInfo = new DownloadInfo(url);
        long contentLength = getContentLength(url);//获得文件大小
        downloadInfo.setTotal(contentLength);

        // The extension is the text after the last '.' of the last path segment, ignoring any query
        // or fragment. For ".../report.pdf" it is "pdf", giving files/pdf/<name>.pdf.
        String path = url.split("[?#]", 2)[0];
        String lastSegment = path.substring(path.lastIndexOf('/') + 1);
        String fileName = lastSegment.contains(".") ? lastSegment.substring(lastSegment.lastIndexOf('.') + 1) : "";
        downloadInfo.setFileName(Md5Util.md5(url) + "." + fileName);
        // With no extension, the directory is the files dir plus "/" and the name is the MD5
        // followed by a bare ".".
        downloadInfo.setDir(context.getFilesDir() + "/" + fileName);
        this.downloadInfo = downloadInfo;
        // A total of -1 means the probe failed or reported zero or unknown length. The target file
        // is then only marked for deletion when the VM exits, not removed now.
        if (contentLength == -1) {
            deleteCacheFile();
        }
        return downloadInfo;
    }

    private void deleteCacheFile(){
        if(downloadInfo!=null && downloadInfo.getTotal()==-1){
            File file = new File(downloadInfo.getDir(), downloadInfo.getFileName());
            file.deleteOnExit();
        }
    }

    private Call call;

    /**
     * Aborts the body request in the call field if there is one; the size probe is not stored
     * there, so it cannot be cancelled this way. The cache file is marked for deletion only when
     * the total is -1.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
        deleteCacheFile();//取消之后，清理缓存文件
    }

    /**
     * 获取文件大小
     */
    private long getContentLength(String downloadUrl) {
        // Identity encoding asks for an uncompressed body, so the reported length matches the
        // bytes written to disk. The response is closed without reading the body. Unknown length,
        // zero, a non-success code or an IOException all give -1.
        Request request = new Request.Builder()
                .get()
                .url(downloadUrl)
                .addHeader("Accept-Encoding", "identity")
                .build();
        try {
            Response response = mClient.newCall(request).execute();
            if (response.isSuccessful()) {
                long contentLength = response.body().contentLength();
                String s = "contentLength:" + contentLength;
                response.close();
                return contentLength == 0 ? -1 : contentLength;
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    private DownloadInfo getRealFileName(DownloadInfo downloadInfo) {
        // 进度从零开始
        downloadInfo.setProgress(0);
        return downloadInfo;
    }

    public void download(final String url, final DownLoadObserver subscriber) {
        String s = "url:" + url;
        // Runs on Schedulers.io() because the size probe does blocking network I/O. Events are
        // delivered on the main thread.
        Observable.just(url)
                .flatMap(s1 -> Observable.just(createDownInfo(s1)))
                .map(info -> getRealFileName(info))
                .flatMap(downloadInfo -> {
                    // RxJava's create routes an exception thrown from subscribe to onError, so I/O
                    // failures reach the observer.
                    return Observable.create(new DownloadSubscribe(downloadInfo));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    private class DownloadSubscribe implements ObservableOnSubscribe<DownloadInfo> {
        private DownloadInfo downloadInfo;

        public DownloadSubscribe(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }

        @Override public void subscribe(ObservableEmitter<DownloadInfo> e) throws Exception {
            String url = downloadInfo.getUrl();
            long downloadLength = downloadInfo.getProgress();//已经下载好的长度
            long contentLength = downloadInfo.getTotal();//文件的总长度

            // The first event carries the starting progress before any request is made.
            e.onNext(downloadInfo);//开始下载

            // When the recorded progress equals the total, progress is set to 100 and the stream
            // completes without a request.
            if (contentLength == downloadLength) {
                //已经下载完成
                downloadInfo.setProgress(100);
                e.onNext(downloadInfo);
                e.onComplete();
                return;
            }

            long startPoint = downloadLength;

            Request.Builder builder = new Request.Builder();
            // Resuming needs both a known total and a nonzero offset; for example, offset 1000 and
            // total 5000 send bytes=1000-5000.
            boolean resume = contentLength != -1 && startPoint != 0;
            if (resume) {//断点续传
                builder.addHeader("RANGE", "bytes=" + startPoint + "-" + contentLength);
            }

            Request request = builder.url(url).build();
            // Stored in the field so cancel() on another thread can abort it; the blocking execute
            // or read then throws, ending in onError.
            call = mClient.newCall(request);
            Response response = call.execute();
            if (!response.isSuccessful()) {
                response.close();
                e.onError(new IOException("Unexpected code " + response.code()));
                return;
            }

            File file1 = new File(downloadInfo.getDir());
            // mkdir creates only the last directory level, under the files directory.
            if (!file1.exists()) {
                file1.mkdir();
            }
            File file = new File(downloadInfo.getDir(), downloadInfo.getFileName());
            if (!file.exists()) {
                file.createNewFile();
            }
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = response.body().byteStream();
                // Opened in append mode only when resuming from a nonzero offset; otherwise existing
                // bytes in the file are replaced.
                fos = new FileOutputStream(file, resume);
                // Progress is emitted after every read, so a 10000-byte body gives at least five
                // progress events besides the first one.
                byte[] buffer = new byte[2048];
                int len;

                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    downloadLength += len;
                    downloadInfo.setProgress(downloadLength);
                    e.onNext(downloadInfo);
                }
                fos.flush();

            } finally {
                // The streams are closed in finally even when a write fails, and closing the body
                // stream releases the response.
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            }
            e.onComplete();
        }
    }
}
