/*
 * Shows a paged list of dynamic entries with pull-to-refresh and load-more. Tapping a cover opens
 * a link detail page, and tapping a header opens a user's home page. requestData holds the paging
 * state shared by both refresh paths: page, the isRequest flag and the mDatas list that a refresh
 * clears. refreshData lets outside code scroll to the top and reload, and it posts
 * "MineRefreshComplete" either way.
 */
package com.sina.licaishi_discover.sections.ui.fragment;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.api.InformApis;
import com.sina.licaishi_discover.model.DynamicListDataModel;
import com.sina.licaishi_discover.model.DynamicListModel;
import com.sina.licaishi_discover.sections.ui.adatper.PromotionDynamicAdapter;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.fragment.BaseFragment;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PromotionDynamicFragment extends BaseFragment {

    private RecyclerView mDynamicRecyclerView;
    private PromotionDynamicAdapter mAdapter;
    private LcsRefreshLayout mLcsRefreshLayout;
    private ProgressLayout mProgressLayout;

    /**
     * Next page to request, starting at 1 and reset to 1 on refresh.
     */
    private int page = 1;
    private String pageSize = "10";
    /**
     * This list is handed to the adapter before the first request and is cleared at the start of
     * each refresh.
     */
    private List<DynamicListDataModel> mDatas = new ArrayList<>();
    private boolean isRequest = false; //是否在加载中


    @Override
    public int getContentViewLayoutId() {
        return R.layout.promotion_dynamic_fragment;
    }

    @Override
    public void initData() {

        mDynamicRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLcsRefreshLayout = (LcsRefreshLayout) findViewById(R.id.refresh_layout);
        mProgressLayout = (ProgressLayout) findViewById(R.id.progress_layout);

        mAdapter = new PromotionDynamicAdapter(getContext());
        mDynamicRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mDynamicRecyclerView.setAdapter(mAdapter);

        mAdapter.setmData(mDatas);
        // Both clicks leave this screen through the module protocol rather than by starting
        // activities directly.
        mAdapter.setListener(new PromotionDynamicAdapter.PromotionDynamicListener() {
            @Override
            public void onPromotionDynamicCoverClick(String id, String title) {
                // The id argument goes in as base_url and the title argument as relation_id, with
                // a fixed title and sharing turned off.
                Map<String,Object> map = new HashMap<>();
                map.put("base_url", id);
                map.put("title", "爱选股");
                map.put("show_share", false);
                map.put("relation_id", title);
                map.put("comment_type",91);
                ModuleProtocolUtils.getBaseApp(getContext()).getCommonModuleProtocol().turnToLinkDetailActivity(getContext(), map);
            }

            @Override
            public void onPromotionDynamicHeaderClick(String uid) {
                // An empty uid opens nothing.
                if(TextUtils.isEmpty(uid)){
                    return;
                }
                ModuleProtocolUtils.getCommonModuleProtocol(getContext()).turnToLcsHomePageActivity(getContext(),uid);

            }
        });

        // The first load passes false, so its result goes through the load-more branch: items are
        // appended, and an empty first page ends loading with no more data instead of showing the
        // empty view.
        requestData(false);

        mLcsRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData(true);
            }
        });

        mLcsRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestData(false);
            }
        });

    }

    private void requestData(final boolean isRefresh){
        if(isRequest){
            return;
        }
        // The flag is set before page and mDatas are reset, and a call made during a running
        // request returns before either is touched.
        isRequest = true;

        if(isRefresh){
            page=1;
            mDatas.clear();
        }
        InformApis.getDynamicList(this,page+"",pageSize,new ResponseCallback<DynamicListModel>() {

            @Override
            public void onFailure(int errCode, String errMsg) {
                isRequest = false;
                // A failure leaves page as it is, so the next load-more asks for the same page
                // again.
                mLcsRefreshLayout.finishRefresh();
                mLcsRefreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(DynamicListModel model) {
                isRequest = false;
                // A null model skips every view update but still advances page and ends both
                // indicators.
                if(model != null){
                    if(!isRefresh){
                        mProgressLayout.showContent();
                        if(model.getData().size() == 0){
                            // An empty load-more puts the footer into its no-more-data state; page
                            // still advances.
                            mLcsRefreshLayout.finishLoadMoreWithNoMoreData();
                        }else{
                            mAdapter.addData(model.getData());
                        }
                    }else{
                        if(model.getData().size() == 0) {
                            mProgressLayout.showEmpty();
                        }else {
                            mProgressLayout.showContent();
                            // A refresh with items replaces the adapter's data with the new page
                            // rather than appending.
                            mAdapter.setmData(model.getData());
                        }
                    }
                }
                // Runs after any successful response, e.g. a refresh that fetched page 1 leaves
                // page at 2 for the next load-more.
                page++;
                mLcsRefreshLayout.finishRefresh();
                mLcsRefreshLayout.finishLoadMore();
            }
        },getActivity());

    }

    @Override
    public void reloadData() {

    }

    /**
     * 刷新页面
     */
    public void refreshData(boolean needAutoRefresh) {
        // Only a visible fragment with an idle refresh layout reloads. With auto refresh the
        // layout animates after 100 ms and its listener calls requestData(true); otherwise
        // requestData(true) is posted without the pull animation.
        if (isVisible() && mLcsRefreshLayout.getState() == RefreshState.None) {
            if (mDynamicRecyclerView == null) {
                return;
            }
            mDynamicRecyclerView.scrollToPosition(0);
            if (needAutoRefresh) {
                mLcsRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLcsRefreshLayout.autoRefresh();
                    }
                }, 100);
            } else {
                mLcsRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        requestData(true);
                    }
                });
            }
            EventBus.getDefault().post("MineRefreshComplete");
        } else {
            EventBus.getDefault().post("MineRefreshComplete");
        }
    }

}
