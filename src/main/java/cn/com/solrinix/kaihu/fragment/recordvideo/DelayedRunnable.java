/*
 * Sleeps the thread that calls run for the given delay, then has the presenter run the wrapped
 * task on the UI thread.
 */
package cn.com.solrinix.kaihu.fragment.recordvideo;

class DelayedRunnable implements Runnable {
    private final RecordVideoPresenter presenter;
    private final int delay;
    private final Runnable runnable;

    DelayedRunnable(RecordVideoPresenter presenter, int delay, Runnable runnable) {
        this.presenter = presenter;
        this.delay = delay;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            // An interrupt cuts the wait short, but the task is still posted.
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        presenter.runOnUiThread(runnable);
    }
}
