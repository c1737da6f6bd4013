/*
 * Shows a paged video list from getVideoInformAllList, with pull-to-refresh and load-more both
 * routed into requestData behind a single in-flight flag. It works out the page to request first
 * and updates the page counter only on success, so a failed request leaves the counter unchanged.
 * Tapping a header opens a user home page when the uid is non-empty, and tapping a video opens a
 * more-videos page.
 */
package com.sina.licaishi_discover.sections.ui.fragment;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.api.InformApis;
import com.sina.licaishi_discover.sections.ui.adatper.PromotionViewAdapter;
import com.sina.licaishi_library.model.PromotionVideoDataModel;
import com.sina.licaishi_library.model.PromotionVideoListModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.fragment.BaseFragment;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PromotionVideoFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private LcsRefreshLayout mRefresh;
    private ProgressLayout mProgressLayout;
    private PromotionViewAdapter mAdapter;

    /**
     * Only the empty starting list given to the adapter. Later refresh results go to setData
     * directly, so responses never update this field.
     */
    private List<PromotionVideoListModel> mData = new ArrayList<>();
    private int page = 1;
    private String pageSize = "10";
    /**
     * Set while a request is running; requestData ignores calls until a response clears it.
     */
    private boolean isRequest = false;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.promotion_video_layout;
    }

    @Override
    public void initData() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRefresh = (LcsRefreshLayout) findViewById(R.id.refresh_layout);
        mProgressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        mAdapter = new PromotionViewAdapter(getContext());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setData(mData);
        mAdapter.setListener(new PromotionViewAdapter.PromotionVideoListener() {
            @Override
            public void onHeaderClick(String uid) {
                // An empty uid is ignored, so no home page opens without an id.
                if (TextUtils.isEmpty(uid)) {
                    return;
                }
                ModuleProtocolUtils.getCommonModuleProtocol(getContext()).turnToLcsHomePageActivity(getContext(), uid);
            }

            @Override
            public void onVideoClick(String content, String uid) {
                // Passes the fixed key "information_video_list" along with the tapped content and
                // uid.
                ModuleProtocolUtils.getCommonModuleProtocol(getContext()).turnToLcsMoreVideoActivity(getContext(), "information_video_list", content, uid);

            }
        });
        // The first load is sent as a non-refresh, so its results take the append branch in
        // onSuccess.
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
    private void requestData(boolean isRefrsh) {
        if (isRequest) {
            return;
        }
        // A refresh always asks for page 1 but leaves page alone until success. For example, with
        // page at 3, a refresh requests 1 and a load-more requests 3.
        final int requestPage = isRefrsh ? 1 : page;
        isRequest = true;
        InformApis.getVideoInformAllList(getActivity(), requestPage+"", pageSize, new ResponseCallback<PromotionVideoDataModel>() {
            @Override
            public void onFailure(int code, String message) {
                // Failure only clears the flag and stops both animations. The list, the progress
                // view and page all stay as they were.
                isRequest = false;
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
            }

            @Override
            public void onSuccess(PromotionVideoDataModel model) {
                if (model != null) {
                    // A non-refresh appends, or ends load-more when the page is empty. A refresh
                    // replaces the list, or shows the empty view when no items come back.
                    if (!isRefrsh) {
                        //加载更多
                        mProgressLayout.showContent();
                        if (model.getData().size() == 0) {
                            mRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            mAdapter.addData(model.getData());
                        }
                    } else {
                        if (model.getData().size() == 0) {
                            mProgressLayout.showEmpty();
                        } else {
                            mProgressLayout.showContent();
                            mAdapter.setData(model.getData());
                        }
                    }
                }
                // Set from the page actually requested: a successful refresh leaves it at 2, and a
                // successful load of page 3 leaves it at 4. This also runs when model is null.
                page = requestPage + 1;
                // The flag clears only after the view updates, so no new request can start in the
                // middle of them.
                isRequest = false;
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
            }
        }, getActivity());
    }
    @Override
    public void reloadData() {

    }

    /**
     * Same flow as the self-choice refreshData. It posts the completion event and skips the reload
     * when the fragment is hidden or the layout is busy. It returns silently with no list view.
     * Otherwise it reloads after 100 ms through autoRefresh, or right away through
     * requestData(true).
     */
    public void refreshData(boolean isSlowly) {
        if (!isVisible() || mRefresh.getState() != RefreshState.None) {
            EventBus.getDefault().post("MineRefreshComplete");
            return;
        }
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.scrollToPosition(0);
        if (isSlowly) {
            mRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefresh.autoRefresh();
                }
            }, 100);
        } else {
            mRefresh.post(new Runnable() {
                @Override
                public void run() {
                    requestData(true);
                }
            });
        }
        EventBus.getDefault().post("MineRefreshComplete");
    }

}
