/*
 * Base for routed actions: subclasses must implement the context-and-data invoke, while the
 * module-aware overloads return null unless a subclass overrides them.
 */
package com.sina.licaishi.lcs_router;

import android.content.Context;

import java.util.HashMap;

public abstract class RouterAction {

    public abstract RouterResult invoke(Context context, HashMap<String, Object> data);

    public RouterResult invoke(Context context, String module, HashMap<String, Object> data) {
        return null;
    }

    public RouterResult invoke(Context context, String module, String action, HashMap<String, Object> data) {
        return null;
    }

}
