/*
 * Shows a planner's profile introduction page. onCreate reads the planner uid and circle id from
 * the Intent, shows a loading dialog, binds the views, registers with EventBus and then requests
 * the profile through UserApi.getLcsInfo. On success, renderView fills in the header, the
 * certification rows, a notice block, a width-limited tag row, a description list capped at five
 * entries and a horizontal member list. The follow and cancel buttons lead to
 * attentionOrCancelLcs, which reports a click event, calls UserApi.userPlanner and posts an
 * ApiEvent with code 9001 that this activity's own subscriber answers by reloading the profile.
 * mAttention holds the follow state that the click handler reads and that renderView and the
 * follow callback rewrite.
 */
package com.sina.licaishi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ClickEvent;
import com.reporter.PageLeaveEvent;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.utils.LcsTimeUtils;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.ui.adapter.LcsIntroduceAdapter;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.sections.notice.activity.CircleNoticeListActivity;
import com.sina.licaishilibrary.model.LcsNewPageModel;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 理财师详情简介页
 */
@NBSInstrumented
public class LcsIntroduceActivity extends AppCompatActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    private ImageView imgBack;
    /**
     * Planner uid from the "p_uid" extra; attentionOrCancelLcs returns early while it is null or
     * empty, so both attention buttons then do nothing.
     */
    private String p_uid;
    private ImageView imgLcsHead;
    private TextView tvLcName;
    private TextView tvLcsCompany;
    private TextView tvIntroduce;
    private TextView tvJigou;
    private TextView tvRealName;
    private TextView tvZhiwei;
    private TextView tvZhiyezigehao;
    private TextView tvSuozaidi;
    private RelativeLayout reZhibogonggao;
    private TextView tvZhuti;
    private TextView tvShijian;
    private TextView tvZhibojianjie;
    private RecyclerView recyclerviewGuanliyuan;
    private TextView btn_cancel_attention;
    private TextView btn_attention;
    private ConstraintLayout re_parent;
    private PopupWindow window;
    /**
     * Follow state: 0 shows btn_attention, any other value shows btn_cancel_attention; it is set
     * from the server in renderView and locally after a successful follow or unfollow.
     */
    private int mAttention = 0;
    /**
     * Circle top flag taken from circle_info in renderView and handed to resetAttentionView
     * alongside mAttention.
     */
    private int mTop = 0;
    private LinearLayout ll_guanliyuan;
    private Context context;
    private LinearLayout ll_zhibogonggao;
    private LinearLayout ll_tags;
    private GradientDrawable gradientDrawable;
    private LinearLayout llDescription;
    /**
     * Visit timer started in onResume; onPause reads the elapsed time into the page-leave report.
     */
    private LcsTimeUtils timeUtils = new LcsTimeUtils();
    /**
     * Planner name stored by renderView for the click reports; it stays null if a report is sent
     * before the first successful load.
     */
    private String p_name;
    /**
     * Circle id from the "circle_id" extra; it keys the profile request and is forwarded to the
     * notice list page.
     */
    private String circle_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The NBS trace opened here before super.onCreate is closed by activityCreateEndIns at the
        // end of the method, so the span covers all setup steps in between.
        NBSTraceEngine.startTracing(LcsIntroduceActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lcs_introduce);
        context = this;
        StatusBarUtil.setStatusBarColor(LcsIntroduceActivity.this, Color.WHITE);
        StatusBarUtil.setCommonUI(LcsIntroduceActivity.this, true);

        // Must run before doLogic, because the request reads circle_id and the follow action reads
        // p_uid.
        getIntentData();
        // The loading dialog is dismissed in both the success and failure callbacks of getLcsInfo.
        ProgressDialogUtil.showLoading(LcsIntroduceActivity.this);
        // initView has to bind every view field before doLogic starts, since renderView writes
        // into those fields when the response arrives.
        initView();
        // Paired with the unregister in onDestroy; registering before the first request lets the
        // 9001 refresh event reach onMessageEvent.
        EventBus.getDefault().register(this);
        doLogic();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Either extra is null when the caller did not supply it; a null circle_id is passed on to the
     * request unchanged.
     */
    private void getIntentData() {
        p_uid = getIntent().getStringExtra("p_uid");
        circle_id = getIntent().getStringExtra("circle_id");
    }

    /**
     * Runs once from onCreate and again for each ApiEvent with code 9001; only the first run is
     * preceded by showLoading. The uid argument is an empty string, so the profile is looked up by
     * circle_id.
     */
    private void doLogic() {
        UserApi.getLcsInfo(LcsIntroduceActivity.this, LcsIntroduceActivity.this, "", circle_id, new ResponseCallback<LcsNewPageModel>() {
            @Override
            public void onSuccess(LcsNewPageModel model) {
                // The dialog is dismissed before rendering, so an exception thrown inside
                // renderView cannot leave the loading dialog on screen.
                ProgressDialogUtil.dismiss(LcsIntroduceActivity.this);
                renderView(model);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // On failure the views keep their layout defaults and only the server's message is
                // shown as a toast.
                ProgressDialogUtil.dismiss(LcsIntroduceActivity.this);
                ToastUtil2.showToast(errMsg);
            }
        });
    }

    /**
     * Binds views whose ids come from the app's R and two other R classes; setListener is called
     * last because it needs imgBack, reZhibogonggao and both attention buttons already bound.
     */
    private void initView() {
        re_parent = findViewById(R.id.ll_parent);
        imgBack = (ImageView) findViewById(com.android.uilib.R.id.img_back);
        imgLcsHead = (ImageView) findViewById(R.id.img_lcs_head);
        tvLcName = (TextView) findViewById(R.id.tv_lc_name);
        tvLcsCompany = (TextView) findViewById(R.id.tv_lcs_company);
        tvIntroduce = (TextView) findViewById(R.id.tv_introduce);
        tvJigou = (TextView) findViewById(R.id.tv_jigou);
        tvRealName = (TextView) findViewById(R.id.tv_real_name);
        tvZhiwei = (TextView) findViewById(R.id.tv_zhiwei);
        tvZhiyezigehao = (TextView) findViewById(R.id.tv_zhiyezigehao);
        tvSuozaidi = (TextView) findViewById(R.id.tv_suozaidi);
        reZhibogonggao = (RelativeLayout) findViewById(R.id.re_zhibogonggao);
        tvZhuti = (TextView) findViewById(R.id.tv_zhuti);
        tvShijian = (TextView) findViewById(R.id.tv_shijian);
        tvZhibojianjie = (TextView) findViewById(R.id.tv_zhibojianjie);
        recyclerviewGuanliyuan = (RecyclerView) findViewById(R.id.recyclerview_guanliyuan);
        btn_cancel_attention = (TextView) findViewById(cn.com.syl.client.fast.R.id.btn_cancel_attention);
        btn_attention = (TextView) findViewById(com.android.uilib.R.id.btn_attention);
        ll_guanliyuan = (LinearLayout) findViewById(R.id.ll_guanliyuan);
        ll_zhibogonggao = (LinearLayout) findViewById(R.id.ll_zhibogonggao);
        ll_tags = findViewById(com.android.uilib.R.id.ll_tags);
        llDescription = findViewById(com.android.uilib.R.id.ll_description);
        setListener();
    }

    /**
     * Expects planner, planner_info, circle, circle_info and new_summary to be non-null, since
     * their getters are dereferenced without checks; notice_info and the member list may be null.
     */
    private void renderView(LcsNewPageModel model) {
        LcsNewPageModel.PlannerBean planner = model.getPlanner();
        LcsNewPageModel.PlannerBean.PlannerInfoBean planner_info = planner.getPlanner_info();
        LcsNewPageModel.CircleBean circle = model.getCircle();
        LcsNewPageModel.CircleBean.CircleInfoBean circle_info = circle.getCircle_info();
        LcsImageLoader.loadCircleImage(imgLcsHead, planner_info.getImage());

        tvLcName.setText(planner_info.getName());
        p_name = planner_info.getName();
        String company_name = planner_info.getCompany_name();
        // The subtitle prefers a non-empty short_summary; otherwise it shows company, a tab and
        // position, or position alone when the company is null or empty. Example: empty summary,
        // company "A", position "B" gives "A\tB".
        if(TextUtils.isEmpty(planner_info.getNew_summary().getShort_summary())) {
            if (company_name == null || "".equals(company_name)) {
                tvLcsCompany.setText(planner_info.getPosition());
            } else {
                tvLcsCompany.setText(planner_info.getCompany_name() + "\t" + planner_info.getPosition());
            }
        } else {
            tvLcsCompany.setText(planner_info.getNew_summary().getShort_summary());
        }
        // The server's follow and top flags are copied into the fields before the buttons are
        // toggled, so later clicks act on the loaded state.
        mAttention = planner_info.getIs_attention();
        mTop = circle_info.getIs_top();
        resetAttentionView(mAttention,mTop);

        tvIntroduce.setText(planner_info.getSummary());
        // The institution row is shown only when the company name is non-empty and is not the
        // literal "空"; otherwise it keeps its layout visibility.
        if (!TextUtils.isEmpty(planner_info.getCompany_name()) && !"空".equals(company_name)) {
            tvJigou.setText(String.format("执业机构: %s", company_name));
            tvJigou.setVisibility(View.VISIBLE);
        }
        tvZhiwei.setText("执业职位: " + planner_info.getPosition_name());
        tvZhiyezigehao.setText("执业编号: " + planner_info.getCert_number());
        tvSuozaidi.setText("所在地区: " + planner_info.getLocation());
        // An is_official value of 1 hides the real-name row; any other value shows it with the
        // real name.
        if (planner_info.getIs_official() == 1) {
            tvRealName.setVisibility(View.GONE);
        } else {
            tvRealName.setVisibility(View.VISIBLE);
            tvRealName.setText("真实姓名: " + planner_info.getReal_name());
        }
        // A null notice_info hides the whole notice block. Type "1" shows only the notice text,
        // type "4" shows only the title and time rows, and any other type shows title, time and
        // intro.
        LcsNewPageModel.CircleBean.NoticeInfoBean noticeInfoBean = model.getCircle().getNotice_info();
        if (noticeInfoBean != null) {
            ll_zhibogonggao.setVisibility(View.VISIBLE);
            if ("1".equals(noticeInfoBean.getType())) {
                tvZhuti.setVisibility(View.GONE);
                tvShijian.setVisibility(View.GONE);
                // A null notice becomes an empty string, so the intro row stays visible but blank.
                tvZhibojianjie.setText(noticeInfoBean.getNotice() == null ? "" : noticeInfoBean.getNotice());
            } else if ("4".equals(noticeInfoBean.getType())) {
                tvZhibojianjie.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(noticeInfoBean.getTitle())) {
                    tvZhuti.setText("主题: " + noticeInfoBean.getTitle());
                } else {
                    tvZhuti.setVisibility(View.GONE);
                }
                // The time row needs both start and end to be non-empty, yet only the formatted
                // start time is displayed.
                if (TextUtils.isEmpty(noticeInfoBean.getStart_time()) || TextUtils.isEmpty(noticeInfoBean.getEnd_time())) {
                    tvShijian.setVisibility(View.GONE);
                } else {
                    tvShijian.setText("时间: " + SinaLcsUtil.formatTime(noticeInfoBean.getStart_time()));
                }

            } else {
                if (!TextUtils.isEmpty(noticeInfoBean.getTitle())) {
                    tvZhuti.setText("主题: " + noticeInfoBean.getTitle());
                } else {
                    tvZhuti.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(noticeInfoBean.getStart_time()) || TextUtils.isEmpty(noticeInfoBean.getEnd_time())) {
                    tvShijian.setVisibility(View.GONE);
                } else {
                    tvShijian.setText("时间: " + SinaLcsUtil.formatTime(noticeInfoBean.getStart_time()));
                }
                if (!TextUtils.isEmpty(noticeInfoBean.getNotice())) {
                    // The "简介: " prefix is added only when some other notice row has content.
                    // Example: notice "abc" with no title and no times shows "abc"; the same
                    // notice with a title shows "简介: abc".
                    if (TextUtils.isEmpty(noticeInfoBean.getStart_time()) && TextUtils.isEmpty(noticeInfoBean.getEnd_time()) && TextUtils.isEmpty(noticeInfoBean.getTitle())) {
                        tvZhibojianjie.setText(noticeInfoBean.getNotice());
                    } else {
                        tvZhibojianjie.setText("简介: " + noticeInfoBean.getNotice());
                    }
                } else {
                    tvZhibojianjie.setVisibility(View.GONE);
                }
            }
        } else {
            ll_zhibogonggao.setVisibility(View.GONE);
        }
        // Tags and description both come from new_summary, the same object the subtitle check
        // above already dereferenced.
        setTags(model.getPlanner().getPlanner_info().getNew_summary().getTags());
        setLcsDescription(model.getPlanner().getPlanner_info().getNew_summary());
        // The horizontal manager is attached only in the non-empty branch below; an empty or null
        // member list hides ll_guanliyuan instead.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        List<LcsNewPageModel.CircleBean.GuanliYuanBean> guanli = model.getCircle().getFollow();
        if (guanli == null || guanli.size() == 0) {
            ll_guanliyuan.setVisibility(View.GONE);
        } else {
            ll_guanliyuan.setVisibility(View.VISIBLE);
            recyclerviewGuanliyuan.setLayoutManager(linearLayoutManager);
            // Members are converted by getRealList because the adapter takes RankingBean.AllBean
            // items rather than GuanliYuanBean.
            LcsIntroduceAdapter lcsDetailGuanliyuanAdapter = new LcsIntroduceAdapter(context, getRealList(guanli), 1);
            recyclerviewGuanliyuan.setAdapter(lcsDetailGuanliyuanAdapter);
        }
    }


    /**
     * Copies image, name, title and color from each member into a new AllBean and keeps the order;
     * a null list returns null and an empty list returns an empty list.
     */
    private List<LcsNewPageModel.CircleBean.RankingBean.AllBean> getRealList(List<LcsNewPageModel.CircleBean.GuanliYuanBean> list) {
        if (list == null) {
            return null;
        }
        List<LcsNewPageModel.CircleBean.RankingBean.AllBean> realList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            LcsNewPageModel.CircleBean.RankingBean.AllBean bean = new LcsNewPageModel.CircleBean.RankingBean.AllBean();
            bean.setImage(list.get(i).getImage());
            bean.setName(list.get(i).getName());
            bean.setTitle(list.get(i).getTitle());
            bean.setColor(list.get(i).getColor());
            realList.add(bean);
        }
        return realList;
    }

    /**
     * Exactly one of the two buttons is visible after each call; the top argument is accepted but
     * does not affect the buttons.
     */
    private void resetAttentionView(int is_attention, int top) {
        mAttention = is_attention;
        if (mAttention == 0) {
            btn_attention.setVisibility(View.VISIBLE);
            btn_cancel_attention.setVisibility(View.GONE);
        } else {
            btn_attention.setVisibility(View.GONE);
            btn_cancel_attention.setVisibility(View.VISIBLE);
        }


    }

    private void setListener() {
        imgBack.setOnClickListener(this);
        reZhibogonggao.setOnClickListener(this);
        btn_cancel_attention.setOnClickListener(this);
        btn_attention.setOnClickListener(this);
    }

    /**
     * Dispatches by view id between NBS enter and exit calls, then passes the view to the Sensors
     * click tracker. Unfollowing goes through a confirmation popup, while following calls the API
     * at once.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case com.android.uilib.R.id.img_back:
                finish();
                break;
            case R.id.re_zhibogonggao:
                Intent intent = new Intent(context, CircleNoticeListActivity.class);
                intent.putExtra("circle_id", circle_id);
                startActivity(intent);
                break;
            case cn.com.syl.client.fast.R.id.btn_cancel_attention:
                showPopWindow(mAttention);
                break;
            case com.android.uilib.R.id.btn_attention:
                attentionOrCancelLcs(mAttention);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 关注或取消订阅理财师
     *
     * @param i 是否关注
     */
    private void attentionOrCancelLcs(final int i) {
        // Both guards return before any report or request is made, so a missing uid or a required
        // login leaves the state unchanged.
        if (TextUtils.isEmpty(p_uid)) {
            return;
        }
        if (UserUtil.isToLogin(LcsIntroduceActivity.this)) {
            return;
        }
        final String opt;
        // A value of 0 means not yet followed and selects "add"; any other value selects "del".
        // The click event is reported before the request, so it is recorded even when the request
        // later fails.
        if (i == 0) {
            opt = "add";
            ReportEvent reportEvent = new ClickEvent();
            reportEvent.setEventName("理财师主页_详情页_关注");
            reportEvent.setTargetUid(p_uid);
            reportEvent.setTargetName(p_name);
            reportEvent.report();
        } else {
            opt = "del";
            ReportEvent reportEvent = new ClickEvent();
            reportEvent.setEventName("理财师主页_详情页_取消关注");
            reportEvent.setTargetUid(p_uid);
            reportEvent.setTargetName(p_name);
            reportEvent.report();
        }
        // The success handler sets mAttention directly from opt rather than re-reading the server,
        // and only the "add" case shows a toast.
        UserApi.userPlanner("LcsIntroduceActivity", LcsIntroduceActivity.this, p_uid, opt, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object map) {
                if ("add".equals(opt)) {
                    mAttention = 1;
                    ToastUtil2.showToast("成功关注理财师");
                    resetAttentionView(mAttention, mTop);
                }
                if ("del".equals(opt)) {
                    mAttention = 0;
                    resetAttentionView(mAttention, mTop);
                }
                // Posted after either outcome; this activity's onMessageEvent receives code 9001
                // and reloads the profile through doLogic, as does any other subscriber handling
                // that code.
                EventBus.getDefault().post(new ApiEvent(9001, "circle_refresh"));

            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ToastUtil2.showToast(errMsg);
            }
        });
    }

    private void doStick() {
        String opt = "";
        if (mTop == 0) {
            opt = "set";
        } else {
            opt = "unset";
        }
        CircleApis.stickyCircle(LcsIntroduceActivity.class.getSimpleName(), this, this, circle_id, opt, new ResponseCallback<Boolean>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                String tempErrMsg = "CircleApis Failure: " + errMsg;
            }

            @Override
            public void onSuccess(Boolean data) {
                String tempStr = "CircleApis onSuccess: " + data;

            }
        });
    }

    /**
     * Builds a full-screen focusable popup from dialog_lcs_un_focused and shows it at the bottom
     * of re_parent. The confirm button acts on the is_attention value captured when the popup was
     * opened, not on mAttention at tap time.
     */
    private void showPopWindow(final int is_attention) {
        final LinearLayout content = (LinearLayout) LayoutInflater.from(LcsIntroduceActivity.this).inflate(R.layout.dialog_lcs_un_focused, re_parent, false);
        final TextView tv_dialog_sure = (TextView) content.findViewById(R.id.tv_dialog_sure);
        final TextView tv_dialog_cancle = (TextView) content.findViewById(R.id.tv_dialog_cancle);
        window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        //点击外部，pooupwindow消失
        window.setTouchable(true);
        // Returning false lets every touch go on to the popup's normal handling.
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Tapping view_dialog_top, the area outside the dialog body, dismisses the popup without
        // any request.
        content.findViewById(R.id.view_dialog_top).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                window.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //取消订阅
                attentionOrCancelLcs(is_attention);
                if (window.isShowing()) {
                    window.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (window.isShowing()) {
                    window.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // On older platform versions a PopupWindow reacts to outside touches and the back key only
        // when it has a background, so an empty drawable is set.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.showAtLocation(re_parent, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 设置理财师标签信息
     *
     * @param tags 标签实体
     */
    private void setTags(List<String> tags) {
        // Clearing first keeps a second renderView call from appending a second set of tags.
        ll_tags.removeAllViews();
        //除标签外其他区域占用的宽度
        int maxOtherWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32 + 11 + 12 + 12, getResources().getDisplayMetrics());
        //最大宽度  手机宽度-顶边约束-底边约束
        int maxWidth = getResources().getDisplayMetrics().widthPixels - maxOtherWidth;
        // This return comes after the clear but before the visibility check below, so an empty or
        // null list leaves ll_tags empty with its visibility unchanged.
        if (tags == null || tags.isEmpty()) {
            return;
        }
        //已添加的标签个数
        int count = 0;
        //标签总宽度累计，如果最后总宽度>最大宽度，则不展示此标签
        int tempWidth = 0;
        //标签间距dp
        int v = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics());
        // Empty tag strings are skipped without adding width or spacing, and count grows only when
        // a tag is actually added.
        for (int i = 0; i < tags.size(); i++) {
            String tagsBean = tags.get(i);
            if (TextUtils.isEmpty(tagsBean)) {
                continue;
            }
            AppCompatTextView tv = new AppCompatTextView(this);
            tv.setTextSize(10);
            tv.setTextColor(Color.parseColor("#401E1E"));
            tv.setBackgroundResource(R.drawable.lcs_home_tag_bg_b88d23);
            tv.setGravity(Gravity.CENTER);
            // TextView.setText applies this filter, so a tag longer than six characters is cut to
            // six, and the width below is measured on the cut text.
            tv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            tv.setText(tagsBean);
            //标签水平内边距10dp
            int v1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getResources().getDisplayMetrics());
            tv.setPadding(v1, 0, v1, 0);
            tv.setMaxLines(1);
            //标签宽度=水平内边距*2+字宽
            int tagWidth = (int) (v1 * 2 + tv.getPaint().measureText(tv.getText().toString()));
            tempWidth += tagWidth;
            //总宽度=标签宽度+间距
            if (count > 0) {
                tempWidth += v;
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tagWidth, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, getResources().getDisplayMetrics()));
            if (count > 0) {
                layoutParams.leftMargin = v;
            }
            tv.setLayoutParams(layoutParams);

            // The first tag that would pass maxWidth ends the loop and is not added; shorter tags
            // after it are never tried.
            if (tempWidth > maxWidth) {
                break;
            }
            ll_tags.addView(tv);
            count++;
        }
        // Hides the row only when tags were given but none fit or all were empty.
        if (ll_tags.getChildCount() == 0) {
            ll_tags.setVisibility(View.GONE);
        }
    }


    /**
     * 设置理财师简介信息
     *
     * @param l 简介实体
     */
    private void setLcsDescription(LcsNewPageModel.PlannerBean.PlannerInfoBean.SummaryV2 l) {
        // A null summary hides the description block; otherwise rows are added without clearing
        // the block first.
        if (l == null) {
            llDescription.setVisibility(View.GONE);
            return;
        }
        llDescription.setVisibility(View.VISIBLE);

        String education = l.getEducation();//学历
        String position = l.getPosition();//职业经历
        String certificate = l.getCertificate();//证书
        String book = l.getBook();//出版书籍
        String prize = l.getPrize();//获奖经历
        List<String> custom = l.getCustom();


        // Fixed entries are added in the order education, position, certificate, book, prize, each
        // only when non-empty.
        if (!TextUtils.isEmpty(education)) {
            llDescription.addView(createItemViewDescription(education));
        }
        if (!TextUtils.isEmpty(position)) {
            llDescription.addView(createItemViewDescription(position));
        }
        if (!TextUtils.isEmpty(certificate)) {
            llDescription.addView(createItemViewDescription(certificate));
        }
        if (!TextUtils.isEmpty(book)) {
            llDescription.addView(createItemViewDescription(book));
        }
        if (!TextUtils.isEmpty(prize)) {
            llDescription.addView(createItemViewDescription(prize));
        }
        // Custom entries fill the block up to five children in total, counting every child already
        // in llDescription. Example: three fixed entries and four non-empty custom entries add
        // only the first two custom ones.
        if (llDescription.getChildCount() < 5 && custom != null && !custom.isEmpty()) {
            int tempCount = llDescription.getChildCount();
            for (int i = 0; i < custom.size(); i++) {
                String extraContent = custom.get(i);
                if (!TextUtils.isEmpty(extraContent)) {
                    llDescription.addView(createItemViewDescription(extraContent));
                    tempCount++;
                    if (tempCount >= 5) {
                        //最多展示5条
                        break;
                    }
                }
            }
        }
    }

    /**
     * 创建理财师介绍条目
     *
     * @param text 显示字符串
     * @return 创建一个理财师信息view
     */
    private RelativeLayout createItemViewDescription(String text) {
        // Pixels per dp, used to scale the 3dp top margin and the 11dp text indent.
        float density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics());

        RelativeLayout relativeLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlParams.topMargin = (int) (3 * density);
        relativeLayout.setLayoutParams(rlParams);

        TextView tv = new TextView(this);
        tv.setTextColor(Color.parseColor("#ff333333"));
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setText(text);
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 11dp left margin keeps the text clear of the index icon, which sits at the left edge
        // of the same RelativeLayout.
        tvParams.leftMargin = (int) (11 * density);
        tv.setLayoutParams(tvParams);

        ImageView iv = new ImageView(this);

        Drawable drawable = getDrawable(R.drawable.icon_item_index);
        iv.setImageDrawable(drawable);
        RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (drawable != null) {
            // Centers the icon on the first text line: half the difference between line height and
            // icon height. Example: a 48px line with a 24px icon gives a 12px top margin.
            float diff = tv.getPaint().getFontMetrics().bottom - tv.getPaint().getFontMetrics().top - drawable.getIntrinsicHeight();
            ivParams.topMargin = (int) (diff / 2);
        }
        iv.setLayoutParams(ivParams);

        relativeLayout.addView(iv);
        relativeLayout.addView(tv);
        return relativeLayout;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports leaving the page each time it pauses, with the visit time measured since the
        // last onResume.
        ReportEvent event = new PageLeaveEvent();
        event.setEventName("理财师介绍详情页离开");
        event.setVisitTime(timeUtils.getVisitStringTime());
        event.report();
    }

    /**
     * Delivered on the main thread, so doLogic and its later view updates run on the UI thread;
     * codes other than 9001 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent event) {
        switch (event.getCode()) {
            case 9001:
                doLogic();
                break;

        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LcsIntroduceActivity.class.getName());
        super.onResume();
        // Restarts the visit timer on every resume, so each report in onPause covers one
        // foreground period.
        timeUtils.startVisiting();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for NBS and otherwise leaves key handling to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, LcsIntroduceActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(LcsIntroduceActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // Reports start and stop to the NBS state monitor around the superclass calls; the page's
        // own logic does not depend on these hooks.
        NBSApplicationStateMonitor.getInstance().activityStarted(LcsIntroduceActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(LcsIntroduceActivity.class.getName());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here keeps the bus from holding this activity and delivering refresh
        // events to it after destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
