/*
 * End-to-end tests of the circle screens against a local back end, CircleHttp with its CircleStore
 * and its web socket. signIn clears the app's cached API clients and socket manager by reflection,
 * then starts a session and signs a user in. Screens are built with Robolectric and polled with
 * await, which sleeps and idles the main looper until the wanted text or store state appears.
 * texts collects the visible TextViews depth first, and shows searches them. A second member
 * connects with its own WebSocketClient to receive the chat push.
 */
package com.sina.licaishicircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.sina.licaishi.AppSession;
import com.sina.licaishilibrary.bootstrap.LcsWebSocketManager;
import com.sina.lcs.aquote.home.EmptyActivity;
import com.sina.licaishicircle.sections.circledetail.CircleDetailFragment;
import com.sina.licaishicircle.sections.circlelist.activity.CircleHomeActivity;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import backend.circle.CircleHttp;
import backend.circle.CircleStore;

/** A circle's page read, joined and posted to, its chat reaching another member. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CircleJobsTest {

    /** The app started and the user of this phone signed in; the circle's back end knows the user. */
    static CircleStore.User signIn(String phone) throws Exception {
        // The app's API clients and its socket manager keep the addresses they were made with: an
        // earlier test's servers are forgotten, as on a new start of the app.
        for (String cache : new String[]{"apiCache", "apiCacheWithScheduler"}) {
            ((Map<?, ?>) ReflectionHelpers.getStaticField(RetrofitUtil.class, cache)).clear();
        }
        // The singleton's old connection is shut down before the static field is cleared.
        LcsWebSocketManager socket = ReflectionHelpers.getStaticField(LcsWebSocketManager.class, "lcsWebSocketManager");
        if (socket != null) {
            socket.unInitSocket();
        }
        ReflectionHelpers.setStaticField(LcsWebSocketManager.class, "lcsWebSocketManager", null);
        AppSession.start();
        // CircleStart.member registers the signed-in user with the circle store and returns the
        // store's record of that user.
        return CircleStart.member(AppSession.signIn(phone));
    }

    /** The circle's page as the app shows it: CircleDetailFragment with the circle's id. */
    static Activity circlePage(String circleId) {
        // EmptyActivity hosts the fragment named by FRAG_NAME and passes along the circle id
        // extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyActivity.class)
                .putExtra(EmptyActivity.FRAG_NAME, CircleDetailFragment.class.getName())
                .putExtra(CircleDetailFragment.PARAM_CIRCLE_ID, circleId);
        return Robolectric.buildActivity(EmptyActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (the back end answers on other threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of 20 ms, about 20 s; the final idle runs work posted by the last
        // answer. The method does not assert, so each caller checks the condition again.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the screen shows. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /**
     * Subtrees that are GONE or INVISIBLE are skipped entirely, and empty texts are dropped.
     */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Matches substrings, so a target counts as shown when it is part of a longer text.
     */
    static boolean shows(Activity page, String text) {
        for (String shown : texts(page.getWindow().getDecorView())) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Another member's connection to the circle's web socket, subscribed to the circle. */
    static final class Member extends WebSocketClient {
        /**
         * WebSocketClient calls onMessage on its own thread while the test polls, hence a blocking
         * queue.
         */
        final BlockingQueue<JsonObject> pushes = new LinkedBlockingQueue<>();

        Member(String uid, String circleId) throws Exception {
            super(new URI("ws://127.0.0.1:" + CircleHttp.socket().getPort()));
            // connectBlocking waits for the handshake, so the subscribe frame is sent on an open
            // connection.
            connectBlocking();
            // Subscribes this uid to the circle's pushes by passing the circle id as relation_id.
            send("{\"option\":5,\"request_id\":\"r1\",\"body\":{\"route\":\"circle/subscribe\",\"params\":{\"uid\":\""
                    + uid + "\",\"relation_id\":\"" + circleId + "\"}}}");
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            // Every frame is parsed as a JSON object; a frame that is not an object would throw on
            // this thread.
            pushes.add(JsonParser.parseString(message).getAsJsonObject());
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }

    /**
     * Reads under the store's monitor so the size and the last element are taken together; an
     * empty list throws, which is why callers check isEmpty first.
     */
    static CircleStore.Message last(CircleStore.Circle circle) {
        synchronized (CircleHttp.store()) {
            return circle.messages.get(circle.messages.size() - 1);
        }
    }

    @Test
    public void aNewMemberReadsTheCircleJoinsPostsAndAnotherMemberReceivesTheMessage() throws Exception {
        CircleStore.User me = signIn("13800000081");
        CircleStore store = CircleHttp.store();
        // The planner subscribes before the page opens, so it is listening before the post is
        // made.
        Member planner = new Member("p1", "101");

        Activity page = circlePage("101");
        await(() -> shows(page, "欢迎来到价值投资圈"));
        assertTrue(shows(page, "欢迎来到价值投资圈"));
        // Opening a free circle's chat joins it.
        await(() -> store.isMember(me, store.circle("101")));
        assertTrue(store.isMember(me, store.circle("101")));

        ((EditText) page.findViewById(R.id.et_content)).setText("今天加仓了银行股");
        // The wait below checks isEmpty first because last() needs at least one message.
        page.findViewById(R.id.btn_send).performClick();
        await(() -> !store.circle("101").messages.isEmpty()
                && "今天加仓了银行股".equals(last(store.circle("101")).content));
        CircleStore.Message posted = last(store.circle("101"));
        assertEquals("今天加仓了银行股", posted.content);
        assertEquals(me.uid, posted.uid);
        await(() -> shows(page, "今天加仓了银行股"));
        assertTrue(shows(page, "今天加仓了银行股"));

        JsonObject push = null;
        // Polls up to 100 times for 50 ms each and skips frames without trace_id; the first frame
        // that has one is taken as the chat push.
        for (int i = 0; i < 100 && push == null; i++) {
            JsonObject next = planner.pushes.poll(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (next != null && next.has("trace_id")) {
                push = next;
            }
        }
        assertTrue("the planner's connection got no push", push != null);
        JsonObject data = push.getAsJsonObject("body").getAsJsonObject("data");
        assertEquals("今天加仓了银行股", data.get("content").getAsString());
        // The push carries the sender's name from the store.
        assertEquals(me.name, data.get("name").getAsString());
        planner.closeBlocking();
    }

    @Test
    public void theCircleHomeRanksTheCirclesUnderPopularLives() throws Exception {
        signIn("13800000084");
        // The activity is built only after signIn, so its API clients use this test's servers.
        Activity home = Robolectric.buildActivity(CircleHomeActivity.class).setup().get();
        await(() -> shows(home, "热度"));
        assertTrue(shows(home, "热度"));
        // The summary of circle 101 from the store must appear on the home screen.
        assertTrue(shows(home, CircleHttp.store().circle("101").summary));
    }

    /** The ranking headings the popular lives show, top to bottom. */
    static List<String> headings(Activity page) {
        // Keeps only the four ranking heading texts, in the order texts returns them, top to
        // bottom.
        List<String> out = new ArrayList<>();
        for (String text : texts(page.getWindow().getDecorView())) {
            if (Arrays.asList("总榜", "日榜", "周榜", "月榜").contains(text)) {
                out.add(text);
            }
        }
        return out;
    }

    @Test
    public void thePopularLivesHeadTheDayRankingWithDayAndTheMonthRankingWithMonth() throws Exception {
        signIn("13800000085");
        Activity home = Robolectric.buildActivity(CircleHomeActivity.class).setup().get();
        await(() -> headings(home).size() >= 2);
        // At first only the total and day headings fit on screen, given the 1600dp height set in
        // @Config.
        assertEquals(Arrays.asList("总榜", "日榜"), headings(home));

        RecyclerView ranking = home.findViewById(R.id.rv_circle_hot_live);
        // Scrolling to the last item brings the month ranking in; its heading must be the last one
        // shown.
        ranking.scrollToPosition(ranking.getAdapter().getItemCount() - 1);
        await(() -> headings(home).contains("月榜"));
        List<String> end = headings(home);
        assertEquals("月榜", end.get(end.size() - 1));
    }
}
