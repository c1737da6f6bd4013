/*
 * Turns a picked picture's uri into a file path. File uris give their path directly, content uris
 * are looked up in the media store's DATA column, and any other uri gives null.
 */
package com.android.uilib.Matisse.Youtu;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** File paths of picked pictures. */
public final class FileUtils {

    private FileUtils() {
    }

    /** The file path of a file or media store uri, or null when it has none. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            // The try-with-resources closes the cursor on every path. An empty or null cursor
            // falls through to null.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // getColumnIndex returns -1 when the provider lacks the DATA column, which
                    // yields null here.
                    return index >= 0 ? cursor.getString(index) : null;
                }
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }
}
