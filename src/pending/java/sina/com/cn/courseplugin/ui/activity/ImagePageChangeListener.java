/*
 * Keeps ImagePreviewActivity's current position and its page counter in step with the ViewPager.
 * The counter is one-based: selecting position 2 of 5 images shows "3/5".
 */
package sina.com.cn.courseplugin.ui.activity;

import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ImagePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    ImagePageChangeListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    final ImagePreviewActivity activity;

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // Stored before the counter text is built, which reads it back from the activity.
        activity.currentPosition = position;
        activity.pageCounter.setText((activity.currentPosition + 1) + "/" + activity.imageInfos.size());
        NBSActionInstrumentation.onPageSelectedExit();
    }
}
