/*
 * Shows a paged list fetched through getDynamicSelfChoiseList, with pull-to-refresh and load-more
 * both routed into requestData. The isRequest flag allows only one request at a time, and the page
 * counter moves forward after each successful response. Tapping an item opens a link page or a
 * stock detail page. Two bus event codes and the parent's refreshData call each trigger a reload
 * from page one.
 */
package com.sina.licaishi_discover.sections.ui.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.api.InformApis;
import com.sina.licaishi_discover.sections.ui.adatper.PromotionSelfChoiceAdapter;
import com.sina.licaishi_library.model.PromotionSelfChoiceDataModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.fragment.BaseFragment;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PromotionSelfChoiceFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private LcsRefreshLayout mRefreshLayout;
    private ProgressLayout mProgress;
    private PromotionSelfChoiceAdapter mAdapter;

    /**
     * True while a list request is running. requestData drops any call made while it is set, so
     * overlapping refreshes and load-mores are ignored, not queued.
     */
    private boolean isRequest = false;
    /**
     * Next page to request. It is reset to 1 by a refresh and incremented after each successful
     * response, so after a successful refresh it is 2.
     */
    private int page = 1;
    private String pageSize = "10";

    @Override
    public int getContentViewLayoutId() {
        return R.layout.promotion_self_choice_layout;
    }

    @Override
    public void initData() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRefreshLayout = (LcsRefreshLayout) findViewById(R.id.refresh_layout);
        mProgress = (ProgressLayout) findViewById(R.id.progress_layout);
        mAdapter = new PromotionSelfChoiceAdapter(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        // Gives the adapter an empty list before the first response arrives.
        mAdapter.setmData(new ArrayList<>());
        mAdapter.setListener(new PromotionSelfChoiceAdapter.onSelfChoiceListener() {
            @Override
            public void onContentClick(String link) {
                ModuleProtocolUtils.getBaseApp(getActivity()).getCommonModuleProtocol().turnToLinkDetailActivity(getActivity(), link);
            }

            @Override
            public void onStockClick(String stockId) {
                StockDetailNavHelper.startStockDetailActivity(getActivity(),stockId);
            }
        });

        // The first load is sent as a non-refresh, so its response takes the append branch. Items
        // are added to the empty list, and an empty first page ends load-more instead of showing
        // the empty view.
        requestData(false);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestData(false);

            }
        });
    }

    private void requestData(boolean isRefrsh) {
        if (isRequest) {
            return;
        }
        isRequest = true;
        if (isRefrsh) {
            // Only a refresh goes back to page one; a load-more uses the current counter.
            page = 1;
        }
        InformApis.getDynamicSelfChoiseList(getActivity(), page+"", pageSize, new ResponseCallback<PromotionSelfChoiceDataModel>() {
            @Override
            public void onFailure(int code, String message) {
                isRequest = false;
                // The empty view appears only for a refresh or while page is still 1, so a failed
                // later page keeps the items already shown. Code -1000 gets its own empty text and
                // every other code gets the generic one.
                if (isRefrsh || page == 1) {
                    mProgress.showEmpty();
                    if (code == -1000) {
                        mProgress.setEmptyText("尚未添加自选股");
                    } else {
                        mProgress.setEmptyText("暂无相关资讯");
                    }
                }
                // Both finish calls run on each failure because the caller may have been a refresh
                // or a load-more.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(PromotionSelfChoiceDataModel model) {
                isRequest = false;
                if (model != null) {
                    // A non-refresh appends: an empty list ends load-more with no more data, and a
                    // non-empty one is added to the list.
                    if (!isRefrsh) {
                        //加载更多
                        mProgress.showContent();
                        if (model.getList().size() == 0) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mAdapter.addData(model.getList());
                        }
                    } else {
                        // A refresh replaces the list, or shows the empty view with the generic
                        // text when no items come back.
                        if (model.getList().size() == 0) {
                            mProgress.showEmpty();
                            mProgress.setEmptyText("暂无相关资讯");
                        } else {
                            mProgress.showContent();
                            mAdapter.setmData(model.getList());
                        }
                    }
                }
                // page moves forward on each success, even when model is null or the list is
                // empty. For example, a refresh asks for page 1 and leaves page at 2 for the next
                // load-more.
                page++;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        }, getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(ApiEvent event) {
        // Codes 9001 and 9000 both reload from page one; a null event or any other code is
        // ignored. The handler runs on the main thread, so it can touch views directly.
        if (event != null && event.getCode() == 9001) {
            requestData(true);
        } else if (event != null && event.getCode() == 9000) {
            requestData(true);
        }
    }

    @Override
    public void reloadData() {

    }

    public void refreshData(boolean isSlowly) {
        // When the fragment is hidden or the refresh layout is already busy, nothing reloads, but
        // the completion event is still posted.
        if (!isVisible() || mRefreshLayout.getState() != RefreshState.None) {
            EventBus.getDefault().post("MineRefreshComplete");
            return;
        }
        // With no list view yet, it returns without posting the completion event.
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.scrollToPosition(0);
        // With isSlowly, it waits 100 ms and calls autoRefresh, which reaches requestData(true)
        // through the refresh listener set in initData. Otherwise it posts requestData(true)
        // directly.
        if (isSlowly) {
            mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.autoRefresh();
                }
            }, 100);
        } else {
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    requestData(true);
                }
            });
        }
        // Posted as soon as the reload is scheduled, before any response arrives.
        EventBus.getDefault().post("MineRefreshComplete");
    }

}
