/*
 * Lists the guests of one video in a vertical RecyclerView and switches to an empty view when
 * there are none. The video id comes from the "video_id" argument at attach time or from
 * setVideoId. Each load passes the id to LiveApi.getBigLiveGuests. On success the callback gives
 * the list to the intermediary, which works with the header/footer adapter. A failure with the
 * no-connection code shows the empty view; any other failure shows a reload layout whose tap
 * repeats the request.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.licaishi.R;
import com.sina.licaishi.api.LiveApi;
import com.sina.licaishi.model.HonorGuestModel;
import com.sina.licaishi.ui.intermediary.HonorGuestListIntermediary;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.List;

/**
 * 嘉宾/荣誉页面
 */
public class HonorGuestFragment extends BaseFragment {

    private RecyclerView mListRv;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private HonorGuestListIntermediary mIntermediary;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Optional view found in the content. Both visibility helpers do nothing when it is missing.
     */
    private View mEmptyLayout;

    /**
     * Sent with every request. onAttach overwrites it whenever arguments exist, and getString
     * gives null if "video_id" is absent.
     */
    private String mVideoId = "";

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_live_guest;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getArguments() != null) {
            mVideoId = getArguments().getString("video_id");
        }
    }

    @Override
    public void reloadData() {
        loadData();
    }

    /**
     * Sets the list to a vertical LinearLayoutManager. Wraps the intermediary in the header/footer
     * adapter and gives the intermediary that adapter. Shows the list, then starts the first load.
     */
    @Override
    public void initData() {
        isInit = true;

        mListRv = (RecyclerView) contentView.findViewById(R.id.rv_guests);

        mEmptyLayout = findViewById(R.id.empty_layout);

        mLayoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager)mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        mListRv.setLayoutManager(mLayoutManager);

        mIntermediary = new HonorGuestListIntermediary(getActivity());
        // The adapter takes both the layout manager and the intermediary, and the intermediary is
        // handed the adapter back. That two-way link is made before the adapter goes to the
        // RecyclerView.
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mIntermediary);
        mIntermediary.setAdapter(mAdapter);
        mListRv.setAdapter(mAdapter);

        hideEmptyLayout();

        // load data
        loadData();
    }

    /**
     * Changes the video and reloads at once. A successful result calls mIntermediary, so initData
     * must have run before the response arrives.
     */
    public void setVideoId(String id) {
        mVideoId = id;

        // load data
        loadData();
    }

    private void loadData() {
        // Requests again on each call, whether the call comes from initData, reloadData,
        // setVideoId or the retry click.
        LiveApi.getBigLiveGuests(HonorGuestFragment.class.getSimpleName(), this, getActivity(), mVideoId, new ResponseCallback<List<HonorGuestModel>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                // Only the no-connection error code leads to the empty view; every other code
                // offers a retry.
                if (errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                    showEmptyLayout();
                } else {
                    showReloadLayout(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Returns to the content layout before requesting again. If that
                            // request also fails, the reload layout is shown again.
                            showContentLayout();

                            // load data
                            loadData();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }

            @Override
            public void onSuccess(List<HonorGuestModel> honorGuestModels) {
                // A null list and an empty list both mean no guests and show the empty view.
                if (honorGuestModels == null || honorGuestModels.isEmpty()) {
                    showEmptyLayout();
                } else {
                    hideEmptyLayout();
                    // Results reach the list only through the intermediary, which was linked to
                    // the adapter in initData.
                    mIntermediary.setData(honorGuestModels);
                }
            }
        });
    }

    private void showEmptyLayout() {
        if (mEmptyLayout != null) {
            // The list is made INVISIBLE rather than GONE, so it keeps its space while the empty
            // view shows.
            mListRv.setVisibility(View.INVISIBLE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyLayout() {
        if (mEmptyLayout != null) {
            mListRv.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
        }
    }
}
