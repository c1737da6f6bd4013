/*
 * Shows a finished simulated trade's result (earnings, stock, cost and sell price) in on-screen
 * views, and also fills a hidden share card with the same data plus the user's avatar, name and a
 * QR code. initView binds both sets of views. onViewCreated renders them only if newInstance
 * supplied a model. A click on a share button briefly makes the card visible, captures its scroll
 * view as a compressed bitmap, hands it to BaseShareUtil.shareByWechat and finishes the host
 * activity. Lifecycle overrides only wrap the superclass calls with tracing and analytics hooks.
 */
package com.sina.licaishi.lcs_share.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.sina.licaishi.lcs_share.model.LcsFadeTradeMoneyModel;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishi.lcs_share.utils.BaseShareUtil;
import com.sina.licaishi.lcs_share.utils.BitmapUtil;
import com.sina.licaishi.lcs_share.utils.DimensionUtils;
import com.sina.licaishi.lcs_share.views.CircleImageView;

@NBSInstrumented
public class LcsFadeTradeMoneyFragment extends Fragment implements View.OnClickListener {
    /**
     * Address encoded into the share card's QR code. renderShareView may replace it depending on
     * the target app and whether a match title exists, so the bitmap always reflects the value
     * current at render time.
     */
    public String CODE_URL = "http://t.cn/RuFQOnM";
    /**
     * Container of the share card. The share views are looked up inside it, so lookups resolve to
     * views within this container.
     */
    private View share_layout;
    private TextView tv_share_earn_money, tv_share_clear_title,
            tv_share_stock_name, tv_share_stock_code, tv_share_cost_price,
            tv_share_sell_price, tv_share_username;
    private CircleImageView img_share_usericon;
    private ImageView img_share_code;
    private ImageView back;
    private TextView tv_clear_title, tv_earn_money, tv_stock_name, tv_stock_code, tv_cost_price, tv_sell_price;
    private LinearLayout ll_wechat_user, ll_wechat_moment, ll_weibo;
    /**
     * Set only through newInstance; every render method dereferences it.
     */
    private LcsFadeTradeMoneyModel model;
    private NestedScrollView nestedScrollView;

    private DialogInterface.OnDismissListener mDismissListener;

    /**
     * The fragment may already be detached, in which case getActivity() returns null and there is
     * nothing to finish.
     */
    private void finishCurrentPage() {
        if (getActivity() != null) getActivity().finish();

    }

    /**
     * Must run before any render method, because those write into the fields assigned here.
     */
    private void initView(View view) {
        share_layout = view.findViewById(R.id.share_layout);
        tv_share_earn_money = share_layout.findViewById(R.id.tv_mock_trade_money);
        tv_share_clear_title = share_layout.findViewById(R.id.tv_mock_trade);
        tv_share_stock_name = share_layout.findViewById(R.id.tv_stock_name);
        tv_share_stock_code = share_layout.findViewById(R.id.tv_stock_code);
        tv_share_cost_price = share_layout.findViewById(R.id.tv_stock_cost_price);
        tv_share_sell_price = share_layout.findViewById(R.id.tv_stock_sell_price);
        tv_share_username = share_layout.findViewById(R.id.tv_user_name);
        img_share_usericon = share_layout.findViewById(R.id.img_user_icon);
        img_share_code = share_layout.findViewById(R.id.img_code);
        // This scroll view, inside the share card, is what onClick turns into the shared bitmap.
        nestedScrollView = share_layout.findViewById(R.id.nestedScrollView);

        back = view.findViewById(R.id.back);
        tv_clear_title = view.findViewById(R.id.tv_mock_trade);
        tv_earn_money = view.findViewById(R.id.tv_mock_trade_monkey);
        tv_stock_name = view.findViewById(R.id.tv_stock_name);
        tv_stock_code = view.findViewById(R.id.tv_stock_code);
        tv_cost_price = view.findViewById(R.id.tv_stock_cost_price);
        tv_sell_price = view.findViewById(R.id.tv_stock_sell_price);
        ll_weibo = view.findViewById(R.id.ll_weibo);
        ll_wechat_user = view.findViewById(R.id.ll_wechat_user);
        ll_wechat_moment = view.findViewById(R.id.ll_wechat_moment);

        // All four views route to onClick, which tells them apart by view id.
        back.setOnClickListener(this);
        ll_weibo.setOnClickListener(this);
        ll_wechat_user.setOnClickListener(this);
        ll_wechat_moment.setOnClickListener(this);
    }

    /**
     * The model is held only in a field, so callers must pass a non-null model. If it is missing
     * when the view is created, as after the system recreates the fragment, nothing is rendered.
     */
    public static LcsFadeTradeMoneyFragment newInstance(LcsFadeTradeMoneyModel model) {
        LcsFadeTradeMoneyFragment fragment = new LcsFadeTradeMoneyFragment();
        fragment.model = model;
        return fragment;
    }

    /**
     * The title is set only for a non-empty match title, so the layout's own text stays otherwise.
     */
    private void renderLocalView() {
        tv_earn_money.setText(model.getEarnMoney());
        tv_stock_name.setText(model.getStockName());
        if (!TextUtils.isEmpty(model.getMatchTitle()))
            tv_clear_title.setText(model.getMatchTitle());

        tv_stock_code.setText(model.getStockCode());
        tv_cost_price.setText(model.getCostPrice());
        tv_sell_price.setText(model.getSellPrice());
    }

    /**
     * Fills the share card and picks the QR address. Only target app values 0 and 2 change
     * CODE_URL; any other value keeps the current one. For example, with a non-empty match title
     * and target app 2 the second address is chosen, and with an empty title and target app 2 the
     * third.
     */
    private void renderShareView() {
        Glide.with(getContext()).load(model.getUserIcon()).into(img_share_usericon);
        tv_share_username.setText(model.getUserName());

        if (!TextUtils.isEmpty(model.getMatchTitle())) {
            tv_share_clear_title.setText(model.getMatchTitle());
            if (LcsShareInitHelper.getInstance().getLcsShareService().getTargetApp() == 0) {
                CODE_URL = "https://url.cn/5wfEQ73";
            } else if (LcsShareInitHelper.getInstance().getLcsShareService().getTargetApp() == 2) {
                CODE_URL = "http://t.cn/RBGkkK2";
            }
        } else {
            if (LcsShareInitHelper.getInstance().getLcsShareService().getTargetApp() == 0) {
                CODE_URL = "https://url.cn/5wfEQ73";
            } else if (LcsShareInitHelper.getInstance().getLcsShareService().getTargetApp() == 2) {
                CODE_URL = "http://t.cn/RB5vpKD";
            }
        }
        tv_share_earn_money.setText(model.getEarnMoney());
        tv_share_stock_name.setText(model.getStockName());
        tv_share_stock_code.setText(model.getStockCode());
        tv_share_cost_price.setText(model.getCostPrice());
        tv_share_sell_price.setText(model.getSellPrice());

        // Both sides are 65dp converted to pixels, so the QR bitmap is square and matches the
        // card's density.
        img_share_code.setImageBitmap(BitmapUtil.generateBitmap(CODE_URL, DimensionUtils.dp2px(getContext(), 65), DimensionUtils.dp2px(getContext(), 65)));
    }

    /**
     * Precondition: model is non-null and initView has run; onViewCreated checks the first and
     * onCreateView guarantees the second.
     */
    private void renderView() {
        renderLocalView();
        renderShareView();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Opens the tracing bracket that onClickEventExit at the end of the method closes, so both
        // calls must stay paired on every path.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.back) {
            if (getActivity() != null) getActivity().finish();

        }
        // The share layout must be visible while it is captured as a bitmap
        if (share_layout.getVisibility() == View.INVISIBLE) {
            share_layout.setVisibility(View.VISIBLE);
        }
        // The local ShareModel shadows the field, which is why the trade model is reached through
        // this.model. The boolean passed to shareByWechat is the only difference from the
        // ll_wechat_user branch: true here, false there.
        if(id==R.id.ll_wechat_moment){
            ShareModel model = new ShareModel(BitmapUtil.compressImage(BitmapUtil.getBitMap(nestedScrollView)));
            model.mAppIconResId = this.model.getTargetApp();
            BaseShareUtil.shareByWechat(getContext(), true,null,  model);
            // The page is closed right after the share is started, so the card's visibility reset
            // below matters only if the activity is still alive.
            finishCurrentPage();
        }
        if(id==R.id.ll_wechat_user){
            ShareModel model = new ShareModel(BitmapUtil.compressImage(BitmapUtil.getBitMap(nestedScrollView)));
            model.mAppIconResId = this.model.getTargetApp();
            BaseShareUtil.shareByWechat(getContext(), false,null,  model);
            finishCurrentPage();
        }
        if (id == R.id.ll_weibo) {
        }
        // Runs for every click, including back, and returns the card to INVISIBLE so it stays laid
        // out but unseen.
        if (share_layout.getVisibility() == View.VISIBLE) {
            share_layout.setVisibility(View.INVISIBLE);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(LcsFadeTradeMoneyFragment.class.getName(), "com.sina.licaishi.lcs_share.ui.fragment.LcsFadeTradeMoneyFragment", container);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lcs_share_activity_lcs_fade_trade_money, container, false);
        initView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(LcsFadeTradeMoneyFragment.class.getName(), "com.sina.licaishi.lcs_share.ui.fragment.LcsFadeTradeMoneyFragment");
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null model, for instance after the system recreates the fragment without newInstance,
        // leaves the inflated layout unfilled instead of crashing.
        if (model != null) {
            renderView();
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void setDismissListener(DialogInterface.OnDismissListener mDismissListener) {
        this.mDismissListener = mDismissListener;
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the superclass work falls inside the traced
        // section.
        NBSTraceEngine.startTracingInFragment(LcsFadeTradeMoneyFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(LcsFadeTradeMoneyFragment.class.getName());
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, LcsFadeTradeMoneyFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onPause() {
        // Reports whether the fragment was visible at pause time, before the superclass changes
        // its state.
        NBSFragmentSession.getInstance().fragmentSessionPause(LcsFadeTradeMoneyFragment.class.getName(), isVisible());
        super.onPause();
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        // Begin and end hooks surround super.onResume so the tracing library measures only the
        // superclass work.
        NBSFragmentSession.fragmentSessionResumeBegin(LcsFadeTradeMoneyFragment.class.getName(), "com.sina.licaishi.lcs_share.ui.fragment.LcsFadeTradeMoneyFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(LcsFadeTradeMoneyFragment.class.getName(), "com.sina.licaishi.lcs_share.ui.fragment.LcsFadeTradeMoneyFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(LcsFadeTradeMoneyFragment.class.getName(), "com.sina.licaishi.lcs_share.ui.fragment.LcsFadeTradeMoneyFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(LcsFadeTradeMoneyFragment.class.getName(), "com.sina.licaishi.lcs_share.ui.fragment.LcsFadeTradeMoneyFragment");
    }
}
