/*
 * Shows the chapter and lesson tree of the hosting InfinityCourseActivity's course in an
 * ExpandableListView inside a NestedScrollView. initData prepares the list, loads the course
 * detail once the activity has a course id, and registers on EventBus so that an event of type
 * 4353 reloads it. showChapters also writes the comment count into the activity's tab indicator,
 * builds the adapter, expands a chapter, and routes lesson clicks to the player, a toast, or the
 * activity's buy dialog depending on the lesson's update and is_buy flags and the course price.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.core.widget.NestedScrollView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.adapter.InfinityCourseAdapter;
import sina.com.cn.courseplugin.api.CourseRequests;
import sina.com.cn.courseplugin.model.InfinityModel;
import sina.com.cn.courseplugin.tools.AppUtils;
import sina.com.cn.courseplugin.tools.DialogUtils;
import sina.com.cn.courseplugin.tools.SharedPrefsHelper;
import sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity;
import sina.com.cn.courseplugin.ui.activity.PlayerCourseActivity;
import sina.com.cn.courseplugin.ui.baseCommon.CourseBaseFragment;

/**
 * Description 课程目录
 */

public class CourseCatalogFragment extends CourseBaseFragment {

    private ExpandableListView expandableListView;
    private NestedScrollView scrollView;



    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_course_fragment_catalog_course;
    }

    private void initView() {
        expandableListView = (ExpandableListView) findViewById(R.id.list_catalog);
        scrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        // Removes the default arrow that groups draw to show whether they are expanded.
        expandableListView.setGroupIndicator(null);
        // From API 21 the list's own nested scrolling is turned off, so the surrounding
        // NestedScrollView does the scrolling.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            expandableListView.setNestedScrollingEnabled(false);
        }
    }

    private void initListener() {

    }

    /**
     * 加载数据
     */
    private void loadData(String id) {
        CourseRequests.loadViewDetailCommentInfinity(getActivity(), id, IntroductionNoTimeFragment.class.getSimpleName(), new ResponseCallback<InfinityModel>() {
            @Override
            public void onSuccess(InfinityModel data) {
                // A successful call with no model is reported to the user as a course that has
                // been taken down.
                if (data == null) {
                    ToastUtil2.showToast("课程已下架");
                } else {
                    showChapters(data);
                }
            }

            @Override
            public void onFailure(int errorType, String errorMessage) {
                // Falls back to a generic failure text when the server message is empty.
                ToastUtil2.showToast(TextUtils.isEmpty(errorMessage) ? "加载失败" : errorMessage);
            }
        });
    }

    /**
     * 展示章节数据
     */
    private void showChapters(final InfinityModel data) {
        // The tab at index 2 shows the count, capped at 99+: 42 gives 评价(42) and 150 gives
        // 评价(99+). A count of 0 leaves the tab text unchanged.
        if (data.getComment_num() > 0) {
            if (data.getComment_num() < 100)
                ((InfinityCourseActivity) getActivity()).indicator.setTextByIndex(2, "评价(" + data.getComment_num() + ")");
            else
                ((InfinityCourseActivity) getActivity()).indicator.setTextByIndex(2, "评价(99+)");
        }
        if (data != null && data.getChapter() != null && data.getChapter().size() > 0) {
            // The adapter receives its own ArrayList built from the chapter list.
            InfinityCourseAdapter chapterAdapter = new InfinityCourseAdapter(getActivity(), new java.util.ArrayList<InfinityModel.InfinityCourseGroup>(data.getChapter()));
            expandableListView.setAdapter(chapterAdapter);
            // The id of the last played chapter is read from shared preferences, with an empty
            // default.
            String lastPlayClassId = SharedPrefsHelper.getString2(getContext(), "lastplaychapterid", "");
            if (!TextUtils.isEmpty(lastPlayClassId)) {
                boolean isC = false;
                // The loop does not stop at a match, so every group with that id is expanded; if
                // none matches, or no id is stored, group 0 is expanded.
                for (int i = 0; i < data.getChapter().size(); i++) {
                    if (data.getChapter().get(i).getId().equals(lastPlayClassId)) {
                        expandableListView.expandGroup(i);
                        isC = true;
                    }
                }
                if (!isC) {
                    expandableListView.expandGroup(0);
                }
            } else {
                expandableListView.expandGroup(0);
            }
            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                @SensorsDataInstrumented
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    // Only lessons whose update flag is 1 react; a click on any other lesson is
                    // still tracked and consumed.
                    if (1 == data.getChapter().get(groupPosition).getClassX().get(childPosition).getUpdate()) {
                        if (!AppUtils.isVisitorErrorCode(-1001)) {
                            // A bought or free lesson opens the player with the lesson's course_id
                            // and its id as classID.
                            if (data.getChapter().get(groupPosition).getClassX().get(childPosition).getIs_buy() == 1 && !AppUtils.isVisitorErrorCode(-1001)) {//说明已经买过或者免费
                                Intent intent = new Intent();
                                intent.putExtra("course_id", data.getChapter().get(groupPosition).getClassX().get(childPosition).getCourse_id());
                                intent.putExtra("classID", data.getChapter().get(groupPosition).getClassX().get(childPosition).getId());
                                intent.setClass(getActivity(), PlayerCourseActivity.class);
                                startActivity(intent);
                            } else if ("0.00".equals(data.getSubscription_price()) && data.getChapter().get(groupPosition).getClassX().get(childPosition).getIs_buy() == 0) {
                                DialogUtils.showImageToast(getActivity(), "学习后才能观看", R.drawable.lcs_course_box_icon_error);
                            } else {
                                //点击第几个课时
                                if (!AppUtils.needsLogin(getActivity()))
                                    ((InfinityCourseActivity) getActivity()).showBuyDialog(data.getChapter().get(groupPosition).getClassX().get(childPosition).getTitle(), data.getChapter().get(groupPosition).getClassX().get(childPosition).getId(), data.getChapter().get(groupPosition).getClassX().get(childPosition).getSubscription_price(), data.getSubscription_price());
                            }
                        } else {
                            // When isVisitorErrorCode(-1001) is true, the lesson shows the same
                            // toast instead of opening.
                            DialogUtils.showImageToast(getActivity(), "学习后才能观看", R.drawable.lcs_course_box_icon_error);
                        }

                    }
                    SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                    // Returning true marks every child click as handled.
                    return true;
                }
            });
        } else {
            // A course without chapters shows the empty placeholder on a white background and
            // hides the list.
            findViewById(R.id.lin_no_list).setVisibility(View.VISIBLE);
            scrollView.setBackgroundColor(Color.parseColor("#ffffff"));
            expandableListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        initView();
        if (!((InfinityCourseActivity) getActivity()).courseId.equals(""))
            loadData(((InfinityCourseActivity) getActivity()).courseId);
        EventBus.getDefault().register(this);
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent event) {
        // An ApiEvent of type 4353 loads the course detail again, which rebuilds the adapter and
        // resets the expanded chapter.
        if (event.getType() == 4353) {
            if (!((InfinityCourseActivity) getActivity()).courseId.equals(""))
                loadData(((InfinityCourseActivity) getActivity()).courseId);
        }
    }
}
