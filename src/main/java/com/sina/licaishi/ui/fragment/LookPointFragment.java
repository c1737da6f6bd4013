/*
 * Shows a paged list of viewpoints for the category id given in the fragment arguments, with
 * pull-to-refresh and load-more. loadData requests one page of 15 items. A successful response is
 * posted to the main-thread handler, which either replaces the list on refresh or appends on
 * load-more. The handler also sets the footer to "no more" when a page comes back short. The
 * current page number is shared by the refresh and load-more paths, and it is reset on refresh and
 * rolled back when a load-more fails.
 */
package com.sina.licaishi.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.uilib.listview.LoadMoreListView;
import com.android.uilib.util.FooterUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.ui.adapter.BuyLookPointAdapter;
import com.sina.licaishilibrary.model.MViewModel;
import com.pelrezo.framework.network.volley.VolleyCallback;

import java.util.List;

public class LookPointFragment extends BaseFragment {
    private BuyLookPointAdapter buyLookPointAdapter;
    private LoadMoreListView contentListView;
    private SmartRefreshLayout smartRefreshLayouts;
    private String ind_id="0";
    /**
     * Page size of 15, used both for the request and to detect the last page.
     */
    private final int size=Integer.parseInt("15");
    private int page=1;
    FooterUtil footerUtil;
    private static final int LOAD_POINT_SUCCESS = 1;
    private boolean addfooter = false;
    /**
     * On the first successful load the footer is added back once, guarded by addfooter. A page
     * shorter than size, or a null one, marks the end of the list; a full page leaves the footer
     * in loading state for the next page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_POINT_SUCCESS:
                    List<MViewModel> item = (List<MViewModel>) msg.obj;
                    if(!addfooter){
                        addfooter = true;
                        contentListView.addFooterView(footerUtil.getFooterView());
                    }
                    Bundle data = msg.getData();
                    contentListView.loadFinish();
                    // A missing "refresh" flag defaults to true, so the list would be replaced
                    // rather than appended.
                    if (data.getBoolean("refresh", true)) {
                        buyLookPointAdapter.refreshData(item);
                    } else {
                        buyLookPointAdapter.addData(item);
                    }
                    if(item==null||item.size()<size){
                        footerUtil.setFooterState(0, getString(R.string.no_more));
                    }else{
                        footerUtil.setLoading(true);
                    }
            }
        }
    };
    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_look_point_layout;
    }

    private void initViews() {
        buyLookPointAdapter=new BuyLookPointAdapter(getActivity(),false);
        contentListView= (LoadMoreListView) findViewById(R.id.content_list);
        contentListView.setSize(size);
        footerUtil = new FooterUtil(getActivity());
        // The footer is added, set to loading, then removed again, so the list starts without a
        // footer until the handler re-adds it after the first successful load.
        contentListView.addFooterView(footerUtil.getFooterView());
        footerUtil.setLoading(true);
        contentListView.removeFooterView(footerUtil.getFooterView());
        smartRefreshLayouts=(SmartRefreshLayout)findViewById(R.id.swip_refresh);
        contentListView.setAdapter(buyLookPointAdapter);
        contentListView.deleteFooterView = false;
        // The refresh layout's own load-more is off; paging comes only from the list's load
        // listener and the footer listener.
        smartRefreshLayouts.setEnableLoadMore(false);
        smartRefreshLayouts.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        contentListView.setLoadListener(new LoadMoreListView.LoadListener() {
            @Override
            public void loadMore() {
                page++;
                loadData(false);
            }
        });
        footerUtil.addLoadingMoreListener(new FooterUtil.LoadingMoreListener() {
            @Override
            public void loadMore() {
                // Unlike the list's listener, the footer path only asks for a page while
                // contentListView.have is true, and otherwise shows "no more".
                if (contentListView.have) {
                    page++;
                    loadData(false);
                } else {
                    footerUtil.setFooterState(0, getString(R.string.no_more));
                }
            }
        });
    }
    private void loadData(final boolean refresh) {
        if(refresh){
            page=1;
        }

        CommenApi.getActualPoint(LookPointFragment.class.getSimpleName(),ind_id,"0","1",page+"",size+"", new VolleyCallback<List<MViewModel>>() {
            @Override
            public void onFailure(int errorCode, String message) {
                dismissProgressBar();
                // A failed load-more steps page back so the next attempt requests the same page;
                // for example, a failure on page 3 returns page to 2. A failed refresh leaves page
                // at 1.
                if(!refresh){
                    if(page>1){
                        page--;
                    }
                    contentListView.loadFinish();
                }
                // The refresh spinner is stopped only while it is actually refreshing, on both
                // success and failure.
                if(smartRefreshLayouts.getState() == RefreshState.Refreshing){
                    smartRefreshLayouts.finishRefresh(true);
                }
            }

            @Override
            public void onSuccess(List<MViewModel> mViewModels) {
                Message message=handler.obtainMessage(LOAD_POINT_SUCCESS);
                Bundle data = new Bundle();
                data.putBoolean("refresh", refresh);
                message.setData(data);
                message.obj = mViewModels;
                message.sendToTarget();
                dismissProgressBar();
                if(smartRefreshLayouts.getState() == RefreshState.Refreshing){
                    smartRefreshLayouts.finishRefresh(true);
                }
            }
        });
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void initData() {
        // Arguments must be non-null. A missing "ind_id" key replaces the default "0" with null.
        ind_id=getArguments().getString("ind_id");
        initViews();
        showProgressBar();
        loadData(true);
    }
}
