/*
 * Opens a fragment by class name inside a host activity, with the fragment name, its argument
 * bundle and the screen orientation carried as Intent extras. Orientation 0 picks AtyEmptyLand and
 * any other value picks AtyEmpty. The caller may be a Context, an AbsFrag or an AtyEmpty, and a
 * result is requested only for a positive request code. buildFragmentArgs turns alternating
 * key/value pairs into that argument bundle.
 */
package com.nortevio.base.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class FragmentLauncher {

    /**
     * Request code 0 means a plain start with no result.
     */
    public static void startFragment(Object context, String cName, int screenOrientation, Bundle data) {
        startFragmentForResult(context, cName, screenOrientation, data, 0);
    }

    public static void startFragmentForResult(Object context, String cName, int screenOrientation, Bundle data, int requestCode) {
        Context context1 = null;
        // Any other caller type, or an AbsFrag not attached to an activity, leaves context1 null
        // and nothing is launched.
        if (context instanceof Context) {
            context1 = (Context) context;
        } else if (context instanceof AbsFrag) {
            context1 = ((AbsFrag) context).getActivity();
        }
        if (context1 == null) return;
        Class<?> clz = AtyEmpty.class;
        if (screenOrientation == 0) {
            clz = AtyEmptyLand.class;
        }

        Intent intent = new Intent(context1, clz);
        // The orientation is also copied into the argument bundle; with null data it travels only
        // in the intent extra.
        if (data != null) {
            data.putInt("VC_SCREEN_ORIENTATION", screenOrientation);
        }
        intent.putExtra("KEY_FRAG_ARG", data);
        intent.putExtra("KEY_FRAG_NAME", cName);

        intent.putExtra("KEY_FRAG_SCREEN_ORIENTATION", screenOrientation);
        // Fragments and AtyEmpty start the activity themselves so the result comes back to them; a
        // plain Context ignores requestCode.
        if (context instanceof AbsFrag) {
            AbsFrag fragment = (AbsFrag) context;
            if (requestCode > 0) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                fragment.startActivity(intent);
            }
        } else if (context instanceof AtyEmpty) {
            if (requestCode > 0) {
                ((AtyEmpty) context).startActivityForResult(intent, requestCode);
            } else {
                ((AtyEmpty) context).startActivity(intent);
            }
        } else {
            context1.startActivity(intent);
        }
    }

    // 竖屏 启动
    public static void startPortraitFragment(Object context, String cName, Bundle data) {
        startFragment(context, cName, 1, data);
    }

    /**
     * args must alternate key and value, e.g. ("id", 5, "title", "x") gives int id=5 and string
     * title="x"; the length must be even or args[i+1] runs past the end, and values of other
     * types, or null values, are dropped.
     */
    public static Bundle buildFragmentArgs(String className, Object... args) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(className)) {
            bundle.putString("VC_NAME", className);
        }
        if (args == null) {
            return bundle;
        }

        for (int i = 0, size = args.length; i < size; i+=2) {
            String key = args[i].toString();
            Object value = args[i+1];

            if (value instanceof CharSequence) {
                bundle.putString(key, value.toString());
            } else if(value instanceof Boolean){
                bundle.putBoolean(key, (Boolean)value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer)value);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable)value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(key, (Serializable)value);
            }
        }
        return bundle;
    }

}
