/*
 * Shows the introduction page of a course in the hosting InfinityCourseActivity. initData first
 * finds the views, then fetches the course for the activity's courseId. bindData then fills in the
 * planner, summary, recommendation, tags and comment count. It also fills a horizontal lesson
 * list, scrolled to the lesson updated on the server's day, plus a status tag and the follow
 * button. attentionState is shared by bindData, the follow click listener and the requestAttention
 * callback. An EventBus event of type 4353 makes the fragment fetch and bind the same course
 * again.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.CourseStatusUtil;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.adapter.CourseListAdapter;
import sina.com.cn.courseplugin.adapter.CourseRelationlistAdapter;
import sina.com.cn.courseplugin.api.CourseRequests;
import sina.com.cn.courseplugin.model.InfinityModel;
import sina.com.cn.courseplugin.tools.AppUtils;
import sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity;
import sina.com.cn.courseplugin.ui.baseCommon.CourseBaseFragment;
import sina.com.cn.courseplugin.ui.baseCommon.RecycleviewItemDecoration;

public class IntroductionHaveTimeFragment extends CourseBaseFragment {
    private TextView nickName;
    private TextView organization;
    private TextView summary;
    private TextView sisterSay;
    private TextView targetUser;
    private ImageView playImage;
    private ImageView avatar;
    Button attentionButton;
    private LinearLayout tagContainer;
    private TextView emptyText;
    private RecyclerView courseList;
    /**
     * 1 means the viewer follows the planner and any other value means not; bindData seeds it from
     * the server and a successful requestAttention flips it.
     */
    int attentionState = 0;
    /**
     * This field decoration, built with 20, is added only to courseList; the related list gets its
     * own instance in initView.
     */
    private RecycleviewItemDecoration itemDecoration = new RecycleviewItemDecoration(20);
    private TextView isBuy;
    private LinearLayout sisterSayLayout;
    private View sisterSayDivider;
    private RecyclerView relatedCourseList;
    private CourseRelationlistAdapter relatedAdapter;
    private LinearLayout relatedCourseLayout;

    /**
     * Empty placeholder handed to the related-course adapter at construction; real data reaches
     * the adapter later through setData in bindRelatedCourses.
     */
    private InfinityModel infinityModel = new InfinityModel();


    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_course_introduction_have_time;
    }

    /**
     * 关注
     *
     * @param type 操作类型 add 添加 del：删除
     */
    private void requestAttention(String pid, final String type) {
        // The button text, background and attentionState change only in onSuccess, so a failed
        // request leaves the button as it was and only shows the server message.
        CourseRequests.toggleCommendLike(getActivity(), IntroductionNoTimeFragment.class.getSimpleName(), type, pid, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String model) {
                // Only the literal "add" counts as following; any other type, such as "del",
                // resets the button to the unfollowed look and state 0.
                if (type.equals("add")) {

                    attentionButton.setText("已关注");
                    attentionButton.setBackgroundResource(R.drawable.lcs_course_ic_course_buttton_hui_defa);
                    attentionState = 1;
                } else {
                    attentionButton.setText("关注");
                    attentionButton.setBackgroundResource(R.drawable.lcs_course_ic_course_buttton_red_defa);
                    attentionState = 0;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil2.showToast(msg);
            }
        });
    }


    /**
     * Every view field is assigned here, so this must run before bindData; initData calls it
     * before any request is started.
     */
    private void initView() {
        tagContainer = (LinearLayout) findViewById(R.id.lin_course_tag);
        nickName = (TextView) findViewById(R.id.tv_nick_name);
        organization = (TextView) findViewById(R.id.tv_user_organization);
        summary = (TextView) findViewById(R.id.tv_user_itr);
        targetUser = (TextView) findViewById(R.id.tv_user_apply);
        playImage = (ImageView) findViewById(R.id.image_show_play);
        avatar = (ImageView) findViewById(R.id.iv_avatar);
        emptyText = (TextView) findViewById(R.id.tv_nothing);
        sisterSay = (TextView) findViewById(R.id.tv_sister_say);
        courseList = (RecyclerView) findViewById(R.id.list_course);
        attentionButton = (Button) findViewById(R.id.btn_attention);
        isBuy = (TextView) findViewById(R.id.tv_is_buy);
        sisterSayLayout = (LinearLayout) findViewById(R.id.lin_sister_say);
        sisterSayDivider = (View) findViewById(R.id.view_sister_lin);
        NestedScrollView nestedScrollView=(NestedScrollView)findViewById(R.id.nestedScrollView);
        relatedCourseList = (RecyclerView) findViewById(R.id.rv_related_course);
        relatedCourseLayout = (LinearLayout) findViewById(R.id.releation_course_layout);

        // A span count of 1 with horizontal orientation lays the lessons out as a single row that
        // scrolls sideways.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        courseList.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so this list does not take scroll gestures from the
        // enclosing scroll view.
        courseList.setNestedScrollingEnabled(false);
        courseList.setHasFixedSize(true);
        courseList.addItemDecoration(itemDecoration);



        // 加载相关推荐
        final GridLayoutManager layoutManager1 = new GridLayoutManager(getContext(), 1);
        layoutManager1.setOrientation(GridLayoutManager.HORIZONTAL);
        RecycleviewItemDecoration itemDecoration=new RecycleviewItemDecoration(20);
        // The adapter is created once with the placeholder model, so later binds only push new
        // data into it.
        relatedAdapter=new CourseRelationlistAdapter(getContext(),infinityModel);
        relatedCourseList.setLayoutManager(layoutManager1);
        relatedCourseList.setNestedScrollingEnabled(false);
        relatedCourseList.setHasFixedSize(true);
        relatedCourseList.addItemDecoration(itemDecoration);
        relatedCourseList.setAdapter(relatedAdapter);

    }

    private void renderTags(List<String> tags) {
        // A null or empty list returns before removeAllViews, so tags from an earlier bind stay on
        // screen.
        if (tags == null || tags.size() <= 0) {
            return;
        }
        // The container is cleared first so that a reload triggered by the event does not append a
        // second copy of every tag.
        tagContainer.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            View tagItem = View.inflate(getContext(), R.layout.lcs_course_item_tag, null);
            TextView tagText = (TextView) tagItem.findViewById(R.id.tv_course_tag);
            tagText.setText(tags.get(i));
            tagContainer.addView(tagItem);
        }
    }

    private void bindData(final InfinityModel date) {
        // Missing planner info counts as not followed (0).
        attentionState = date.getPlanner_info() != null ? date.getPlanner_info().getIs_attention() : 0;
        ((InfinityCourseActivity) getActivity()).bindModel(date);
        bindRelatedCourses(date, date.getSys_time());
        // The recommendation block and its divider are hidden together when the text is null or
        // empty.
        if (date.getRecommend() == null || date.getRecommend().isEmpty()) {
            sisterSayLayout.setVisibility(View.GONE);
            sisterSayDivider.setVisibility(View.GONE);
        } else {
            sisterSayLayout.setVisibility(View.VISIBLE);
            sisterSayDivider.setVisibility(View.VISIBLE);
            sisterSay.setText(date.getRecommend());
        }
        renderTags(date.getTags());
        // Sets the label of indicator tab 1. For example, 42 comments gives "评价(42)" and 100 or
        // more gives "评价(99+)". A count of 0 or less leaves the label untouched.
        if (date.getComment_num() > 0) {
            if (date.getComment_num() < 100) {
                //设置评论的数量
                ((InfinityCourseActivity) getActivity()).indicator.setTextByIndex(1, "评价(" + date.getComment_num() + ")");
            } else {
                ((InfinityCourseActivity) getActivity()).indicator.setTextByIndex(1, "评价(99+)");
            }

        }
        if (date.getPlanner_info() != null) {
            nickName.setText(date.getPlanner_info().getName());
            organization.setText(date.getPlanner_info().getCompany()  + "    " + date.getPlanner_info().getPosition());
        }

        if (TextUtils.isEmpty(date.getSummary())) {
            summary.setVisibility(View.GONE);
        } else {

            summary.setVisibility(View.VISIBLE);
            summary.setText(date.getSummary());
        }
        targetUser.setText(date.getTarget_user());
        // The picture is hidden only when the image value is null; any other value is handed to
        // the loader.
        if(date.getSummary_image() == null){
            playImage.setVisibility(View.GONE);
        } else {
            playImage.setVisibility(View.VISIBLE);
            LcsImageLoader.loadImageOriginal(playImage, date.getSummary_image(),4);
        }
        if(date.getPlanner_info() != null && date.getPlanner_info().getImage() != null) {
            LcsImageLoader.loadUserCircleImage(avatar, date.getPlanner_info().getImage());
        }
        // Without a program list, the lesson row is replaced by the empty-state text.
        if (date.getProgram() == null) {
            courseList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            courseList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            // On a later bind, such as an event reload, the existing adapter is refreshed instead
            // of replaced, which keeps the list's decoration and layout.
            if (courseList.getAdapter() != null) {
                ((CourseListAdapter) courseList.getAdapter()).refreshData(date.getProgram(),date.getSys_time());
            } else {
                CourseListAdapter adapter = new CourseListAdapter(getContext(), getActivity(), date,date.getSys_time(),date.getType());
                courseList.setAdapter(adapter);
            }
            // scroll to the first lesson updated on the server's current day
            String sysTime = date.getSys_time();
            // Starts at 0, so the list shows the first lesson when no lesson matches.
            int up_index = 0;
            for (int i = 0; i < date.getProgram().size(); i++) {
                // Compares the first 10 characters of the server time and of each lesson's u_time.
                // Both strings must be at least 10 characters long or substring throws. For
                // example, if lessons 0 to 4 exist and only lesson 3 has update 1 and a matching
                // prefix, the list scrolls to 3.
                if (1 == date.getProgram().get(i).getUpdate() && sysTime.substring(0, 10).equals(date.getProgram().get(i).getU_time().substring(0, 10))) {
                    up_index = i;
                    break;
                }
            }
            courseList.scrollToPosition(up_index);
        }
        //设置关注的状态
        if (attentionState == 1) {
            attentionButton.setText("已关注");
            attentionButton.setBackgroundResource(R.drawable.lcs_course_ic_course_buttton_hui_defa);
        } else {
            attentionButton.setText("关注");
            attentionButton.setBackgroundResource(R.drawable.lcs_course_ic_course_buttton_red_defa);
        }
        // The listener is set again on every bind, capturing the latest model. It reads
        // attentionState at click time, so a toggle that just succeeded picks the opposite action.
        attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When AppUtils.needsLogin reports true, the click stops here and no request is
                // sent.
                if (AppUtils.needsLogin(getActivity())) {
                    return;
                }
                if (attentionState == 1) {
                    requestAttention(date.getP_uid(), "del");
                } else {
                    requestAttention(date.getP_uid(), "add");
                }
            }
        });

        // The status tag is styled only when both start and end dates exist; otherwise it keeps
        // its layout defaults.
        if (date.getStart_date() != null && date.getEnd_date() != null) {
            // "--" gets the same background as "开课中". A status string outside the four checked
            // ones leaves the background unchanged.
            String text = CourseStatusUtil.getCourseStatus(date.getSys_time(), date.getStart_date(), date.getEnd_date());
            if ("开课中".equals(text)) {
                isBuy.setBackgroundResource(R.drawable.lcs_course_course_opentag);
            } else if ("已结课".equals(text)) {
                isBuy.setBackgroundResource(R.drawable.lcs_course_course_overtag);
            } else if ("预售中".equals(text)) {
                isBuy.setBackgroundResource(R.drawable.lcs_course_course_selltag);
            } else if ("--".equals(text)) {
                isBuy.setBackgroundResource(R.drawable.lcs_course_course_opentag);
            }
            // For type "6" the tag keeps its space in the layout (INVISIBLE, not GONE).
            if ("6".equals(date.getType())) {
                isBuy.setVisibility(View.INVISIBLE);
            } else {
                isBuy.setVisibility(View.VISIBLE);
            }
        }
        // The avatar and the nickname both open the planner's personal page for the model's p_uid.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPersonalHomePage(date.getP_uid());
            }
        });
        nickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPersonalHomePage(date.getP_uid());
            }
        });
    }


    /**
     * 加载相关推荐
     */
    private void bindRelatedCourses(InfinityModel model,String sysTime) {
        // The whole related section is hidden when the list is null or empty, so stale items from
        // an earlier bind are not shown.
        if(model.getRelation_courses() != null && model.getRelation_courses().size()>0){
            relatedCourseLayout.setVisibility(View.VISIBLE);
            relatedAdapter.setData(model,sysTime);
        }else{
            relatedCourseLayout.setVisibility(View.GONE);
        }

    }

    private void loadData(String courseID) {
        // Both callbacks dismiss the progress bar. A null model counts as success and only shows
        // "课程已下架". The getContext checks skip the toast once the fragment is detached.
        CourseRequests.loadViewDetailCommentInfinity(getActivity(), courseID,
                IntroductionNoTimeFragment.class.getSimpleName(), new ResponseCallback<InfinityModel>() {
                    @Override
                    public void onSuccess(InfinityModel model) {
                        dismissProgressBar();
                        if(model == null) {
                            if(getContext() != null) {
                                ToastUtil2.showToast("课程已下架");
                            }
                        } else {
                            bindData(model);
                        }

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (getContext() != null) {
                            ToastUtil2.showToast(msg);
                        }
                        dismissProgressBar();
                    }
                });
    }

    @Override
    public void initData() {
        // Views are looked up before the request starts, so the callback can bind into them.
        initView();

        // With an empty courseId there is no progress bar and no initial load, but the fragment
        // still registers for events.
        if (!((InfinityCourseActivity) getActivity()).courseId.equals("")) {
            showProgressBar();
            loadData(((InfinityCourseActivity) getActivity()).courseId);
        }
        // Registration is paired with the unregister in onDestroy; leaving either out would let a
        // destroyed fragment keep receiving events.
        EventBus.getDefault().register(this);
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent apiEvent) {
        // Only type 4353 triggers a reload, and that reload shows no progress bar; every other
        // type is ignored.
        switch (apiEvent.getType()) {
            case 4353:
                if (!((InfinityCourseActivity) getActivity()).courseId.equals("")) {
                    loadData(((InfinityCourseActivity) getActivity()).courseId);
                }
                break;
            default:
                break;
        }
    }

    private void initListener() {
    }
}
