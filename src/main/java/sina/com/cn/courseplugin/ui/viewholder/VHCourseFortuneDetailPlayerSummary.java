/*
 * Renders the player summary row of a fortune circle course: summary text, summary images, a
 * community banner and a circle card. The card shows the planner avatar, circle name, planner
 * name, introduction and an optional certificate number. The constructor puts one click listener
 * on the name and avatar, which reads the fortuneCircle field when clicked and opens
 * LcsFortuneCircleMiddleActivity with the circle id. bind stores the current circle in that field
 * and then fills or hides each part.
 */
package sina.com.cn.courseplugin.ui.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.lcs_share.utils.BaseShareUtil;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.CourseDetailModel;
import sina.com.cn.courseplugin.ui.activity.LcsFortuneCircleMiddleActivity;

public class VHCourseFortuneDetailPlayerSummary extends RecyclerView.ViewHolder {

    /**
     * Same view as itemView; both the summary check and the circle check in bind write its
     * visibility.
     */
    View rootView;

    //简介
    ImageView groupImage;
    TextView introductionText;
    LinearLayout introductionContainer;

    //理财师详情
    ImageView plannerImage;
    TextView nameText;
    TextView subNameText;
    TextView introduceText;
    private TextView certNumberText;
    /**
     * Written on every bind and read by the name and avatar listener on each click.
     */
    private CourseDetailModel.FourtuneCircleInfoBean fortuneCircle;

    public VHCourseFortuneDetailPlayerSummary(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_course_fortune_player_summary, parent, false));
    }

    public VHCourseFortuneDetailPlayerSummary(View itemView) {
        super(itemView);

        rootView = itemView;

        groupImage = itemView.findViewById(R.id.iv_group);
        introductionText = itemView.findViewById(R.id.tv_introduction);
        introductionContainer = itemView.findViewById(R.id.ll_introductions);

        plannerImage = itemView.findViewById(R.id.img_picture);
        nameText = itemView.findViewById(R.id.tv_name);
        subNameText = itemView.findViewById(R.id.tv_sub_name);
        introduceText = itemView.findViewById(R.id.tv_introduce);
        TextView plannerIntoView = itemView.findViewById(R.id.tv_attention);
        certNumberText = itemView.findViewById(R.id.tv_cert_number);

        View.OnClickListener onPlannerCL = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // With no circle bound the click only runs the instrumentation exits and does not
                // navigate.
                if (fortuneCircle == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The circle id is passed under the extra key used here; itemView's context both
                // builds the intent and starts the activity.
                Intent intent = new Intent(itemView.getContext(), LcsFortuneCircleMiddleActivity.class);
                intent.putExtra("furtune_circle_id", fortuneCircle.getFortune_circle_id());
                itemView.getContext().startActivity(intent);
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
        // A zero width or height gives no ratio, so the image is wrap-content sized with no
        // margin.
        if (imagesBean.getWidth() == 0 || imagesBean.getHeight() == 0) {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            int screenW = rootView.getResources().getDisplayMetrics().widthPixels;
            // For example, a 1080-pixel screen and a 270×150 image give 1080/270 = 4, then 4×150 =
            // 600 pixels.
            int height = (int) ((screenW / imagesBean.getWidth()) * imagesBean.getHeight());
            lp = new LinearLayout.LayoutParams(screenW, height);
        }
        image.setLayoutParams(lp);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LcsImageLoader.loadImage(image, imagesBean.getUrl(), true);
        return image;
    }

    /**
     * summary, group and fortuneCircle may each be null; the circle is stored before any early
     * visibility decision so the listener sees it.
     */
    public void bind(CourseDetailModel.CourseSummaryBean summary, CourseDetailModel.GroupBannerBean group, CourseDetailModel.FourtuneCircleInfoBean fortuneCircle) {
        this.fortuneCircle = fortuneCircle;
        // Both summary and group missing hides the row; the circle card is not filled in that
        // case.
        if (summary == null && group == null) {
            rootView.setVisibility(View.GONE);
        } else {
            // Unlike the other bind methods, the row is not made visible here; its visibility in
            // this branch comes only from the circle check below.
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
                // Clears images from an earlier bind before rebuilding, so recycled holders show
                // only the current list.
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
            if (group == null || TextUtils.isEmpty(group.getUrl())) {
                groupImage.setVisibility(View.GONE);
            } else {
                groupImage.setVisibility(View.VISIBLE);
                LcsImageLoader.loadImage(groupImage, group.getUrl(), true);
                // Each bind that shows the banner installs a new listener capturing the current
                // group and its reply value.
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

            // itemView is rootView, so a null circle hides the row even when a summary or banner
            // is present; a non-null circle makes it visible again after an earlier hide.
            if (fortuneCircle == null) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                LcsImageLoader.loadCircleImage(plannerImage, fortuneCircle.getPlanner_image());
                nameText.setText(fortuneCircle.getName());
                subNameText.setText(fortuneCircle.getPlanner_name());
                introduceText.setText(fortuneCircle.getSummary());
                // The certificate number is shown only when it is non-empty and differs from the
                // literal compared here; both branches set visibility so a recycled holder never
                // keeps an old number.
                if(!TextUtils.isEmpty(fortuneCircle.getCert_number()) && !TextUtils.equals(fortuneCircle.getCert_number(),"无")) {
                    certNumberText.setVisibility(View.VISIBLE);
                    certNumberText.setText(fortuneCircle.getCert_number());
                }else {
                    certNumberText.setVisibility(View.GONE);
                }
            }
        }
    }
}
