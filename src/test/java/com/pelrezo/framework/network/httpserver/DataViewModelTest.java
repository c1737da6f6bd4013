/*
 * Feeds single-item or failing RxJava observables into a DataViewModel built from a fresh
 * ViewModelStore. It checks three outputs together: the callback log, the model's current data,
 * and the ResponseEvent codes collected from the default EventBus. The subscriber is registered in
 * setUp and unregistered in tearDown, so its code list covers one test only.
 */
package com.pelrezo.framework.network.httpserver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResponseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The rules of DataViewModel for an answer in the common envelope: what counts as success, the
 * codes and messages of failures, the login events, and which data reaches the LiveData.
 */
@RunWith(RobolectricTestRunner.class)
public class DataViewModelTest {
    public static class EventCodes {
        public final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void onEvent(ResponseEvent event) {
            codes.add(event.getCode());
        }
    }

    private final EventCodes subscriber = new EventCodes();

    static class Calls extends DataCallback<String, DataWrapper<String>> {
        final List<String> log = new ArrayList<>();

        @Override
        public void onLoading() {
            log.add("loading");
        }

        @Override
        public void onSuccess(DataWrapper<String> wrapper) {
            log.add("success " + wrapper.getData());
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            log.add("error " + errorCode + " " + errorMsg);
        }
    }

    private DataViewModel<String, DataWrapper<String>> model;

    @Before
    public void setUp() {
        EventBus.getDefault().register(subscriber);
        ViewModelStore store = new ViewModelStore();
        // A lambda owner over a new store gives each test its own model instead of one kept from
        // an earlier test.
        ViewModelStoreOwner owner = () -> store;
        model = DataViewModel.build(owner);
        model.getLiveData();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * Builds the envelope field by field; code and is_login are strings, as the server sends them.
     */
    private static DataWrapper<String> wrapper(String code, String msg, String data, String isLogin) {
        DataWrapper<String> w = new DataWrapper<>();
        w.code = code;
        w.msg = msg;
        w.data = data;
        w.is_login = isLogin;
        return w;
    }

    private List<String> load(Observable<DataWrapper<String>> answer) {
        Calls calls = new Calls();
        model.load(answer, calls);
        // Idling the main looper lets results delivered there reach the callback before its log is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return calls.log;
    }

    @Test
    public void onlyCodeZeroSucceedsAndFailuresCarryTheServerCodeAndMessage() {
        // Code "0" gives loading then success, and the data becomes the model's data.
        assertEquals(List.of("loading", "success quotes"), load(Observable.just(wrapper("0", "ok", "quotes", null))));
        assertEquals("quotes", model.getData());

        assertEquals(List.of("loading", "error 4001 bad stock"), load(Observable.just(wrapper("4001", "bad stock", "partial", "1"))));
        // data of a failed answer still reaches the LiveData
        assertEquals("partial", model.getData());

        // A code that is not a number fails with -1, and the null message passes through as the
        // text null.
        assertEquals(List.of("loading", "error -1 null"), load(Observable.just(wrapper("E12", null, null, null))));
        // An error from the observable also reports -1, with the exception's message as the text.
        assertEquals(List.of("loading", "error -1 socket closed"), load(Observable.error(new IOException("socket closed"))));
        // None of these answers posts a ResponseEvent.
        assertEquals(List.of(), subscriber.codes);
    }

    @Test
    public void loginCodesAndALoggedOutAnswerPostTheirEvents() {
        load(Observable.just(wrapper("-1001", "login expired", null, "1")));
        load(Observable.just(wrapper("-2004", "visitor", null, null)));
        load(Observable.just(wrapper("-1032", "kicked", null, "0")));
        // Three loads give four codes. -1001, -2004 and -1032 each post their own code, and only
        // the last answer, with is_login "0", adds -1002. The first answer's "1" and the second's
        // null add nothing.
        assertEquals(List.of(-1001, -2004, -1032, -1002), subscriber.codes);
    }

    @Test
    public void aLoadWithoutCallbackStillPostsTheLoginEvents() {
        // A null callback is accepted, and the login events are still posted.
        model.load(Observable.just(wrapper("-1001", "login expired", null, "0")), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(-1001, -1002), subscriber.codes);
    }
}
