/*
 * Shows a list backed by StockRateVm and, while the fragment is marked visible to the user, polls
 * it every three seconds. The type argument given to newInstance picks the third column header in
 * initView and is the only input to the request sent by loadData. stockRateVm is read by
 * getDataBindingConfig and initData, so initViewModel has to set it before either runs. initData
 * registers one observer per view that pushes each YDayLimitBean into the adapter. A single
 * Handler carries the polling runnable, which setUserVisibleHint starts and stops and
 * onDestroyView clears.
 */
package com.sina.lcs.aquote.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.mvvm.DataBindingConfig;
import com.mvvm.MvvmBaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.aquote.viewmodel.StockRateVm;
import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.adapter.StockRateAdapter;
import com.sina.lcs.quotation.databinding.QuoteFragmentStockrateBinding;
import com.sina.lcs.quotation.model.YDayLimitBean;

/**
 * 功能描述：涨跌Fragment.
 */
@NBSInstrumented
public class StockRateFragment extends MvvmBaseFragment {
    public NBSTraceUnit _nbs_trace;
    private QuoteFragmentStockrateBinding layoutbind;
    /**
     * True once the observer is registered for the current view; onCreateView checks it to avoid
     * registering twice, and onDestroyView resets it so the next view registers again.
     */
    private boolean isInitData = false;
    /**
     * Stays null when no arguments were set; the header then takes the second label and null is
     * passed to getYdayLimit.
     */
    private String type;
    private StockRateVm stockRateVm;

    private StockRateAdapter adapter;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment; it only ever runs timingRefresh.
     */
    private Handler handler = new Handler();

    public static StockRateFragment newInstance(String type) {
        StockRateFragment fragment = new StockRateFragment();
        Bundle bundle = new Bundle();
        // Kept in the arguments Bundle under "type" so initView can read it back, also after the
        // fragment is recreated.
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Binds stockRateVm to the layout's vm variable, so it must not still be null here.
        return new DataBindingConfig(R.layout.quote_fragment_stockrate, BR.vm, stockRateVm);
    }

    @Override
    protected void initData() {
        isInitData = true;
        stockRateVm.getStockrateModel().observe(getViewLifecycleOwner(), new Observer<YDayLimitBean>() {
            @Override
            public void onChanged(YDayLimitBean result) {
                // Every emission, null included, is handed to the adapter, which replaces what the
                // list shows.
                if (result == null) {
                    adapter.refresh(null);
                } else {
                    adapter.refresh(result);
                }
            }
        });
    }

    @Override
    protected void initView() {
        layoutbind = (QuoteFragmentStockrateBinding) getBinding();
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        // TextUtils.equals accepts a null type, which gives false and so selects the second label.
        if (TextUtils.equals("4", type)) {
            layoutbind.tvIndicator3.setText("换手率");
        } else {
            layoutbind.tvIndicator3.setText("连板数");
        }
        adapter = new StockRateAdapter();
        layoutbind.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViewModel() {
        stockRateVm = getFragmentScopeViewModel(StockRateVm.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(StockRateFragment.class.getName(),
                "com.sina.lcs.aquote.home.fragment.StockRateFragment", container);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (!isInitData) {
            initData();
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(StockRateFragment.class.getName(),
                "com.sina.lcs.aquote.home.fragment.StockRateFragment");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInitData = false;
        // Drops any pending timingRefresh so polling stops together with the view.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * fragment显隐变化时调用
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, StockRateFragment.class.getName());
        if (isVisibleToUser) {
            // Runs the first load right away; timingRefresh then reposts itself, so showing the
            // page gives one request now and one every three seconds until the fragment is hidden
            // and every queued post is removed.
            handler.post(timingRefresh);
        } else {
            handler.removeCallbacksAndMessages(null);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * After each loadData it reschedules itself 3 * 1000 = 3000 ms later; only removing the
     * handler's messages ends the loop.
     */
    private Runnable timingRefresh = new Runnable() {
        @Override
        public void run() {
            loadData();
            handler.postDelayed(this, 3 * 1000);
        }
    };

    private void loadData() {
        stockRateVm.getYdayLimit(type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(StockRateFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(StockRateFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(StockRateFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(StockRateFragment.class.getName(),
                "com.sina.lcs.aquote.home.fragment.StockRateFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(StockRateFragment.class.getName(),
                "com.sina.lcs.aquote.home.fragment.StockRateFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(StockRateFragment.class.getName(),
                "com.sina.lcs.aquote.home.fragment.StockRateFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(StockRateFragment.class.getName(),
                "com.sina.lcs.aquote.home.fragment.StockRateFragment");
    }

}
