/*
 * Shows a course's introduction inside the course player screen. initData first binds every view
 * field in initView. It then reads courseId from the hosting PlayerCourseActivity and, when that
 * is non-null, requests the course details. A successful response goes to fillViews, which writes
 * the texts and starts the image loads. The bindings must exist before fillViews runs, which is
 * why initView comes first.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrezo.framework.AppConstants;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.api.CourseRequests;
import sina.com.cn.courseplugin.model.InfinityModel;
import sina.com.cn.courseplugin.ui.activity.PlayerCourseActivity;
import sina.com.cn.courseplugin.ui.baseCommon.CourseBaseFragment;
import sina.com.cn.courseplugin.ui.view.CenterTextView;

//搜课程播放器内的课程介绍
public class IntroductionPlayerFragment extends CourseBaseFragment{

    private CenterTextView titleView;

    private TextView nameView;

    /**
     * Taken once from the ImageLoader singleton in the constructor and reused for both image loads
     * in fillViews.
     */
    private ImageLoader imageLoader;

    private TextView applyView;

    private TextView timeView;

    private TextView summaryView;

    private ImageView avatarView;

    private ImageView playImageView;

    private TextView typeTitleView;


    public IntroductionPlayerFragment(){
        super();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_course_introductionplayer;
    }

    @Override
    public void initData() {
        initView();
        // The cast assumes the host is a PlayerCourseActivity. With a null courseId no request is
        // sent, and the views keep their layout defaults.
        if(((PlayerCourseActivity)getActivity()).courseId != null){
          loadData(((PlayerCourseActivity)getActivity()).courseId);
        }
    }

    private void loadData(String id) {
        CourseRequests.loadViewDetailCommentInfinity(getActivity(), id, IntroductionNoTimeFragment.class.getSimpleName(),
                new ResponseCallback<InfinityModel>() {
                    @Override
                    public void onFailure(int errorCode, String message) {
                        // The callback can arrive after the fragment is detached. The toast is
                        // then skipped.
                        if (getContext() != null) {
                            ToastUtil2.showToast(message);
                        }
                    }

                    @Override
                    public void onSuccess(InfinityModel courseLimitedOuterModel) {
                        // A null model leaves every view unchanged.
                        if (courseLimitedOuterModel != null) {
                            fillViews(courseLimitedOuterModel);
                        }
                    }
                });
    }



    private void fillViews(InfinityModel model){
        titleView.setText(model.getTitle());
        summaryView.setText(model.getSummary());
        // Type "3" shows the total lessons, so class_num 12 gives "12课时". Type "6" shows
        // expect_class_num per month. Any other type shows a date range.
        if("3".equals(model.getType())){
            timeView.setText(model.getClass_num()+"课时");
            typeTitleView.setText("总课时");
        }else if("6".equals(model.getType())){
            typeTitleView.setText("更新频率");
            timeView.setText(model.getExpect_class_num()+"课时/月");
        }else{
            typeTitleView.setText("更新时间");
            // Each date keeps only its first 10 characters, with hyphens turned into dots. Both
            // dates must therefore be non-null and at least 10 characters long, or substring
            // throws. The monthly count is appended in parentheses.
            timeView.setText(model.getStart_date().substring(0,10).replace("-",".")
                    +"-"+model.getEnd_date().substring(0,10).replace("-",".") + "("+model.getExpect_class_num() + "课时/月)");
        }
        applyView.setText(model.getTarget_user());
        // Planner info is optional. Without it, the name and avatar keep their layout defaults.
        if(model.getPlanner_info() != null){
            nameView.setText(model.getPlanner_info().getName());
        }
        if(model.getSummary_image() != null){
            // The image is shown only when the summary image URL is non-null, and that URL is
            // the one loaded.
            imageLoader.displayImage(model.getSummary_image(),playImageView, AppConstants.no_radius_options);
        }
        if(model.getPlanner_info() != null){
            if(model.getPlanner_info().getImage() != null){
                imageLoader.displayImage(model.getPlanner_info().getImage(), avatarView, AppConstants.radiu_90_options);
            }
        }
    }



    /**
     * Binds each field used by fillViews; runs at the start of initData.
     */
    private void initView() {
        titleView = findViewById(R.id.indiction_title);
        nameView = findViewById(R.id.tv_name);

        applyView = findViewById(R.id.tv_user_apply);
        timeView = findViewById(R.id.tv_user_time);
        summaryView = findViewById(R.id.tv_user_itr);

        avatarView = findViewById(R.id.iv_avatar);
        playImageView = findViewById(R.id.image_show_play);
        typeTitleView = findViewById(R.id.tv_typetitle);
    }
}
