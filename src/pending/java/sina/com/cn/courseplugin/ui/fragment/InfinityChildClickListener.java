/*
 * Handles a lesson tap in the catalog of CourseCatalogPlayFragment, whose groupArray holds
 * InfinityCourseGroup entries that each list InfinityCourseItem lessons. Lessons that cannot play
 * yet are passed to the hosting PlayerCourseActivity with a price of -1. A playable lesson becomes
 * the single item marked "playnow", its ids are saved to shared preferences and the adapter is
 * refreshed before the activity is told to play it. Every path returns true, so the list never
 * applies its own child-click handling.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import sina.com.cn.courseplugin.adapter.ExpandableCourseAdapter;
import sina.com.cn.courseplugin.model.InfinityModel;
import sina.com.cn.courseplugin.tools.SharedPrefsUtils;
import sina.com.cn.courseplugin.ui.activity.PlayerCourseActivity;

class InfinityChildClickListener implements ExpandableListView.OnChildClickListener {
    final CourseCatalogPlayFragment fragment;
    final List groupArray;
    final InfinityModel data;
    final ExpandableCourseAdapter adapter;

    InfinityChildClickListener(CourseCatalogPlayFragment fragment, List groupArray, InfinityModel data, ExpandableCourseAdapter adapter) {
        this.fragment = fragment;
        this.groupArray = groupArray;
        this.data = data;
        this.adapter = adapter;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // groupArray is a raw List, so each lookup casts both the group and the item, and the
        // tapped item is fetched afresh for every field read below.
        int is_buy = ((InfinityModel.InfinityCourseGroup.InfinityCourseItem)((InfinityModel.InfinityCourseGroup)
                this.groupArray.get(groupPosition)).getClassX().get(childPosition)).getIs_buy();
        String ali_video = ((InfinityModel.InfinityCourseGroup.InfinityCourseItem)((InfinityModel.InfinityCourseGroup)
                this.groupArray.get(groupPosition)).getClassX().get(childPosition)).getAli_video();
        // subscriptionPrice is kept on the fragment and later passed to the activity. Any
        // exception while converting the item's price, such as a non-numeric value, sets it to -1.
        try {
            fragment.subscriptionPrice = Double.valueOf(((InfinityModel.InfinityCourseGroup.InfinityCourseItem)
                    ((InfinityModel.InfinityCourseGroup) this.groupArray.get(groupPosition)).
                            getClassX().get(childPosition)).getSubscription_price());
        } catch (Exception e) {
            fragment.subscriptionPrice = -1;
        }
        // This branch takes a lesson with no video or not bought, unless the data type is "6" and
        // the price is exactly 0. For example, is_buy 0 with type "6" and price 0 skips it and
        // goes on like a bought lesson, while is_buy 1 with an empty ali_video and type "3" enters
        // it.
        if(((TextUtils.isEmpty(ali_video) || is_buy == 0) && (!"6".equals(data.getType())
                || !(fragment.subscriptionPrice == 0)))) {
            // An update value of 0 ends the tap here with nothing selected or saved.
            if (((InfinityModel.InfinityCourseGroup.InfinityCourseItem)((InfinityModel.InfinityCourseGroup)
                    this.groupArray.get(groupPosition)).getClassX().get(childPosition)).getUpdate() == 0) {
                SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                return true;
            }
            // A null video becomes an empty string, and in this branch the activity always
            // receives -1 as the price instead of subscriptionPrice.
            String ali_video2 = ((InfinityModel.InfinityCourseGroup.InfinityCourseItem)
                    ((InfinityModel.InfinityCourseGroup) this.groupArray.get(groupPosition)).getClassX().
                            get(childPosition)).getAli_video() != null ? ((InfinityModel.InfinityCourseGroup.InfinityCourseItem)
                    ((InfinityModel.InfinityCourseGroup) this.groupArray.get(groupPosition)).getClassX().
                            get(childPosition)).getAli_video() : "";
            ((PlayerCourseActivity) fragment.getActivity()).onVideoSelected(ali_video2 == null ? "" : ali_video2,
                    is_buy, ((InfinityModel.InfinityCourseGroup.InfinityCourseItem) ((InfinityModel.InfinityCourseGroup)
                            this.groupArray.get(groupPosition)).getClassX().get(childPosition)).getId(), -1d, true);
        } else if (!"playnow".equals(((InfinityModel.InfinityCourseGroup.InfinityCourseItem)((InfinityModel.InfinityCourseGroup)
                this.groupArray.get(groupPosition)).getClassX().get(childPosition)).getPlaynow())) {
            // This code is reached only when the tapped item is not already marked "playnow", so
            // tapping the current lesson again only tracks the click. Clearing playnow on every
            // item of every group before marking the tapped one leaves exactly one marked item,
            // and groups with a null lesson list are skipped.
            for (int i = 0; i < this.groupArray.size(); i++) {
                if (((InfinityModel.InfinityCourseGroup) this.groupArray.get(i)).getClassX() != null) {
                    for (int j = 0; j < ((InfinityModel.InfinityCourseGroup) this.groupArray.get(i)).getClassX().size(); j++) {
                        ((InfinityModel.InfinityCourseGroup.InfinityCourseItem) ((InfinityModel.InfinityCourseGroup)
                                this.groupArray.get(i)).getClassX().get(j)).setPlaynow("");
                    }
                }
            }
            ((InfinityModel.InfinityCourseGroup.InfinityCourseItem) ((InfinityModel.InfinityCourseGroup)
                    this.groupArray.get(groupPosition)).getClassX().get(childPosition)).setPlaynow("playnow");
            // courseTitle receives the lesson id, not a title, and it becomes playingClassId a few
            // steps below.
            fragment.courseTitle = ((InfinityModel.InfinityCourseGroup.InfinityCourseItem) ((InfinityModel.InfinityCourseGroup)
                    this.groupArray.get(groupPosition)).getClassX().get(childPosition)).getId();
            fragment.targetClassId = ((InfinityModel.InfinityCourseGroup.InfinityCourseItem) ((InfinityModel.InfinityCourseGroup)
                    this.groupArray.get(groupPosition)).getClassX().get(childPosition)).getChapter_id();
            // The chapter id is saved under the key "lastplaychapterid", separately from the
            // lesson id saved under "lastplay".
            SharedPrefsUtils.saveString(fragment.getContext(), "lastplaychapterid", fragment.targetClassId);
            // The adapter receives playingClassId before that field is replaced, so it gets the id
            // that was playing before this tap.
            adapter.setLastPlayId(fragment.playingClassId);
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetInvalidated();
            fragment.playingClassId = fragment.courseTitle;
            // LastPlaySaveTask writes this same "lastplay" key from playingClassId.
            SharedPrefsUtils.saveString(fragment.getContext(), "lastplay", fragment.playingClassId);
            // Only a non-null video is sent to the activity, this time with the parsed
            // subscriptionPrice. With a null video, the marking and the saved ids still change but
            // nothing plays.
            if (((InfinityModel.InfinityCourseGroup.InfinityCourseItem)((InfinityModel.InfinityCourseGroup)
                    this.groupArray.get(groupPosition)).getClassX().get(childPosition)).getAli_video() != null) {
                String ali_video2 = ((InfinityModel.InfinityCourseGroup.InfinityCourseItem)((InfinityModel.InfinityCourseGroup)
                        this.groupArray.get(groupPosition)).getClassX().get(childPosition)).getAli_video();
                ((PlayerCourseActivity) fragment.getActivity()).onVideoSelected(ali_video2 == null ? "" : ali_video2, is_buy,
                        ((InfinityModel.InfinityCourseGroup.InfinityCourseItem) ((InfinityModel.InfinityCourseGroup)
                                this.groupArray.get(groupPosition)).getClassX().get(childPosition)).getId(), fragment.subscriptionPrice, true);
            }
        }
        SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
        return true;
    }
}
