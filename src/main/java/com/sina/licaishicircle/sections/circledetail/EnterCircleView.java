/*
 * Shows a hint bar asking the user to join a planner's circle, with the planner's avatar and name,
 * a join button and a close button. The view must be inflated from XML, since only onFinishInflate
 * builds its children, and show() must run before a join so that circle_id is set. Joining checks
 * login first and then calls CircleApis.joinCircle. On success it toasts, posts an ApiEvent with
 * code 9008 and the circle id on the default EventBus, and hides itself; on failure it toasts the
 * server message.
 */
package com.sina.licaishicircle.sections.circledetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.uilib.util.ViewUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.MPlannerInfoModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.AppConstants;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;
import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class EnterCircleView extends FrameLayout implements View.OnClickListener {

    private ImageView iv_avatar;
    private TextView tv_join_hint;
    private TextView tv_join_circle;
    private ImageView iv_close;

    private String circle_id;

    private ImageLoader mImageLoader = ImageLoader.getInstance();

    public EnterCircleView(Context context) {
        super(context);
    }

    public EnterCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnterCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ignores rapid repeat clicks but still calls the instrumentation exit and tracking hooks,
     * keeping them paired with the enter call.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);

        if (ViewUtil.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        int id = view.getId();
        if (id == R.id.tv_join_circle) {
            enterCircle();
        } else if (id == R.id.iv_close) {
            setVisibility(GONE);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * Stops here when CircleUtils.isToLogin reports that the user must log in first. The context
     * is cast to AppCompatActivity, so the view must be hosted directly in one; it is passed twice
     * to joinCircle.
     */
    private void enterCircle() {

        if (CircleUtils.isToLogin(getContext())) {
            return;
        }

        AppCompatActivity activity = (AppCompatActivity) getContext();
        CircleApis.joinCircle("CircleActivity",activity, activity, circle_id, new ResponseCallback<Boolean>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ToastUtil2.showToast(EnterCircleView.this.getContext(), errorMsg);
            }

            @Override
            public void onSuccess(Boolean result) {
                ToastUtil2.showToastRes(EnterCircleView.this.getContext(), R.string.lcs_circle_join_success);
                EventBus.getDefault().post(new ApiEvent(9008, circle_id));

                EnterCircleView.this.setVisibility(GONE);
            }
        });
    }

    /**
     * Inflates the inner layout into this view and binds the children. For app source 3 the button
     * reads "关注" rather than "加入".
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.lcs_circle_enter_circle_layout, this, true);

        iv_avatar = findViewById(R.id.iv_avatar);
        tv_join_hint = findViewById(R.id.tv_content);
        tv_join_circle = findViewById(R.id.tv_join_circle);

        int source = ModuleProtocolUtils.getCommonModuleProtocol(getContext()).getAppSource();
        String string = "加入";
        if (source == 3) {
            string = "关注";
        }
        tv_join_circle.setText(string);
        iv_close = findViewById(R.id.iv_close);

        ViewUtil.setViewClickListener(this, tv_join_circle, iv_close);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    /**
     * Sets the circle id that enterCircle sends, loads the avatar, puts the planner's name into
     * the hint, and makes the bar visible; plannerInfoModel must not be null.
     */
    public void show(String circle_id, MPlannerInfoModel plannerInfoModel) {
        this.circle_id = circle_id;
        mImageLoader.displayImage(plannerInfoModel.getImage(), iv_avatar, AppConstants.radiu_90_options_border_red);

        String planner_name = plannerInfoModel.getName();
        tv_join_hint.setText(getContext().getString(R.string.lcs_circle_join_hint, planner_name));
        setVisibility(VISIBLE);
    }
}
