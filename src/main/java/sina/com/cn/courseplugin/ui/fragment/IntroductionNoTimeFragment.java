/*
 * Shows a course introduction in InfinityCourseActivity without a lesson list, comment count or
 * status tag. initData finds the views, then fetches the course for the activity's courseId.
 * bindData fills in the planner, summary, recommendation, tags, cover picture, related courses and
 * the follow button. attentionState is shared by bindData, the follow click listener and the
 * requestAttention callback. An EventBus event of type 4353 makes the fragment fetch and bind the
 * course again.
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
import com.pelrezo.framework.util.ToastUtil2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.adapter.CourseRelationlistAdapter;
import sina.com.cn.courseplugin.api.CourseRequests;
import sina.com.cn.courseplugin.model.InfinityModel;
import sina.com.cn.courseplugin.tools.AppUtils;
import sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity;
import sina.com.cn.courseplugin.ui.baseCommon.CourseBaseFragment;
import sina.com.cn.courseplugin.ui.baseCommon.RecycleviewItemDecoration;

public class IntroductionNoTimeFragment extends CourseBaseFragment {
    private TextView nickName;
    private TextView organization;
    private TextView summary;
    private TextView sisterSay;
    private TextView targetUser;
    private ImageView playImage;
    private ImageView avatar;
    Button attentionButton;
    private LinearLayout tagContainer;
    /**
     * 1 means the planner is followed and any other value means not; set from the server in
     * bindData and changed only after a successful toggle request.
     */
    int attentionState = 0;
    private LinearLayout sisterSayLayout;
    private View sisterSayDivider;
    private RecyclerView relatedCourseList;
    private CourseRelationlistAdapter relatedAdapter;
    private LinearLayout relatedCourseLayout;

    /**
     * Empty model given to the related adapter before any data arrives; bindRelatedCourses later
     * pushes the fetched model into it.
     */
    private InfinityModel infinityModel = new InfinityModel();

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_course_fragment_introduction;
    }

    /**
     * 关注
     *
     * @param type 操作类型 add 添加 del：删除
     */
    private void requestAttention(String pid, final String type) {
        // The button and attentionState are updated only after the server confirms the toggle; a
        // failure just shows the message.
        CourseRequests.toggleCommendLike(getActivity(), IntroductionNoTimeFragment.class.getSimpleName(), type, pid, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String model) {
                // Any type other than "add" restores the unfollowed text, red background and state
                // 0.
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
     * Must run before bindData, which dereferences every view field assigned here.
     */
    private void initView() {
        tagContainer = (LinearLayout) findViewById(R.id.lin_course_tag);
        nickName = (TextView) findViewById(R.id.tv_nick_name);
        organization = (TextView) findViewById(R.id.tv_user_organization);
        summary = (TextView) findViewById(R.id.tv_user_itr);
        sisterSay = (TextView) findViewById(R.id.tv_sister_say);
        targetUser = (TextView) findViewById(R.id.tv_user_apply);
        playImage = (ImageView) findViewById(R.id.image_show_play);
        avatar = (ImageView) findViewById(R.id.iv_avatar);
        attentionButton = (Button) findViewById(R.id.btn_attention);
        sisterSayLayout = (LinearLayout) findViewById(R.id.lin_sister_say);
        sisterSayDivider = (View) findViewById(R.id.view_sister_lin);
        NestedScrollView nestedScrollView=(NestedScrollView) findViewById(R.id.nestedScrollView);
        relatedCourseList = (RecyclerView) findViewById(R.id.rv_related_course);
        relatedCourseLayout = (LinearLayout) findViewById(R.id.releation_course_layout);

        // Span count 1 with horizontal orientation gives a single sideways-scrolling row of
        // related courses.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        relatedCourseList.setLayoutManager(layoutManager);
        RecycleviewItemDecoration itemDecoration=new RecycleviewItemDecoration(20);
        // The adapter is built once here; later binds feed it through setData instead of creating
        // a new one.
        relatedAdapter=new CourseRelationlistAdapter(getContext(),infinityModel);
        relatedCourseList.addItemDecoration(itemDecoration);
        relatedCourseList.setAdapter(relatedAdapter);

    }

    private void renderTags(List<String> tags) {
        // A null or empty list returns without clearing, so previously shown tags remain.
        if (tags == null || tags.size() <= 0) {
            return;
        }
        // The container is emptied first, so a reload does not add the tags a second time.
        tagContainer.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            View tagItem = View.inflate(getContext(), R.layout.lcs_course_item_tag, null);
            TextView tagText = (TextView) tagItem.findViewById(R.id.tv_course_tag);
            tagText.setText(tags.get(i));
            tagContainer.addView(tagItem);
        }
    }

    private void bindData(final InfinityModel date) {
        // Without planner info the state falls back to 0, not followed.
        attentionState = date.getPlanner_info() != null ? date.getPlanner_info().getIs_attention() : 0;
        renderTags(date.getTags());
        ((InfinityCourseActivity) getActivity()).bindModel(date);
        bindRelatedCourses(date,date.getSys_time());
        if (date.getPlanner_info() != null) {
            nickName.setText(date.getPlanner_info().getName());
            organization.setText(date.getPlanner_info().getCompany() + "    " + date.getPlanner_info().getPosition());
        }
        // Unlike the recommendation block, the summary is always set, even when its value is
        // empty.
        summary.setText(date.getSummary());
        // The recommendation text and its divider are shown or hidden as a pair, depending on
        // whether the text is null or empty.
        if (date.getRecommend() == null || date.getRecommend().isEmpty()) {
            sisterSayLayout.setVisibility(View.GONE);
            sisterSayDivider.setVisibility(View.GONE);
        } else {
            sisterSayLayout.setVisibility(View.VISIBLE);
            sisterSayDivider.setVisibility(View.VISIBLE);
            sisterSay.setText(date.getRecommend());
        }

        targetUser.setText(date.getTarget_user());
        // TextUtils.isEmpty treats null and "" alike, so either one hides the cover picture.
        if (TextUtils.isEmpty(date.getSummary_image())) {
            playImage.setVisibility(View.GONE);
        } else {
            playImage.setVisibility(View.VISIBLE);
            LcsImageLoader.loadImageOriginal(playImage, date.getSummary_image(),4);
        }
        if(date.getPlanner_info() != null && date.getPlanner_info().getImage() != null) {
            LcsImageLoader.loadUserCircleImage(avatar, date.getPlanner_info().getImage());
        }
        //设置关注的状态
        if (attentionState == 1) {
            attentionButton.setText("已关注");
            attentionButton.setBackgroundResource(R.drawable.lcs_course_ic_course_buttton_hui_defa);
        } else {
            attentionButton.setText("关注");
            attentionButton.setBackgroundResource(R.drawable.lcs_course_ic_course_buttton_red_defa);
        }
        // Replaced on every bind. It reads attentionState when clicked, so after a successful
        // follow the next click sends "del".
        attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If AppUtils.needsLogin reports true, the click goes no further and no request is
                // made.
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
        // The avatar and the nickname both open the planner's page using the model's p_uid.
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
        // The related section is shown only when the model has at least one related course;
        // otherwise the whole layout is hidden.
        if(model.getRelation_courses() != null && model.getRelation_courses().size()>0){
            relatedCourseLayout.setVisibility(View.VISIBLE);
            relatedAdapter.setData(model,sysTime);
        }else{
            relatedCourseLayout.setVisibility(View.GONE);
        }

    }

    private void loadData(String courseID) {
        // A null model counts as success and only shows "课程已下架". Both callbacks dismiss the
        // progress bar. The getContext checks skip toasts when the fragment is detached.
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
                        // Any exception from the toast or from dismissing the progress bar is
                        // caught and printed, so the failure callback itself never throws.
                        try {
                            if (getContext() != null) {
                                ToastUtil2.showToast(msg);
                            }
                            dismissProgressBar();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void initData() {
        initView();
        // An empty courseId skips the progress bar and the first load, but event registration
        // below still happens.
        if (!((InfinityCourseActivity) getActivity()).courseId.equals("")) {
            showProgressBar();
            loadData(((InfinityCourseActivity) getActivity()).courseId);
        }
        // Registered here and unregistered in onDestroy, so reloads stop once the fragment is
        // destroyed.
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
        // Only event type 4353 reloads the course, without showing a progress bar; all other types
        // fall through to default and are ignored.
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
