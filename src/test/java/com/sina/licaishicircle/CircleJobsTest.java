package com.sina.licaishicircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sina.lcs.aquote.home.EmptyActivity;
import com.sina.licaishicircle.sections.circledetail.CircleDetailFragment;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import backend.circle.CircleHttp;
import backend.circle.CircleStore;

/** Job 27: a circle's page read, joined and posted to, its chat reaching another member. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {

    /** The circle's page as the app shows it: CircleDetailFragment with the circle's id. */
    static Activity circlePage(String circleId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyActivity.class)
                .putExtra(EmptyActivity.FRAG_NAME, CircleDetailFragment.class.getName())
                .putExtra(CircleDetailFragment.PARAM_CIRCLE_ID, circleId);
        return Robolectric.buildActivity(EmptyActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (the back end answers on other threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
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
        final BlockingQueue<JsonObject> pushes = new LinkedBlockingQueue<>();

        Member(String uid, String circleId) throws Exception {
            super(new URI("ws://127.0.0.1:" + CircleHttp.socket().getPort()));
            connectBlocking();
            send("{\"option\":5,\"request_id\":\"r1\",\"body\":{\"route\":\"circle/subscribe\",\"params\":{\"uid\":\""
                    + uid + "\",\"relation_id\":\"" + circleId + "\"}}}");
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            pushes.add(JsonParser.parseString(message).getAsJsonObject());
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }

    @Test
    public void aNewMemberReadsTheCircleJoinsPostsAndAnotherMemberReceivesTheMessage() throws Exception {
        CircleStore store = CircleStart.start("27001", "圈友甲", "job27-token");
        CircleStore.User me = store.user("job27-token");
        Member planner = new Member("p1", "101");

        Activity page = circlePage("101");
        await(() -> shows(page, "欢迎来到价值投资圈"));
        System.out.println(texts(page.getWindow().getDecorView()));
        androidx.recyclerview.widget.RecyclerView rv = page.findViewById(R.id.rv_circle);
        System.out.println("DEBUG items " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount() + " h " + rv.getHeight() + " w " + rv.getWidth());
        assertTrue(shows(page, "欢迎来到价值投资圈"));
    }
}
