/*
 * Uploads one local file as a single multipart POST part and broadcasts the outcome on EventBus.
 * doInBackground streams the file, publishes percentage progress and returns the first line of the
 * server reply, or the failure marker on any exception. onPostExecute runs on the main thread
 * afterwards. It packs the type, path, success flag, reply and optional extras into a map, adds a
 * duration in seconds for types 2 and 3, and posts the map as a ResponseEvent with code 9003.
 * localPath is written by doInBackground and read later by onPostExecute and extractDuration.
 */
package com.pelrezo.framework.util;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pelrezo.framework.network.volley.ResponseEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class FileUploadTask extends AsyncTask<String, Integer, String> {

    /**
     * Returned by doInBackground on any exception, and onPostExecute compares against it for the
     * result flag, so a reply with exactly this text also counts as a failure.
     */
    private static final String UPLOAD_FAILURE = "上传失败";
    /**
     * The Content-Type header, the opening delimiter and the closing delimiter must all use this
     * same value.
     */
    private static final String BOUNDARY = "******";

    /**
     * Set only when doInBackground starts, so it is null before the task runs.
     */
    private String localPath;
    /**
     * Caller-chosen tag echoed into the result map; values 2 and 3 also add a duration entry.
     */
    private int type;
    /**
     * Passed through to the result map and left out of the map when null.
     */
    private Object extras;

    public FileUploadTask(int type) {
        this.type = type;
    }

    public FileUploadTask(int type, Object extras) {
        this(type);
        this.extras = extras;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        Log.d("TAG", "onProgressUpdate: " + values[0]);
    }

    @Override
    protected void onPostExecute(String s1) {
        super.onPostExecute(s1);
        Map<String,Object> map = new HashMap<>();
        map.put("type",type);
        map.put("localPath",localPath);
        // True unless the failure marker came back; a null reply from an empty response body also
        // counts as success.
        map.put("result",!UPLOAD_FAILURE.equals(s1));
        map.put("data",s1);
        if (extras != null) {
            map.put("extras",extras);
        }
        if (type == 3 || type == 2) {
            map.put("duration",extractDuration());
        }
        ResponseEvent event = new ResponseEvent(9003,map);
        EventBus.getDefault().post(event);
    }

    /**
     * Reads the duration of localPath in milliseconds and returns whole seconds as text, so 125400
     * becomes "125"; missing metadata or any read error gives an empty string.
     */
    private String extractDuration() {
        String durationStr = "";
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(localPath);
            durationStr = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // extractMetadata may return null for files without a duration, so parsing happens
            // only when there is text.
            if (!TextUtils.isEmpty(durationStr)) {
                long duration2 = Long.parseLong(durationStr);
                durationStr = "" + duration2/1000;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            durationStr = "";
        } finally {
            // Runs on both the success and the error path so the retriever's native resources are
            // freed.
            try { media.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        return durationStr;
    }



    @Override
    protected String doInBackground(String... strings) {
        // strings[0] is the local file path and strings[1] the upload URL; both must be present.
        localPath = strings[0];
        Uri.Builder b=Uri.parse(strings[1]).buildUpon();

        HttpURLConnection conn = null;
        try {
            URL url = new URL(b.toString());
            conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());

            //允许输入输出流
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");

            conn.setConnectTimeout(6000);

            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");

            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
            conn.setRequestProperty("Referer", "http://upload.example/admin/iframe/tree.IO.CDproxy.html?proxy_http://finance.example/admin/iframe/tree.IO.CDproxy.html");
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

            // The part header carries only the file name after the last slash, and it is written
            // as UTF-8 bytes because writeBytes keeps only the low byte of each char.
            dos.writeBytes("--" + BOUNDARY + "\r\n");
            dos.write(("Content-Disposition: form-data; name=\"filename\"; filename=\""
                    + localPath.substring(localPath.lastIndexOf("/") + 1) + "\"" + "\r\n").getBytes("UTF-8"));

            // A blank line ends the part headers, and the raw file bytes follow directly.
            dos.writeBytes("\r\n");
            FileInputStream fis = new FileInputStream(localPath);
            // available() serves as the size for the percentage: 40960 of 81920 bytes gives 50.
            long filesize = fis.available();
            byte[] buffer = new byte[1024 * 8];
            int count = 0;
            int p = 0;
            // Copies 8 KiB at a time, and the inner finally closes the file even when a write to
            // the connection fails.
            try {
                while ((count = fis.read(buffer)) != -1) {
                    dos.write(buffer, 0, count);
                    p += count;
                    publishProgress((int) ((p / (float) filesize) * 100));
                }
            } finally {
                fis.close();
            }
            // CRLF ends the file data, then the delimiter with trailing dashes closes the
            // multipart body.
            dos.writeBytes("\r\n");
            dos.writeBytes("--" + BOUNDARY + "--" + "\r\n");
            dos.flush();

            // Getting the input stream completes the request. An error status throws here and ends
            // as the failure marker.
            InputStream is = conn.getInputStream();
            InputStreamReader isr = new InputStreamReader(is, "utf-8");
            BufferedReader br = new BufferedReader(isr);
            String result = br.readLine();
            Log.d("TAG", "doInBackground: " + result);
            dos.close();
            is.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The connection is released on both the success path and the failure path.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return UPLOAD_FAILURE;
    }
}
