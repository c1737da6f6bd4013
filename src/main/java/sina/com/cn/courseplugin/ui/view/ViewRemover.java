package sina.com.cn.courseplugin.ui.view;

import android.os.Handler;
import android.os.Looper;

/**
 * Takes views out of their parents after their animations, on the main thread's queue.
 */
class ViewRemover {
    final Handler handler = new Handler(Looper.getMainLooper());
}
