/*
 * Builds a multipart/form-data POST over HttpURLConnection and returns the raw response body.
 * Callers fill textParams and fileParams through addParam and addFile. They then call execute
 * directly, or uploadAsync, which runs it on a new thread through UploadRunnable. execute
 * configures and opens the connection, writes every text part, then every file part, then the
 * closing boundary, and reads the whole response. The connection and output stream are fields that
 * each execute call replaces.
 */
package com.pelrezo.framework.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@NBSInstrumented
public class MultipartUploader {
    URL url;
    /**
     * Every part starts with "--" plus this value, and the body ends with it followed by "--"; the
     * same value is sent in the Content-Type header.
     */
    String boundary = "--------httppost123";
    /**
     * A HashMap keeps no insertion order, so parts are written in hash order, and a repeated key
     * keeps only the last value.
     */
    Map<String, String> textParams = new HashMap();
    Map<String, File> fileParams = new HashMap();
    private Context context;
    HttpURLConnection connection;
    DataOutputStream outputStream;
    private Map<String, String> headers;
    /**
     * Extra entries that UploadRunnable copies into the map it hands to the callback; only the
     * four-argument constructor sets them.
     */
    Map<String, Object> extraParams;

    /**
     * On a malformed uri the exception is printed and url stays null; execute then throws when it
     * opens the connection.
     */
    public MultipartUploader(String uri) {
        try {
            this.url = new URL(uri);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up a POST that streams in 1024-byte chunks, so the body length need not be known in
     * advance. It also sets a 6-second connect timeout and a multipart Content-Type that carries
     * the boundary. Caller headers are applied last, so a header with the same name replaces a
     * default.
     */
    private void configureConnection() throws Exception {
        // Open a HTTP connection to the URL
        connection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
        // Allow Inputs
        connection.setDoInput(true);
        // Allow Outputs
        connection.setDoOutput(true);
        // Don't use a cached copy.
        connection.setUseCaches(false);

        connection.setChunkedStreamingMode(1024);
        connection.setConnectTimeout(6000);
        // Use a post method.
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Charset", "UTF-8");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        if (headers != null) {
            Set<Map.Entry<String, String>> entries = headers.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * The closing delimiter ends the multipart body, so it must follow every part.
     */
    private void writeFooter() throws Exception {
        outputStream.writeBytes("--" + boundary + "--\r\n");
        outputStream.writeBytes("\r\n");
    }

    /**
     * Each file part is a boundary line, a Content-Disposition with the URL-encoded file name, and
     * a Content-Type from the content resolver. A blank line follows, then the file bytes, then
     * CRLF.
     */
    private void writeFiles() throws Exception {
        Set<String> strings = fileParams.keySet();
        for (String key : strings) {
            File file = fileParams.get(key);

            outputStream.writeBytes("--" + boundary + "\r\n");

            outputStream.writeBytes(
                    "Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + urlEncode(file.getName()) + "\"\r\n");
            outputStream.writeBytes("Content-Type: " + getMimeType(getContext(), file) + "\r\n");
            outputStream.writeBytes("\r\n");

            // create a buffer of maximum size
            FileInputStream fileInputStream = new FileInputStream(file);
            // For a local file, available() is the count of bytes left. A 2500-byte file is read
            // as 1024, 1024 and 452 bytes, then a read of 0 ends the loop. An empty file writes no
            // bytes.
            int bytesAvailable = fileInputStream.available();
            int maxBufferSize = 1024;
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            // The buffer is sized once; later reads ask for at most min(available, 1024), which
            // never exceeds it.
            byte[] buffer = new byte[bufferSize];

            // read file and write it into form...
            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            Log.e("Image length", bytesAvailable + "");
            try {
                while (bytesRead > 0) {
                    try {
                        outputStream.write(buffer, 0, bytesRead);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    bytesAvailable = fileInputStream.available();
                    bufferSize = Math.min(bytesAvailable, maxBufferSize);
                    bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The exception is rethrown after finally closes the file, so execute fails and
                // the footer is never written.
                throw e;
            } finally {
                fileInputStream.close();
            }
            // send multipart form data necesssary after file data...
            outputStream.writeBytes("\r\n");
        }
    }

    /**
     * Each value is URL-encoded before it is written, so a space arrives as "+" and the server
     * must decode it.
     */
    private void writeTextParams() throws Exception {
        Set<String> strings = textParams.keySet();
        for (String key : strings) {
            String value = textParams.get(key);

            outputStream.writeBytes("--" + boundary + "\r\n");
            outputStream.writeBytes(
                    "Content-Disposition: form-data; name=\"" + key + "\"\r\n");
            outputStream.writeBytes("\r\n");
            outputStream.writeBytes(urlEncode(value) + "\r\n");
        }
    }

    /**
     * Blocks on network I/O, which Android rejects on the main thread; uploadAsync runs it on a
     * worker thread instead.
     */
    public byte[] execute() throws Exception {
        configureConnection();

        try {
            connection.connect();
        } catch (SocketTimeoutException e) {
            // A connect timeout becomes a RuntimeException with no message; UploadRunnable's catch
            // of Exception still reports it as a failure.
            throw new RuntimeException();
        }
        outputStream = new DataOutputStream(connection.getOutputStream());
        // Text parts go before file parts, and the footer must be written last.
        writeTextParams();
        writeFiles();
        writeFooter();

        // HttpURLConnection throws here for 4xx and 5xx replies, so those reach the caller as
        // exceptions rather than as a body.
        InputStream stream = connection.getInputStream();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int ch;
        // Reads one byte per call until end of stream, buffering the whole response in memory.
        while ((ch = stream.read()) != -1) {
            baos.write(ch);
        }
        connection.disconnect();
        return baos.toByteArray();
    }

    public void addParam(String key, String value) {
        textParams.put(key, value);
    }

    public void addFile(String key, File file) {
        fileParams.put(key, file);
    }

    /**
     * Returns at once; the callback runs on the new thread, not on the caller's thread.
     */
    public void uploadAsync(final UploadCallback callback) {
        new Thread(new UploadRunnable(this, callback)).start();
    }

    public interface UploadCallback {
        void uploadFinish(Map<String, Object> done);
    }

    /**
     * Dereferences context, so file uploads need one of the constructors that take a Context; an
     * unknown type is written as an empty Content-Type.
     */
    private String getMimeType(Context context, File file) throws Exception {
        Uri uri = Uri.fromFile(file);
        String type = context.getContentResolver().getType(uri);
        return TextUtils.isEmpty(type) ? "" : type;
    }

    public MultipartUploader(Context context, String uri, Map<String, String> headers) {
        this(uri);
        this.context = context;
        this.headers = headers;
    }

    /**
     * UTF-8 percent-encoding leaves only ASCII, which DataOutputStream.writeBytes writes byte for
     * byte.
     */
    private String urlEncode(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }

    /**
     * @param extraParams 需要在文件上传完后添加到回调中的参数
     */
    public MultipartUploader(Context context, String uri, Map<String, String> headers, Map<String, Object> extraParams) {
        this(context, uri, headers);
        this.extraParams = extraParams;
    }

    public Context getContext() {
        return context;
    }
}
