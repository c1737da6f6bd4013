/*
 * Reserves or cancels a reservation for one live timeline row when it is clicked once. The row's
 * position is read from the view tag, and the click stops early without a tag, without an item,
 * when login is needed, or when no phone is bound. The item's is_order value then picks either the
 * holder's cancel request or its order request.
 */
package sina.com.cn.courseplugin.adapter;

import android.text.TextUtils;
import android.view.View;

import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;

import sina.com.cn.courseplugin.CourseInitHelper;
import sina.com.cn.courseplugin.model.RespCourseLiveItemModel;

class OrderClickListener extends OnSingleClickListener {
    final StickyLiveTimeLineAdapter.ItemViewHolder holder;
    final StickyLiveTimeLineAdapter adapter;

    OrderClickListener(StickyLiveTimeLineAdapter.ItemViewHolder holder, StickyLiveTimeLineAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onSingleClick(View v) {
        // This listener expects the tag to be the Integer position, not the row model.
        if (v.getTag() == null) {
            return;
        }
        int pos = (int) v.getTag();
        RespCourseLiveItemModel model = holder.adapter.items.get(pos);
        if (model == null) {
            return;
        }
        // isToLogin returning true is taken to mean the user is being sent to log in, so nothing
        // else happens.
        if (CourseInitHelper.getInstance().getCourseService().isToLogin(v.getContext())) {
            return;
        }
        if (!CourseInitHelper.getInstance().getCourseService().isBoundPhone(v.getContext())) {
            CourseInitHelper.getInstance().getCourseService().turnToBindPhone(v.getContext());
            return;
        }
        // "1" means already reserved, so the click cancels. Any other value, null included, places
        // a reservation.
        if (TextUtils.equals(model.is_order(), "1")) {
            holder.cancle(v.getContext(), pos, model.getId());
        } else {
            holder.order(v.getContext(), pos, model.getId());
        }
    }
}
