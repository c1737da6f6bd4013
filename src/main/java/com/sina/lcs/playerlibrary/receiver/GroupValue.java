package com.sina.lcs.playerlibrary.receiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Values shared by the receivers of a group, and by the screen that owns the group. Every put
 * tells the listeners that filter on the key.
 */
public class GroupValue {

    private final Map<String, Object> values = new HashMap<>();
    private final List<IReceiverGroup.OnGroupValueUpdateListener> listeners = new CopyOnWriteArrayList<>();

    public void putBoolean(String key, boolean value) {
        putObject(key, value);
    }

    public void putObject(String key, Object value) {
        values.put(key, value);
        for (IReceiverGroup.OnGroupValueUpdateListener listener : listeners) {
            if (filters(listener, key)) {
                listener.onValueUpdate(key, value);
            }
        }
    }

    public Object get(String key) {
        return values.get(key);
    }

    /**
     * The stored value if it is a Boolean, otherwise the default.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /**
     * Forgets all values; listeners stay registered.
     */
    public void clearValues() {
        values.clear();
    }

    /**
     * Registers the listener and hands it the values that are already set for its keys.
     */
    public void registerOnGroupValueUpdateListener(IReceiverGroup.OnGroupValueUpdateListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        String[] keys = listener.filterKeys();
        if (keys == null) {
            return;
        }
        for (String key : keys) {
            if (values.containsKey(key)) {
                listener.onValueUpdate(key, values.get(key));
            }
        }
    }

    public void unregisterOnGroupValueUpdateListener(IReceiverGroup.OnGroupValueUpdateListener listener) {
        listeners.remove(listener);
    }

    private static boolean filters(IReceiverGroup.OnGroupValueUpdateListener listener, String key) {
        String[] keys = listener.filterKeys();
        if (keys == null) {
            return false;
        }
        for (String k : keys) {
            if (k.equals(key)) {
                return true;
            }
        }
        return false;
    }
}
