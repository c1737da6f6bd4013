/*
 * Shows a user's ranking medal and lets them share an image of it to WeChat. newInstance keeps the
 * model in a field. onCreateView binds every view through initView, and then onViewCreated copies
 * the model's rank type into rank_type and fills two copies of the medal: the on-screen card and
 * share_layout, which also holds the user's name, avatar and a QR code. The QR content is kept in
 * CODE_URL and depends on the share service's target app and on whether the model has a match
 * title. A share click makes share_layout visible, captures nestedScrollView as a compressed
 * bitmap, hands it to the WeChat share and finishes the activity. The other lifecycle overrides
 * only call into two analytics SDKs around their super calls.
 */
package com.sina.licaishi.lcs_share.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.lcs_share.LcsShareInitHelper;
import com.sina.licaishi.lcs_share.R;
import com.sina.licaishi.lcs_share.model.LcsFadeTradeMedalModel;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishi.lcs_share.utils.BaseShareUtil;
import com.sina.licaishi.lcs_share.utils.BitmapUtil;
import com.sina.licaishi.lcs_share.utils.DimensionUtils;
import com.sina.licaishi.lcs_share.views.CircleImageView;

/**
 * 脱水交易勋章
 */
@NBSInstrumented
public class LcsFadeTradeMedalFragment extends Fragment implements View.OnClickListener {

    // 排行类型
    public static final int RANK_TOTAL = 0;
    /**
     * The RANK_ constants are the values that model.getRankType() is matched against in both
     * render switches. They are not in time order: day is 2 and month is 3.
     */
    public static final int RANK_WEEK = 1;
    public static final int RANK_DAY = 2;
    public static final int RANK_MONTH = 3;

    public NBSTraceUnit _nbs_trace;

    /**
     * 获取二维码图片地址
     */

    public String CODE_URL = "http://short-link.example/code-default";

    /**
     * 用户信息
     */
    private View share_layout;
    /**
     * The fields from here to img_share_code make up the share card inside share_layout, and only
     * renderShareView writes to them.
     */
    private CircleImageView img_share_usericon;
    private TextView tv_share_name;
    private ImageView img_share_medal;
    private TextView tv_share_rank_number;
    private TextView tv_share_rank_type;
    private TextView tv_share_rank_time;
    private TextView tv_share_title;
    private ImageView img_share_code;
    /**
     * 电子勋章
     */
    private NestedScrollView nestedScrollView;
    /**
     * These fields make up the on-screen card filled by renderLocalView. back and the three ll_
     * rows are clickable, and onClick tells them apart by view id.
     */
    private ImageView back;
    private ImageView img_medal;
    private TextView tv_rank_number;
    private TextView tv_rank_type;
    private TextView tv_rank_time;
    private LinearLayout ll_weibo, ll_wechat_moment, ll_wechat_user;
    private TextView tv_title;
    private LcsFadeTradeMedalModel model;
    private DialogInterface.OnDismissListener mDismissListener;

    /**
     * Starts as RANK_TOTAL, but renderView overwrites it from the model before either render
     * method reads it.
     */
    private int rank_type = RANK_TOTAL;//排行榜类型

    /**
     * getActivity() returns null once the fragment is detached, so the null check keeps finish()
     * from throwing in that state.
     */
    private void finishCurrentPage() {
        if (getActivity() != null)
            getActivity().finish();
    }

    /**
     * Must run before renderView, because every render step writes into the fields bound here.
     */
    private void initView(View view) {
        share_layout = view.findViewById(R.id.share_layout);
        img_share_usericon = view.findViewById(R.id.img_user_icon);
        tv_share_name = view.findViewById(R.id.tv_user_name);
        img_share_medal = view.findViewById(R.id.img_rank_name);
        // The ids tv_rank_number, tv_rank_name, tv_rank_time and tv_mock_trade occur both inside
        // share_layout and elsewhere in the layout. Searching from share_layout binds the copies
        // that belong to the share card.
        tv_share_rank_number = share_layout.findViewById(R.id.tv_rank_number);
        tv_share_rank_type = share_layout.findViewById(R.id.tv_rank_name);
        tv_share_rank_time = share_layout.findViewById(R.id.tv_rank_time);
        tv_share_title = share_layout.findViewById(R.id.tv_mock_trade);

        img_share_code = view.findViewById(R.id.img_code);
        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        back = view.findViewById(R.id.back);
        img_medal = view.findViewById(R.id.img_rank);
        // These lookups start at the root view, so each returns the first view with that id in
        // traversal order, and the layout's order decides which copy is bound.
        tv_rank_number = view.findViewById(R.id.tv_rank_number);
        tv_rank_type = view.findViewById(R.id.tv_rank_name);
        tv_rank_time = view.findViewById(R.id.tv_rank_time);
        ll_weibo = view.findViewById(R.id.ll_weibo);
        tv_title = view.findViewById(R.id.tv_mock_trade);
        ll_wechat_user = view.findViewById(R.id.ll_wechat_user);
        ll_wechat_moment = view.findViewById(R.id.ll_wechat_moment);

        // All four clickable views share this fragment as their listener.
        back.setOnClickListener(this);
        ll_wechat_moment.setOnClickListener(this);
        ll_weibo.setOnClickListener(this);
        ll_wechat_user.setOnClickListener(this);
    }

    /**
     * The model is kept only in a field, not in the Bundle arguments, so a fragment the system
     * recreates has none. Every render step dereferences it.
     */
    public static LcsFadeTradeMedalFragment newInstance(LcsFadeTradeMedalModel model) {
        LcsFadeTradeMedalFragment fragment = new LcsFadeTradeMedalFragment();
        fragment.model = model;
        return fragment;
    }

    /**
     * Sets the on-screen medal image and rank-type label from rank_type, then the enlarged rank
     * number, the time and the optional title.
     */
    private void renderLocalView() {
        // There is no default branch, so a rank type outside 0–3 leaves the medal image and
        // rank-type label as the layout defines them.
        switch (rank_type) {
            case RANK_TOTAL:
                img_medal.setImageResource(R.drawable.lcs_share_total_rank);
                tv_rank_type.setText("总排行榜");
                break;
            case RANK_WEEK:
                img_medal.setImageResource(R.drawable.lcs_share_week_rank);
                tv_rank_type.setText("周排行榜");
                break;
            case RANK_DAY:
                img_medal.setImageResource(R.drawable.lcs_share_day_rank);
                tv_rank_type.setText("日排行榜");
                break;
            case RANK_MONTH:
                img_medal.setImageResource(R.drawable.lcs_share_month_rank);
                tv_rank_type.setText("月排行榜");
                break;
        }

        // The text is "第", then the number, then "名", so the digits start at index 1.
        SpannableString spannableString = new SpannableString("第" + model.getRankNumber() + "名");
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(2f);
        // A rank of 7 gives "第7名" and the span 1..2 covers "7". A rank of 42 gives "第42名" and the
        // span 1..3 covers "42". A rank of 100 or more gets no span and is drawn at normal size.
        if (model.getRankNumber() < 10) {
            spannableString.setSpan(sizeSpan, 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (model.getRankNumber() >= 10 && model.getRankNumber() <= 99) {
            spannableString.setSpan(sizeSpan, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tv_rank_number.setText(spannableString);
        tv_rank_time.setText(model.getRankTime());
        // With an empty or null title, the title view keeps its layout text.
        if (!TextUtils.isEmpty(model.getMatchTitle()))
            tv_title.setText(model.getMatchTitle());
    }

    /**
     * Mirrors renderLocalView for the share card, using the smaller medal drawables. It also sets
     * the user name, the QR code and the avatar.
     */
    private void renderShareView() {
        switch (rank_type) {
            case RANK_TOTAL:
                img_share_medal.setImageResource(R.drawable.lcs_share_total_rank_samll);
                tv_share_rank_type.setText("总排行榜");
                break;
            case RANK_WEEK:
                img_share_medal.setImageResource(R.drawable.lcs_share_week_rank_small);
                tv_share_rank_type.setText("周排行榜");
                break;
            case RANK_DAY:
                img_share_medal.setImageResource(R.drawable.lcs_share_day_rank_small);
                tv_share_rank_type.setText("日排行榜");
                break;
            case RANK_MONTH:
                img_share_medal.setImageResource(R.drawable.lcs_share_month_rank_small);
                tv_share_rank_type.setText("月排行榜");
                break;
        }

        SpannableString spannableString = new SpannableString("第" + model.getRankNumber() + "名");
        // The rank digits are enlarged 3x here, compared with 2x on the on-screen card.
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(3f);
        if (model.getRankNumber() < 10) {
            spannableString.setSpan(sizeSpan, 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (model.getRankNumber() >= 10 && model.getRankNumber() <= 99) {
            spannableString.setSpan(sizeSpan, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tv_share_rank_number.setText(spannableString);
        tv_share_rank_time.setText(model.getRankTime());
        tv_share_name.setText(model.getUserName());
        if (!TextUtils.isEmpty(model.getMatchTitle())) {
            tv_share_title.setText(model.getMatchTitle());
            // CODE_URL is chosen from the target app and the title. With target app 0 the choice
            // is the same with or without a title. With target app 2 there is a separate address
            // for each case. Any other value keeps the field's current value, which is its initial
            // default unless it was changed earlier.
            if (LcsShareInitHelper.getInstance().getLcsShareService().getTargetApp() == 0) {
                CODE_URL = "https://short-link.example/code-app-a";
            } else if (LcsShareInitHelper.getInstance().getLcsShareService().getTargetApp() == 2) {
                CODE_URL = "http://short-link.example/code-app-b-match";
            }
        } else if (LcsShareInitHelper.getInstance().getLcsShareService().getTargetApp() == 0) {
            CODE_URL = "https://short-link.example/code-app-a";
        } else if (LcsShareInitHelper.getInstance().getLcsShareService().getTargetApp() == 2) {
            CODE_URL = "http://short-link.example/code-app-b";
        }
        // The QR bitmap is square, 65 dp on each side, converted to pixels for the device density.
        // It encodes whatever CODE_URL holds at this point.
        img_share_code.setImageBitmap(BitmapUtil.generateBitmap(CODE_URL, DimensionUtils.dp2px(getContext(), 65), DimensionUtils.dp2px(getContext(), 65)));
        // Glide loads the avatar asynchronously, so the image may arrive after this method
        // returns.
        Glide.with(getContext()).load(model.getUserIconUrl()).into(img_share_usericon);
    }


    /**
     * rank_type has to be assigned before both render calls, because each of them switches on it.
     */
    private void renderView() {
        rank_type = model.getRankType();
        renderLocalView();
        renderShareView();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The id checks are separate if statements rather than else-ifs. After the back branch
        // finishes the activity, execution still goes on to the visibility steps below.
        int i = v.getId();
        if (i == R.id.back) {
            if (getActivity() != null)
                getActivity().finish();

        }
        // share_layout is made visible before the capture and set back to invisible at the end of
        // the method, for every clicked view.
        if (share_layout.getVisibility() == View.INVISIBLE)
            share_layout.setVisibility(View.VISIBLE);
        if (i == R.id.ll_wechat_moment) {
            // Draws nestedScrollView into a bitmap, compresses it and wraps it in a ShareModel.
            ShareModel shareModel1 = new ShareModel(BitmapUtil.compressImage(BitmapUtil.getBitMap(nestedScrollView)));
            // mAppIconResId is filled from model.getTargetApp().
            shareModel1.mAppIconResId = model.getTargetApp();
            // The moments row passes true as the second argument, and the chat row at the next
            // branch passes false. This is the only difference between the two share paths.
            BaseShareUtil.shareByWechat(getContext(), true, null, shareModel1);
            // The activity is finished right after the share is handed off, so this page does not
            // stay open behind the share.
            finishCurrentPage();
        }
        if (i == R.id.ll_wechat_user) {
            ShareModel shareModel2 = new ShareModel(BitmapUtil.compressImage(BitmapUtil.getBitMap(nestedScrollView)));
            shareModel2.mAppIconResId = model.getTargetApp();
            BaseShareUtil.shareByWechat(getContext(), false, null, shareModel2);
            finishCurrentPage();
        }
        if (i == R.id.ll_weibo) {
            // Weibo sharing is not handled here
        }
        if (share_layout.getVisibility() == View.VISIBLE)
            share_layout.setVisibility(View.INVISIBLE);
        // The exit call runs after every branch, which pairs it with the enter call at the top of
        // onClick.
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(LcsFadeTradeMedalFragment.class.getName(),
                "com.sina.licaishi.lcs_share.ui.fragment.LcsFadeTradeMedalFragment", container);
        // Inflates with attachToRoot set to false, because the fragment manager adds the returned
        // view to the container itself.
        View view = LayoutInflater.from(getContext()).inflate((R.layout.lcs_share_activity_lcs_fade_trade_medal), container, false);
        initView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(LcsFadeTradeMedalFragment.class.getName(),
                "com.sina.licaishi.lcs_share.ui.fragment.LcsFadeTradeMedalFragment");
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rendering runs here, after initView has bound every field in onCreateView. A fragment
        // the system recreates has no model and is left unrendered.
        if (model != null)
            renderView();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void setDismissListener(DialogInterface.OnDismissListener mDismissListener) {
        this.mDismissListener = mDismissListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the trace covers the framework's create
        // work.
        NBSTraceEngine.startTracingInFragment(LcsFadeTradeMedalFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(LcsFadeTradeMedalFragment.class.getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        // Reports the pause together with whether the fragment is currently visible, before the
        // super call.
        NBSFragmentSession.getInstance().fragmentSessionPause(LcsFadeTradeMedalFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        // The begin and end session calls wrap super.onResume, so the timing covers only the
        // framework's resume work.
        NBSFragmentSession.fragmentSessionResumeBegin(LcsFadeTradeMedalFragment.class.getName(),
                "com.sina.licaishi.lcs_share.ui.fragment.LcsFadeTradeMedalFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(LcsFadeTradeMedalFragment.class.getName(),
                "com.sina.licaishi.lcs_share.ui.fragment.LcsFadeTradeMedalFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        // As in onResume, the started and end calls wrap super.onStart.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(LcsFadeTradeMedalFragment.class.getName(),
                        "com.sina.licaishi.lcs_share.ui.fragment.LcsFadeTradeMedalFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(LcsFadeTradeMedalFragment.class.getName(),
                "com.sina.licaishi.lcs_share.ui.fragment.LcsFadeTradeMedalFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is reported to both analytics SDKs, one call before the super call
        // and one after.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, LcsFadeTradeMedalFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
