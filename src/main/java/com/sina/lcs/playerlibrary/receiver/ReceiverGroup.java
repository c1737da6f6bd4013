/*
 * Keeps receivers by key in the order they were added and binds each one to the group so it can
 * reach the shared values and the host. An event sent by one receiver goes to the others and then
 * to the host, and an attached host is told whenever receivers come and go.
 */
package com.sina.lcs.playerlibrary.receiver;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReceiverGroup implements IReceiverGroup {

    /**
     * The LinkedHashMap keeps add order, which is the order receivers get events in.
     */
    private final Map<String, BaseReceiver> receivers = new LinkedHashMap<>();
    private final GroupValue groupValue;
    private Host host;

    public ReceiverGroup() {
        this(null);
    }

    /**
     * @param groupValue the values to share; null starts with an empty set
     */
    public ReceiverGroup(GroupValue groupValue) {
        this.groupValue = groupValue != null ? groupValue : new GroupValue();
    }

    @Override
    public void addReceiver(String key, BaseReceiver receiver) {
        // Removing first unbinds any old receiver under the key and puts the new one at the end of
        // the order instead of in the old slot.
        removeReceiver(key);
        // Bound before onReceiverBind so the receiver can already read the group values there.
        receiver.bind(key, this);
        receivers.put(key, receiver);
        receiver.onReceiverBind();
        if (host != null) {
            host.onReceiverAdded(receiver);
        }
    }

    @Override
    public void removeReceiver(String key) {
        BaseReceiver receiver = receivers.remove(key);
        if (receiver == null) {
            return;
        }
        // The host drops the cover's view first; onReceiverUnBind then runs while the receiver is
        // still bound, and only after that is it cut loose.
        if (host != null) {
            host.onReceiverRemoved(receiver);
        }
        receiver.onReceiverUnBind();
        receiver.bind(null, null);
    }

    @Override
    public BaseReceiver getReceiver(String key) {
        return receivers.get(key);
    }

    @Override
    public List<BaseReceiver> getReceivers() {
        return new ArrayList<>(receivers.values());
    }

    @Override
    public GroupValue getGroupValue() {
        return groupValue;
    }

    @Override
    public void attachHost(Host host) {
        this.host = host;
    }

    @Override
    public void detachHost() {
        host = null;
    }

    Host getHost() {
        return host;
    }

    /**
     * An event from one receiver goes to the other receivers, then to the host.
     */
    void dispatchReceiverEvent(BaseReceiver sender, int eventCode, Bundle bundle) {
        // Walks a copy, so a receiver may add or remove receivers while it handles the event; the
        // sender never hears its own event.
        for (BaseReceiver receiver : getReceivers()) {
            if (receiver != sender) {
                receiver.onReceiverEvent(eventCode, bundle);
            }
        }
        if (host != null) {
            host.onReceiverEvent(eventCode, bundle);
        }
    }
}
