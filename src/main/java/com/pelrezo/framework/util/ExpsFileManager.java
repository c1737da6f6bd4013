package com.pelrezo.framework.util;

import android.content.Context;

import com.pelrezo.framework.model.MExpsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the expressions (emoticons) that messages may hold: each a drawable of the app named
 * "exp_" plus a number, standing for the note text of the string "exp_" plus the same number.
 * init finds them, in order, from exp_1 until a number is missing.
 */
public class ExpsFileManager {
    private static ExpsFileManager instance;
    public final List<MExpsModel> expsList = new ArrayList<>();

    public static synchronized ExpsFileManager getInstance() {
        if (instance == null) {
            instance = new ExpsFileManager();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        expsList.clear();
        String pkg = context.getPackageName();
        for (int i = 1; ; i++) {
            int drawable = context.getResources().getIdentifier("exp_" + i, "drawable", pkg);
            int note = context.getResources().getIdentifier("exp_" + i, "string", pkg);
            if (drawable == 0 || note == 0) {
                break;
            }
            expsList.add(new MExpsModel(drawable, context.getString(note)));
        }
    }
}
