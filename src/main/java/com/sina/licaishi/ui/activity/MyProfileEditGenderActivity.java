/*
 * Lets the user pick a gender and save it. onCreate loads the stored gender into both fields and
 * ticks the matching row. Row taps in onClick change only the local selection. The toolbar Save
 * action runs updateUserInfo, which sends the change and, on success, calls getUserInfo before
 * closing the screen. Requests share one tag string, so onDestroy can cancel whatever is still
 * pending. Each lifecycle method is wrapped with tracing and click-tracking calls around its super
 * call.
 */
package com.sina.licaishi.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishi.model.MSaveUserInfoModel;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.network.volley.VolleyManager;
import com.pelrezo.framework.util.ToastUtil2;

// 修改性别界面
@NBSInstrumented
public class MyProfileEditGenderActivity extends BaseActionBarActivity2 implements View.OnClickListener {

    private LinearLayout mGenderManLinearLayout;
    private ImageView mGenderManImageView;
    private LinearLayout mGenderWomanLinearLayout;
    private ImageView mGenderWomanImageView;

    /**
     * oldUserGender holds the last saved value and newUserGender the current selection; both use
     * the codes "m" and "f", and either may be empty or null if nothing is stored.
     */
    private String oldUserGender;
    private String newUserGender;

    /**
     * Alias of this, used inside the anonymous callbacks to show and dismiss the loading dialog
     * and to read the user name.
     */
    private MyProfileEditGenderActivity editGenderActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        NBSTraceEngine.startTracing(MyProfileEditGenderActivity.class.getName());
        super.onCreate(savedInstanceState);
        editGenderActivity = this;

        setContentView(R.layout.activity_myprofile_edit_gender);
        setTitle(getString(R.string.title_myprofile_edit_gender));

        // The right toolbar text acts as the Save button; tapping it goes through updateUserInfo,
        // which may close the screen without any request.
        setRightDesc("保存", Color.parseColor("#666666"));
        setOnClickToolbarRightViewListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                updateUserInfo();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mGenderManLinearLayout = findViewById(R.id.ll_gender_man);
        mGenderManImageView = findViewById(R.id.iv_gender_man);
        mGenderWomanLinearLayout = findViewById(R.id.ll_gender_woman);
        mGenderWomanImageView = findViewById(R.id.iv_gender_woman);


        mGenderManLinearLayout.setOnClickListener(this);
        mGenderManLinearLayout.setEnabled(true);
        mGenderWomanLinearLayout.setOnClickListener(this);
        mGenderWomanLinearLayout.setEnabled(true);

        // Both fields start equal, so pressing Save without tapping a row just closes the screen.
        newUserGender = oldUserGender = UserUtil.getUserGender(this);
        showUserInfo();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 联网获取个人信息
     */
    private void getUserInfo() {
        // Runs only after a successful save; success and failure are handled the same way:
        // re-enable the rows, dismiss the loading dialog and finish, so the screen closes whether
        // or not the refresh worked.
        UserApi.getUserInfo("MyProfileEditGenderActivity", this, new ResponseCallback<VMLUserModel>() {
            @Override
            public void onSuccess(VMLUserModel o) {
                mGenderManLinearLayout.setEnabled(true);
                mGenderWomanLinearLayout.setEnabled(true);

                ProgressDialogUtil.dismiss(editGenderActivity);
                MyProfileEditGenderActivity.this.finish();

            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mGenderManLinearLayout.setEnabled(true);
                mGenderWomanLinearLayout.setEnabled(true);

                ProgressDialogUtil.dismiss(editGenderActivity);
                MyProfileEditGenderActivity.this.finish();
            }
        });
    }

    /**
     * 呈现用户信息数据
     */
    private void showUserInfo() {
        // Ticks the row matching newUserGender; any other value, including null or an empty
        // string, leaves both rows unticked.
        if ("m".equals(newUserGender)) {
            mGenderManImageView.setImageDrawable(getResources().getDrawable(R.drawable.pay_check));
            mGenderWomanImageView.setImageDrawable(getResources().getDrawable(R.drawable.pay_check_default));
        } else if ("f".equals(newUserGender)) {
            mGenderManImageView.setImageDrawable(getResources().getDrawable(R.drawable.pay_check_default));
            mGenderWomanImageView.setImageDrawable(getResources().getDrawable(R.drawable.pay_check));
        } else {
            mGenderManImageView.setImageDrawable(getResources().getDrawable(R.drawable.pay_check_default));
            mGenderWomanImageView.setImageDrawable(getResources().getDrawable(R.drawable.pay_check_default));
        }
    }

    /**
     * 修改用户性别
     */
    private void updateUserInfo() {
        // No request is sent when nothing is chosen or the choice is unchanged; for example,
        // stored "f" and a tap on the woman row gives "f".equals("f"), so the screen just
        // finishes.
        if (TextUtils.isEmpty(newUserGender) || newUserGender.equals(oldUserGender)) {
            finish();
            return;
        }

        // The rows are disabled while the request is pending so the selection cannot change
        // mid-save; every callback path re-enables them.
        ProgressDialogUtil.showLoading(editGenderActivity);
        mGenderManLinearLayout.setEnabled(false);
        mGenderWomanLinearLayout.setEnabled(false);

        // Saves the "gender" field for the current user name with the new code, tagged with the
        // same string that onDestroy cancels.
        UserApi.saveUserInfo("MyProfileEditGenderActivity", this, "gender", UserUtil.getUserName(editGenderActivity), newUserGender, new ResponseCallback<MSaveUserInfoModel>() {
            @Override
            public void onSuccess(MSaveUserInfoModel o) {
                // Records the saved value as the baseline before the refresh, so a later Save with
                // the same choice sends nothing.
                oldUserGender = newUserGender;
                getUserInfo();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // On failure the screen stays open with the new choice still selected, so the user
                // can press Save again.
                mGenderManLinearLayout.setEnabled(true);
                mGenderWomanLinearLayout.setEnabled(true);

                ProgressDialogUtil.dismiss(editGenderActivity);
                // A connection error shows the app's generic network message; any other error
                // shows the message passed back by the request layer.
                if(errorCode == NetworkErrorCode.NET_CONNECTION_ERROR.getCode()){
                    ToastUtil2.showToast(getResources().getString(R.string.net_error));
                }else {
                    ToastUtil2.showToast(errorMsg);
                }
            }
        });
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A tap only changes the pending choice and the ticks; nothing is stored until Save.
        switch (v.getId()) {
            case R.id.ll_gender_man:
                newUserGender = "m";
                showUserInfo();
                break;
            case R.id.ll_gender_woman:
                newUserGender = "f";
                showUserInfo();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void reloadData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending save or refresh requests tagged for this screen; the null check covers
        // getInstance returning no manager.
        VolleyManager requestHelper = VolleyManager.getInstance();
        if (requestHelper != null) {
            requestHelper.cancelRequests("MyProfileEditGenderActivity");
        }
    }
@Override
public boolean onKeyDown(int i, KeyEvent keyEvent) {
// Records the key event for tracing before normal key handling runs.
NBSActionInstrumentation.onKeyDownAction(i, MyProfileEditGenderActivity.class.getName());
return super.onKeyDown(i, keyEvent);
}

/**
 * Restart, resume, start and stop each report to the tracing agent around the super call; resume
 * and restart mark both begin and end.
 */
@Override
public void onRestart() {NBSAppInstrumentation.activityRestartBeginIns(MyProfileEditGenderActivity.class.getName());

super.onRestart();

NBSAppInstrumentation.activityRestartEndIns();
}@Override
public void onResume() {NBSAppInstrumentation.activityResumeBeginIns(MyProfileEditGenderActivity.class.getName());

super.onResume();

NBSAppInstrumentation.activityResumeEndIns();
}@Override
public void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(MyProfileEditGenderActivity.class.getName());
super.onStart();

NBSAppInstrumentation.activityStartEndIns();
}@Override
public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(MyProfileEditGenderActivity.class.getName());
super.onStop();

}
public NBSTraceUnit _nbs_trace;}
