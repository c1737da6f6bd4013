package com.sina.lcs.playerlibrary.assist;

import android.content.Context;

import com.sina.lcs.playerlibrary.cover.ControllerCover;
import com.sina.lcs.playerlibrary.cover.GestureCover;
import com.sina.lcs.playerlibrary.receiver.GroupValue;
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup;

/**
 * Makes the receiver groups the screens play with. Each call makes a new group with new covers
 * (under the keys "controller_cover" and "gesture_cover"); the context must be an Activity.
 */
public class ReceiverGroupManager {

    public static final String KEY_CONTROLLER_COVER = "controller_cover";
    public static final String KEY_GESTURE_COVER = "gesture_cover";

    private static ReceiverGroupManager instance;

    public static synchronized ReceiverGroupManager get() {
        if (instance == null) {
            instance = new ReceiverGroupManager();
        }
        return instance;
    }

    /**
     * For videos that play inside a list or a small frame, muted at first: the controller has the
     * volume button and the full-screen switch, and seeking by gesture.
     */
    public ReceiverGroup getLittleReceiverGroup(Context context) {
        return getLittleReceiverGroup(context, null);
    }

    public ReceiverGroup getLittleReceiverGroup(Context context, GroupValue groupValue) {
        ReceiverGroup group = new ReceiverGroup(groupValue);
        group.addReceiver(KEY_CONTROLLER_COVER, new ControllerCover(context, true, true, false));
        group.addReceiver(KEY_GESTURE_COVER, new GestureCover(context));
        return group;
    }

    /**
     * The controller alone (back, title, full-screen switch); screens add gestures themselves.
     */
    public ReceiverGroup getLiteReceiverGroup(Context context) {
        ReceiverGroup group = new ReceiverGroup();
        group.addReceiver(KEY_CONTROLLER_COVER, new ControllerCover(context));
        return group;
    }

    /**
     * Controller with the full-screen switch, and seeking by gesture.
     *
     * @param needRestart the source resumes at a saved position: the controller offers to play
     *                    it from the beginning once the picture shows
     */
    public ReceiverGroup getReceiverGroup(Context context, boolean needRestart) {
        ReceiverGroup group = new ReceiverGroup();
        group.addReceiver(KEY_CONTROLLER_COVER, new ControllerCover(context, false, true, needRestart));
        group.addReceiver(KEY_GESTURE_COVER, new GestureCover(context));
        return group;
    }

    /**
     * Like {@link #getReceiverGroup} for screens that stay in portrait: the controller does not
     * take the full-screen setting.
     */
    public ReceiverGroup getReceiverGroupNoFullScreen(Context context) {
        ReceiverGroup group = new ReceiverGroup();
        group.addReceiver(KEY_CONTROLLER_COVER, new ControllerCover(context, false, false, false));
        group.addReceiver(KEY_GESTURE_COVER, new GestureCover(context));
        return group;
    }
}
