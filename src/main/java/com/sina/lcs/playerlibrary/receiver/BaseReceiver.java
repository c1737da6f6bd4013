package com.sina.lcs.playerlibrary.receiver;

import android.content.Context;
import android.os.Bundle;

import com.sina.lcs.playerlibrary.assist.OnEventAssistHandler;

/**
 * Something that follows a player: it gets the player's events, reads the shared group values and
 * sends events of its own, among them the requests (pause, resume, seek, ...) that the video
 * view's event handler carries out.
 */
public abstract class BaseReceiver {

    private final Context context;
    private String key;
    private ReceiverGroup group;

    public BaseReceiver(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The key this receiver was added under, or its class name while it is in no group.
     */
    public Object getTag() {
        return key != null ? key : getClass().getSimpleName();
    }

    /**
     * Null while the receiver is in no group.
     */
    public GroupValue getGroupValue() {
        return group != null ? group.getGroupValue() : null;
    }

    /**
     * Null unless the receiver's group is set on a video view.
     */
    public PlayerStateGetter getPlayerStateGetter() {
        return group != null ? group.getHost() : null;
    }

    void bind(String key, ReceiverGroup group) {
        this.key = key;
        this.group = group;
    }

    public abstract void onPlayerEvent(int eventCode, Bundle bundle);

    public abstract void onErrorEvent(int eventCode, Bundle bundle);

    /**
     * Events sent by the other receivers of the group.
     */
    public abstract void onReceiverEvent(int eventCode, Bundle bundle);

    /**
     * An event sent to this receiver alone by key; the answer goes back to the sender.
     */
    public Bundle onPrivateEvent(int eventCode, Bundle bundle) {
        return null;
    }

    /** Called once the receiver is in a group. */
    public void onReceiverBind() {
    }

    /** Called when the receiver leaves its group, while the group values are still reachable. */
    public void onReceiverUnBind() {
    }

    /**
     * Sends an event to the other receivers of the group and to the video view (its event handler
     * and its receiver event listener). Nothing happens while the receiver is in no group.
     */
    public final void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (group != null) {
            group.dispatchReceiverEvent(this, eventCode, bundle);
        }
    }

    /**
     * Sends an event to the receiver under the key in the same group; null if there is none.
     */
    public final Bundle notifyReceiverPrivateEvent(String key, int eventCode, Bundle bundle) {
        if (group == null) {
            return null;
        }
        BaseReceiver receiver = group.getReceiver(key);
        return receiver != null ? receiver.onPrivateEvent(eventCode, bundle) : null;
    }

    public final void requestPause(Bundle bundle) {
        notifyReceiverEvent(OnEventAssistHandler.REQUEST_PAUSE, bundle);
    }

    public final void requestResume(Bundle bundle) {
        notifyReceiverEvent(OnEventAssistHandler.REQUEST_RESUME, bundle);
    }

    /**
     * The bundle holds the position in ms under "int_data".
     */
    public final void requestSeek(Bundle bundle) {
        notifyReceiverEvent(OnEventAssistHandler.REQUEST_SEEK, bundle);
    }

    /**
     * Turns on the player's progress timer (timer updates and the -99019 events).
     */
    public final void requestNotifyTimer() {
        notifyReceiverEvent(OnEventAssistHandler.REQUEST_NOTIFY_TIMER, null);
    }

    /**
     * Turns off the player's progress timer.
     */
    public final void requestStopTimer() {
        notifyReceiverEvent(OnEventAssistHandler.REQUEST_STOP_TIMER, null);
    }
}
