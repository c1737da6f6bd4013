package com.sina.lcs.lcs_integral_store;

import backend.integral.IntegralHttp;
import backend.integral.IntegralStore;

import com.sina.licaishi.AppSession;

/**
 * A start-up for the start command (-Dstart.setup=this class): starts the app as a first run whose
 * user agrees to the privacy policy, signs the phone user 13900170000 in through the app
 * (AppSession) and gives that user some points on the stand-in back end (start.integral.points,
 * default 260). With start.integral.user=visitor nobody is signed in.
 */
public class IntegralStoreStart implements Runnable {
    @Override
    public void run() {
        try {
            AppSession.start();
            if (!"visitor".equals(System.getProperty("start.integral.user"))) {
                String token = AppSession.signIn("13900170000");
                IntegralStore store = IntegralHttp.store();
                synchronized (store) {
                    store.user(token).points = Integer.getInteger("start.integral.points", 260);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
