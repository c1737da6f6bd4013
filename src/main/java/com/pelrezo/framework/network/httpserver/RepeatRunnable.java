/*
 * One tick of a RepeatingTask: runs the task, then reposts itself on the task's handler after
 * interval milliseconds, so the loop continues until the handler is cleared.
 */
package com.pelrezo.framework.network.httpserver;

class RepeatRunnable implements Runnable {
    final RepeatingTask repeatingTask;
    final RepeatingTask.Task2 task;
    final int interval;

    RepeatRunnable(RepeatingTask repeatingTask, RepeatingTask.Task2 task, int interval) {
        this.repeatingTask = repeatingTask;
        this.task = task;
        this.interval = interval;
    }

    @Override
    public void run() {
        task.run();
        repeatingTask.handler.postDelayed(this, interval);
    }
}
