package com.sina.licaishicircle;

import com.sina.licaishi.LCSApp;
import com.sina.licaishi.util.UserUtil;

import backend.app.AppHttp;
import backend.app.AppStore;
import backend.circle.CircleHttp;
import backend.circle.CircleStore;

/**
 * Gives the circle's back end the user signed in to the app: the circle part knows the user by the
 * access token that the app's back end issued, with the uid and name that it keeps. As a
 * start.setup of the start command (after the app's sign-in) it does so for the app's user.
 */
public class CircleStart implements Runnable {

    /** The circle's user of this token, made from the app's user when the circle part has none. */
    public static CircleStore.User member(String token) {
        CircleStore store = CircleHttp.store();
        if (store.user(token) == null) {
            AppStore.User user = AppHttp.store().user(token);
            store.addUser(user.uid, user.name, token);
        }
        return store.user(token);
    }

    @Override
    public void run() {
        String token = UserUtil.getNewApiAccessToken(LCSApp.getInstance());
        if (token != null && !token.isEmpty()) {
            member(token);
        }
    }
}
