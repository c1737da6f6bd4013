/*
 * Shows one ranking list whose type code comes from the fragment arguments. While the page is
 * visible and resumed, a main-thread Handler runs timingRefreshRun, which requests data and posts
 * itself again after 5 seconds. Being hidden, paused or destroyed removes the pending run.
 * requestData fetches on the IO thread and delivers on the main thread. It picks the market list
 * that matches type, puts it in the adapter and rebinds every row.
 */
package com.sina.lcs.aquote.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.home.adapter.QuotationKeChuangQuotaAdapter;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.NKCAtalasStockModel;
import com.pelrezo.framework.network.utils.net.NetworkUtil2;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.httpserver.Domain;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class QuotationKeChuangQuotaItemFragment extends BaseFragment {
    private RecyclerView mKechuangRecycler;
    private QuotationKeChuangQuotaAdapter mAdapter;
    /**
     * 主线程handler 用于定时刷新数据
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 请求类型
     */
    private String type = "1";

    /**
     * The root view is kept so initData runs once per instance.
     */
    private View contentView;

    /**
     * 5秒钟刷新一次数据
     */
    private Runnable timingRefreshRun = new Runnable() {
        @Override
        public void run() {
            // The run schedules itself again only while the page is marked visible. Once the hint
            // turns false, the chain stops after this run.
            if (getUserVisibleHint()) {
                requestData();
                handler.postDelayed(this, 5 * 1000);
            }
        }
    };

    /**
     * Stores the type under the "type" key, which initData reads back.
     */
    public static QuotationKeChuangQuotaItemFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        QuotationKeChuangQuotaItemFragment fragment = new QuotationKeChuangQuotaItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void requestData() {
        // With no connection the request is skipped. A running timer still posts again, so the
        // next tick tries once more.
        if (!NetworkUtil2.isNetworkConnected(getActivity())) {
            return;
        }
        // Subscribes on the IO scheduler and observes on the main thread, so the adapter is only
        // touched on the UI thread. AutoDispose ends the subscription with this fragment's
        // lifecycle.
        ApiClientFactory.create(CommonApi.class, Domain.APP).getAtals("2", type, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<FdResult<NKCAtalasStockModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(FdResult<NKCAtalasStockModel> result) {
                NKCAtalasStockModel data = result.data;
                // A response without data leaves the adapter holding its previous rows.
                if (data == null) {
                    return;
                }
                // The type decides which market list is shown: "1" gives rise, "2" gives fall, "4"
                // gives turnover rate and "8" gives swing. Any other code keeps the existing data.
                switch (type) {
                    case "1":
                        mAdapter.setmData(data.getMarket().getRise().getData());
                        break;
                    case "2":
                        mAdapter.setmData(data.getMarket().getFall().getData());
                        break;
                    case "4":
                        mAdapter.setmData(data.getMarket().getTurnover_rate().getData());
                        break;
                    case "8":
                        mAdapter.setmData(data.getMarket().getSwing().getData());
                        break;
                    default:
                        break;
                }
                // Rebinds every current position. For example, with 20 rows, positions 0 to 19 are
                // refreshed.
                mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
            }

            // A failed request leaves the list as it was, and the next timer tick requests again.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 开始定时刷新
     */
    private void startTimingRefresh() {
        // Removing first means that when onResume and setUserVisibleHint both start the timer,
        // only one chain of 5-second posts runs.
        handler.removeCallbacks(timingRefreshRun);
        handler.post(timingRefreshRun);
    }

    /**
     * 结束定时刷新
     */
    private void stopTimingRefresh() {
        handler.removeCallbacks(timingRefreshRun);
    }

    protected void initData(@NonNull View rootView) {
        // Without arguments, type stays "1".
        if (getArguments() != null) {
            this.type = getArguments().getString("type");
        }

        mKechuangRecycler = rootView.findViewById(R.id.kechuang_quota_recycler);
        mKechuangRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the same type code as the request.
        mAdapter = new QuotationKeChuangQuotaAdapter(getActivity(), type);
        mKechuangRecycler.setAdapter(mAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.quotation_ke_chuang_item_view, container, false);
            initData(contentView);
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every callback and message, including a pending timingRefreshRun.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the timer. onResume restarts it if the page is still visible.
        stopTimingRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the page marked visible restarts its timer, so hidden pages in the pager do not
        // poll.
        if (getUserVisibleHint()) {
            startTimingRefresh();
        }
    }

    /**
     * A single request outside the timer. It does not start or stop polling.
     */
    public void refreshData() {
        requestData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible starts polling with an immediate request, and becoming hidden cancels
        // the pending run.
        if (isVisibleToUser) {
            startTimingRefresh();
        } else {
            stopTimingRefresh();
        }
    }
}
