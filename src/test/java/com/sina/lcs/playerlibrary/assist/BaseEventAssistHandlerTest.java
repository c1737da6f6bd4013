/*
 * Checks how BaseEventAssistHandler.onAssistHandle turns an event code into a request call. A
 * Recorder subclass overrides eight request methods to log the request name, the assist object and
 * the bundle's "k" value. Each test then compares the log with the expected calls in order.
 */
package com.sina.lcs.playerlibrary.assist;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseEventAssistHandlerTest {

    /** Records which request each event code was turned into, with its assist and bundle. */
    private static class Recorder extends BaseEventAssistHandler<String> {
        final List<String> calls = new ArrayList<>();

        /**
         * A null bundle is logged as "-", so a call made without a bundle still shows in the log.
         */
        private void record(String request, String assist, Bundle bundle) {
            calls.add(request + ":" + assist + ":" + (bundle == null ? "-" : bundle.getString("k")));
        }

        @Override public void requestPause(String a, Bundle b) { record("pause", a, b); }
        @Override public void requestResume(String a, Bundle b) { record("resume", a, b); }
        @Override public void requestSeek(String a, Bundle b) { record("seek", a, b); }
        @Override public void requestStop(String a, Bundle b) { record("stop", a, b); }
        @Override public void requestReset(String a, Bundle b) { record("reset", a, b); }
        @Override public void requestRetry(String a, Bundle b) { record("retry", a, b); }
        @Override public void requestReplay(String a, Bundle b) { record("replay", a, b); }
        @Override public void requestPlayDataSource(String a, Bundle b) { record("play", a, b); }
    }

    @Test
    public void eachRequestCodeCallsItsRequestWithTheAssistAndBundle() {
        Recorder handler = new Recorder();
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        // Codes in the order of the expected log: the odd codes from -66001 to -66013 give pause
        // through replay, and -66014 gives play.
        int[] codes = {-66001, -66003, -66005, -66007, -66009, -66011, -66013, -66014};
        for (int code : codes) {
            handler.onAssistHandle("player", code, bundle);
        }
        assertEquals(List.of("pause:player:v", "resume:player:v", "seek:player:v", "stop:player:v",
                "reset:player:v", "retry:player:v", "replay:player:v", "play:player:v"), handler.calls);
    }

    @Test
    public void otherCodesAreIgnored() {
        Recorder handler = new Recorder();
        // -660011 is not the retry code: retry is mapped from -66011.
        for (int code : new int[]{-660011, -66015, -66016, -100, -104, 0}) {
            // A null bundle is passed, so any code that matched would still log "-" and make the
            // list non-empty.
            handler.onAssistHandle("player", code, null);
        }
        assertEquals(List.of(), handler.calls);
    }
}
