/*
 * Runs one MultipartUploader upload and reports the outcome to the callback. The report is a map
 * with type, localPath, result and data entries, plus any extraParams. result is false when
 * execute throws or when the body equals one fixed failure text.
 */
package com.pelrezo.framework.util;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class UploadRunnable implements Runnable {

    final MultipartUploader uploader;
    final MultipartUploader.UploadCallback callback;

    UploadRunnable(MultipartUploader uploader, MultipartUploader.UploadCallback callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean finished = false;
        try {
            byte[] execute = uploader.execute();

            // new String uses the platform default charset to decode the body.
            String response = new String(execute);
            Log.i("lxt", response);
            String localPath = "";
            // localPath ends as the value of whichever text param the HashMap visits last, so it
            // only identifies one value when exactly one text param was added.
            Set<String> strings = uploader.textParams.keySet();
            for (String key : strings) {
                localPath = uploader.textParams.get(key);
            }

            Map<String, Object> uploadDone = new HashMap<>();
            uploadDone.put("type", 1);
            uploadDone.put("localPath", localPath);
            uploadDone.put("result", !"上传失败".equals(response));
            uploadDone.put("data", response);
            if (uploader.extraParams != null) {
                // extraParams are copied last, so they replace the standard entries when names
                // match.
                uploadDone.putAll(uploader.extraParams);
            }
            if (callback != null) {
                // The flag is set before the call, so an exception thrown inside uploadFinish
                // reaches the catch without a second report.
                finished = true;
                callback.uploadFinish(uploadDone);
            }
        } catch (Exception e) {
            Map<String, Object> uploadDone = new HashMap<>();
            uploadDone.put("type", 1);
            // On failure localPath and data are empty and result is false, whatever params were
            // added.
            uploadDone.put("localPath", "");
            uploadDone.put("result", false);
            uploadDone.put("data", "");
            if (uploader.extraParams != null) {
                uploadDone.putAll(uploader.extraParams);
            }
            if (callback != null && !finished) {
                callback.uploadFinish(uploadDone);
            }
            e.printStackTrace();
        }

    }
}
