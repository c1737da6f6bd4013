/*
 * Handles a tap on a fortune-circle list item. It first reports an analytics event with the item's
 * name, its planner name and uid, and the list page's title. It then opens
 * LcsFortuneCircleMiddleActivity carrying the circle id. The owning FurtuneCircleListActivity
 * supplies the title and serves as the Context that starts the new screen.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.Intent;

import com.reporter.ReportEvent;
import com.reporter.DefaultReportEvent;

import sina.com.cn.courseplugin.listener.FortuneCircleItemClickListener;
import sina.com.cn.courseplugin.model.FurtuneCircleItemModel;

class FurtuneCircleItemClickListener implements FortuneCircleItemClickListener {

    private final FurtuneCircleListActivity mContext;

    FurtuneCircleItemClickListener(FurtuneCircleListActivity furtuneCircleListActivity) {
        mContext = furtuneCircleListActivity;
    }

    @Override
    public void onClickFurtuneCircleItem(FurtuneCircleItemModel.FurtuneCircleItemInfo item) {
        // A null item is ignored entirely, so no event is reported and no screen opens.
        if (item == null) {
            return;
        }
        ReportEvent roomEvent = new DefaultReportEvent();
        roomEvent.setEventName("财富学院_栏目详情_财富圈");
        roomEvent.setContent(item.name);
        roomEvent.setPlannerName(item.planner_name);
        roomEvent.setPlannerUid(item.p_uid);
        roomEvent.setPageTitle(mContext.title);
        roomEvent.report();

        // The receiving activity must read the id under the same extra key used below.
        Intent intent = new Intent(mContext, LcsFortuneCircleMiddleActivity.class);
        //传递圈子id
        intent.putExtra("furtune_circle_id", item.id);
        mContext.startActivity(intent);
    }
}
