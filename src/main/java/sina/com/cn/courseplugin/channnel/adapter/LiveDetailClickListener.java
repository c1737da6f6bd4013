/*
 * Opens the course live detail screen for one course item when a view is clicked. The item's
 * circle id becomes the screen's initial id, and the adapter's context both builds the Intent and
 * starts the activity.
 */
package sina.com.cn.courseplugin.channnel.adapter;

import android.content.Intent;
import android.view.View;

import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;

import sina.com.cn.courseplugin.model.RespCourseLiveItemModel;
import sina.com.cn.courseplugin.ui.activity.CourseLiveDetailActivity;

class LiveDetailClickListener extends OnSingleClickListener {
    final LcsCourseChannelPreAdapter adapter;
    final RespCourseLiveItemModel model;

    LiveDetailClickListener(LcsCourseChannelPreAdapter lcsCourseChannelPreAdapter, RespCourseLiveItemModel respCourseLiveItemModel) {
        this.adapter = lcsCourseChannelPreAdapter;
        this.model = respCourseLiveItemModel;
    }

    @Override
    public void onSingleClick(View view) {
        // The context is read from the adapter when the click happens, not when the listener is
        // built.
        Intent intent = new Intent(this.adapter.context, CourseLiveDetailActivity.class);
        // The locate_to_top flag is set to true on every click, whatever the item.
        intent.putExtra("locate_to_top", true);
        intent.putExtra("init_pre_id", this.model.getCircle_id());
        this.adapter.context.startActivity(intent);
    }
}
