package com.sina.licaishi.ui.activity;

import com.sina.licaishi.AppSession;

import backend.app.AppHttp;
import backend.app.BrokerHttp;

/**
 * A start-up for the start command (-Dstart.setup=this class): starts the app, signs in phone user
 * 13900020000 and gives the back end that user's brokers: an account applied for at 华信证券 and
 * one at 联华证券 (password 654321).
 */
public class BrokerAccountStart implements Runnable {
    public static final String PHONE = "13900020000";

    @Override
    public void run() {
        try {
            AppSession.start();
            String token = AppSession.signIn(PHONE);
            String uid = AppHttp.store().user(token).uid;
            BrokerHttp.Store brokers = BrokerHttp.store();
            if (brokers.links(uid).isEmpty()) {
                brokers.open(uid, brokers.broker("hxzq"), "135790", System.currentTimeMillis());
                brokers.open(uid, brokers.broker("lhzq"), "654321", System.currentTimeMillis());
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
