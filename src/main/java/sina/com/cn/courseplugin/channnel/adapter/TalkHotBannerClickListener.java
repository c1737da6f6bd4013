/*
 * Passes a banner's route to the shared banner service when the banner is clicked, together with
 * the adapter's context.
 */
package sina.com.cn.courseplugin.channnel.adapter;

import android.view.View;

import com.sina.lcs.protocol.service.ServiceManager;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;

import sina.com.cn.courseplugin.channnel.model.CourseChannelTalkHotModel;

class TalkHotBannerClickListener extends OnSingleClickListener {
    final LcsCourseTextLiveAdapter adapter;
    final CourseChannelTalkHotModel model;

    TalkHotBannerClickListener(LcsCourseTextLiveAdapter lcsCourseTextLiveAdapter, CourseChannelTalkHotModel courseChannelTalkHotModel) {
        this.adapter = lcsCourseTextLiveAdapter;
        this.model = courseChannelTalkHotModel;
    }

    @Override
    public void onSingleClick(View view) {
        // The route is read from the model at click time, so the listener keeps the whole model
        // rather than the route string alone.
        ServiceManager.Companion.getBannerService().invokeRouter(this.adapter.context, this.model.getRoute());
    }
}
