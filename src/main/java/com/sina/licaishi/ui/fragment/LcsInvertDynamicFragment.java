/*
 * Shows one author's dynamics as a paged list with pull-to-refresh and load-more. initData reads
 * the author id from the arguments, binds the views and adapter, then issues the first request.
 * Clicks on the adapter route either to a link detail screen or to the video detail screen.
 * requestData is the single entry for all loading: the isRequest flag allows one request at a
 * time, and lastValue carries the paging cursor between calls.
 */
package com.sina.licaishi.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.adapter.LcsInvertDynamicAdapter;
import com.sina.licaishi_discover.api.DiscoverApis;
import com.sina.licaishi_discover.model.InvertConsultCollectionModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class LcsInvertDynamicFragment extends BaseFragment {

    private LcsInvertDynamicAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private LcsRefreshLayout mRefresh;
    private ProgressLayout mProgress;
    /**
     * Paging cursor sent with each request: null on refresh, otherwise the adapter's last publish
     * time.
     */
    private String lastValue = null;
    private String author_id;
    /**
     * Set while a request is in flight; any refresh or load-more triggered meanwhile is dropped,
     * not queued.
     */
    private boolean isRequest=false;

    public LcsInvertDynamicFragment(){}
    // Kept in the arguments, which the system gives back to the fragment it recreates.
    public LcsInvertDynamicFragment(String author_id){
        Bundle arguments = new Bundle();
        arguments.putString("author_id", author_id);
        setArguments(arguments);
    }


    @Override
    public int getContentViewLayoutId() {
        return R.layout.invert_dynamic_fragment_layout;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            author_id = getArguments().getString("author_id");
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRefresh = (LcsRefreshLayout) findViewById(com.android.uilib.R.id.refresh_layout);
        mProgress = (ProgressLayout) findViewById(com.android.uilib.R.id.progress_layout);
        mAdapter = new LcsInvertDynamicAdapter(getContext(), new LcsInvertDynamicAdapter.LcsInvertDynamicCallBack() {
            @Override
            public void onDynamicClickCallBack(@NotNull String link) {
                ModuleProtocolUtils.getCommonModuleProtocol(getActivity()).turnToLinkDetailActivity(getActivity(),link);
            }

            @Override
            public void onDynamicVideoClickCallBack(@NotNull String videoUrl) {
                ActivityTurn2Control.turnToVideoDetail(getActivity(), videoUrl);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setData(new ArrayList<>());
        // The first load runs as a load-more, so its page is appended through addData, and an
        // empty first page ends paging rather than showing the empty state.
        requestData(false);

        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData(true);
            }
        });

        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestData(false);
            }
        });


    }

    /**
     * Refresh replaces the list and load-more appends to it; both derive the cursor before calling
     * the API.
     */
    private void requestData(final boolean isRefresh) {
        if(isRequest){
            return;
        }
        isRequest=true;
        if(isRefresh){
            lastValue = null;
        }else {
            // Load-more continues from the newest item already held, so the adapter's contents
            // decide which page comes next.
            lastValue =mAdapter.getLastPublishTime();
        }


        DiscoverApis.getInvertConsultPageData(getActivity(), author_id, "2", lastValue, "10", new ResponseCallback<InvertConsultCollectionModel>() {

            @Override
            public void onFailure(int code, String errorMsg) {
                // Clearing the flag lets the next gesture start a request; both indicators are
                // finished because the callback does not know which gesture started this one.
                isRequest=false;
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
            }

            @Override
            public void onSuccess(InvertConsultCollectionModel model) {

                // A null model changes no data, but the flag and indicators below are still reset.
                if(model!=null){
                    if(!isRefresh){
                        mProgress.showContent();
                        // An empty page on load-more stops further loading and leaves the
                        // adapter's items as they are.
                        if(model.getDynamics().size()==0){
                            mRefresh.finishLoadMoreWithNoMoreData();
                        }else{
                            mAdapter.addData(model.getDynamics());
                        }
                    }else{
                        // An empty refresh result shows the empty state without replacing the
                        // adapter's data.
                        if(model.getDynamics().size()==0){
                            mProgress.showEmpty();
                        }else{
                            mProgress.showContent();
                            mAdapter.setData(model.getDynamics());
                        }
                    }
                }
                // Runs after every success, so a later refresh or load-more is never blocked by
                // this request.
                isRequest=false;
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
            }
        });
    }


    @Override
    public void reloadData() {

    }
}
