/*
 * When run, finishes the activity held by the given ConfirmCloseClickListener; it is reached
 * through a delayed Handler post.
 */
package cn.com.solrinix.kaihu.activity;

class FinishRunnable implements Runnable {
    final ConfirmCloseClickListener listener;

    FinishRunnable(ConfirmCloseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.finish();
    }
}
