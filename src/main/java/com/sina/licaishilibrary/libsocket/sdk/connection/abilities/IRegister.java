package com.sina.licaishilibrary.libsocket.sdk.connection.abilities;

import android.content.BroadcastReceiver;

import com.sina.licaishilibrary.libsocket.sdk.connection.interfacies.ISocketActionListener;

/** the ability of register Socket status callback broadcast */
public interface IRegister {
    /** register Socket status broadcast */
    void registerReceiver(BroadcastReceiver broadcastReceiver,String... actions);

    /** unregister Socket status broadcast */
    void unRegisterReceiver(BroadcastReceiver broadcastReceiver);

    /** register Socket status callback */
    void registerReceiver(ISocketActionListener iSocketActionListener);

    /** unregister Socket status callback */
    void unRegisterReceiver(ISocketActionListener iSocketActionListener);
}
