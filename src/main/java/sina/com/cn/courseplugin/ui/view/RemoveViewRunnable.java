/*
 * Carries out the posted removal, detaching the listener's child from the listener's parent.
 */
package sina.com.cn.courseplugin.ui.view;

class RemoveViewRunnable implements Runnable {
    final RemoveViewAnimationListener listener;

    RemoveViewRunnable(RemoveViewAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.parent.removeView(listener.child);
    }
}
