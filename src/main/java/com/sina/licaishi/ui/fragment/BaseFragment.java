/*
 * Base fragment that reacts to API events delivered to onReceiverMessageEvent, mostly about login
 * and token state, and tracks whether it is paused. dealLoginState maps event codes to actions: a
 * reload for 9001, a phone-verify dialog for -2004, logout with an error dialog for -1001, -1030
 * and -1031, and a token request for -1032. Events not marked handled may trigger a token refresh
 * when SylToken.expire lies less than ten minutes in the past. isPaused, set in onResume and
 * onPause, gates the dialogs and logouts so only a resumed fragment shows them. It also finishes
 * the activity from a menu item and fills a shared empty layout for several list types.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.common.login.LoginHandler;
import com.sina.licaishi.ui.activity.MyAccountBrokerToRelatedListActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.util.login.LoginStatusUtil;
import com.sina.licaishi.util.login.SylToken;
import com.sina.licaishilibrary.ui.fragment.SinaBaseFragment;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.Date;

@NBSInstrumented
public abstract class BaseFragment extends SinaBaseFragment {

    /**
     * False until the first onPause; it is set before calling super, so the superclass callbacks
     * already see the new state.
     */
    private boolean isPaused;
    private Handler baseHanlder;

    {
        // Receives the empty message 1 that dealLoginState sends for event 9001.
        baseHanlder = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
            }
        };
    }


    @Override
    public void onReceiverMessageEvent(ApiEvent event) {
        // Events are ignored until both the view and contentView exist.
        if(getView()==null || null==contentView) return;
        String eventLog = "===BaseFragment======onReceiverMessageEvent======" + event.getCode()+" : "+event.getData();
        dealLoginState(event);
    }

    /**
     * needHandled marks codes whose handling is complete; codes that return early also skip the
     * expiry check, and any other code, including -1002, falls through to it.
     */
    private void dealLoginState(ApiEvent event){
        int eventCode = event.getCode();
        boolean needHandled = false;
        // 9001 posts to the handler and reloads data without checking visibility.
        if (eventCode == 9001) {
            baseHanlder.sendEmptyMessage(1);
            reloadData();
            return;
        }else if (eventCode == -2004) {
            // The dialog is shown only while resumed, passing the event data as text when it is a
            // String.
            if (isBaseFragmentVisible()) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    if (event.getData() != null && event.getData() instanceof String) {
                        LcsUtil.showVerifyPhoneDialog(activity, event.getData().toString());
                    } else {
                        LcsUtil.showVerifyPhoneDialog(activity);
                    }
                }
            }
            return;
        } else if (eventCode == -1002) {
            // Logs out only when the data equals "logout" and a user is logged in; the event then
            // still reaches the expiry check.
            if ("logout".equals(event.getData())) {
                if (UserUtil.isLogin()) {
                    UserUtil.logout(getActivity());
                }
            }
        }else if(eventCode== -1001){
            // isVisitor is given the event code here, so this branch turns on what it returns for
            // -1001; when it returns true the event also falls to the expiry check.
            if (!UserUtil.isVisitor(eventCode)) {
                if (isBaseFragmentVisible()) {
                    UserUtil.logout(getActivity());
                    LoginStatusUtil.showErrorTipDialog(getActivity());
                    reloadUserInfo();
                }
                needHandled = true;
            }
        }else if(eventCode== -1031|| eventCode== -1030){
            // Both codes log out and show the dialog only while resumed, yet count as handled even
            // when paused.
            if (isBaseFragmentVisible()) {
                UserUtil.logout(getActivity());
                LoginStatusUtil.showErrorTipDialog(getActivity());
                reloadUserInfo();
            }
            needHandled =true;
        }else if(eventCode== -1032){
            // -1032 requests a new token whatever the visibility.
            getToken();
            needHandled =true;
        }
        if (!needHandled) {
            // refresh the token when it expired less than ten minutes ago
            if(!UserUtil.isVisitor(eventCode) && SylToken.expire!=null) {
                long now = new Date().getTime();
                // expire is how many milliseconds ago the expiry time passed; a negative value
                // means it lies in the future and nothing happens.
                long expire = now - SylToken.expire.getTime();
                if(expire<0) return;
                // For example, an expiry 300,000 ms ago gives 5 whole minutes, below 10, so a
                // token is fetched; 900,000 ms gives 15 and nothing happens.
                if ((expire / 60000) < 10) {
                    String tip = "认证信息快过期，已重新获取!" + UserUtil.isVisitor(eventCode);
                    getToken();
                }
            }
        }
    }


    /**
     * Called after a forced logout; the body is empty, so the call has no effect unless a subclass
     * overrides it.
     */
    public void reloadUserInfo(){

    }

    @Override
    public boolean isBaseFragmentVisible() {
        // True before the first pause and whenever resumed; it reads only isPaused.
        return !isPaused;
    }


    @Override
    public void onResume() {
        isPaused = false;
        super.onResume();
    }

    @Override
    public void onPause() {
        isPaused = true;
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // The finish item closes the host activity, and the item still goes on to the superclass
        // and tracking.
        if (item.getItemId() == R.id.action_finish) {
            if (getActivity() != null)
                getActivity().finish();
        }
        boolean selected = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return selected;
    }

    public void turn2LoginActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        UserUtil.logout(activity);
        LoginHandler.startLoginActivity(getActivity());
    }

    public void getToken(){
        // Requests a token with the device uid; success does nothing further here, and failure
        // shows a retry toast.
        CommenApi.getToken(BaseFragment.class.getSimpleName(), LcsUtil.getDeviceUid(getActivity()), new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(int errorCode, String errStr) {
                ToastUtil2.showToast("获取token失败,请刷新重试！");
            }
        });
    }

    /**
     * Inflates the empty stub on the first call and shows the existing layout afterwards, hides
     * the progress, content and reload layouts, then sets texts by type; types 1, 3, 4 and 6 have
     * their own texts, and any other type leaves the current texts.
     */
    public void showEmptyLayout(final int type) {
        if (base_empty_layout != null) {
            base_empty_layout.setVisibility(View.VISIBLE);
        } else {
            base_empty_layout = base_empty_stub.inflate();
        }
        if (base_progress_layout != null) {
            base_progress_layout.setVisibility(View.GONE);
        }
        if (base_content_layout != null) {
            base_content_layout.setVisibility(View.GONE);
        }
        if (base_reload_layout != null) {
            base_reload_layout.setVisibility(View.GONE);
        }
        // Looked up on each call, since the layout may have just been inflated.
        tv_empty = (TextView) base_empty_layout.findViewById(R.id.listview_empty_text);
        tv_empty_jump = (TextView) base_empty_layout.findViewById(R.id.tv_empty_jump);
        tv_empty_jump.setVisibility(View.VISIBLE);
        switch (type) {
            case 1:
                tv_empty.setText(R.string.tv_plan_empty);
                tv_empty_jump.setText(R.string.tv_follow_plan);
                break;
            case 3:
                tv_empty.setText(R.string.tv_viewpoint_empty);
                tv_empty_jump.setText(R.string.tv_follow_viewpoint);
                break;
            case 4:
                tv_empty.setText(R.string.tv_observed_viewpoint_empty);
                tv_empty_jump.setText(R.string.tv_follow_viewpoint);
                break;
            case 6:
                tv_empty.setText("您的券商数据列表为空,点击右上角进行开户/转户");
                tv_empty_jump.setText(R.string.btn_to_relatived);
                break;
            default:
                break;
        }
        tv_empty_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Only type 6 acts on a click, opening the broker list screen; other types only
                // record the click.
                if (type == 6) {
                    getActivity().startActivity(new Intent(getActivity(), MyAccountBrokerToRelatedListActivity.class));
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
