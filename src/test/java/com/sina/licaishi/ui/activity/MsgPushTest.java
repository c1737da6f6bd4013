/*
 * Feeds push payloads straight into `NotificationService.onReceiveMessageData`, as the push SDK
 * would, and follows what the app does with them. In the first test a viewpoint push is posted as
 * a notification. Its tap intent is handed by hand to `LcsNotificationReceiver`, which starts
 * `MainTabActivity`; once that screen is running it starts the viewpoint detail. In the second
 * test a payload with only a body goes to a service that resolves to `IMService`. That service,
 * started with the same intent, posts the notification.
 */
package com.sina.licaishi.ui.activity;

import static com.sina.licaishi.ui.activity.MsgJobTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.igexin.sdk.message.GTTransmitMessage;
import com.sina.licaishi.AppSession;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.broadcast.LcsNotificationReceiver;
import com.sina.licaishi.service.IMService;
import com.sina.licaishi.service.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/**
 * A push as the push SDK hands it to the app's NotificationService: the app posts a notification,
 * whose tap goes through LcsNotificationReceiver to the main screen, which opens the push's route.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgPushTest {

    @Test
    public void aPushedViewpointNoticeIsNotifiedAndItsTapOpensTheViewpoint() throws Exception {
        LCSApp app = AppSession.start();
        AppSession.signIn("13900050000");
        // `content_client` is itself a JSON string nested inside the payload. Its title becomes
        // the notification title, `alert` becomes the text, and its `router` of type `viewdetail`
        // with `relation_id` 30002 decides the screen the tap opens.
        String push = "{\"type\":12,\"notice_id\":\"9001\",\"alert\":\"王投顾发布了新观点\",\"child_relation_id\":30002,\"content_client\":"
                + "\"{\\\"t\\\":1,\\\"title\\\":\\\"理财小妹\\\",\\\"router\\\":{\\\"type\\\":\\\"viewdetail\\\",\\\"relation_id\\\":\\\"30002\\\"}}\"}";
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // The payload travels as UTF-8 bytes; the other constructor arguments are fixed test
        // values plus the app's package name.
        service.onReceiveMessageData(app, new GTTransmitMessage("app", "task", "m1", app.getPackageName(), "cid",
                push.getBytes(StandardCharsets.UTF_8)));
        settle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected, which also checks the push was not posted twice.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("理财小妹", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("王投顾发布了新观点", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The tap is simulated by taking the intent saved in the notification's pending intent and
        // handing it directly to the receiver.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        new LcsNotificationReceiver().onReceive(app, tap);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        MainTabActivity tab = Robolectric.buildActivity(MainTabActivity.class, main).setup().get();
        settle();
        // The main screen may start other activities first, so started intents are drained until
        // the viewpoint detail appears or none are left.
        Intent view = shadowOf(app).getNextStartedActivity();
        for (; view != null && !ViewDetailNewActivity.class.getName().equals(view.getComponent().getClassName());
             view = shadowOf(app).getNextStartedActivity()) {
        }
        assertNotNull(view);
        // The detail receives the router's `relation_id` as its `v_id` extra.
        assertEquals("30002", view.getStringExtra("v_id"));
    }

    @Test
    public void aPushedImMessageReachesTheImServiceWhichNotifiesIt() throws Exception {
        LCSApp app = AppSession.start();
        // A payload with only a body is taken as an IM message rather than a notice with a route.
        String push = "{\"body\":\"您的专属客服回复了您\"}";
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        service.onReceiveMessageData(app, new GTTransmitMessage("app", "task", "m2", app.getPackageName(), "cid",
                push.getBytes(StandardCharsets.UTF_8)));
        settle();

        // The platform starts the service the intent resolves to.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        ResolveInfo target = app.getPackageManager().resolveService(started, 0);
        assertNotNull(target);
        assertEquals(IMService.class.getName(), target.serviceInfo.name);
        // Starts `IMService` with the same intent, with flags 0 and start id 1, so it handles the
        // push as a real start would.
        Robolectric.buildService(IMService.class, started).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The IM service, not `NotificationService`, posts the single notification, carrying the
        // payload's body as its text.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("您的专属客服回复了您", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
