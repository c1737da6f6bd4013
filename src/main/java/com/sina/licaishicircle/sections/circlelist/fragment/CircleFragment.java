/*
 * Builds the circles tab from three requests chained through their callbacks: the live-top list,
 * then the user's own circles, then one page of recommended circles. Only the last step hands all
 * three to the adapter. A failure at any step still moves on to the next, with that part left as
 * it was or null, so the list is redrawn and the refresh spinner stopped either way. Paging
 * applies only to recommendations: each reload restarts at page 1 and replaces them, while
 * load-more asks for the next page and appends it. A join or leave event (9008) reruns the whole
 * chain.
 */
package com.sina.licaishicircle.sections.circlelist.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseFragment;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.CircleListTopModel;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.model.MCircleListModel;
import com.sina.licaishicircle.model.RecommendCircleListModel;
import com.sina.licaishicircle.sections.circlelist.adapter.NewCircleAdapter;

import java.util.List;

/**
 * The circles tab: the live rooms on top (banner, hottest and announced lives), the user's circles
 * when signed in, then circles recommended to join, ten more at each end of the list. Its host
 * hears how many circles have news (onUpdateUnreadNum).
 */
public class CircleFragment extends BaseFragment {

    /**
     * The hosting activity implements this to receive the summed unread count; this fragment
     * passes false for isHit.
     */
    public interface OnMsgUpdateListener {
        void onUpdateUnreadNum(int num, boolean isHit);
    }

    /**
     * Page size of recommendations. A page shorter than this is taken as the last one, which turns
     * load-more off.
     */
    private static final int RECOMMEND_NUM = 10;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView recyclerView;
    private NewCircleAdapter mAdapter;
    /**
     * Top section from the last successful live-top request; a failed reload keeps the earlier
     * one.
     */
    private CircleListTopModel mTop;
    /**
     * The user's circles, null when signed out or when their request fails; unread() sums over it.
     */
    private List<MBaseCircleListModel> mCircles;
    /**
     * Next recommendation page to request.
     */
    private int recommendPage = 1;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_circle_fragment_manager_layout;
    }

    @Override
    public void initData() {
        findViewById(R.id.toolbar_circle).setVisibility(View.GONE);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red);
        // Pull-to-refresh reruns the whole chain, not just the recommendations.
        mSwipeRefreshLayout.setOnRefreshListener(this::reloadData);
        recyclerView = (RecyclerView) findViewById(R.id.rv_circle);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new NewCircleAdapter(getActivity(), recyclerView, mSwipeRefreshLayout);
        // Reaching the end of the list fetches the next recommendation page and appends it.
        mAdapter.setOnLoadMoreListener(() -> loadRecommend(true));
        reloadData();
    }

    @Override
    public void reloadData() {
        // Reset before the chain starts, so the recommendation request at its end asks for page 1
        // and replaces the old pages.
        recommendPage = 1;
        CircleApis.getLiveTopList(CircleFragment.class.getSimpleName(), getActivity(), getActivity(), new ResponseCallback<CircleListTopModel>() {
            @Override
            public void onSuccess(CircleListTopModel data) {
                mTop = data;
                loadCircles();
            }

            @Override
            public void onFailure(int code, String message) {
                // Without top data the chain still goes on, keeping mTop from before.
                loadCircles();
            }
        });
    }

    private void loadCircles() {
        // Signed-out users have no circles of their own, so mCircles is cleared and the chain
        // skips to recommendations.
        if (!CircleUtils.isLogin(getContext())) {
            mCircles = null;
            loadRecommend(false);
            return;
        }
        CircleApis.getHomeCircleList(CircleFragment.class.getSimpleName(), getActivity(), getActivity(), 1, new ResponseCallback<MCircleListModel>() {
            @Override
            public void onSuccess(MCircleListModel data) {
                mCircles = data == null ? null : data.data;
                loadRecommend(false);
            }

            @Override
            public void onFailure(int code, String message) {
                mCircles = null;
                loadRecommend(false);
            }
        });
    }

    private void loadRecommend(final boolean append) {
        CircleApis.getRecommendList(CircleFragment.class.getSimpleName(), getActivity(), getActivity(), recommendPage, RECOMMEND_NUM, new ResponseCallback<RecommendCircleListModel>() {
            @Override
            public void onSuccess(RecommendCircleListModel data) {
                mSwipeRefreshLayout.setRefreshing(false);
                // For example, 10 items give more = true; 7 items, or no list at all, give false,
                // and load-more stops.
                boolean more = data != null && data.getRecommendList() != null && data.getRecommendList().size() >= RECOMMEND_NUM;
                mAdapter.setLoadMoreEnable(more);
                // append is false on the reload chain and true from load-more, which tells the
                // adapter whether to replace or extend the recommendations.
                mAdapter.refreshData(mTop, mCircles, data == null ? null : data.getRecommendList(), append);
                show();
                // Advanced only after a page has arrived, so the next load-more asks for the page
                // after it.
                recommendPage++;
                if (getActivity() instanceof OnMsgUpdateListener) {
                    ((OnMsgUpdateListener) getActivity()).onUpdateUnreadNum(unread(), false);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                mSwipeRefreshLayout.setRefreshing(false);
                // Load-more is switched off and no recommendations are passed, but the top and the
                // user's circles are still redrawn.
                mAdapter.setLoadMoreEnable(false);
                mAdapter.refreshData(mTop, mCircles, null, append);
                show();
            }
        });
    }

    /** The list shows once it has its first data (the adapter counts on refreshData having run). */
    private void show() {
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(mAdapter);
        }
    }

    /** The unread messages of the user's circles together. */
    private int unread() {
        int num = 0;
        if (mCircles != null) {
            for (MBaseCircleListModel circle : mCircles) {
                // Each circle's unread messages are added; with mCircles null the total stays 0.
                num += circle.un_read_num;
            }
        }
        return num;
    }

    @Override
    public void onReceiverMessageEvent(ApiEvent apiEvent) {
        // Joining or leaving a circle (9008) changes the lists.
        if (apiEvent.getCode() == 9008) {
            reloadData();
        }
    }
}
