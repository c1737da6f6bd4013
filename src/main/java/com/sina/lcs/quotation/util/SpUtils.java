/*
 * Persists quotation data two ways: Java serialization of one object per key into files named
 * "tempFile-" plus the key in the app's files directory, and single typed values in the private
 * SharedPreferences file quotation_list_data. writeFile and readFile must use the same key, and
 * readFile expects the stored object to be a QuotationListData. Failures on the file path are
 * printed, not thrown.
 */
package com.sina.lcs.quotation.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.SharedPreferencesCompat;

import com.pelrezo.framework.FrameworkApp;
import com.sina.lcs.quotation.model.QuotationListData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SpUtils {

    private static final String FILE_NAME = "quotation_list_data";

    public static QuotationListData readFile(String key) {
        // The file lives in the app's own files directory, where writeFile puts it.
        File file = new File(FrameworkApp.getInstance().getFilesDir(), "tempFile-" + key);
        QuotationListData list = null;
        try (FileInputStream fis = new FileInputStream(file);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            // A missing file or broken stream returns null; an object of another class throws
            // ClassCastException, which is not caught here.
            list = (QuotationListData) ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static Object getParam(Context context, String key, Object defaultObj) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default's runtime type picks the getter: default 0 reads an int, "" a String. A null
        // or other-typed default returns null, and SharedPreferences throws ClassCastException if
        // the key holds a different type.
        if (defaultObj instanceof String) {
            return sharedPreferences.getString(key, (String) defaultObj);
        } else if (defaultObj instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultObj);
        } else if (defaultObj instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObj);
        } else if (defaultObj instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultObj);
        } else if (defaultObj instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultObj);
        }
        return null;
    }

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor edit = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof String) {
            edit.putString(key, (String) object);
        } else if (object instanceof Integer) {
            edit.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            edit.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            edit.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            edit.putLong(key, (Long) object);
        } else {
            // Other types are stored through toString(), e.g. a Double 1.5 becomes "1.5" and reads
            // back only with a String default; a null object throws NullPointerException.
            edit.putString(key, object.toString());
        }
        // apply() updates the in-memory values at once and writes to disk in the background, so no
        // success result is returned.
        SharedPreferencesCompat.EditorCompat.getInstance().apply(edit);
    }


    public static void writeFile(String key, Serializable list) {
        File file = new File(FrameworkApp.getInstance().getFilesDir(), "tempFile-" + key);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        ObjectOutputStream oos = null;
        try {
            // FileOutputStream without append truncates the file, so each write replaces the
            // previous object for the key.
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(list);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
