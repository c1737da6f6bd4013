/*
 * Static helpers that read and compare app version strings, copy an asset tree to storage, delete
 * files or directory trees, and extract a zip archive. unzip writes each entry under the target
 * directory, skips entries whose canonical path falls outside it, and deletes the archive once
 * extraction finishes without an exception. The methods keep no state of their own.
 */
package com.sina.licaishi_weex.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class WeexUtil {

    public static String getAppVersion(Context context) {
        // The empty string is returned when the package lookup or the encoding fails.
        String versionName = "";
        try{
            // The name is URL-encoded, so "5.1.0 beta" becomes "5.1.0+beta".
            versionName = URLEncoder.encode(context.getPackageManager().
                    getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName, "utf-8");

        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static boolean isNewVersion(String newVersion, String oldVersion) {
        return compareVersionName(newVersion, oldVersion);
    }

    /**
     * Compares the dot-separated numeric parts from left to right and returns at the first
     * difference, so "1.2.10" vs "1.2.9" is true at the third part. When the shared parts match,
     * the longer string wins: "1.2.0" vs "1.2" is true, while "1.2" vs "1.2.0" and equal strings
     * are false. A non-numeric part throws NumberFormatException, and a null argument throws
     * NullPointerException.
     */
    public static boolean compareVersionName(String newVersion, String oldVersion) {
        String[] newVersionArray = newVersion.trim().split("\\.");
        String[] oldVersionArray = oldVersion.trim().split("\\.");
        int len = Math.min(newVersionArray.length, oldVersionArray.length);
        boolean isNew = false;
        for (int i=0; i<len;i++) {
            int newVersionNum = Integer.parseInt(newVersionArray[i]);
            int oldVersionNum = Integer.parseInt(oldVersionArray[i]);
            if (newVersionNum > oldVersionNum) {
                return true;
            } else if (newVersionNum < oldVersionNum){
                return false;
            }
        }
        if (newVersionArray.length == oldVersionArray.length) {
            isNew = false;
        } else if (newVersionArray.length > oldVersionArray.length) {
            isNew = true;
        }
        return isNew;
    }
    public static boolean copyFilesFromAssets(Context context, String assetsPath, String newPath){
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            String fileNames[] = context.getAssets().list(assetsPath);//获取assets目录下的所有文件及目录名
            if (fileNames != null && fileNames.length > 0) {//如果是目录
                File file = new File(newPath);
                file.mkdirs();//如果文件夹不存在，则递归
                boolean success = true;
                for (String fileName : fileNames) {
                    // The &= keeps copying the remaining children after a failure, and the result
                    // is false if any child failed.
                    success &= copyFilesFromAssets(context,assetsPath + "/" + fileName,newPath+"/"+fileName);
                }
                return success;
            } else {//如果是文件
                is = context.getAssets().open(assetsPath);
                // An existing file at newPath is truncated and overwritten.
                fos = new FileOutputStream(new File(newPath));
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                    fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                }
                fos.flush();//刷新缓冲区
                is.close();
                fos.close();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean deleteFile(String filePath){
        // A null, empty or missing path counts as already deleted and returns true.
        if (TextUtils.isEmpty(filePath)) return true;
        File f = new File(filePath);// 定义文件路径
        if (!f.exists()) return true;
        if (f.isFile()) {
            return  deleteFileRN(f);
        } else if (f.isDirectory()) {
            File[] files = f.listFiles();
            // Children are removed first because File.delete() fails on a non-empty directory;
            // their results are ignored, so any child left behind makes the final delete of f
            // return false.
            for (File file : files) {
                if (file.isFile()) {
                    deleteFileRN(file);
                } else if (file.isDirectory()) {
                    deleteFile(file.getAbsolutePath());
                }
            }
        } else {
            return false;
        }
        return f.delete();
    }

    public static Boolean deleteFileRN(File f){
        // The file is renamed to its path followed by the digits of System.currentTimeMillis()
        // before deletion; the result reflects deleting that renamed path, so it is false when the
        // rename did not happen.
        File tmpFile = new File(f.getAbsolutePath() + System.currentTimeMillis());
        f.renameTo(tmpFile);
        return tmpFile.delete();
    }

    private static final int BUFFEREDSIZE = 1024;

    public static void unzip(String zippath, String targetpath) throws IOException {
        InputStream is = null;
        FileOutputStream fos = null;
        File path = new File(targetpath);
        if(!path.exists())
            path.mkdirs();
        // The trailing separator makes the prefix test exact: with the root "/t/", a path such as
        // "/tx/a" does not match.
        String targetRoot = path.getCanonicalPath() + File.separator;
        File zipFile = new File(zippath);
        ZipFile zipFileInstance = new ZipFile(zippath);
        try {
        Enumeration<? extends ZipEntry> entries = zipFileInstance.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            if (entry.isDirectory()) {
                String name = entry.getName();
                // Directory entry names end with '/', which is dropped, so "img/" becomes "img";
                // the check below adds a separator back because a canonical directory path has
                // none.
                name = name.substring(0, name.length() - 1);
                File tempFile = new File(path.getPath() + File.separator + name);
                // skip entries that would land outside the target directory
                if (!(tempFile.getCanonicalPath() + File.separator).startsWith(targetRoot)) {
                    continue;
                }
                tempFile.mkdirs();
            } else {
                File targetFile = new File(path.getPath() + File.separator + entry.getName());
                // skip entries that would land outside the target directory
                if (!targetFile.getCanonicalPath().startsWith(targetRoot)) {
                    continue;
                }
                // Parent directories are built from the segments of the entry name, so
                // "js/pages/home.js" creates "js/pages/" under the target before the file is
                // opened.
                if (!targetFile.exists()) {
                    String[] splits = entry.getName().split("/");
                    String p = "";
                    for (int i=0; i < splits.length-1; i++){
                        p=p+splits[i]+File.separator;
                    }
                    String temp = path.getPath() + File.separator + p;
                    File tempFile = new File(temp);
                    tempFile.mkdirs();
                }
                is = zipFileInstance.getInputStream(entry);
                fos = new FileOutputStream(targetFile);
                int len = 0;
                byte[] buff = new byte[BUFFEREDSIZE];
                // Both streams are closed after each entry, even when a read or write throws, and
                // the exception then propagates to the caller.
                try {
                    while ((len = is.read(buff)) != -1) {
                        fos.write(buff, 0, len);
                    }
                } catch (IOException e) {
                    throw e;
                }finally{
                    fos.close();
                    is.close();
                }
            }
        }
        } finally {
            // The ZipFile is closed whether extraction succeeds or throws.
            zipFileInstance.close();
        }
        // Reached only when no exception escaped, so a failed extraction keeps the archive; the
        // result of the delete is ignored.
        zipFile.delete();
    }
}
