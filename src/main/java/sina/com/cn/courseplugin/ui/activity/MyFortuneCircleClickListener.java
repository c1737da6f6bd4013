/*
 * Handles taps in the user's fortune circle list. Opening an item reports an analytics event and
 * then starts the circle's middle page; renewing starts an order through the order helper with the
 * activity's fragment manager.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.Intent;

import com.reporter.DefaultReportEvent;
import com.reporter.ReportEvent;

import sina.com.cn.courseplugin.listener.CourseItemClickListener;
import sina.com.cn.courseplugin.model.MyFurtuneCircleModel;
import sina.com.cn.courseplugin.tools.FortuneOrderHelper;

class MyFortuneCircleClickListener implements CourseItemClickListener {
        final MyFortuneCircleActivity activity;

        MyFortuneCircleClickListener(MyFortuneCircleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClickCourseItem(MyFurtuneCircleModel model) {
            // A null model ends the tap with no event reported and no page opened.
            if(model==null) {
                return;
            }
            //我的财富圈_财富圈入口
            ReportEvent reportEvent = new DefaultReportEvent();
            // The event carries the circle name as content plus the planner's name and id, and is
            // reported before navigation starts.
            reportEvent.setEventName("我的财富圈_财富圈入口");
            reportEvent.setContent(model.name);
            reportEvent.setPlannerName(model.planner_name);
            reportEvent.setPlannerId(model.p_uid);
            reportEvent.report();

            // The target page receives the circle id under the key "furtune_circle_id".
            Intent in = new Intent(activity, LcsFortuneCircleMiddleActivity.class);
            in.putExtra("furtune_circle_id", model.id);
            activity.startActivity(in);
        }

        public void onClickRenew(MyFurtuneCircleModel model) {
            // Renewal likewise does nothing for a null model.
            if(model==null) {
                return;
            }
            // The activity is passed both as the context and as the second argument, with the
            // circle id and true.
            FortuneOrderHelper.startOrder(activity,activity,model.id,true,activity.getSupportFragmentManager());
        }
    }
