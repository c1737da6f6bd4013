package com.sina.lcs.playerlibrary.receiver;

import android.os.Bundle;

import java.util.List;

/**
 * A set of receivers, each under a key, sharing one {@link GroupValue}. A video view hosts one
 * group at a time: it shows the covers' views and passes player events to every receiver.
 */
public interface IReceiverGroup {

    /**
     * Told of changes to the group values named by {@link #filterKeys()}, and of their current
     * values when it registers.
     */
    interface OnGroupValueUpdateListener {
        String[] filterKeys();

        void onValueUpdate(String key, Object value);
    }

    /**
     * The video view that hosts the group.
     */
    interface Host extends PlayerStateGetter {
        void onReceiverAdded(BaseReceiver receiver);

        void onReceiverRemoved(BaseReceiver receiver);

        /** An event that one of the receivers sent. */
        void onReceiverEvent(int eventCode, Bundle bundle);
    }

    /**
     * Binds the receiver to this group under the key, replacing any receiver under that key.
     */
    void addReceiver(String key, BaseReceiver receiver);

    void removeReceiver(String key);

    BaseReceiver getReceiver(String key);

    /** The receivers in the order they were added. */
    List<BaseReceiver> getReceivers();

    GroupValue getGroupValue();

    void attachHost(Host host);

    void detachHost();
}
