package com.sina.licaishi.login;

import com.sina.licaishi.AppSession;

/**
 * A start-up for the start command (-Dstart.setup=this class): starts the app as a first run whose
 * user agrees to the privacy policy and signs the phone user of start.login.user (default
 * 13800000001, made by the back end on its first sign-in) in through the app (AppSession); with
 * start.login.user=visitor nobody is signed in.
 */
public class LoginStart implements Runnable {
    @Override
    public void run() {
        try {
            AppSession.start();
            String phone = System.getProperty("start.login.user", "13800000001");
            if (!"visitor".equals(phone)) {
                AppSession.signIn(phone);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
