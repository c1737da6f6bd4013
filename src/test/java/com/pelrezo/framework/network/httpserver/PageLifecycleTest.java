/*
 * Uses a bare LifecycleOwner whose registry the test moves by hand and attaches two RepeatingTask
 * observers through LifecycleDispatcher. It counts runs while Robolectric's main looper advances
 * virtual time.
 */
package com.pelrezo.framework.network.httpserver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.pelrezo.framework.util.LifecycleDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Polling that follows a page: it runs at once and then every interval while the page is
 * resumed, stops when it pauses, and an interval of 0 never runs.
 */
@RunWith(RobolectricTestRunner.class)
public class PageLifecycleTest {

    static class Page implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void pollingRunsWhileTheOwnerIsResumed() {
        List<Long> runs = new ArrayList<>();
        Page page = new Page();
        // Each run records the current time, but only the number of runs is checked.
        RepeatingTask every30s = new RepeatingTask(() -> runs.add(System.currentTimeMillis()), 30000);
        RepeatingTask never = new RepeatingTask(() -> runs.add(-1L), 0);
        LifecycleDispatcher.addObservers(page, every30s, never);

        page.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        shadowOf(Looper.getMainLooper()).idle();
        // Resuming runs the 30 s task once straight away and the task with interval 0 not at all.
        assertEquals(1, runs.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // 61 s more adds the runs at 30 s and 60 s, three in all.
        assertEquals(3, runs.size());

        page.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        // After the pause, 120 s pass with no more runs.
        assertEquals(3, runs.size());
    }
}
