/*
 * Renders the summary row of a course player screen: summary text, a stack of summary images, a
 * community banner and a planner card with a follow button. The constructor attaches one shared
 * click listener to the planner name and avatar, and that listener reads the planner field when a
 * click happens. Because of this, bind only has to store the current planner for the shared
 * listener to follow rebinding. bind also sets each part's visibility, loads images and installs
 * the banner and follow listeners. For a planner not yet followed, tapping the button sends a
 * follow request whose success updates the button and the planner object in place.
 */
package sina.com.cn.courseplugin.ui.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.lcs_share.utils.BaseShareUtil;
import com.sina.licaishi.lcs_share.utils.ToastUtil;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.api.CourseRequests;
import sina.com.cn.courseplugin.model.CourseDetailModel;
import sina.com.cn.courseplugin.tools.AppUtils;

public class VHCourseDetailPlayerSummary extends RecyclerView.ViewHolder {

    /**
     * Same view as itemView, so hiding either one hides the whole row.
     */
    View rootView;

    //简介
    ImageView groupImage;
    TextView introductionText;
    LinearLayout introductionContainer;

    //理财师详情
    ImageView plannerImage;
    TextView nameText;
    TextView introduceText;
    TextView attentionText;
    /**
     * Written on every bind and read by the constructor's listener on each click, which keeps that
     * single listener correct after recycling.
     */
    private CourseDetailModel.PlannerInfoBean planner;

    public VHCourseDetailPlayerSummary(ViewGroup parent) {
        // attachToRoot is false so adding the view is left to the RecyclerView.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.course_detail_player_summary, parent, false));
    }

    public VHCourseDetailPlayerSummary(View itemView) {
        super(itemView);

        rootView = itemView;

        groupImage = itemView.findViewById(R.id.iv_group);
        introductionText = itemView.findViewById(R.id.tv_introduction);
        introductionContainer = itemView.findViewById(R.id.ll_introductions);

        plannerImage = itemView.findViewById(R.id.img_picture);
        nameText = itemView.findViewById(R.id.tv_name);
        introduceText = itemView.findViewById(R.id.tv_introduce);
        attentionText = itemView.findViewById(R.id.tv_attention);

        // Built once per holder rather than per bind; it depends on the planner field instead of a
        // captured value.
        View.OnClickListener onPlannerCL = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The avatar click event is reported even when no planner is bound; only the
                // navigation is skipped.
                ReportEvent reportEvent = new ClickEvent();
                reportEvent.setEventName("已开通课程详情页_理财师头像");
                EventReporter.report(reportEvent);
                // On this early return both instrumentation exit calls must still run, in the same
                // order as on the normal path below.
                if (planner == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                sina.com.cn.courseplugin.LcsCourseHelper
                        .getInstance()
                        .getCourseService()
                        .turnToLcsPersonalHomePageActivity(v.getContext(), planner.getP_uid());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        nameText.setOnClickListener(onPlannerCL);
        plannerImage.setOnClickListener(onPlannerCL);

    }

    // Builds an image view scaled to the screen width, keeping the image's aspect ratio when its size is known
    private ImageView createImageView(CourseDetailModel.CourseSummaryBean.ImagesBean imagesBean) {
        ImageView image = new ImageView(rootView.getContext());
        LinearLayout.LayoutParams lp = null;
        // If either size is zero the image falls back to wrap-content; unlike the introduction
        // row, scaled images here get no top margin.
        if (imagesBean.getWidth() == 0 || imagesBean.getHeight() == 0) {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            int screenW = rootView.getResources().getDisplayMetrics().widthPixels;
            // For example, a 720-pixel screen and a 360×200 image give 720/360 = 2, then 2×200 =
            // 400 pixels of height.
            int height = (int) ((screenW / imagesBean.getWidth()) * imagesBean.getHeight());
            lp = new LinearLayout.LayoutParams(screenW, height);
        }
        image.setLayoutParams(lp);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LcsImageLoader.loadImage(image, imagesBean.getUrl(), true);
        return image;
    }

    /**
     * summary and group may each be null, and a null planner hides the row; planner is final
     * because the follow listener captures it.
     */
    public void bind(CourseDetailModel.CourseSummaryBean summary, CourseDetailModel.GroupBannerBean group, final CourseDetailModel.PlannerInfoBean planner) {
        this.planner = planner;
        // With both summary and group missing the row is hidden and the planner card is left as it
        // was.
        if (summary == null && group == null) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            if (summary == null) {
                introductionText.setVisibility(View.GONE);
                introductionContainer.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(summary.getSummary())) {
                    introductionText.setVisibility(View.GONE);
                } else {
                    introductionText.setVisibility(View.VISIBLE);
                    introductionText.setText(summary.getSummary());
                }
                // Previous images are removed first so a recycled holder does not accumulate them.
                introductionContainer.removeAllViews();
                if (summary.getImages() == null || summary.getImages().size() <= 0) {
                    introductionContainer.setVisibility(View.GONE);
                } else {
                    introductionContainer.setVisibility(View.VISIBLE);
                    for (CourseDetailModel.CourseSummaryBean.ImagesBean imagesBean : summary.getImages()) {
                        ImageView image = createImageView(imagesBean);
                        introductionContainer.addView(image);
                    }
                }
            }
            // The banner needs an image URL; a missing group or an empty URL hides it.
            if (group == null || TextUtils.isEmpty(group.getUrl())) {
                groupImage.setVisibility(View.GONE);
            } else {
                groupImage.setVisibility(View.VISIBLE);
                LcsImageLoader.loadImage(groupImage, group.getUrl(), true);
                // A new listener replaces the old one on each bind that shows the banner; this
                // event carries no planner fields.
                groupImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        ReportEvent reportEvent = new ClickEvent();
                        reportEvent.setEventName("已开通课程详情页_简介_社群按钮");
                        EventReporter.report(reportEvent);
                        // Opens the community contact page in the WeChat mini program
                        BaseShareUtil.AwakeMiniProgram(v.getContext(), "YOUR_WX_APP_ID", "YOUR_MINI_PROGRAM_ORIGINAL_ID", "pages/goContact/main?ContactNumber=" + group.getReply());
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            // itemView is rootView, so a null planner hides the whole row even when a summary or
            // banner was made visible above.
            if (planner == null) {
                itemView.setVisibility(View.GONE);
            } else {
                LcsImageLoader.loadCircleImage(plannerImage, planner.getImage());
                nameText.setText(planner.getName());
                introduceText.setText(planner.getSummary());
                // The selected state and first label mark an already followed planner; the second
                // pair marks one not yet followed.
                if (planner.attention()) {
                    attentionText.setSelected(true);
                    attentionText.setText("进主页");
                } else {
                    attentionText.setSelected(false);
                    attentionText.setText("关注");
                }
                // Captures this bind's planner and calls attention() at click time, so the branch
                // reflects the follow state when the tap happens.
                attentionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // If AppUtils.needsLogin returns true, the click stops before any
                        // navigation, request or report.
                        if (AppUtils.needsLogin(v.getContext())) {
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (planner.attention()) {
                            sina.com.cn.courseplugin.LcsCourseHelper
                                    .getInstance()
                                    .getCourseService()
                                    .turnToLcsPersonalHomePageActivity(
                                            v.getContext(),
                                            planner.getP_uid());

                            ReportEvent reportEvent = new ClickEvent();
                            reportEvent.setEventName("已开通课程详情页_关注");
                            reportEvent.setPlannerUid(planner.getP_uid());
                            reportEvent.setPlannerName(planner.getName());
                            // Status "1" marks a tap on a planner who was already followed, which
                            // opens the home page.
                            reportEvent.setStatus("1");
                            EventReporter.report(reportEvent);
                        } else {
                            // The cast requires the view's context to be an AppCompatActivity; any
                            // other context type throws ClassCastException here.
                            CourseRequests.toggleCommendLike(
                                    (AppCompatActivity) v.getContext(),
                                    "VHCoursePersonIntroduction",
                                    "add",
                                    planner.getP_uid(),
                                    new ResponseCallback<String>() {
                                        @Override
                                        public void onFailure(int errorCode, String error) {
                                            // On failure only the error text is toasted; the
                                            // button and planner stay unchanged, so the user can
                                            // tap again.
                                            ToastUtil2.showToast(error);
                                        }

                                        @Override
                                        public void onSuccess(String s) {
                                            // Mirrors the successful follow on the button and in
                                            // the planner's attention field without refetching
                                            // data.
                                            attentionText.setText("进主页");
                                            attentionText.setSelected(true);
                                            planner.setIs_attention(1);
                                            ToastUtil.showMessage(v.getContext(), "成功关注理财师");
                                        }
                                    });

                            // This status "0" report is sent right after the request is issued and
                            // before its result arrives, so it records the tap rather than a
                            // confirmed follow.
                            ReportEvent reportEvent = new ClickEvent();
                            reportEvent.setEventName("已开通课程详情页_关注");
                            reportEvent.setPlannerUid(planner.getP_uid());
                            reportEvent.setPlannerName(planner.getName());
                            reportEvent.setStatus("0");
                            EventReporter.report(reportEvent);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }
}
