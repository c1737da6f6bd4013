package com.sina.lcs.quotation;

import android.animation.ValueAnimator;

import com.sina.licaishi.AppSession;
import com.sina.licaishi.LCSApp;

import java.util.Random;

/**
 * The quotes part's tests start the app as AppSession does, its quote calls in plain http as the
 * stand-in back end speaks, and with animations off, as on a test device (the handicap page's
 * plate chart pulses for years; off, it ends at once, so the looper can be idled; Robolectric
 * turns them on again after each test).
 */
public final class QuoteSession {
    private static final Random PHONES = new Random();

    private QuoteSession() {
    }

    public static LCSApp start() throws Exception {
        LCSApp app = AppSession.start();
        ValueAnimator.setDurationScale(0f);
        return app;
    }

    /** Signs in a new phone user (the back end asks a minute between two codes to one phone); gives the access token. */
    public static String signIn() throws Exception {
        return AppSession.signIn("139" + (10_000_000 + PHONES.nextInt(90_000_000)));
    }
}
