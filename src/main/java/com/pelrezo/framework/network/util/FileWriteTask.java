/*
 * Serializes one object into a private app file, replacing any earlier contents;
 * FileCache.saveInBackground runs it on its own thread. Failures are printed and dropped, so the
 * caller never learns whether the write happened.
 */
package com.pelrezo.framework.network.util;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * File写任务
 *
 */
final class FileWriteTask implements Runnable {
    final String file;
    final Context context;
    final Serializable serializable;

    FileWriteTask(Context context, String file, Serializable serializable) {
        this.context = context;
        this.file = file;
        this.serializable = serializable;
    }

    @Override
    public void run() {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // MODE_PRIVATE overwrites the file rather than appending, so each run leaves exactly
            // one object in it.
            fos = context.openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(serializable);
            // Pushes buffered serialized bytes through to the file stream before closing.
            oos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The object stream is closed before the file stream; a null left by an earlier
            // failure throws here and is ignored.
            try {
                oos.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }
}
