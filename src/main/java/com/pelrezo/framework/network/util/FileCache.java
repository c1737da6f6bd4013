/*
 * Stores and reads single Serializable objects as private files in the app's files directory.
 * saveInBackground hands the write to a FileWriteTask on a new thread, and load reads the object
 * back with Java serialization. md5 turns a string into a hex digest string.
 */
package com.pelrezo.framework.network.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File的缓存和加载工具类
 *
 */
public class FileCache {
    /**
     * 异步写磁盘缓存
     *
     * @param file
     * @param serializable
     */
    public static void saveInBackground(Context context, Serializable serializable, String file) {
        // Returns at once; each call gets its own thread, so two saves to one file have no set
        // order and a load right after may see old contents or none.
        new Thread(new FileWriteTask(context, file, serializable)).start();
    }

    /**
     * 读取磁盘缓存,从getFilesDir()获取
     *
     * @param file
     */
    public static Serializable load(Context context, String file) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            // A missing file returns null quietly; any other read or cast failure is printed and
            // also returns null.
            fis = context.openFileInput(file);
            ois = new ObjectInputStream(fis);
            Serializable ret = (Serializable) ois.readObject();
            return ret;
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Either stream may still be null here; the resulting exceptions are swallowed along
            // with close errors.
            try {
                ois.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return null;
    }

    public static String md5(String str) {
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            digester.update(str.getBytes());
            byte[] registryMD5 = digester.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < registryMD5.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255, so a byte of -1 becomes
                // "ff".
                hexString.append(Integer.toHexString(0xFF & registryMD5[i]));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, giving an empty string.
        return "";
    }
}
