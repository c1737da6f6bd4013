/*
 * Shows a pull-to-refresh list of one user's videos and moves a shared player between inline list
 * playback and a fullscreen container as the orientation changes. initData finds the views, builds
 * the adapter over modelList and fetches the first page; doNetWork sets the paging cursor and
 * picks one of two endpoints from the "from" argument. Both success callbacks tag the items,
 * replace or append them in modelList, notify the adapter, then reattach the player to the list or
 * to fullscreen. The receiver group is only fetched in onResume, so orientation handling does
 * nothing before that; player listeners are added in initView and onResume and removed in
 * onDestroy.
 */
package com.sina.licaishi.ui.fragment.lcs_about;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.lcs.playerlibrary.assist.AssistPlayer;
import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager;
import com.sina.lcs.playerlibrary.cover.GestureCover;
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener;
import com.sina.lcs.playerlibrary.receiver.OnReceiverEventListener;
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup;
import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.listener.RecyclerOnScrollListener;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.sina.licaishi.lcs_share.utils.ToastUtil;
import com.sina.licaishi.ui.fragment.BaseFragment;
import com.sina.licaishi_discover.api.DiscoverApis;
import com.sina.licaishi_discover.model.InvertConsultCollectionModel;
import com.sina.licaishi_discover.model.MultiMediaModel;
import com.sina.licaishi_discover.model.VideoModel;
import com.sina.licaishi_discover.sections.ui.adatper.videoadapter.VideoListIntermediary;
import com.sina.licaishi_library.media.AudioFloatManager;
import com.sina.licaishi_library.media.MusicPlayer;
import com.sina.licaishi_library.utils.VideoUtils;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class LcsPageVideoFragment extends BaseFragment implements VideoListIntermediary.OnListListener, OnReceiverEventListener, OnPlayerEventListener {
    public static final String FROM_LCS_PLANNER = "from_lcs_planner";
    /**
     * Set from the last configuration change; after every load and resume it decides whether the
     * player goes fullscreen or back into the list.
     */
    public boolean isLandScape;
    /**
     * Sent as a string with the planner request only, so the other endpoint ignores it; changed by
     * reloadData(String).
     */
    private int type = VIDEO_ALL; // 全部视频
    public static final int VIDEO_FREE = 0;//免费
    public static final int VIDEO_VIP = 1;//vip
    public static final int VIDEO_ALL = 2;//全部
    private SmartRefreshLayout smartRefreshLayout;
    private ProgressLayout progressLayout;
    private RecyclerView recyclerView;
    /**
     * Sent with both endpoints, so setPuid must be called before initData starts the first
     * request.
     */
    private String p_uid;
    private List<VideoModel.VideoBean> modelList;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    /**
     * Paging cursor for the next request: null on refresh, otherwise taken from the last loaded
     * item in doNetWork.
     */
    private String lastIds;
    private VideoListIntermediary intermediary;
    private RecyclerView.OnScrollListener onScrollListener;
    /**
     * Container the player is moved into in landscape; it is emptied before each fullscreen play.
     */
    private FrameLayout fram_player_fullscreen;
    /**
     * Records a completion that happened in landscape, so that the next attachList can pass it on
     * as "complete_show" and then clear it.
     */
    private boolean isCompleteShow = false;
    private ReceiverGroup mReceiverGroup;
    /**
     * Read from the "from" argument; only FROM_LCS_PLANNER selects the planner video endpoint.
     */
    private String from;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.framlayout_lcs_video;
    }

    /**
     * user_type is accepted but not stored.
     */
    public void setPuid(String p_uid, String user_type) {
        this.p_uid = p_uid;
    }

    /**
     * Only stored here; initView registers it, so a listener set after initView never gets scroll
     * events.
     */
    public void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setFrameLayout(FrameLayout fram_player_fullscreen) {
        this.fram_player_fullscreen = fram_player_fullscreen;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            from = getArguments().getString("from");
        }
        initView();
        initViewData();
        doNetWork(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mReceiverGroup is assigned in onResume, so rotations before the first resume are not
        // handled.
        if (mReceiverGroup == null) return;
        isLandScape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Shared through the group values so player covers can read the current orientation.
        mReceiverGroup.getGroupValue().putBoolean("isLandscape", isLandScape);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            attachFullScreen();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            attachList();
        }
    }

    /**
     * Adds the gesture cover and the top controller used only in fullscreen, then plays into the
     * fullscreen container; play is still called when that container is null.
     */
    private void attachFullScreen() {
        mReceiverGroup.addReceiver("gesture_cover", new GestureCover(getContext()));
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        if (null != getActivity()) {
            if (null != fram_player_fullscreen)
                fram_player_fullscreen.removeAllViews();
            AssistPlayer.get().play(fram_player_fullscreen, null);
        }
    }

    /**
     * Undoes attachFullScreen and hands playback back to the list's play logic; it does nothing
     * until initViewData and onResume have both run.
     */
    private void attachList() {
        if (null == intermediary || null == mReceiverGroup) {
            return;
        }
        mReceiverGroup.removeReceiver("gesture_cover");
        // Example: a video ends while landscape, so onPlayerEvent sets isCompleteShow; rotating to
        // portrait then sets "complete_show" once and clears the flag for later calls.
        if (isCompleteShow) {
            mReceiverGroup.getGroupValue().putBoolean("complete_show", true);
            isCompleteShow = false;
        }
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
        if (intermediary.getListPlayLogic() == null) return;
        intermediary.getListPlayLogic().attachPlay();
    }

    private void initView() {
        AssistPlayer.get().addOnReceiverEventListener(this);
        AssistPlayer.get().addOnPlayerEventListener(this);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        // The player is paused first because a refresh replaces every row, including the one that
        // may be playing.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            AssistPlayer.get().pause();
            doNetWork(true);
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            doNetWork(false);
        });
        progressLayout = findViewById(com.android.uilib.R.id.progress_layout);
        recyclerView = findViewById(R.id.recyclerView);
        // The caller's listener is added ahead of the internal one below.
        if (null != onScrollListener) {
            recyclerView.addOnScrollListener(onScrollListener);
        }
        // 仅在列表滑到顶部时保持 RecyclerView 可用
        recyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            // The offset is 0 only when the first row is fully at the top; after scrolling down,
            // for example 120 pixels, it is 120 and the list gets disabled on that scroll.
            protected boolean isSlideToTop(RecyclerView recyclerView) {
                if (recyclerView == null) return false;
                return (recyclerView.computeVerticalScrollOffset() <= 0);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isSlideToTop(recyclerView)) {
                    recyclerView.setEnabled(true);
                } else {
                    recyclerView.setEnabled(false);
                }
            }
        });
    }

    private void initViewData() {
        modelList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The intermediary holds the same modelList instance, so the callbacks only need to change
        // modelList and notify mAdapter for rows to update.
        intermediary = new VideoListIntermediary(getContext(), recyclerView, modelList, 0);
        mAdapter = new RecyclerViewHeaderFooterAdapter(getContext(), intermediary);
        recyclerView.setLayoutManager(mAdapter.getCustomLinearLayoutManager());
        intermediary.setAdapter(mAdapter);
        recyclerView.setAdapter(mAdapter);
        intermediary.setOnListListener(this);
    }

    /**
     * 拉取视频列表数据
     */
    private void doNetWork(boolean isRefresh) {
        // Refresh always starts from the first page; load more uses the publish_time of the last
        // loaded item, and falls back to null (same as refresh) when the list is empty or that
        // item has no data.
        if (isRefresh) {
            lastIds = null;
        } else {
            if (null != modelList && modelList.size() > 0) {
                VideoModel.VideoBean videoBean = modelList.get(modelList.size() - 1);
                if (videoBean != null && videoBean.data != null) {
                    this.lastIds = videoBean.data.publish_time;
                } else {
                    lastIds = null;
                }
            } else {
                lastIds = null;
            }
        }
        // The endpoint is chosen from the "from" argument, not from any user action.
        if (TextUtils.equals(from, FROM_LCS_PLANNER)) {
            loadPlannerVideoListData(isRefresh);
        } else {
            loadInvertConsultPageData(isRefresh);
        }
    }

    private void loadInvertConsultPageData(final boolean isRefresh) {
        ProgressDialogUtil.showLoading(getActivity());
        // Sends p_uid and the cursor; the shown progress dialog is dismissed in both callbacks.
        DiscoverApis.getInvertConsultPageData(getActivity(), p_uid, "4",
                lastIds, null, new ResponseCallback<InvertConsultCollectionModel>() {
                    @Override
                    public void onFailure(int i, String statusdesc) {
                        // A null context means the fragment has been detached, so all UI work is
                        // skipped.
                        if (getContext() == null) return;
                        ProgressDialogUtil.dismiss(getActivity());
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // A failed refresh may leave an empty list, so the empty view is
                        // re-evaluated; a failed load more keeps the rows already shown.
                        if (isRefresh) {
                            showContentOrEmpty();
                        }
                        ToastUtil.showMessage(getContext(), statusdesc);
                    }

                    @Override
                    public void onSuccess(InvertConsultCollectionModel invertConsultCollectionModel) {
                        if (getContext() == null) return;
                        ProgressDialogUtil.dismiss(getActivity());
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        List<VideoModel.VideoBean> videoBeans = copyVideoMediaData(invertConsultCollectionModel);
                        // Load more stays on only when a page has more than 5 usable items: 6
                        // enables it, 5 turns it off. The count is taken after copyVideoMediaData
                        // drops entries without a URL, so a page of 6 with one missing URL
                        // disables paging.
                        if (videoBeans != null && videoBeans.size() > 5) {
                            smartRefreshLayout.setEnableLoadMore(true);
                        } else {
                            smartRefreshLayout.setEnableLoadMore(false);
                        }
                        // Items from this endpoint are tagged with source 4; the planner endpoint
                        // tags with 0.
                        videoBeans = updateList(videoBeans, 4);
                        // Captured before any change so an append can name its range: 10 rows plus
                        // 6 new gives notifyItemRangeInserted(10, 6).
                        int lastPosition = modelList.size();
                        if (isRefresh) {
                            modelList.clear();
                            modelList.addAll(videoBeans);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            modelList.addAll(videoBeans);
                            mAdapter.notifyItemRangeInserted(lastPosition, modelList.size() - lastPosition);
                        }
                        showContentOrEmpty();
                        // New rows mean nothing is playing from a title click any more, so the
                        // player is reattached to whichever container the current orientation
                        // uses.
                        isPlayed = false;
                        if (isLandScape) {
                            attachFullScreen();
                        } else {
                            attachList();
                        }
                    }
                });
    }

    /**
     * Returns null when the response has no videos; updateList turns that into an empty list.
     * Entries with no video data or an empty URL are skipped.
     */
    private List<VideoModel.VideoBean> copyVideoMediaData(InvertConsultCollectionModel invertConsultCollectionModel) {
        if (invertConsultCollectionModel == null || invertConsultCollectionModel.getVideos() == null || invertConsultCollectionModel.getVideos().size() <= 0) {
            return null;
        }
        List<VideoModel.VideoBean> list = new ArrayList<>();
        for (int i = 0; i < invertConsultCollectionModel.getVideos().size(); i++) {
            MultiMediaModel multiMediaModel = invertConsultCollectionModel.getVideos().get(i);
            if (multiMediaModel == null || multiMediaModel.getVideo_data() == null || TextUtils.isEmpty(multiMediaModel.getVideo_data().getUrl())) {
                continue;
            }
            VideoModel.VideoBean videoBean = new VideoModel.VideoBean();
            VideoModel.VideoBean.VideoBeanDetail videoBeanDetail = new VideoModel.VideoBean.VideoBeanDetail();
            videoBeanDetail.id = multiMediaModel.getId();
            videoBeanDetail.p_uid = multiMediaModel.getAuthor_id();
            videoBeanDetail.video_title = multiMediaModel.getTitle();
            videoBeanDetail.video_id = multiMediaModel.getVideo_id();
            videoBeanDetail.url = multiMediaModel.getVideo_data().getUrl();
            videoBeanDetail.room_no = multiMediaModel.getNews_id();
            videoBeanDetail.playCount = multiMediaModel.getHit_count();
            try {
                // Duration arrives as text and is truncated: "12.7" becomes 12; text that does not
                // parse leaves the default value.
                videoBeanDetail.video_duration = (int) Float.parseFloat(multiMediaModel.getVideo_data().getDuration());
            } catch (Exception e) {
            }
            videoBeanDetail.video_img = multiMediaModel.getImage();
            // Falls back to the video's own cover when the item has no image.
            if(TextUtils.isEmpty(videoBeanDetail.video_img) && multiMediaModel.getVideo_data() != null) {
                videoBeanDetail.video_img = multiMediaModel.getVideo_data().getCover_url();
            }
            videoBeanDetail.c_time = multiMediaModel.getC_time();
            videoBeanDetail.publish_time = multiMediaModel.getPublish_time();
            videoBean.data = videoBeanDetail;
            list.add(videoBean);
        }
        return list;
    }

    private void loadPlannerVideoListData(final boolean isRefresh) {
        ProgressDialogUtil.showLoading(getActivity());
        DiscoverApis.getVideoList(LcsPageVideoFragment.class.getSimpleName(), this, getActivity(),
                lastIds, p_uid, type + "", new ResponseCallback<VideoModel>() {
                    @Override
                    public void onFailure(int i, String statusdesc) {
                        if (getContext() == null) return;
                        ProgressDialogUtil.dismiss(getActivity());
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        if (isRefresh) {
                            showContentOrEmpty();
                        }
                        ToastUtil.showMessage(getContext(), statusdesc);
                    }

                    @Override
                    public void onSuccess(VideoModel video) {
                        if (getContext() == null) return;
                        ProgressDialogUtil.dismiss(getActivity());
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // The cursor returned by the server is stored here, although the next load
                        // more recomputes lastIds in doNetWork.
                        lastIds = video.lastIds;
                        List<VideoModel.VideoBean> videoBeans = video.data;
                        if (videoBeans != null && videoBeans.size() > 5) {
                            smartRefreshLayout.setEnableLoadMore(true);
                        } else {
                            smartRefreshLayout.setEnableLoadMore(false);
                        }
                        videoBeans = updateList(videoBeans, 0);
                        int lastPosition = modelList.size();
                        if (isRefresh) {
                            modelList.clear();
                            modelList.addAll(videoBeans);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            modelList.addAll(videoBeans);
                            mAdapter.notifyItemRangeInserted(lastPosition, modelList.size() - lastPosition);
                        }
                        showContentOrEmpty();
                        isPlayed = false;
                        if (isLandScape) {
                            attachFullScreen();
                        } else {
                            attachList();
                        }
                    }
                });
    }

    /**
     * The empty view is chosen only by modelList, so a failed load more with rows already shown
     * keeps the content.
     */
    private void showContentOrEmpty() {
        if (null == modelList || 0 == modelList.size()) {
            showEmptyLayout("");
        } else {
            showContentLayout();
        }
    }

    /**
     * Mutates the items in place and returns the same list. Null entries are skipped, and a null
     * list gives a new empty list.
     */
    private List<VideoModel.VideoBean> updateList(List<VideoModel.VideoBean> datas, int source) {
        if (null != datas) {
            for (int i = 0; i < datas.size(); i++) {
                if (null != datas.get(i)) {
                    datas.get(i).from = source;
                }

            }
        }
        return datas != null ? datas : new ArrayList<>();
    }

    @Override
    public void onTitleClick(VideoModel.VideoBean videoBean, int position) {
        // Marks playback as user-started, so onPause or hiding the page will stop the player; the
        // play is reported with the video's id and author.
        isPlayed = true;
        DiscoverApis.reportVideoPlay(LcsPageVideoFragment.class.getSimpleName(), this, getActivity(), videoBean.data.video_id, videoBean.data.p_uid);
    }

    @Override
    public void reloadData() {
        doNetWork(true);
    }

    /**
     * Set by a title click and cleared after each load, resume and stop; only while true do pause
     * and hide act on the player.
     */
    private boolean isPlayed;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the share page set VideoUtils.isSharePageLive, the player is destroyed and the flag
        // cleared; otherwise it is only paused. The intermediary is paused either way.
        if (isPlayed) {
            if (VideoUtils.isSharePageLive) {
                VideoUtils.isSharePageLive = false;
                AssistPlayer.get().destroy();
            } else {
                AssistPlayer.get().pause();
            }
            isPlayed = false;
        }
        if (null != intermediary) {
            intermediary.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AssistPlayer.get().removePlayerEventListener(this);
        AssistPlayer.get().removeReceiverEventListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page destroys the player rather than pausing it; becoming visible reruns
        // onResume to rebuild the receiver group and reattach.
        if (!isVisibleToUser) {
            if (isPlayed) {
                AssistPlayer.get().destroy();
                isPlayed = false;
            }
            if (null != intermediary) {
                intermediary.onPause();
            }
        } else {
            onResume();
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_START:
                // Another video start stops the music player and closes the floating audio view so
                // only this video is heard, at full volume.
                MusicPlayer.getInstance().resetStatus();
                AudioFloatManager.getInstance().close();
                AssistPlayer.get().getRelationAssist().setVolume(1f, 1f);
                isCompleteShow = false;
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                // The player is stopped at the end; in landscape the completion is kept for
                // attachList, because the fullscreen view is left on rotation.
                AssistPlayer.get().stop();
                if (isLandScape) {
                    isCompleteShow = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            // Event code -100 makes the activity handle a back press.
            case -100:
                if (null != getActivity()) {
                    getActivity().onBackPressed();
                }
                break;
            case -104:
                // Event code -104 flips the activity orientation, only while this fragment is
                // visible; the result comes back through onConfigurationChanged.
                if (isBaseFragmentVisible() && null != getActivity()) {
                    getActivity().setRequestedOrientation(isLandScape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            AssistPlayer.get().addOnReceiverEventListener(this);
            AssistPlayer.get().addOnPlayerEventListener(this);
            intermediary.onResume();
            // Fetches the shared small receiver group and starts it in list mode by dropping the
            // gesture cover, before giving it to the player.
            mReceiverGroup = ReceiverGroupManager.get().getLittleReceiverGroup(getContext());
            AssistPlayer.get().addOnPlayerEventListener(this);
            mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
            mReceiverGroup.removeReceiver("gesture_cover");
            AssistPlayer.get().setReceiverGroup(mReceiverGroup);
            AssistPlayer.get().getRelationAssist().setVolume(1f, 1f);
            isPlayed = false;
            if (isLandScape) {
                attachFullScreen();
            } else {
                attachList();
            }
        }

    }

    @Override
    public void showEmptyLayout(String emptyString) {
        if (base_empty_layout != null) {
            base_empty_layout.setVisibility(View.VISIBLE);
        } else {
            if (base_empty_stub != null) {
                base_empty_layout = base_empty_stub.inflate();
            }
        }
        if (base_progress_layout != null) {
            base_progress_layout.setVisibility(View.GONE);
        }
        if (base_content_layout != null) {
            base_content_layout.setVisibility(View.GONE);
        }
        if (base_reload_layout != null) {
            base_reload_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 切换当前显示的数据源
     */
    public void reloadData(String type) {
        // Only "2" selects all videos; any other value, null included, selects VIP, so VIDEO_FREE
        // is never set here. The choice affects only the planner request.
        if ("2".equals(type)) {
            this.type = VIDEO_ALL;//全部视频
        } else {
            this.type = VIDEO_VIP;//VIP视频
        }
        doNetWork(true);
    }
}
