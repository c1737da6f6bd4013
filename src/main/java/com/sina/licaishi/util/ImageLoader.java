/*
 * Combines an in-memory LruCache, sized to one eighth of the heap, with a DiskLruCache in a named
 * cache directory whose entries are keyed by the MD5 hex of the URL. Downloads stream a URL
 * directly into a disk entry, and reads decode that entry to a requested size through BitmapUtils.
 * The disk cache is opened only when the directory has more free space than its size limit.
 * Otherwise it stays null and every disk method returns early. Video paths are built in the same
 * directory, while both deleteCache methods always work on a folder named "advertising".
 */
package com.sina.licaishi.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.util.LruCache;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishilibrary.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@NBSInstrumented
public class ImageLoader {

    private static final String TAG = "ImageLoader";


    private static final int IO_BUFFER_SIZE = 8 * 1024;
    /**
     * The cache is opened with one value per entry, so index 0 is the only slot.
     */
    private static final int DISK_CACHE_INDEX = 0;

    /**
     * 25*1024*1024*4 is 104,857,600 bytes (100 MB). It serves both as the free-space threshold and
     * as the cache's maximum size.
     */
    private static final int DISK_CACHE_SIZE = 25 * 1024 * 1024 * 4;

    private Context mContext;
    private BitmapUtils mImageResizer;
    private LruCache<String, Bitmap> mMemoryCache; // 内存的LRUcacha
    private DiskLruCache mDiskLruCache;// 硬盘的LRUcache

    private ImageLoader(Context context, String cacheDir) {
        mImageResizer = new BitmapUtils();
        mContext = context.getApplicationContext();
        // 设定内存缓存的大小为最大内存的1/8
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Both the limit and sizeOf are in KB. For example, a 256 MB heap gives 262,144 KB and a
        // cache of 32,768 KB, and a 1080x1920 ARGB_8888 bitmap counts as 4320*1920/1024 = 8100 KB.
        int cacheSize = maxMemory / 8;
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {

            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };

        //设定硬盘缓存
        File diskCacheDir = getDiskCacheDir(mContext, cacheDir);
        if (!diskCacheDir.exists()) {
            diskCacheDir.mkdirs();
        }
        // A directory that does not exist reports 0 usable space, so if mkdirs fails the disk
        // cache is not opened.
        if (getUsableSpace(diskCacheDir) > DISK_CACHE_SIZE) {
            try {
                mDiskLruCache = DiskLruCache.open(diskCacheDir, 1, 1,
                        DISK_CACHE_SIZE);
            } catch (IOException e) {
                // An IOException from open also leaves mDiskLruCache null.
                e.printStackTrace();
            }
        }
    }

    public static ImageLoader build(Context context, String cacheDir) {
        return new ImageLoader(context, cacheDir);
    }

    private String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            // Pads each byte to two digits, so 0x0A becomes "0a" and a 16-byte MD5 gives 32
            // characters.
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }


    private void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                System.out.println("\u5173\u95ed\u6d41\u51fa\u9519\u4e86,\u9519\u8bef\u4fe1\u606f---->" + e);
            }
        }
    }

    // 从http上下载Bitmap
    private boolean downloadUrlToStream(String urlString,
                                        OutputStream outputStream) {
        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        try {
            final URL url = new URL(urlString);

            urlConnection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());

            in = new BufferedInputStream(urlConnection.getInputStream(),
                    IO_BUFFER_SIZE);

            out = new BufferedOutputStream(outputStream, IO_BUFFER_SIZE);

            int b;
            // Returns true only after the whole body is copied and flushed. Any IOException
            // returns false.
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            out.flush();
            return true;

        } catch (final IOException e) {
            // 下载失败，返回false

        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            // Closing the buffered stream also closes the caller's stream, so the editor's output
            // is closed before the caller commits or aborts.
            close(out);
            close(in);

        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private long getUsableSpace(File file) {
        if (android.os.Build.VERSION.SDK_INT >= 9) {
            return file.getUsableSpace();
        } else {
            final StatFs statFs = new StatFs(file.getPath());
            // The long cast stops blockSize times availableBlocks from overflowing int on large
            // volumes.
            return (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
        }
    }

    // 将url转换成key
    private String hashKeyFromUrl(String url) {
        String cacheKey;
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(url.getBytes());
            cacheKey = bytesToHexString(digest.digest());
        } catch (final NoSuchAlgorithmException e) {
            // Without MD5, the key is the decimal String hashCode, which has a different format
            // from the hex keys.
            cacheKey = String.valueOf(url.hashCode());
        }
        return cacheKey;
    }


    public void deleteCache() {
        // Always deletes the "advertising" folder, whatever cacheDir was passed to build.
        File diskCacheDir = getDiskCacheDir(mContext, "advertising");
        if (diskCacheDir.exists()) {
            FileUtils.deleteDirectory(diskCacheDir.toString());
        }
    }


    public File getDiskCacheDir(Context context, String uniqueName) {
        boolean externalStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        String cachePath;
        try {
            // Uses external cache storage when it is mounted and reported, and internal cache
            // storage otherwise. If an exception occurs, the path becomes File.separator followed
            // by the name.
            if (externalStorageAvailable && null != context.getExternalCacheDir() && null != context.getExternalCacheDir().getPath()) {
                cachePath = context.getExternalCacheDir().getPath();
            } else {
                cachePath = context.getCacheDir().getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
            cachePath = "";
        }
        return new File(cachePath + File.separator + uniqueName);
    }

    //获取视频缓存路径
    public String getVideoPath(String url) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // 此处不限制在主线程调用
        }
        // Only builds a path of the hashed key plus ".mp4" in the disk cache directory, and writes
        // nothing. It returns null when the disk cache was not opened.
        if (mDiskLruCache == null) {
            return null;
        }
        String key = hashKeyFromUrl(url);
        return mDiskLruCache.getDirectory() + "/" + key + ".mp4";
    }

    // 从硬盘读取Bitmap
    public Bitmap loadBitmapFromDiskCache(String url, int reqWidth,
                                          int reqHeight) throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // 此处不限制在主线程调用
        }
        if (mDiskLruCache == null) {
            return null;
        }

        Bitmap bitmap = null;
        String key = hashKeyFromUrl(url);
        // get returns null when no committed entry exists, and the method then returns null. The
        // file descriptor lets BitmapUtils sample the image down to reqWidth and reqHeight.
        DiskLruCache.Snapshot snapShot = mDiskLruCache.get(key);
        if (snapShot != null) {
            FileInputStream fileInputStream = (FileInputStream) snapShot
                    .getInputStream(DISK_CACHE_INDEX);
            try {
                FileDescriptor fileDescriptor = fileInputStream.getFD();
                bitmap = BitmapUtils.decodeSampledBitmapFromDescriptor(
                        fileDescriptor, reqWidth, reqHeight);
            } finally {
                close(fileInputStream);
            }


        }
        return bitmap;
    }

    // 从网络下载Bitmap同时将其保存在硬盘
    public void loadBitmapFromHttp(String url, boolean overwrite)
            throws IOException {
        // Unlike the disk read, downloading refuses to run on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("can not visit network from UI Thread");
        }
        if (mDiskLruCache == null) {
            return;
        }
        String key = hashKeyFromUrl(url);
        // A null editor, for example while the same key is already being edited, skips the
        // download entirely.
        DiskLruCache.Editor editor = mDiskLruCache.edit(key);
        if (editor != null) {
            OutputStream outputStream = editor
                    .newOutputStream(overwrite ? -1
                            : DISK_CACHE_INDEX);
            if (downloadUrlToStream(url, outputStream)) {

                // commit publishes the entry, while abort discards the partly written file. flush
                // then writes the journal either way.
                editor.commit();

            } else {

                editor.abort();

            }
            mDiskLruCache.flush();
        }
    }

    public void deleteCache(String url) {
        File diskCacheDir = getDiskCacheDir(mContext, "advertising");
        if (diskCacheDir.exists()) {
            // The url argument is used as the file name as given, not as a hashed key.
            FileUtils.deleteFile(diskCacheDir.toString() + "/" + url);
        }
    }
}
