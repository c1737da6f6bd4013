/*
 * Connects socket events to ISocketActionListener objects through in-process broadcasts. Event
 * sources call sendBroadcast with an action name and an optional Serializable payload stored under
 * "action_data". registerReceiver(ISocketActionListener) wraps a listener in a BroadcastReceiver
 * subscribed to ten fixed action names. That receiver routes each intent by its action to the
 * matching listener callback, casting the payload to the type the callback expects.
 * mResponseHandlerMap pairs each listener with its receiver so that
 * unRegisterReceiver(ISocketActionListener) can detach it later.
 */
package com.sina.licaishilibrary.libsocket.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sina.licaishilibrary.libsocket.sdk.ConnectionInfo;
import com.sina.licaishilibrary.libsocket.sdk.bean.IPulseSendable;
import com.sina.licaishilibrary.libsocket.sdk.bean.ISendable;
import com.sina.licaishilibrary.libsocket.sdk.bean.OriginalData;
import com.sina.licaishilibrary.libsocket.sdk.connection.abilities.IRegister;
import com.sina.licaishilibrary.libsocket.sdk.connection.abilities.IStateSender;
import com.sina.licaishilibrary.libsocket.sdk.connection.interfacies.ISocketActionListener;
import com.sina.licaishilibrary.libsocket.utils.SocketBroadcastManager;

import java.io.Serializable;
import java.util.HashMap;

public class ActionDispatcher implements IRegister, IStateSender {
	private Context mContext;
	private SocketBroadcastManager mSocketBroadcastManager;
	private ConnectionInfo mConnectionInfo;
	/**
	 * Maps each registered listener to its wrapper receiver; puts and the remove in
	 * unRegisterReceiver synchronize on the map itself.
	 */
	private HashMap<ISocketActionListener, BroadcastReceiver> mResponseHandlerMap = new HashMap<>();
	
	public ActionDispatcher(Context context, ConnectionInfo info) {
		// Keeps the application context so the dispatcher does not hold a shorter-lived context
		// such as an Activity.
		mContext = context.getApplicationContext();
		mConnectionInfo = info;
		mSocketBroadcastManager = new SocketBroadcastManager(mContext);
	}

	@Override
	public void registerReceiver(BroadcastReceiver receiver,String... action) {
		IntentFilter intentFilter = new IntentFilter();
		// A null action array leaves the filter empty, and the receiver is still registered with
		// it.
		if(action != null){
			for(int i = 0; i < action.length;i++){
				intentFilter.addAction(action[i]);
			}
		}
		mSocketBroadcastManager.registerReceiver(receiver, intentFilter);
	}

	@Override
	public void unRegisterReceiver(BroadcastReceiver receiver) {
		mSocketBroadcastManager.unregisterReceiver(receiver);
	}

	@Override
	public void sendBroadcast(String action, Serializable serializable) {
		Intent intent = new Intent(action);
		// The payload goes under "action_data", the key dispatchActionToListener reads back; the
		// one-argument overload stores null there.
		intent.putExtra("action_data", serializable);
		mSocketBroadcastManager.sendBroadcast(intent);
		
	}

	@Override
	public void registerReceiver(final ISocketActionListener socketResponseHandler) {

		// Null listeners are ignored, and a listener that is already registered is not wrapped
		// again, so it is not called twice per event.
		if(socketResponseHandler == null)
			return;
		if(mResponseHandlerMap.containsKey(socketResponseHandler)){
			return;
		}
		BroadcastReceiver actionReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The analytics SDK's tracking hook runs before the event reaches the listener.
				PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
				dispatchActionToListener(context, intent, socketResponseHandler);
			}
		};
		// Subscribes to all ten socket actions, so every broadcast with one of these names reaches
		// every registered listener.
		registerReceiver(actionReceiver, "action_connection_failed",
						 "action_connection_success",
						 "action_disconnection",
						 "action_read_complete",
						 "action_read_thread_shutdown",
						 "action_read_thread_start",
						 "action_write_complete",
						 "action_write_thread_shutdown",
						 "action_write_thread_start",
						 "action_pulse_request");
		synchronized (mResponseHandlerMap) {
			mResponseHandlerMap.put(socketResponseHandler, actionReceiver);
		}
	}

	@Override
	public void unRegisterReceiver(ISocketActionListener socketResponseHandler) {
		synchronized (mResponseHandlerMap) {
			// Looks up the wrapper, drops the pairing and detaches the receiver, after which the
			// listener gets no further events.
			BroadcastReceiver receiver = mResponseHandlerMap.get(socketResponseHandler);
			mResponseHandlerMap.remove(socketResponseHandler);
			unRegisterReceiver(receiver);
		}
	}

	@Override
	public void sendBroadcast(String action) {
		sendBroadcast(action, null);
	}
	
	private void dispatchActionToListener(Context context,Intent intent,ISocketActionListener listener) {
		String action = intent.getAction();
		switch (action) {
		case "action_connection_success":
			// Each callback runs inside try/catch, so an exception from the listener or a failed
			// payload cast is printed and does not escape onReceive.
			try {
				listener.onSocketConnectionSuccess(context, mConnectionInfo, action);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case "action_connection_failed":
			try {
				// The payload is cast to Exception; it is null when the event was sent through
				// sendBroadcast(String).
				Exception exception = (Exception) intent.getSerializableExtra("action_data");
				listener.onSocketConnectionFailed(context, mConnectionInfo, action, exception);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case "action_disconnection":
			try {
				Exception exception1 = (Exception) intent.getSerializableExtra("action_data");
				listener.onSocketDisconnection(context, mConnectionInfo, action, exception1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case "action_read_complete":
			try {
				OriginalData originalData = (OriginalData) intent.getSerializableExtra("action_data");
				listener.onSocketReadResponse(context, mConnectionInfo, action, originalData);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		// Read-thread and write-thread starts share one callback, and the action string passed in
		// tells them apart.
		case "action_read_thread_start":
		case "action_write_thread_start":
			try {
				listener.onSocketIOThreadStart(context, action);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case "action_write_complete":
			try {
				ISendable sendable = (ISendable) intent.getSerializableExtra("action_data");
				listener.onSocketWriteResponse(context, mConnectionInfo, action, sendable);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Both thread shutdowns go to one callback; the exception may be null if none was
		// attached.
		case "action_write_thread_shutdown":
		case "action_read_thread_shutdown":
			try {
				Exception exception1 = (Exception) intent.getSerializableExtra("action_data");
				listener.onSocketIOThreadShutdown(context, action, exception1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case "action_pulse_request":
			try {
				// Unlike the other callbacks, onPulseSend does not receive the action string.
				IPulseSendable iPulseSendable = (IPulseSendable) intent.getSerializableExtra("action_data");
				listener.onPulseSend(context, mConnectionInfo, iPulseSendable);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Actions not listed above are ignored.
		default:
			break;
		}

	}
}
