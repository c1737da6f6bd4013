/*
 * Handles taps on a lesson in the player screen's catalog list and switches the video that
 * PlayerCourseActivity shows. An unbought lesson goes straight to onVideoSelected with is_buy 0. A
 * bought lesson with a non-empty video id that is not already marked "playnow" becomes the single
 * marked item across all chapters. Its ids are stored on the fragment and in shared preferences,
 * the adapter is refreshed and the video is selected. Tapping the lesson already playing, or one
 * without a video id, changes nothing but is still tracked.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.adapter.ExpandableCourseAdapter;
import sina.com.cn.courseplugin.model.InfinityModel;
import sina.com.cn.courseplugin.tools.SharedPrefsUtils;
import sina.com.cn.courseplugin.ui.activity.PlayerCourseActivity;

class CatalogPlayChildClickListener implements ExpandableListView.OnChildClickListener {
    final CourseCatalogPlayFragment owner;
    final InfinityModel data;
    final ExpandableCourseAdapter expandableAdapter;

    CatalogPlayChildClickListener(CourseCatalogPlayFragment fragment, InfinityModel infinityModel_, ExpandableCourseAdapter expandableCourseAdapter_) {
        this.owner=fragment;
        this.data=infinityModel_;
        this.expandableAdapter=expandableCourseAdapter_;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // isBuy and videoId are read once up front, and the later branches read the same item
        // again through the model.
        int isBuy = ((InfinityModel.InfinityCourseGroup.InfinityCourseItem) ((InfinityModel.InfinityCourseGroup) data.getChapter().get(groupPosition)).getClassX().get(childPosition)).getIs_buy();
        String videoId = ((InfinityModel.InfinityCourseGroup.InfinityCourseItem) ((InfinityModel.InfinityCourseGroup) data.getChapter().get(groupPosition)).getClassX().get(childPosition)).getAli_video();
        if (isBuy == 0) {
            // content stays "" when the lesson has no ali_video, so onVideoSelected never receives
            // null. Both call sites pass -1.0 and true the same way.
            String content = "";
            if (((InfinityModel.InfinityCourseGroup.InfinityCourseItem) ((InfinityModel.InfinityCourseGroup) data.getChapter().get(groupPosition)).getClassX().get(childPosition)).getAli_video() != null) {
                content = ((InfinityModel.InfinityCourseGroup.InfinityCourseItem) ((InfinityModel.InfinityCourseGroup) data.getChapter().get(groupPosition)).getClassX().get(childPosition)).getAli_video();
            }
            ((PlayerCourseActivity) owner.getActivity()).onVideoSelected(content == null ? "" : content, isBuy,
                    ((InfinityModel.InfinityCourseGroup.InfinityCourseItem) ((InfinityModel.InfinityCourseGroup) data.getChapter().get(groupPosition)).getClassX().get(childPosition)).getId(), -1.0,true);
        } else {
            // Example: a bought lesson whose ali_video is "" fails TextUtils.isEmpty and is
            // ignored. A lesson whose playnow is already "playnow" is also ignored, so repeat taps
            // on the playing lesson never call onVideoSelected again.
            if (!TextUtils.isEmpty(videoId) && !"playnow".equals(((InfinityModel.InfinityCourseGroup.InfinityCourseItem) ((InfinityModel.InfinityCourseGroup) data.getChapter().get(groupPosition)).getClassX().get(childPosition)).getPlaynow())) {
                // clear the playing mark on every class before marking the clicked one
                for (int i = 0; i < data.getChapter().size(); i++) {
                    // A chapter whose class list is null is skipped, so clearing does not fail on
                    // it.
                    if (((InfinityModel.InfinityCourseGroup) data.getChapter().get(i)).getClassX() != null) {
                        for (int j = 0; j < ((InfinityModel.InfinityCourseGroup) data.getChapter().get(i)).getClassX().size(); j++) {
                            ((InfinityModel.InfinityCourseGroup.InfinityCourseItem) ((InfinityModel.InfinityCourseGroup) data.getChapter().get(i)).getClassX().get(j)).setPlaynow("");
                        }
                    }
                }
                ((InfinityModel.InfinityCourseGroup.InfinityCourseItem) ((InfinityModel.InfinityCourseGroup) data.getChapter().get(groupPosition)).getClassX().get(childPosition)).setPlaynow("playnow");
                // courseTitle receives the lesson id, not a title, and targetClassId receives the
                // chapter id. The chapter id is then persisted under "lastplaychapterid".
                owner.courseTitle = ((InfinityModel.InfinityCourseGroup.InfinityCourseItem) ((InfinityModel.InfinityCourseGroup) data.getChapter().get(groupPosition)).getClassX().get(childPosition)).getId();
                owner.targetClassId = ((InfinityModel.InfinityCourseGroup) data.getChapter().get(groupPosition)).getId();
                SharedPrefsUtils.saveString(owner.getContext(), "lastplaychapterid", owner.targetClassId);
                // The adapter gets playingClassId before the field is updated below, so it
                // receives the id of the lesson that was playing before this tap. The new id is
                // saved under "lastplay" afterwards.
                expandableAdapter.setLastPlayId(owner.playingClassId);
                // Both notifications are sent so the list redraws the cleared marks and the newly
                // set playnow mark.
                expandableAdapter.notifyDataSetChanged();
                expandableAdapter.notifyDataSetInvalidated();
                owner.playingClassId = owner.courseTitle;
                SharedPrefsUtils.saveString(owner.getContext(), "lastplay", owner.playingClassId);
                // In this branch videoId is already known to be non-empty, so this check passes
                // and content is that same id.
                if (((InfinityModel.InfinityCourseGroup.InfinityCourseItem) ((InfinityModel.InfinityCourseGroup) data.getChapter().get(groupPosition)).getClassX().get(childPosition)).getAli_video() != null) {
                    String content = ((InfinityModel.InfinityCourseGroup.InfinityCourseItem) ((InfinityModel.InfinityCourseGroup) data.getChapter().get(groupPosition)).getClassX().get(childPosition)).getAli_video();
                    ((PlayerCourseActivity) owner.getActivity()).onVideoSelected(content == null ? "" : content, isBuy,
                            ((InfinityModel.InfinityCourseGroup.InfinityCourseItem) ((InfinityModel.InfinityCourseGroup) data.getChapter().get(groupPosition)).getClassX().get(childPosition)).getId(), -1.0,true);
                }
            }
        }
        // Tracking runs for every tap, whichever branch ran, and returning true consumes the
        // click.
        SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
        return true;
    }
}
