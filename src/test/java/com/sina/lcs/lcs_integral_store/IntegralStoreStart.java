package com.sina.lcs.lcs_integral_store;

import backend.integral.IntegralHttp;

import org.robolectric.RuntimeEnvironment;

/**
 * A start-up for the start command (-Dstart.setup=this class): gives the stand-in back end a
 * user with some points (start.integral.points, default 260), signs that user in on the app's
 * side and starts the points store module (see IntegralHost). With start.integral.user=visitor
 * nobody is signed in.
 */
public class IntegralStoreStart implements Runnable {
    @Override
    public void run() {
        if (!"visitor".equals(System.getProperty("start.integral.user"))) {
            String token = "start-token";
            if (IntegralHttp.store().user(token) == null) {
                IntegralHttp.store().addUser("10001", "投资者小王", token, Integer.getInteger("start.integral.points", 260));
            }
            IntegralHost.signIn("10001", "投资者小王", token);
        }
        IntegralHost.start(RuntimeEnvironment.getApplication());
    }
}
