/*
 * Keeps a key-to-action map that subclasses fill in registerActions, called from the constructor;
 * the first registration of a key wins, and findAction returns null for unknown keys.
 */
package com.sina.licaishi.lcs_router;

import java.util.HashMap;

public abstract class RouterProvider {

    private HashMap<String, RouterAction> mActions;

    public RouterProvider() {
        mActions = new HashMap<String, RouterAction>();
        registerActions();
    }

    public RouterAction findAction(String actionKey) {
        return mActions.get(actionKey);
    }

    public void registerAction(String actionKey, RouterAction action) {
        if (!mActions.containsKey(actionKey)) {
            mActions.put(actionKey, action);
        }
    }

    public abstract void registerActions();
}
