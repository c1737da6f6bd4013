/*
 * Handles taps on a lesson row in a course catalog's expandable list, using the InfinityModel the
 * fragment bound. The tapped lesson is found as chapter groupPosition, class childPosition. Only
 * lessons whose update flag is 1 react. Bought lessons open PlayerCourseActivity. Unbought lessons
 * in a course priced "0.00" show an error toast. Other lessons offer a purchase dialog on the
 * hosting InfinityCourseActivity when login is not required. Every tap is reported to the Sensors
 * Data tracker and consumed.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.InfinityModel;
import sina.com.cn.courseplugin.tools.AppUtils;
import sina.com.cn.courseplugin.tools.DialogUtils;
import sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity;
import sina.com.cn.courseplugin.ui.activity.PlayerCourseActivity;

class CatalogChildClickListener implements ExpandableListView.OnChildClickListener {
    final CourseCatalogFragment owner;
    final InfinityModel data;

    CatalogChildClickListener(CourseCatalogFragment fragment, InfinityModel infinityModel_) {
        this.owner=fragment;
        this.data=infinityModel_;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // A lesson whose update value is anything but 1 gets only tracking. Each branch repeats
        // the same chapter and class lookup, so groupPosition and childPosition must index the
        // same model that the list shows.
        if (1 ==(
                (InfinityModel.InfinityCourseGroup.InfinityCourseItem) ((InfinityModel.InfinityCourseGroup) data.getChapter().get(groupPosition)).getClassX().get(childPosition)).getUpdate()) {
            // When AppUtils.isVisitorError(-1001) returns true, the user gets the same error toast
            // as for an unbought lesson in a free course, in the else branch below.
            if(!AppUtils.isVisitorError(-1001)){
                // is_buy 1 marks the lesson as owned. The visitor check is repeated here, so both
                // conditions must hold before the player opens.
                if((
                        (InfinityModel.InfinityCourseGroup.InfinityCourseItem) ((InfinityModel.InfinityCourseGroup) data.getChapter().get(groupPosition)).getClassX().get(childPosition)).getIs_buy() == 1
                        && !AppUtils.isVisitorError(-1001)){
                    Intent intent = new Intent();
                    // The player receives the lesson's course id under "course_id" and the
                    // lesson's own id under "classID".
                    intent.putExtra("course_id", (
                            (InfinityModel.InfinityCourseGroup.InfinityCourseItem) ((InfinityModel.InfinityCourseGroup) data.getChapter().get(groupPosition)).getClassX().get(childPosition)).getCourse_id());
                    intent.putExtra("classID", (
                            (InfinityModel.InfinityCourseGroup.InfinityCourseItem) ((InfinityModel.InfinityCourseGroup) data.getChapter().get(groupPosition)).getClassX().get(childPosition)).getId());
                    intent.setClass(owner.getActivity(), PlayerCourseActivity.class);
                    owner.startActivity(intent);
                }else if("0.00".equals(data.getSubscription_price())
                        &&(
                        (InfinityModel.InfinityCourseGroup.InfinityCourseItem) ((InfinityModel.InfinityCourseGroup) data.getChapter().get(groupPosition)).getClassX().get(childPosition)).getIs_buy()==0){
                    // This branch runs only when the course subscription price is exactly the
                    // string "0.00" and the lesson is unbought. A price written as "0" would skip
                    // it and fall through to the purchase dialog.
                    DialogUtils.showImageToast(owner.getActivity(), "学习后才能观看", R.drawable.lcs_course_box_icon_error);
                }else if(!AppUtils.isLoginRequired(owner.getActivity())){
                    ((InfinityCourseActivity) owner.getActivity()).showBuyNoTimeDialog((
                            (InfinityModel.InfinityCourseGroup.InfinityCourseItem) ((InfinityModel.InfinityCourseGroup) data.getChapter().get(groupPosition)).getClassX().get(childPosition)).getTitle(), (
                            (InfinityModel.InfinityCourseGroup.InfinityCourseItem) ((InfinityModel.InfinityCourseGroup) data.getChapter().get(groupPosition)).getClassX()
                                    .get(childPosition)).getId(), (
                            (InfinityModel.InfinityCourseGroup.InfinityCourseItem) ((InfinityModel.InfinityCourseGroup) data.getChapter().get(groupPosition)).getClassX().get(childPosition)).getSubscription_price(), data.getSubscription_price());
                }
            }else{
                // The visitor case shows the same message and icon as the free unbought case
                // above.
                DialogUtils.showImageToast(owner.getActivity(), "学习后才能观看", R.drawable.lcs_course_box_icon_error);
            }
        }
        // Tracking runs after all branches for every tap. Returning true marks the child click as
        // handled, so the list does not apply its default handling.
        SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
        return true;
    }
}
