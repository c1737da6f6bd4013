/*
 * Generic list fragment that shows pages of T in a RecyclerView inside a NestedScrollView and maps
 * presenter callbacks onto a ProgressLayout. The presenter reports results through the IView
 * methods, each tagged with a LoadType: a normal load replaces the list, a refresh clears and
 * refills it and also stops the parent's refresh indicator, and a load-more page is appended.
 * Scrolling to the exact bottom calls onLoadMore, and the isLoadMore flag keeps scroll events from
 * starting a second request while one is pending. messageType, set by subclasses, picks the empty
 * and end-of-list texts.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.ViewUtils;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.lcs.stock_chart.constant.LoadType;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.presenter.IPresenter;
import com.sina.lcs.stock_chart.view.IView;
import com.sina.lcs.stock_chart.view.adapter.AbsRecyclerAdp;

import java.util.List;

public class AbsRefreshFrag<T> extends AbsFragment implements IView<T>{


    protected  RecyclerView rvMain;
    /**
     * Supplied by subclasses; may be null until they set it, and every use here except the delayed
     * load-more task checks for that.
     */
    protected AbsRecyclerAdp mAdapter;
    /**
     * Chosen by subclasses; when null, the texts from the layout are left in place.
     */
    protected MessageType messageType;
    /**
     * Becomes true when a load-more starts. It is cleared when a TYPE_LOAD_MORE page arrives
     * in showDatas or fails, and when a normal load or refresh brings a new list, so after an
     * empty page no further scroll load fires until the list is loaded again.
     */
    private boolean isLoadMore;
    protected  NestedScrollView nested_scroll_view;

    protected   LinearLayout llLoadMore;
    protected   TextView tvNoMore;
    protected   ProgressLayout progressWidget;
    private void initProgressWidget(){
        // The widget's refresh action restarts a normal load, whose result replaces the list
        // through showDatas.
        progressWidget.setOnRefreshListener(new ProgressLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter!=null){
                    presenter.loadNormal();
                }
            }
        });
    }

    @Override
    protected int getFragLayoutId() {
        return R.layout.lcs_quotation_refresh_list_fragment;
    }

    @Override
    protected void stepAllViews(View rootView, Bundle savedInstanceState) {
        rvMain = (RecyclerView) rootView.findViewById(R.id.rv_main);
        nested_scroll_view = (NestedScrollView) rootView.findViewById(R.id.nested_scroll_view);
        llLoadMore = (LinearLayout)rootView.findViewById(R.id.ll_load_more);
        tvNoMore = (TextView)rootView.findViewById(R.id.tv_no_more);
        progressWidget = (ProgressLayout) rootView.findViewById(R.id.progress_widget);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        // Nested scrolling is turned off so the outer NestedScrollView does the scrolling and its
        // listener sees the bottom.
        rvMain.setNestedScrollingEnabled(false);
        rvMain.setLayoutManager(mLayoutManager);
        // mAdapter may still be null here when a subclass creates it later in parseArgment.
        rvMain.setAdapter(mAdapter);
        nested_scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only at the exact bottom: with content 2000 px tall and a viewport of 800
                // px, that is scrollY 1200.
                if (!isLoadMore && scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    onLoadMore();
                }
            }
        });
        initProgressWidget();
        // Runs only when a presenter already exists at this point, because parseArgment is called
        // after this method.
        if (presenter!=null){
            presenter.onCreated();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onLoadMore() {
        // This is set after the checks, so an empty adapter or a missing presenter does not block
        // later scroll loads.
        if (mAdapter == null || mAdapter.getItemCount() == 0 || presenter == null) {
            return;
        }
        isLoadMore = true;
        ViewUtils.setVisibility(tvNoMore, View.GONE);
        ViewUtils.setVisibility(llLoadMore, View.VISIBLE);
        // The request is posted 200 ms later; the presenter is checked again because it may have
        // been cleared in the meantime, and in that case the flag and the footer are reset.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter!=null){
                    presenter.loadMore(mAdapter.getTimeStamp());
                } else {
                    isLoadMore = false;
                    hideMore();
                }

            }
        }, 200);
    }


    @Override
    protected void parseArgment(Bundle args) {
       // Sets the end-of-list footer text; this base version ignores args.
       if (messageType!=null){
           switch (messageType){
               case TYPE_NEWS:
                   tvNoMore.setText("已显示所有新闻");
                   break;
               case TYPE_POINT:
                   tvNoMore.setText("已显示所有观点");
                   break;
               case TYPE_ANNOUNCEMENT:
                   tvNoMore.setText("已显示所有公告");
                   break;
               case TYPE_F4_1_RESEARCH_REPORT:
                   tvNoMore.setText("已显示所有研报");
                   break;
               default:
                   tvNoMore.setText("已显示所有数据");
                   break;
           }
       }
    }


    @Override
    public void showLoading(LoadType loadType) {
        if (progressWidget != null) {
            progressWidget.showProgress();
        }
    }


    @Override
    public void showEmpty(LoadType loadType) {
        switch (loadType){
            // Falls through, so a refresh stops the parent's indicator and then shows the same
            // empty state as a normal load.
            case TYPE_LOAD_REFRESH:
                hideRefresh();
            case TYPE_LOAD_NORMAL:
                showEmpty();
                break;
            // An empty page swaps the spinner footer for the end-of-list text.
            case TYPE_LOAD_MORE:
                hideMore();
                ViewUtils.setVisibility(tvNoMore,View.VISIBLE);
                break;
        }
    }

    @Override
    public void showError(LoadType loadType) {
        switch (loadType){
            case TYPE_LOAD_REFRESH:
                hideRefresh();
            case TYPE_LOAD_NORMAL:
                showError();
                break;
            // A failed page clears the flag, so the next scroll to the bottom retries.
            case TYPE_LOAD_MORE:
                isLoadMore = false;
                hideMore();
                break;
        }
    }

    /**
     * Single items are not shown by this list.
     */
    @Override
    public void showData(T data, LoadType loadType) {
        // NOP
    }

    @Override
    public void showDatas(List<T> datas, LoadType loadType) {
        switch (loadType){
            case TYPE_LOAD_NORMAL: {
                isLoadMore = false;
                if (progressWidget != null) {
                    progressWidget.showContent();
                }
                if (mAdapter != null) {
                    mAdapter.setItems(datas, true);
                }
                break;
            }
            case TYPE_LOAD_REFRESH: {
                isLoadMore = false;
                if (progressWidget != null) {
                    progressWidget.showContent();
                }
                hideRefresh();
                if (mAdapter != null) {
                    // Cleared first, then filled with the new page.
                    mAdapter.clear(true);
                    mAdapter.setItems(datas, true);
                }
                break;
            }
            case TYPE_LOAD_MORE: {
                isLoadMore = false;
                hideMore();
                if (mAdapter != null) {
                    // Appended after the rows already shown.
                    mAdapter.addItems(datas, true, true);
                }
                break;
            }
        }
    }


    public void showError() {
        if (progressWidget != null) {
            progressWidget.showError();
        }
    }

    /**
     * Shows the empty view first and then sets a text matching messageType; without a progress
     * widget nothing happens.
     */
    public void showEmpty() {
        if (progressWidget != null) {
            progressWidget.showEmpty();
            if (messageType!=null){
                switch (messageType){
                    case TYPE_NEWS:
                        progressWidget.setEmptyText("暂无新闻");
                        break;
                    case TYPE_POINT:
                        progressWidget.setEmptyText("暂无观点");
                        break;
                    case TYPE_ANNOUNCEMENT:
                        progressWidget.setEmptyText("暂无公告");
                        break;
                    case TYPE_F4_1_RESEARCH_REPORT:
                        progressWidget.setEmptyText("暂无研报");
                        break;
                    default:
                        progressWidget.setEmptyText("暂无数据");
                        break;
                }
            }
        }
    }


    /**
     * Only hides the spinner footer; the end-of-list text is left as it is.
     */
    public  void hideMore() {
        ViewUtils.setVisibility(llLoadMore,View.GONE);
    }
}
