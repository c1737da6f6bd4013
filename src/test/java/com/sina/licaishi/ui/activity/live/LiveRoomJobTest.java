package com.sina.licaishi.ui.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import backend.circle.CircleHttp;
import backend.circle.CircleStore;
import backend.course.CourseHttp;
import backend.course.CourseStore;
import backend.integral.IntegralHttp;
import backend.integral.IntegralStore;

import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.AliyunVodPlayerView;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.LcsLiveLoadingActivity;
import com.sina.licaishi.ui.activity.live.ui.LiveActivity;
import com.sina.licaishi.ui.activity.live.ui.SubscribeFutureFragment;
import com.sina.licaishi.ui.activity.live.vm.LiveViewModel;
import com.sina.licaishilibrary.bootstrap.LcsWebSocketManager;
import com.sina.licaishilibrary.model.LcsNewPageModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * A planner's live room opened as the app opens it from a live card (the loading screen
 * with the circle and planner ids), its video, chat over the circle's web socket, praise and the
 * task panel's reward.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class LiveRoomJobTest {

    /** The app started and the room's user signed in with these points; the app's clients forget earlier back ends. */
    public static CircleStore.User signIn(int points) throws Exception {
        for (String cache : new String[]{"apiCache", "apiCacheWithScheduler"}) {
            ((Map<?, ?>) ReflectionHelpers.getStaticField(RetrofitUtil.class, cache)).clear();
        }
        LcsWebSocketManager socket = ReflectionHelpers.getStaticField(LcsWebSocketManager.class, "lcsWebSocketManager");
        if (socket != null) {
            socket.unInitSocket();
        }
        ReflectionHelpers.setStaticField(LcsWebSocketManager.class, "lcsWebSocketManager", null);
        String token = LiveStart.start(points);
        return CircleHttp.store().user(token);
    }

    /** The live on now of the first planner. */
    public static CourseStore.Live liveOnNow() {
        for (CourseStore.Live live : CourseHttp.store().lives) {
            if (live.live(System.currentTimeMillis())) {
                return live;
            }
        }
        throw new AssertionError("no live on now");
    }

    /** Opens the room as a live card does, through the loading screen, and gives the room. */
    static LiveActivity openRoom(CourseStore.Live live) throws Exception {
        // the screen that holds the card
        Activity card = open(Robolectric.buildActivity(FragmentActivity.class)).get();
        ModuleProtocolUtils.getCommonModuleProtocol(card).turnToLcsLiveVideoActivity(card, live.planner.id, live.id);
        Intent loading = shadowOf(card).getNextStartedActivity();
        assertEquals(LcsLiveLoadingActivity.class.getName(), loading.getComponent().getClassName());
        Activity loader = open(Robolectric.buildActivity(LcsLiveLoadingActivity.class, loading)).get();
        await(() -> shadowOf(loader).peekNextStartedActivity() != null);
        Intent room = shadowOf(loader).getNextStartedActivity();
        assertNotNull("the loading screen opened nothing", room);
        assertEquals(LiveActivity.class.getName(), room.getComponent().getClassName());
        return open(Robolectric.buildActivity(LiveActivity.class, room)).get();
    }

    /** The screens a test opened, closed after it. */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private static <T extends Activity> ActivityController<T> open(ActivityController<T> screen) {
        OPEN.add(screen);
        return screen.setup();
    }

    /**
     * Closes the screens the test opened, as the user leaves them: a room left open stays
     * subscribed to the app's events (EventBus is kept across tests) and a later test's sign-in
     * makes it load again and take the circle socket's first connection.
     */
    static void closeScreens() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            OPEN.get(i).pause().stop().destroy();
        }
        OPEN.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() {
        closeScreens();
    }

    /** Runs the main looper, its clock moving, until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean shows(View root, String text) {
        List<String> out = new ArrayList<>();
        texts(root, out);
        for (String shown : out) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static CircleStore.Message last(CircleStore.Circle circle) {
        synchronized (CircleHttp.store()) {
            return circle.messages.isEmpty() ? null : circle.messages.get(circle.messages.size() - 1);
        }
    }

    /** A double tap on the view, as a finger gives it. */
    static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        long[] at = {0, 50, 120, 170};
        for (int i = 0; i < actions.length; i++) {
            long down = t + (i < 2 ? 0 : 120);
            MotionEvent event = MotionEvent.obtain(down, t + at[i], actions[i], x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void theRoomPlaysItsVideoAndCarriesChatAndPraiseToTheBackEnd() throws Exception {
        CircleStore.User me = signIn(0);
        CourseStore.Live live = liveOnNow();
        CircleStore.Circle circle = CircleHttp.store().circle(live.id);
        LiveActivity room = openRoom(live);
        View root = room.getWindow().getDecorView();
        await(() -> shows(root, live.chat.get(0)));
        assertTrue(shows(root, live.planner.name));
        assertTrue(shows(root, live.chat.get(0)));
        // Entering the room's chat joins its circle.
        assertTrue(CircleHttp.store().isMember(me, circle));
        AliyunVodPlayerView player = room.findViewById(R.id.player);
        await(player::isPlaying);
        assertTrue("the live's video does not play", player.isPlaying());

        room.findViewById(R.id.chatTv).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.alivc_input_et)).setText("老师讲得清楚");
        input.findViewById(R.id.alivc_input_send_tv).performClick();
        await(() -> last(circle) != null && "老师讲得清楚".equals(last(circle).content));
        assertEquals("老师讲得清楚", last(circle).content);
        assertEquals(me.uid, last(circle).uid);

        int before = circle.praise;
        View likes = room.findViewById(R.id.likeSection);
        doubleTap(likes);
        // the second double tap a moment later, inside the second in which praise is gathered
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        doubleTap(likes);
        await(() -> circle.praise >= before + 2);
        assertEquals(before + 2, circle.praise);

        // Watching the live completed its task in the points store: its award is taken from the task panel.
        IntegralStore.User points = IntegralHttp.store().user(me.token);
        room.findViewById(R.id.task).performClick();
        await(() -> shows(root, "每日任务"));
        RecyclerView tasks = room.findViewById(R.id.taskRv);
        for (int i = 0; i < tasks.getAdapter().getItemCount() && withText(root, "领取奖励") == null; i++) {
            tasks.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(shows(root, "观看直播1/1"));
        withText(root, "领取奖励").performClick();
        await(() -> points.points > 0);
        assertEquals(10, points.points);
    }

    /** The prompt to book the planner's next live books it and marks its notice booked, though the prompt closes on the tap. */
    @Test
    public void theNextLivesPromptBooksItAfterClosingOnTheTap() throws Exception {
        signIn(0);
        LiveActivity room = openRoom(liveOnNow());
        CourseStore.Live next = CourseHttp.store().lives.stream().filter(l -> l.announced(System.currentTimeMillis())).findFirst().get();
        LcsNewPageModel.CircleBean.NoticeInfoBean notice = new LcsNewPageModel.CircleBean.NoticeInfoBean();
        notice.setNotice_id(next.id);
        notice.setType("4");
        new ViewModelProvider(room).get(LiveViewModel.class).getNoticeInfoLv().setValue(notice);
        room.getSupportFragmentManager().beginTransaction()
                .add(R.id.popLayerContainer, SubscribeFutureFragment.Companion.newInstance("", next.title, ""), "subscribe_future")
                .addToBackStack(null).commitAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();

        room.getSupportFragmentManager().findFragmentByTag("subscribe_future").requireView().findViewById(R.id.shareBtn).performClick();
        await(() -> "1".equals(notice.getIs_order()));
        assertEquals("1", notice.getIs_order());
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
