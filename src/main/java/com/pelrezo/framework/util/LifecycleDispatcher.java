/*
 * Forwards Android lifecycle events from one owner to a fixed set of callback objects.
 * addObservers registers a single anonymous observer. For each create, start, resume, pause or
 * destroy event, the observer calls the matching method on every callback, in argument order. Stop
 * and any other events are ignored. Nothing is registered if the owner is null, no callbacks are
 * given, or the owner is already destroyed.
 */
package com.pelrezo.framework.util;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pelrezo.framework.network.httpserver.LifecycleCallbacks;

public class LifecycleDispatcher {

	public static void addObservers(LifecycleOwner owner, LifecycleCallbacks ... callbacks) {
		if (callbacks != null && callbacks.length != 0 && owner != null) {
			// An owner that has already reached DESTROYED gets no observer, so its callbacks are
			// never called.
			if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
				return;
			}
			owner.getLifecycle().addObserver(new LifecycleEventObserver() {
				@Override
				public void onStateChanged(@NonNull LifecycleOwner source, @NonNull
										   Lifecycle.Event event) {
					// Detaching the observer does not end the current call, so the switch below
					// still runs for this event, including ON_DESTROY.
					if (source.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
						Log.d("OptionObserver", "CurrentState() == DESTROYED，移除生命周期监听");
						source.getLifecycle().removeObserver(this);
					}
					Log.d("OptionObserver", "event == " + event.name());
					switch (event) {
						case ON_CREATE:
							// The varargs array is captured by the observer, so every event walks
							// the same callbacks in the order they were passed.
							for (LifecycleCallbacks callback : callbacks) {
								callback.onCreate();
							}
							break;
						case ON_START:
							for (LifecycleCallbacks callback : callbacks) {
								callback.onStart();
							}
							break;
						case ON_RESUME:
							for (LifecycleCallbacks callback : callbacks) {
								callback.onResume();
							}
							break;
						case ON_PAUSE:
							for (LifecycleCallbacks callback : callbacks) {
								callback.onPause();
							}
							break;
						case ON_DESTROY:
							for (LifecycleCallbacks callback : callbacks) {
								callback.onDestroy();
							}
							break;
						default:
							break;
					}
				}
			});
		}
	}
}
