/*
 * Shows a paged list of circles fetched with CircleApis.getCircleManagerList, with pull-to-refresh
 * and a footer that loads more. circle_type, read from the "isfrom_type" argument, is sent with
 * each request and picks the empty-state text. Refresh paths reset page to 1 and call
 * getCircleListData with isrefresh true, which replaces the intermediary's rows; reaching the
 * bottom requests the next page and appends it, but only when the last page held 15 or more items.
 * page advances as soon as a request is sent, and a failed load-more steps it back.
 */
package com.sina.licaishicircle.sections.circlelist.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseFragment;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.model.MCircleListModel;
import com.sina.licaishicircle.sections.circlelist.intermediary.CircleManagerListIntermediary;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.List;

public class JoinCircleFragment extends BaseFragment {
    private RecyclerView mRecyclerview;
    private LinearLayoutManager mLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CircleManagerListIntermediary managerListIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    /**
     * 1 selects the first empty message; any other value selects the second.
     */
    private int circle_type = 0;
    /**
     * The next page number to request, counted from 1.
     */
    private int page = 1;
    /**
     * Size of the most recent page, used to decide whether scrolling to the bottom loads more.
     */
    private int list_size = 0;
    private FooterUtil footerUtil;
    private View footerView;

    private void showEmptyLayout() {
        if (circle_type == 1) {
            showEmptyLayout("您还没有加入圈子~", "", R.drawable.common_empyt_lion);
        } else {
            showEmptyLayout("您当前没有已到期的圈子~", "", R.drawable.common_empyt_lion);
        }

    }

    /**
     * isrefresh chooses between replacing and appending rows; isshow_pb shows the progress bar,
     * and only together with a refresh.
     */
    public void getCircleListData(final boolean isrefresh, final boolean isshow_pb) {
        if (isrefresh && isshow_pb) {
            showProgressBar();
        }
        CircleApis.getCircleManagerList(JoinCircleFragment.class.getName(), getActivity(), getActivity(), page, circle_type, new ResponseCallback<MCircleListModel>() {

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // A failed refresh disables pull-to-refresh and shows the empty layout. A failed
                // load-more ends the footer's loading state and steps page back so it is requested again.
                if (isrefresh) {
                    mSwipeRefreshLayout.setEnabled(false);
                    dismissProgressBar();
                    showEmptyLayout();
                } else {
                    page--;
                    footerUtil.setLoading(false);
                }
            }

            @Override
            public void onSuccess(MCircleListModel mCircleListModel) {
                // Dismisses the progress bar only when this call showed it.
                if (isrefresh && isshow_pb) {
                    dismissProgressBar();
                }
                // Titles longer than two characters that end in "圈子" get that suffix replaced with
                // "直播间", so "ABC圈子" becomes "ABC直播间"; empty or shorter titles are left as they
                // are.
                for (int i = 0; i < mCircleListModel.data.size(); i++) {
                    if (!TextUtils.isEmpty(mCircleListModel.data.get(i).title)&&mCircleListModel.data.get(i).title.length() > 2 && mCircleListModel.data.get(i).title.substring(mCircleListModel.data.get(i).title.length() - 2, mCircleListModel.data.get(i).title.length()).equals("圈子")) {
                        mCircleListModel.data.get(i).title = mCircleListModel.data.get(i).title.substring(0, mCircleListModel.data.get(i).title.length() - 2) + "直播间";
                    } else {
                        mCircleListModel.data.get(i).title = mCircleListModel.data.get(i).title;
                    }
                }
                List<MBaseCircleListModel> mListModel = mCircleListModel.data;
                mSwipeRefreshLayout.setRefreshing(false);
                list_size = mListModel.size();
                // A full page of 15 or more suggests another page exists. 15 items leave loading
                // on and show the load-more text; 9 items turn loading off and mark the footer
                // "已加载全部".
                if (mListModel.size() < 15) {
                    footerUtil.setLoading(false);
                } else {
                    footerUtil.setLoading(true);
                }
                if (isrefresh) {
                    managerListIntermediary.refreshData(mListModel);
                } else {
                    // After an append, loading is turned off whatever the page size.
                    footerUtil.setLoading(false);
                    managerListIntermediary.addData(mListModel);
                }
                if (mListModel.size() >= 15) {
                    footerUtil.showLoadMoreText();
                } else {
                    footerUtil.setFooterState(0, "已加载全部");
                }
            }
        });
        // Runs right after the request is sent, before any callback. A refresh from page 1 leaves
        // page at 2 for the next load-more, and a failed load-more brings it back.
        page++;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_circle_fragment_manager_layout;
    }

    @Override
    public void initData() {
        // Needs non-null arguments; a missing "isfrom_type" key reads as 0 from the Bundle.
        circle_type = getArguments().getInt("isfrom_type");
        mSwipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red);
        this.findViewById(R.id.toolbar_circle).setVisibility(View.GONE);
        // Pull-to-refresh restarts at page 1 and reloads without the progress bar; the
        // intermediary's reload callback below does the same.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getCircleListData(true, false);
            }
        });
        mRecyclerview = (RecyclerView) this.findViewById(R.id.rv_circle);
        mLayoutManager = new LinearLayoutManager(getActivity());
        managerListIntermediary = new CircleManagerListIntermediary(getActivity(), circle_type);
        managerListIntermediary.setIntermediaryCallBack(new CircleManagerListIntermediary.IntermediaryCallBack() {
            @Override
            public void reload() {
                page = 1;
                getCircleListData(true, false);
            }
        });
        mRecyclerview.addOnScrollListener(new RecyclerOnScrollListener() {
            protected boolean isSlideToTop(RecyclerView recyclerView) {
                if (recyclerView == null) return false;
                return !(recyclerView.computeVerticalScrollOffset() > 0);
            }

            @Override
            public void onBottom() {
                super.onBottom();
                // An empty first page, or any page under 15 items, stops further loading from the
                // bottom.
                if(list_size >= 15){
                    getCircleListData(false, false);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only while the list is at offset 0, and is turned off
                // once it scrolls down.
                if (isSlideToTop(recyclerView)) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);

                }
            }
        });
        mRecyclerview.setLayoutManager(mLayoutManager);
        // The adapter is attached and linked to the intermediary before the footer is added and
        // before the first request.
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, managerListIntermediary);
        mRecyclerview.setAdapter(mAdapter);
        managerListIntermediary.setAdapter(mAdapter);
        /*刷新条目*/
        footerUtil = new FooterUtil(getActivity());
        footerView = footerUtil.getFooterView();
        mAdapter.addFooter(footerView);
        // The first load is a refresh with the progress bar shown.
        getCircleListData(true, true);
    }

    @Override
    public void reloadData() {
        // Unlike a pull-to-refresh, this reload shows the progress bar.
        page = 1;
        getCircleListData(true, true);
    }
}
