/*
 * Lets the user change the profile nickname by typing it or fetching a random suggestion, then
 * saves it to the server. The screen switches between a read-only display row and an editable
 * field, and a text watcher filters and trims every edit so that newUserName always holds the
 * cleaned text. Saving either posts directly or first asks to spend points when no free renames
 * remain, then refreshes the profile and closes. Every request uses the tag
 * "MyProfileEditUserNameActivity", and onDestroy cancels requests by that same tag. Keyboard
 * display is deferred through a small Handler.
 */
package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ReportEvent;
import com.reporter.EventReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.model.MRandomUserNameModel;
import com.sina.licaishi.model.MSaveUserInfoModel;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.sina.licaishilibrary.util.DialogUtil;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.network.volley.VolleyManager;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

@NBSInstrumented
public class MyProfileEditUserNameActivity extends BaseActionBarActivity implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    /**
     * Weighted length budget for a nickname: characters 0x01 to 0x7e count 1 and all other
     * characters count 2, so 14 allows 14 ASCII characters or 7 CJK characters.
     */
    private final long MAX_USERNAME_COUNT = 14;
    /**
     * Receives message what == 1 and opens the soft keyboard on the edit field. It is used only
     * through showEditUserNameInputSoft, which posts that message after a short delay.
     */
    static class EditUserNameActivityHandler extends Handler {

        /**
         * Set once in onCreate through setEditUserNameActivity. Until then, messages are ignored.
         */
        private MyProfileEditUserNameActivity editUserNameActivity;

        @Override
        public void handleMessage(Message msg) {
            // Null messages and any what value other than 1 are dropped without effect.
            if (msg != null) {
                int msgWhat = msg.what;
                if (msgWhat == 1) {
                    if (null != editUserNameActivity) {
                        editUserNameActivity.showUserNameEditTextInputSoft();
                    }
                }
            }
        }

        public void setEditUserNameActivity(MyProfileEditUserNameActivity activity) {
            this.editUserNameActivity = activity;
        }

    }

    private RelativeLayout mCustomToolbar;
    private LinearLayout mNewNickNameLineaLayout;

    private TextView mNewNickNameTextView;

    private ImageView mEditNewNickNameImageView;

    private EditText mNewNickNameEditText;
    private TextView mCancelMenuItem;
    private TextView mSaveMenuItem;

    private View mEditNickNameBottomLineView;
    private ProgressBar mLoadingProgressBar;
    private ImageView mLoadingImageView;
    private TextView mEditUserNamePromptTextView;
    private LinearLayout mChangeNickNameLinearLayout;
    private TextView mUserNameMessageTextView;

    /**
     * Created near the end of onCreate, so showEditUserNameInputSoft does nothing if it is called
     * before that point.
     */
    private EditUserNameActivityHandler activityHandler;

    /**
     * Self reference, assigned first in onCreate, used as the Context for toasts, dialogs and
     * UserUtil lookups inside callbacks.
     */
    private MyProfileEditUserNameActivity editNickNameActivity;

    /**
     * Raw stored name read in onCreate. It is passed through UserUtil.getWeNeedName before
     * display, and compared unformatted with newUserName when saving.
     */
    private String oldUserName;
    /**
     * Current candidate name. The text watcher overwrites it on every editor change with the
     * filtered and trimmed text, so it can differ from a value assigned just before a setText
     * call.
     */
    private String newUserName;

    /**
     * Points balance passed in the "score" extra, 0 if absent. It is compared against the rename
     * cost in updateUserNickname.
     */
    private int mUserScore = 0;


    /**
     * Disables the random-name row and swaps the icon for a spinner while the request runs. Both
     * callbacks restore the icon and re-enable the row, so repeated taps cannot stack requests.
     */
    private void getRandomUserName() {
        this.mChangeNickNameLinearLayout.setEnabled(false);
        mLoadingProgressBar.setVisibility(View.VISIBLE);
        mLoadingImageView.setVisibility(View.GONE);
        UserApi.getRandomUserName("MyProfileEditUserNameActivity", this, new ResponseCallback<MRandomUserNameModel>() {
            @Override
            public void onSuccess(MRandomUserNameModel dictionaryData) {
                // A missing user_info or an empty name leaves the screen as it was, but the
                // keyboard is still scheduled below.
                if (null != dictionaryData && null != dictionaryData.getUser_info()) {
                    String newUserName = dictionaryData.getUser_info().getName();
                    if (!TextUtils.isEmpty(newUserName)) {
                        // Assigned here, then reassigned by the watcher when the editor text is
                        // set two lines down. A suggestion with disallowed characters or over the
                        // 14-weight budget ends up filtered in newUserName.
                        MyProfileEditUserNameActivity.this.newUserName = newUserName;

                        mNewNickNameTextView.setText(MyProfileEditUserNameActivity.this.newUserName);
                        mNewNickNameEditText.setText(MyProfileEditUserNameActivity.this.newUserName);

                        // Switches into edit mode: hides the display row, shows the editor and its
                        // highlighted underline, and shows Cancel and Save.
                        mNewNickNameLineaLayout.setVisibility(View.GONE);
                        mNewNickNameEditText.setVisibility(View.VISIBLE);
                        mEditNickNameBottomLineView.setBackgroundColor(getResources().getColor(R.color.white_b2ffffff));
                        mCancelMenuItem.setVisibility(View.VISIBLE);
                        mSaveMenuItem.setVisibility(View.VISIBLE);
                    }
                }
                mLoadingProgressBar.setVisibility(View.GONE);
                mLoadingImageView.setVisibility(View.VISIBLE);
                MyProfileEditUserNameActivity.this.mChangeNickNameLinearLayout.setEnabled(true);
                // Runs on both the empty and non-empty paths, so the keyboard opens after every
                // successful response.
                showEditUserNameInputSoft();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mLoadingProgressBar.setVisibility(View.GONE);
                mLoadingImageView.setVisibility(View.VISIBLE);
                MyProfileEditUserNameActivity.this.mChangeNickNameLinearLayout.setEnabled(true);
                // A connection error shows the local network string. Any other failure shows the
                // server's message as-is.
                if (errorCode == NetworkErrorCode.NET_CONNECTION_ERROR.getCode()) {
                    // 显示提示信息
                    ToastUtil2.showToast(editNickNameActivity, getResources().getString(R.string.net_error));
                } else {
                    ToastUtil2.showToast(editNickNameActivity, errorMsg);
                }
            }
        });
    }

    // 延时后通过 handler 弹出输入法
    private void showEditUserNameInputSoft() {
        if (activityHandler != null) {
            // The anonymous Runnable gets the handler through the chained setHandler call, because
            // an anonymous class takes no constructor arguments. The 10 ms delay lets the editor
            // become visible before the keyboard is requested.
            activityHandler.postDelayed(new Runnable() {
                private EditUserNameActivityHandler handler;

                @Override
                public void run() {
                    if (handler != null) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }

                public Runnable setHandler(EditUserNameActivityHandler handler) {
                    this.handler = handler;
                    return this;
                }
            }.setHandler(activityHandler), 10);
        }
    }

    /**
     * Opens the keyboard on the editor and puts the cursor at the end. A null Editable gives
     * position 0.
     */
    private void showUserNameEditTextInputSoft() {
        showSoftInput(this.mNewNickNameEditText);
        int length = 0;
        if (MyProfileEditUserNameActivity.this.mNewNickNameEditText.getText() != null) {
            length = MyProfileEditUserNameActivity.this.mNewNickNameEditText.getText().length();
        }
        this.mNewNickNameEditText.setSelection(length);
    }

    /**
     * Back action, presumably bound from the layout. It closes the screen without saving.
     */
    public void onBack(View view) {
        finish();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only the edit icon and the random-name row are routed here. Cancel and Save have their
        // own lambdas in onCreate.
        switch (view.getId()) {
            case R.id.iv_editNewNickName:
                // Copies the displayed text back into the editor, which runs the watcher and
                // re-derives newUserName. Here the keyboard opens at once rather than through the
                // delayed handler.
                newUserName = mNewNickNameTextView.getText().toString();
                mNewNickNameTextView.setText(newUserName);
                mNewNickNameEditText.setText(newUserName);
                mNewNickNameLineaLayout.setVisibility(View.GONE);
                mNewNickNameEditText.setVisibility(View.VISIBLE);
                this.mEditNickNameBottomLineView.setBackgroundColor(getResources().getColor(R.color.white_b2ffffff));
                showSoftInput(mNewNickNameEditText);
                mCancelMenuItem.setVisibility(View.VISIBLE);
                mSaveMenuItem.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_changeNickName:
                getRandomUserName();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MyProfileEditUserNameActivity.class.getName());
        super.onCreate(savedInstanceState);

        // Must come before every use of editNickNameActivity below, including the UserUtil
        // lookups.
        editNickNameActivity = this;
        setContentView(R.layout.activity_myprofile_edit_nickname);
        // The system action bar is hidden, and the custom toolbar layout is used instead.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.hide();
        }
        Intent intent = getIntent();
        mUserScore = intent.getIntExtra("score", 0);
        mCustomToolbar = (RelativeLayout) findViewById(R.id.tb_newToolbar);
        mNewNickNameLineaLayout = (LinearLayout) findViewById(R.id.ll_newNickName);
        mNewNickNameTextView = (TextView) findViewById(R.id.tv_newNickName);
        mEditNewNickNameImageView = (ImageView) findViewById(R.id.iv_editNewNickName);
        mNewNickNameEditText = (EditText) findViewById(R.id.et_newNickName);
        mCancelMenuItem = (TextView) findViewById(R.id.mCancelMenuItem);
        mSaveMenuItem = (TextView) findViewById(R.id.mSaveMenuItem);
        // Cancel drops the edit: it restores the formatted old name in both views and returns to
        // display mode. Setting the editor text re-runs the watcher, so newUserName becomes the
        // processed old name rather than the abandoned edit.
        mCancelMenuItem.setOnClickListener(view -> {

            hiddenKeyboard();

            mNewNickNameTextView.setText(UserUtil.getWeNeedName(oldUserName));
            mNewNickNameLineaLayout.setVisibility(View.VISIBLE);
            mNewNickNameEditText.setText(UserUtil.getWeNeedName(oldUserName));
            mNewNickNameEditText.setVisibility(View.GONE);
            MyProfileEditUserNameActivity.this.mEditNickNameBottomLineView.setBackgroundColor(getResources().getColor(R.color.transparent));
            mCancelMenuItem.setVisibility(View.INVISIBLE);
            mSaveMenuItem.setVisibility(View.INVISIBLE);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Save goes through updateUserNickname, which decides between a free rename, a points
        // dialog, or doing nothing.
        mSaveMenuItem.setOnClickListener(view -> {
            updateUserNickname();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Cleans every edit in two passes, first removing characters outside letters, digits and
        // CJK, then trimming to the weighted budget. It stores the result in newUserName and shows
        // a prompt naming the first rule that changed the text.
        mNewNickNameEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher unregisters itself while it rewrites the text, so its own setText
                // calls do not recurse into onTextChanged. It re-registers at the end.
                mNewNickNameEditText.removeTextChangedListener(this);
                if (null != mNewNickNameEditText && null != mNewNickNameEditText.getText()) {
                    // 去除特殊字符
                    int errType = 0;
                    String userName = mNewNickNameEditText.getText().toString();
                    if (!TextUtils.isEmpty(userName)) {
                        String stringTemp = userName;
                        try {
                            // If the filter throws, the text is kept unfiltered and only the
                            // length rule applies.
                            stringTemp = stringFilter(userName);
                        } catch (Throwable t) {
                            // 过滤失败时保留原文本
                        }
                        // errType 1 means characters were removed. The cursor is moved to the end
                        // because setText resets it.
                        if (stringTemp != null && !userName.equals(stringTemp)) {
                            // 有特殊字符
                            mNewNickNameEditText.setText(stringTemp);
                            mNewNickNameEditText.setSelection(stringTemp.length());
                            errType = 1;
                        }
                        // The length check works on the filtered text, so both rules can apply to
                        // one edit.
                        userName = stringTemp;

                        // 长度最多14（非ASCII字符计2）
                        String nickName = cutOffNewUserName(userName);
                        // Example: "abc" followed by six CJK characters weighs 3 + 12 = 15, so it
                        // is cut to "abc" plus five CJK characters (weight 13).
                        if (!nickName.equals(userName)) {
                            mNewNickNameEditText.setText(nickName);
                            mNewNickNameEditText.setSelection(nickName.length());
                            // The character-limit prompt takes priority. errType becomes 2 only
                            // when no characters were removed in the first pass.
                            errType = (errType != 1) ? 2 : 1;
                        }
                        // Set on every non-empty edit, whether or not anything was changed.
                        newUserName = nickName;

                        // An empty prompt clears any earlier warning once the text is valid again.
                        if (1 == errType) {
                            showNewUserNamePrompt(getResources().getString(R.string.tv_change_username_regular_character_limit));
                        } else if (2 == errType) {
                            showNewUserNamePrompt(getResources().getString(R.string.tv_change_username_regular_size_limit));
                        } else {
                            showNewUserNamePrompt("");
                        }
                    } else {
                        // Empty text leaves newUserName empty, which updateUserInfo rejects with a
                        // toast.
                        newUserName = userName;
                        showNewUserNamePrompt("");
                    }
                }
                mNewNickNameEditText.addTextChangedListener(this);
            }

            // Builds the longest prefix whose weighted length stays within MAX_USERNAME_COUNT. The
            // character that pushes the count past the budget is not appended, and the loop stops
            // there.
            private String cutOffNewUserName(CharSequence s) {
                StringBuilder stringBuilderNewUserName = new StringBuilder();
                if (!TextUtils.isEmpty(s)) {
                    int count = 0;
                    int length = s.length();
                    for (int i = 0; i < length; i++) {
                        char character = s.charAt(i);
                        // Only 0x01 to 0x7e count as 1. The NUL character, DEL and every character
                        // at 0x7f or above count as 2.
                        if (character > (char) 0x00 && character < (char) 0x7f) {
                            count += 1;
                        } else {
                            count += 2;
                        }
                        // Example: fifteen ASCII letters reach count 15 on the last one, which
                        // breaks before appending it, leaving 14.
                        if (count > MAX_USERNAME_COUNT) {
                            break;
                        }

                        stringBuilderNewUserName.append(character);
                    }
                }
                return stringBuilderNewUserName.toString();
            }

            // @过滤特殊字符,仅允许：汉字、英文、数字
            private String stringFilter(String str) throws PatternSyntaxException {
                String regEx = "[a-zA-Z0-9\\u4e00-\\u9fa5]"; // 不过滤中文、数字、英文
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(str);
                // First pass: deleting every allowed character leaves exactly the disallowed ones,
                // e.g. "a_b!" gives "_!".
                String specialChars = m.replaceAll("");
                // Second pass: the disallowed characters, quoted, form a character class, and
                // every occurrence of them is deleted from the original, e.g. "a_b!" becomes "ab".
                regEx = "[" + Pattern.quote(specialChars) + "]";
                p = Pattern.compile(regEx);
                m = p.matcher(str);
                return m.replaceAll("");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEditNickNameBottomLineView = findViewById(R.id.v_editNickName_bottomLine);

        mLoadingProgressBar = (ProgressBar) findViewById(R.id.pb_loading);
        mLoadingImageView = (ImageView) findViewById(R.id.iv_loading);
        mEditUserNamePromptTextView = (TextView) findViewById(R.id.tv_editUserName_prompt);

        mChangeNickNameLinearLayout = (LinearLayout) findViewById(R.id.ll_changeNickName);
        mUserNameMessageTextView = (TextView) findViewById(R.id.tvNickNameMessage);

        // Starts in the idle state, with the refresh icon visible and no spinner.
        mLoadingProgressBar.setVisibility(View.GONE);
        mLoadingImageView.setVisibility(View.VISIBLE);

        this.mEditNewNickNameImageView.setOnClickListener(this);
        this.mChangeNickNameLinearLayout.setOnClickListener(this);
        mCustomToolbar.setVisibility(View.VISIBLE);

        oldUserName = UserUtil.getUserName(editNickNameActivity);
        // Reset, but the watcher fires when the editor text is set below and assigns newUserName
        // again.
        newUserName = null;
        // Display mode at start: formatted old name in the text row, editor hidden, Cancel and
        // Save invisible.
        mNewNickNameTextView.setText(UserUtil.getWeNeedName(oldUserName));
        mNewNickNameLineaLayout.setVisibility(View.VISIBLE);
        mNewNickNameEditText.setText(UserUtil.getWeNeedName(oldUserName));
        mNewNickNameEditText.setVisibility(View.GONE);

        mEditNickNameBottomLineView.setBackgroundColor(getResources().getColor(R.color.transparent));

        // Needs editNickNameActivity to be set already, because it reads the cached user info
        // through that reference.
        showUserNameEditBottomMessage();

        mCancelMenuItem.setVisibility(View.INVISIBLE);
        mSaveMenuItem.setVisibility(View.INVISIBLE);

        this.mChangeNickNameLinearLayout.setEnabled(true);
        mSaveMenuItem.setEnabled(true);


        // Created after the views are bound, so delayed keyboard requests always find the editor
        // present.
        activityHandler = new EditUserNameActivityHandler();
        activityHandler.setEditUserNameActivity(editNickNameActivity);
        showNewUserNamePrompt("");

        StatusBarUtil.setCommonUI(this, true);

        NBSAppInstrumentation.activityCreateEndIns();
    }


    private void showNewUserNamePrompt(String prompt) {
        this.mEditUserNamePromptTextView.setText(prompt);
    }

    /**
     * A free rename (is_name_modify == 1) saves directly. Otherwise the points dialog is shown
     * only if the score covers rename_point. With too few points, Save does nothing visible.
     */
    private void updateUserNickname() {
        if (1 == UserUtil.getUserInfo(this).getUser().is_name_modify()) {
            updateUserInfo();
            return;
        }
        // Example: a score of 50 and a rename_point of 100 fail this check, so no dialog and no
        // request.
        if (mUserScore >= UserUtil.getUserInfo(this).getUser().getRename_point()) {
            popUpdateNicknameDialog();
        }
    }

    /**
     * The dialog text states the point cost. Both buttons report an analytics event, and only
     * confirm goes on to save.
     */
    private void popUpdateNicknameDialog() {
        DialogUtil.showUpdateNicknameDialog(this, "提示", "昵称修改次数已经使用完，\n 是否消耗" + UserUtil.getUserInfo(this).getUser().getRename_point() + "积分修改昵称？", new DialogUtil.DialogCallBack() {
            @Override
            public void onConfirm(View view) {
                ReportEvent event = new ReportEvent();
                event.setEventName("个人中心_修改昵称弹窗点击");
                event.setContent("消耗积分");
                EventReporter.report(event);
                updateUserInfo();
            }

            @Override
            public void onCancel(View view) {
                ReportEvent event = new ReportEvent();
                event.setEventName("个人中心_修改昵称弹窗点击");
                event.setContent("取消");
                EventReporter.report(event);
            }
        });
    }


    /**
     * Rejects an empty name with a toast. A name equal to oldUserName closes the screen without a
     * request. Otherwise it locks Save and shows a loading dialog until a callback releases them.
     */
    private void updateUserInfo() {
        if (!TextUtils.isEmpty(newUserName)) {
            // The comparison is against the raw stored name, while the editor was seeded with the
            // formatted one, so an untouched editor may still not match.
            if (newUserName.equals(oldUserName)) {
                finish();
                return;
            }
            mSaveMenuItem.setEnabled(false);

            hiddenKeyboard();
            ProgressDialogUtil.showLoading(editNickNameActivity);

            String gender = UserUtil.getUserGender(editNickNameActivity);
            // Sends only the "name" field, with the current gender from UserUtil passed alongside.
            UserApi.saveUserInfo("MyProfileEditUserNameActivity", this, "name", newUserName, gender, new ResponseCallback<MSaveUserInfoModel>() {

                @Override
                public void onSuccess(MSaveUserInfoModel maskHintModel) {
                    // Records the saved name before refreshing the profile, so a later comparison
                    // treats it as unchanged.
                    oldUserName = newUserName;
                    getUserInfo();
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    ProgressDialogUtil.dismiss(editNickNameActivity);
                    mSaveMenuItem.setEnabled(true);

                    // The listed server codes and the fallback all show the server's message. Only
                    // a connection error shows the local network string.
                    if (-1004 == errorCode) {
                        ToastUtil2.showToast(editNickNameActivity, errorMsg);
                    } else if (-1006 == errorCode) {
                        ToastUtil2.showToast(editNickNameActivity, errorMsg);
                    } else if (-107 == errorCode) {
                        ToastUtil2.showToast(editNickNameActivity, errorMsg);
                    } else if (errorCode == NetworkErrorCode.NET_CONNECTION_ERROR.getCode()) {
                        ToastUtil2.showToast(editNickNameActivity, getResources().getString(R.string.net_error));
                    } else {
                        ToastUtil2.showToast(editNickNameActivity, errorMsg);
                    }
                }
            });
        } else {
            ToastUtil2.showToast(editNickNameActivity, getResources().getString(R.string.tv_change_username_regular_empty));
        }
    }

    /**
     * Refreshes the user profile after a save. Success and failure both dismiss the loading
     * dialog, re-enable Save and close the screen, so a failed refresh does not undo the save.
     */
    private void getUserInfo() {
        UserApi.getUserInfo("MyProfileEditUserNameActivity", this, new ResponseCallback<VMLUserModel>() {
            @Override
            public void onSuccess(VMLUserModel vmlUserModel) {
                ProgressDialogUtil.dismiss(editNickNameActivity);
                mSaveMenuItem.setEnabled(true);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ProgressDialogUtil.dismiss(editNickNameActivity);
                mSaveMenuItem.setEnabled(true);
                finish();
            }
        });
    }

    /**
     * Shows how many renames remain, formatted into an HTML string resource. It clears the text
     * when the user info or its user is missing.
     */
    private void showUserNameEditBottomMessage() {
        String msgString = null;
        MyProfileEditUserNameActivity editNickNameActivity = this.editNickNameActivity;
        if (null != editNickNameActivity) {
            VMLUserModel userModel = UserUtil.getUserInfo(editNickNameActivity);
            if (null != userModel && null != userModel.getUser()) {
                int name_modify_left = userModel.getUser().getName_modify_left();
                // The count is inserted as a string, e.g. 2 becomes "2", to fill the resource's
                // placeholder.
                msgString = String.format(getResources().getString(R.string.tv_change_nickname_message), "" + name_modify_left);
            }
        }
        if (TextUtils.isEmpty(msgString)) {
            this.mUserNameMessageTextView.setText(null);
        } else {
            this.mUserNameMessageTextView.setText(Html.fromHtml(msgString));
        }
    }

    /**
     * Hides the keyboard and cancels every pending request by its shared tag, so callbacks that
     * would touch views or finish again no longer run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hiddenKeyboard();
        // 取消网络请求
        VolleyManager requestManager = VolleyManager.getInstance();
        if (null != requestManager) {
            requestManager.cancelRequests("MyProfileEditUserNameActivity");
        }
    }

    /**
     * Left empty, so this screen does nothing on a reload request.
     */
    @Override
    public void reloadData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for performance tracing before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyProfileEditUserNameActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override wraps the super call in tracing begin and end calls and adds no
        // other behavior.
        NBSAppInstrumentation.activityRestartBeginIns(MyProfileEditUserNameActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyProfileEditUserNameActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyProfileEditUserNameActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyProfileEditUserNameActivity.class.getName());
        super.onStop();
    }
}
