/*
 * Shows a card with a "more" link and a vertical list of at most five entries fetched from
 * CommonApi. The constructor inflates its own layout, using the passed view only for its context,
 * then sets up the list and adapter and wires the link to open KcDynamicPageListActivity. Nothing
 * loads until refreshData is called. The request runs on the io scheduler, its result arrives on
 * the main thread, and it is disposed with the hosting activity's lifecycle. A response is dropped
 * while the scrolling flag is set, or when any level of its nested data is null or empty.
 */
package com.sina.lcs.aquote.viewholder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.home.KcDynamicPageListActivity;
import com.sina.lcs.aquote.home.adapter.QuotationKeChuangDynamicAdapter;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.NKCAtalasProgressDataStockModel;
import com.sina.lcs.quotation.model.NKCAtalasStockModel;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.httpserver.Domain;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/*
科创板动态
*
 */
public class KcDynamicViewHolder extends RecyclerView.ViewHolder {
    //更多
    private View tvMoreView;
    //动态列表
    private RecyclerView rcListView;
    private QuotationKeChuangDynamicAdapter mAdapter;
    private boolean isScrolling;


    public KcDynamicViewHolder(View inflate) {
        // Inflated with no parent, so the XML root's layout params are not applied. Explicit
        // match-parent width and wrap-content height are set next so RecyclerView can lay the item
        // out.
        super(LayoutInflater.from(inflate.getContext()).inflate(R.layout.quota_kc_dynamic_layout, null, false));
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
        initListener();
    }

    //初始化监听器
    private void initListener() {
        tvMoreView.setOnClickListener(v -> {
            Intent intent = new Intent(itemView.getContext(), KcDynamicPageListActivity.class);
            itemView.getContext().startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    //初始化控件
    private void initView() {
        tvMoreView = itemView.findViewById(R.id.tv_more);
        rcListView = itemView.findViewById(R.id.rc_dynamic_list);
        rcListView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new QuotationKeChuangDynamicAdapter(itemView.getContext());
        rcListView.setAdapter(mAdapter);
    }

    //拉取科创动态数据
    private void requestDynamicData() {
        // The holder's context must be a FragmentActivity for the lifecycle cast. The request is
        // disposed when that activity's lifecycle ends.
        ApiClientFactory.create(CommonApi.class, Domain.APP).getAtals("4", "", 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((FragmentActivity) itemView.getContext())))
                .subscribe(new Observer<FdResult<NKCAtalasStockModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FdResult<NKCAtalasStockModel> atalasStockModelResult) {
                        // A response that arrives while scrolling is discarded, not deferred; a
                        // later refreshData call must fetch again.
                        if (isScrolling) {
                            return;
                        }
                        if (atalasStockModelResult == null
                                || atalasStockModelResult.data == null
                                || atalasStockModelResult.data.getProgress() == null
                                || atalasStockModelResult.data.getProgress().getData() == null
                                || atalasStockModelResult.data.getProgress().getData().size() == 0) {
                            return;
                        }
                        List<NKCAtalasProgressDataStockModel> listData = atalasStockModelResult.data.getProgress().getData();
                        // Caps the list at five. For example, 8 entries give subList(0, 5), the
                        // first five, while 5 or fewer are passed as they are.
                        if (listData.size() <= 5) {
                            mAdapter.setmData(listData);
                        } else {
                            mAdapter.setmData(listData.subList(0, 5));
                        }
                        mAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //刷新数据
    public void refreshData() {
        requestDynamicData();
    }


    //设置是否正在滚动列表
    public void setIsScrolling(boolean isScrolling) {
        // Read only when a response arrives, so changing it does not cancel a request already in
        // flight.
        this.isScrolling = isScrolling;
    }
}
