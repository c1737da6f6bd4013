/*
 * Reads a named file from the app's assets into one string and returns null if opening or reading
 * throws an IOException.
 */
package com.sina.licaishi_discover.sections.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetsUtil {
    public static String getString(final Context context, String name) {
        InputStream is = null;
        try {
            is = context.getAssets().open(name);
            BufferedReader br = null;
            br = new BufferedReader(new InputStreamReader(is));
            String line = null;
            StringBuilder builder = new StringBuilder();
            // readLine strips each line terminator, so the lines are joined with nothing between
            // them: a file holding "a", a line break and "b" comes back as "ab".
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
            is.close();
            br.close();
            return builder.toString();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
