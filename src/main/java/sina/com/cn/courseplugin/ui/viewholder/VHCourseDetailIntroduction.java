/*
 * Renders the brief introduction row of a course detail list: an optional video cover, a summary
 * text, a vertical stack of summary images and a community banner image. The constructor looks up
 * the child views once, and bind then shows or hides each part from the model's course summary and
 * group banner. If both of those are null, bind hides the whole row. The stacked images are built
 * one per item by createImageView and rebuilt on every bind. A cover click goes to the caller's
 * listener, while a banner click reports an event and opens a mini program page.
 */
package sina.com.cn.courseplugin.ui.viewholder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public class VHCourseDetailIntroduction extends RecyclerView.ViewHolder {

    /**
     * Same view as itemView, so its visibility decides whether the whole row takes space in the
     * list.
     */
    View rootView;

    //简介
    ImageView videoCover;
    ImageView groupImage;
    TextView introductionText;
    LinearLayout introductionContainer;
    FrameLayout videoContainer;
    View bottomDivider;

    public VHCourseDetailIntroduction(ViewGroup parent) {
        // attachToRoot is false so the RecyclerView, not this inflate call, adds the view to its
        // parent.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.course_detail_brief_introduction, parent, false));
    }

    public VHCourseDetailIntroduction(View itemView) {
        super(itemView);
        rootView = itemView;
        videoCover = itemView.findViewById(R.id.img_video_cover);
        groupImage = itemView.findViewById(R.id.iv_group);
        introductionText = itemView.findViewById(R.id.tv_introduction);
        introductionContainer = itemView.findViewById(R.id.ll_introductions);
        videoContainer = itemView.findViewById(R.id.fl_video);
        bottomDivider = itemView.findViewById(R.id.v_bottom_divider);
    }

    // Builds an image view scaled to the screen width, keeping the image's aspect ratio when its size is known
    private ImageView createImageView(CourseDetailModel.CourseSummaryBean.ImagesBean imagesBean) {
        ImageView image = new ImageView(rootView.getContext());
        LinearLayout.LayoutParams lp = null;
        // If either size is zero there is no ratio to scale by, so such images fall back to
        // wrap-content sizing with no top margin.
        if (imagesBean.getWidth() == 0 || imagesBean.getHeight() == 0) {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            int screenW = rootView.getResources().getDisplayMetrics().widthPixels;
            // Height is the screen width scaled by height over width; for example, a 1080-pixel
            // screen and a 540×300 image give 1080/540 = 2, then 2×300 = 600 pixels.
            int height = (int) ((screenW / imagesBean.getWidth()) * imagesBean.getHeight());
            lp = new LinearLayout.LayoutParams(screenW, height);
            // Only scaled images get a 15dp top gap, converted to pixels with the current display
            // density.
            lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, rootView.getResources().getDisplayMetrics());
        }
        image.setLayoutParams(lp);
        // CENTER_CROP fills the computed box and crops any overflow when the loaded bitmap's ratio
        // differs from the reported size.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LcsImageLoader.loadImage(image, imagesBean.getUrl(), true);
        return image;
    }

    /**
     * bind never changes the divider, so its state stays whatever the last hide or show call set,
     * even after the holder is recycled.
     */
    public void hideDivider(){
        bottomDivider.setVisibility(View.GONE);
    }

    public void showDivider(){
        bottomDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Each part's visibility is set explicitly on every bind because a recycled holder would
     * otherwise keep the state of its previous position; the planner may be null.
     */
    public void bind(CourseDetailModel model, View.OnClickListener onVideoCoverCL) {
        CourseDetailModel.CourseSummaryBean summary = model.getCourse_summary();
        CourseDetailModel.GroupBannerBean group = model.getGroup_banner();
        final CourseDetailModel.PlannerInfoBean  planner = model.getPlanner_info();
        // When both summary and group are missing, the row is hidden and no child view is reset.
        if (summary == null && group == null) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            if (summary == null) {
                videoContainer.setVisibility(View.GONE);
                introductionText.setVisibility(View.GONE);
                introductionContainer.setVisibility(View.GONE);
            } else {
                // The video area is shown only when a cover image URL is present.
                if (TextUtils.isEmpty(summary.getVideo_image())) {
                    videoContainer.setVisibility(View.GONE);
                } else {
                    videoContainer.setVisibility(View.VISIBLE);
                    LcsImageLoader.loadImage(videoCover, summary.getVideo_image(), true);
                }
                if (TextUtils.isEmpty(summary.getSummary())) {
                    introductionText.setVisibility(View.GONE);
                } else {
                    introductionText.setVisibility(View.VISIBLE);
                    introductionText.setText(summary.getSummary());
                }
                // Old images are cleared before the check so that a recycled holder never shows
                // stale images next to new ones.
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
                // The cover listener is set only when a summary exists; with a null summary the
                // video container is hidden, so it cannot be clicked.
                videoCover.setOnClickListener(onVideoCoverCL);
            }
            // A group without an image URL is hidden the same way as a missing group.
            if (group == null || TextUtils.isEmpty(group.getUrl())) {
                groupImage.setVisibility(View.GONE);
            } else {
                groupImage.setVisibility(View.VISIBLE);
                LcsImageLoader.loadImage(groupImage, group.getUrl(), true);
                groupImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        ReportEvent reportEvent = new ClickEvent();
                        reportEvent.setEventName("未开通课程详情页_社群按钮点击");
                        // A missing planner reports empty strings for uid and name instead of
                        // failing.
                        reportEvent.setPlannerUid(planner == null ? "" : planner.getP_uid());
                        reportEvent.setPlannerName(planner == null ? "" : planner.getName());
                        EventReporter.report(reportEvent);
                        // Opens the community contact page in the WeChat mini program
                        BaseShareUtil.AwakeMiniProgram(v.getContext(), "YOUR_WX_APP_ID", "YOUR_MINI_PROGRAM_ORIGINAL_ID", "pages/goContact/main?ContactNumber=" + group.getReply());
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }
}
