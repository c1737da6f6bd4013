/*
 * Shows a transition screen after a course subscription and forwards to
 * CourseDetailLoadingActivity, either when a six-second CountDownTimer ends or when the finish
 * text is tapped. Both paths meet in jumpToCourseLoading, which cancels the timer and closes this
 * screen. Meanwhile it fills a group banner image. If the intent carries a non-empty
 * miniProgramParam, the intent's groupUrl is used directly; otherwise the course detail is
 * fetched, and its group banner supplies both the image URL and the contact value. The
 * contactNumber field is shared between that setup and the banner's click listener, which reads it
 * only when tapped.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.lcs_share.utils.BaseShareUtil;
import com.pelrezo.framework.network.volley.ResponseCallback;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.api.CourseRequests;
import sina.com.cn.courseplugin.model.CourseDetailModel;

/**
 * 描述：订阅课程后的过渡页，倒计时结束或点击后跳转课程详情加载页
 */
@NBSInstrumented
public class SubscribedCourseActivity extends AppCompatActivity {
    /**
     * Course id read from the intent and passed on unchanged to the loading page; it is null if
     * the extra is absent.
     */
    private String courseId;
    /**
     * Created and started in onCreate, and cancelled in jumpToCourseLoading and onDestroy so it
     * cannot trigger the navigation again.
     */
    private CountDownTimer countDownTimer;
    TextView autoTurnText;
    private ImageView groupImage;
    /**
     * Value appended to the mini program path when the banner is tapped; it comes from the intent,
     * or is replaced by the course detail's group banner reply.
     */
    private String contactNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(SubscribedCourseActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribed_course);
        StatusBarUtil.setCommonUI(this, true);
        TextView finishText = findViewById(R.id.tv_finish);
        autoTurnText = findViewById(R.id.tv_auto_turn);
        groupImage = findViewById(R.id.iv_group);
        courseId = getIntent().getStringExtra("EXTRA_COURSE_ID");
        // Runs for six seconds in one-second steps, and each tick rewrites the countdown label.
        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished == 1) {
                    onFinish();
                } else {
                    // Integer division truncates the remaining time, so 5999 ms left shows as 5s.
                    autoTurnText.setText(millisUntilFinished / 1000 + "s后自动跳转课程学习页面");
                }
            }

            @Override
            public void onFinish() {
                jumpToCourseLoading();
            }
        };
        countDownTimer.start();
        finishText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                jumpToCourseLoading();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        String groupUrl = getIntent().getStringExtra("groupUrl");
        contactNumber = getIntent().getStringExtra("miniProgramParam");
        // A non-empty miniProgramParam means the intent already holds what the banner needs, so no
        // request is made; groupUrl may still be empty, and then loadGroupBanner hides the image.
        if (!TextUtils.isEmpty(contactNumber)) {
            loadGroupBanner(groupUrl);
        } else {
            loadCourseDetail();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Fetches the course detail only to find its group banner. A null model or a null banner
     * returns early and leaves groupImage as the layout defines it, and a failure has the same
     * effect.
     */
    private void loadCourseDetail() {
        CourseRequests.loadCourseDetail(this, courseId, new ResponseCallback<CourseDetailModel>() {
            @Override
            public void onSuccess(CourseDetailModel model) {
                if (model == null) {
                    return;
                }
                if (model.getGroup_banner() == null) {
                    return;
                }
                // The reply is stored before the banner is loaded, so a tap on the banner sends
                // this value rather than the intent's.
                contactNumber = model.getGroup_banner().getReply();
                loadGroupBanner(model.getGroup_banner().getUrl());
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Loads url into groupImage and makes a tap open the mini program; a null or empty url hides
     * the image with GONE so it takes no space.
     */
    private void loadGroupBanner(String url) {
        if (!TextUtils.isEmpty(url)) {
            //加载分组banner
            LcsImageLoader.loadImage(groupImage, url);
            groupImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // contactNumber is read at click time, so the value last assigned before the
                    // tap is the one sent.
                    BaseShareUtil.AwakeMiniProgram(v.getContext(), "WECHAT_APP_ID_PLACEHOLDER", "MINI_PROGRAM_ID_PLACEHOLDER", "pages/goContact/main?ContactNumber=" + contactNumber);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            //关闭分组banner
            groupImage.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the timer's onFinish and the finish text's click. Cancelling first stops a later
     * tick or finish from starting the loading page again after a tap, and finish() removes this
     * screen so back does not return to it.
     */
    private void jumpToCourseLoading() {
        countDownTimer.cancel();
        Intent intent = new Intent(this, CourseDetailLoadingActivity.class);
        intent.putExtra("EXTRA_COURSE_ID", courseId);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SubscribedCourseActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SubscribedCourseActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SubscribedCourseActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SubscribedCourseActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SubscribedCourseActivity.class.getName());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a timer that is still running after the user leaves, for example
        // with back, from starting the loading page for a screen that is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
