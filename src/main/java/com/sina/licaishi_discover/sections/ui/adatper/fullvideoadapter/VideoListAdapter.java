/*
 * Drives a paged list of full-screen videos: each VideoViewHolder binds one NVideoPageModel to a
 * player view, cover controls, a thin progress bar, a draggable seek bar and a horizontal strip of
 * stocks mentioned in the video. Player timer events go from the holder's onPlayerEvent into
 * updateProgress, which refreshes whichever bar is visible, prefetches video info and moves the
 * stock highlight through StockListAdapter.setSelected. Play state is one adapter-wide flag,
 * mIsPlaying, plus mMap of holders started through startPlay, which pause, stop and their All and
 * Except variants walk and prune. The owning VideoListActivity is held weakly and gets page
 * selection from the scroll listener, page release on detach and a move to the next page on
 * completion. Speed choice, share-guide throttling and planner follow state are also kept here and
 * shared by all pages.
 */
package com.sina.licaishi_discover.sections.ui.adatper.fullvideoadapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.reporter.ReportEvent;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener;
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup;
import com.sina.lcs.playerlibrary.widget.BaseVideoView;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lib.sdkproxy.share.EnumShareEvent;
import com.sina.lib.sdkproxy.share.OnShareListener;
import com.sina.lib.sdkproxy.share.ShareProxy;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.constant.DiscoverConstant;
import com.sina.licaishi_discover.model.NStockModel;
import com.sina.licaishi_discover.model.NVideoPageModel;
import com.sina.licaishi_discover.sections.ui.activity.VideoListActivity;
import com.sina.licaishi_discover.sections.ui.dialog.ShareGuideView;
import com.sina.licaishi_discover.sections.ui.dialog.SpeedPlayPopWindow;
import com.sina.licaishi_discover.sections.utils.TimeUtil;
import com.sina.licaishi_discover.sections.view.CoverControlHelper;
import com.sina.licaishi_discover.sections.view.CoverControlView;
import com.sina.licaishi_library.utils.VideoUtils;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.util.ScreenUtil;
import com.pelrezo.framework.util.PrefUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Outer adapter; every row is a VideoViewHolder, and the stock strip in each row has its own
 * StockListAdapter instance, created once per holder and reused when the holder is rebound.
 */
public class VideoListAdapter extends RecyclerView.Adapter {
    /**
     * Delay in milliseconds passed to Timer.schedule, so the play/pause button is hidden 3 seconds
     * after the seek bar is shown.
     */
    private static final int HIDE_TIME_COUNTDOWN = 3000;
    /**
     * Static, so every adapter instance shares it. While it is still 0, isAvaliableArea returns
     * false for any touch.
     */
    public static int mScreenHeight = 0;
    /**
     * Set by the constructor to 42dp converted to pixels. It marks the band at the bottom of the
     * screen that is kept for the seek bar.
     */
    public static float mSeekViewHeight = 0;
    public final String TAG = VideoListAdapter.class.getSimpleName();
    /**
     * 是否开启嘉宾专区
     */
    private boolean plannerEnabled = true;
    /**
     * The adapter's own list. The constructor, addData and setDataList copy references into it, so
     * the model objects are shared with the caller and follow-state writes show up in them.
     */
    private List<NVideoPageModel> mDataList = new ArrayList<>();
    private Context mContext;
    /**
     * One flag for the whole adapter, not per video. The activity sets it back to true when it
     * starts a page's video, and pausePlay and startPlay do nothing when it already has the state
     * they would set.
     */
    private boolean mIsPlaying = true;
    /**
     * Last position passed to updateProgress, in seconds. toggleProgressVisibility reads it to
     * fill the seek bar at once instead of waiting for the next timer event.
     */
    private int mCurrentPosition = 0;
    /**
     * Last duration in seconds, stored by updateProgress and reused by toggleProgressVisibility
     * for the duration label and the buffer mark.
     */
    private int mDuration = 0;
    /**
     * Last buffer percentage, 0 to 100, after onPlayerEvent has rounded values above 95 up to 100.
     */
    private int mBuffPercent = 0;
    /**
     * Index of the stock last marked selected, kept across pages. updateStockSelected calls
     * setSelected only when the computed index differs from it. clearStockSelected puts it back to
     * -1.
     */
    private int mLastSelected = -1;
    /**
     * True while the user drags the seek bar, so that updateProgress leaves the thumb and the
     * current-time label where the finger has put them.
     */
    private boolean mIsUserSeeking = false;
    /**
     * Set when a drag ends and cleared on PLAYER_EVENT_ON_SEEK_RENDERING_START. While it is set,
     * buffering caused by the seek does not drop speed playback back to normal.
     */
    private boolean mIsPlayerSeeking = false;
    private boolean isFromMain = false;
    /**
     * Index chosen in the speed popup, not the speed factor itself. 0 counts as normal speed (see
     * isSpeedPlay). Attaching any row resets it to 0, and so does buffering in speed mode.
     */
    private int mCurSpeed;// 当前选择速度
    /**
     * Position-to-holder map of rows started through startPlay. Entries are removed by pause and
     * stop. A ConcurrentHashMap is used because those removals happen while pauseAll, stopAll and
     * the Except variants iterate over entrySet, and its iterators do not throw
     * ConcurrentModificationException.
     */
    public Map<Integer, VideoViewHolder> mMap = new ConcurrentHashMap<>();
    /**
     * Planner uids the user follows. It is used to set each model's is_attention to "1" or "0".
     */
    public Set<String> mFollowedPlanners = new HashSet<>();
    /**
     * startHideTimer creates a new Timer each time because a cancelled Timer cannot take new
     * tasks. These fields keep the latest Timer so the next call or cancelHideTimer can cancel it.
     */
    public Timer mHideTimer = null;
    public HideTask mHideTask = null;
    /**
     * Previous scroll state, so the listener can tell that a settle has just ended.
     */
    private int mLastState = 0;
    /**
     * Reports a new page only when the list goes from SETTLING to IDLE, which is how a fling or
     * programmatic smooth scroll ends. A drag released straight to IDLE, or any other idle
     * transition, is ignored.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastState == RecyclerView.SCROLL_STATE_SETTLING) {
                VideoListActivity lActivity = mVideoListActivity.get();
                if (lActivity != null) {
                    // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully
                    // visible, so the range check below also catches that case.
                    int poss = lActivity.mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (poss >= 0 && poss < getItemCount()) {
                        // isShowNode is true while the cover's progress-node panel is open (see
                        // the CoverControlHelper callbacks), so a scroll that ends during that
                        // time does not switch pages.
                        if (!isShowNode) {
                            // The second argument tells the activity whether the settled page is
                            // the last one loaded. With 10 items it is true only for position 9.
                            lActivity.onPageSelected(poss, (poss == getItemCount() - 1));
                        }
                    }
                }
            }
            mLastState = newState;
        }
    };
    /**
     * Created lazily on the first tap on a speed label, then shared by every row. The callback is
     * set again on each opening so that it acts on the row that was tapped.
     */
    private SpeedPlayPopWindow speedPlayPopWindow;
    /**
     * Weak, so the adapter does not keep the activity alive. Each use calls get() and checks for
     * null before acting.
     */
    private WeakReference<VideoListActivity> mVideoListActivity;
    /**
     * Set by the cover helper's getProgress callback and cleared by its setProgress and onDismiss
     * callbacks. The scroll listener reads it.
     */
    private boolean isShowNode = false;
    /**
     * 上次显示分享提示的时间
     */
    private long lastShareShowTime;
    /**
     * Optional. Gets render-start and share-time notifications, and each call site checks it for
     * null.
     */
    private onVideoPlayListner mVideoPlayListner;

    /**
     * Uses the activity's application context for inflation, popups and preferences, and keeps the
     * activity itself only weakly. It registers the page-settle listener on the given RecyclerView
     * and writes the static mSeekViewHeight.
     */
    public VideoListAdapter(VideoListActivity activity, RecyclerView recyclerView, List<NVideoPageModel> list, boolean isFromMain) {
        mVideoListActivity = new WeakReference<>(activity);
        mContext = activity.getApplicationContext();
        mDataList.addAll(list);
        recyclerView.addOnScrollListener(mOnScrollListener);
        mSeekViewHeight = ScreenUtil.dip2px(mContext, 42.0F);
        this.isFromMain = isFromMain;
    }

    /***
     * 清空已关注的 id，并重置列表中的关注状态
     */
    private void clearPlannerFollowed() {
        // Empties the uid set and marks every planner in the list as not followed ("0").
        // setPlannerFollowed then fills both in again.
        mFollowedPlanners.clear();
        for (NVideoPageModel nVideoPageModel : mDataList) {
            if(nVideoPageModel != null && nVideoPageModel.getPlanner_info() != null) {
                nVideoPageModel.getPlanner_info().setIs_attention("0");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    public void setScreenHeight(int h) {
        mScreenHeight = h;
    }

    public boolean getIsPlaying() {
        return mIsPlaying;
    }

    public void setIsPlaying(boolean isplaying) {
        mIsPlaying = isplaying;
    }

    public void setPlannerEnabled(boolean plannerEnabled){
        this.plannerEnabled = plannerEnabled;
    }

    /**
     * Tells whether a touch lies above the seek-bar band. Example: mScreenHeight 1920 and
     * mSeekViewHeight 126px (42dp at 3x density) accept y below 1794 and reject y from 1794 to
     * 1920.
     */
    public static boolean isAvaliableArea(MotionEvent ev){
        return mScreenHeight > 0
                && ev.getY() < mScreenHeight - mSeekViewHeight;
    }

    /**
     * 当前是否是倍速播放
     *
     * @return
     */
    private boolean isSpeedPlay() {
        // Index 0 of the speed popup is normal speed, so any positive index means speed playback.
        return mCurSpeed > 0;
    }

    /**
     * 暂停
     *
     * @param holder
     */
    private void pausePlay(VideoViewHolder holder) {
        // Does nothing when the shared flag already says paused, so repeated taps or calls have no
        // effect. Unlike pause(), it keeps the holder in mMap and updates the button icon and the
        // flag.
        if (holder != null && mIsPlaying) {
            holder.videoView.pause();
            holder.coverControlView.releaseShareAnim();
            updatePauseButton(holder, false);
            mIsPlaying = false;
        }
    }

    /**
     * 开始播放
     *
     * @param holder
     */
    private void startPlay(VideoViewHolder holder) {
        // Returns early when the flag already says playing, or when the activity is gone,
        // finishing or destroyed, so a player is never started for a dead screen.
        if (holder == null || mIsPlaying) {
            return;
        }
        Activity activity = mVideoListActivity.get();

        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        int pos = holder.getAdapterPosition();

        holder.videoView.start();
        holder.coverControlView.startShareAnim();
        // Registers the holder under its adapter position so that pauseAll, stopAll and the Except
        // variants can reach it later.
        mMap.put(pos, holder);

        updatePauseButton(holder, true);
        mIsPlaying = true;
    }


    /**
     * Appends without any notify call. The caller must notify the adapter before the new rows can
     * be shown.
     */
    public void addData(List<NVideoPageModel> list) {
        mDataList.addAll(list);
    }

    /**
     * 增加新的已关注岗圈
     *
     * @param pUID
     */
    public void addPlannerFollowed(String pUID) {
        // Empty or null uids are ignored, so the set never holds an empty entry.
        if (TextUtils.isEmpty(pUID)) {
            return;
        }
        mFollowedPlanners.add(pUID);

        // 更新列表中的数据
        for (NVideoPageModel nVideoPageModel : mDataList) {
            if(nVideoPageModel != null && nVideoPageModel.getPlanner_info() != null) {
                if (pUID.equals(nVideoPageModel.getPlanner_info().getP_uid())) {
                    nVideoPageModel.getPlanner_info().setIs_attention("1");
                }
            }
        }
    }

    /**
     * Returns the index of the last entry whose time is at or before pos, or -1 when there is
     * none. With times 10, 30, 60 and pos 45 the result is 1. This is the latest marker passed
     * only if the list is ordered by time. Entries whose time does not parse as a number are
     * skipped.
     */
    public int calcSelectedIndex(int pos, List<NStockModel> list) {
        int res = -1;
        for (int i = 0; i < list.size(); i++) {
            try {
                // Parses as a double and truncates, so "12.9" counts as second 12. A null or
                // non-numeric time throws, and the catch below skips that entry.
                int sec = Double.valueOf(list.get(i).getVideo_time()).intValue();
                // There is no break, so each later entry that passes overwrites res and the last
                // match wins.
                if (pos >= sec) {
                    res = i;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        String str = "===onBindViewHolder==" + position + "=====";
        VideoListActivity activity = mVideoListActivity.get();
        // The row is left unbound when the activity is finishing, is gone, or the position is past
        // the data, which can happen during a data swap.
        if (activity == null || activity.isFinishing() || position >= mDataList.size()) {
            return;
        }
        final NVideoPageModel model = mDataList.get(position);
        if (model == null)
            return;
        final VideoViewHolder viewHolder = (VideoViewHolder) holder;
        // Holders are recycled, so cover, loading spinner, bars and labels are reset before the
        // new model's data is applied.
        viewHolder.vCoverImage.setImageResource(0);
        viewHolder.vCoverImage.setVisibility(View.VISIBLE);
        viewHolder.vdLoadingPb.setVisibility(View.GONE);
        if (model.getVideoInfo() != null && !TextUtils.isEmpty(model.getVideoInfo().duration)) {
            viewHolder.durTv.setText(TimeUtil.formatTime(Double.valueOf(model.getVideoInfo().duration)));
        }
        // The video's own duration string, read as seconds, sets the label. Without it the label
        // shows 00:00.
        if (model.getVideo() != null && !TextUtils.isEmpty(model.getVideo().getVideo_duration())) {
            viewHolder.durTv.setText(TimeUtil.formatTime(Double.valueOf(model.getVideo().getVideo_duration())));
        } else {
            viewHolder.durTv.setText("00:00");
        }
        viewHolder.prgsPb.setProgress(0);
        viewHolder.prgsPb.setSecondaryProgress(0);
        viewHolder.skPrgsPb.setProgress(0);
        viewHolder.skPrgsPb.setSecondaryProgress(0);
        // The holder itself listens to its player, so each row handles its own render, buffer,
        // timer and completion events in onPlayerEvent.
        viewHolder.videoView.setOnPlayerEventListener(viewHolder);
        viewHolder.coverControlView.setViewData(model);
        viewHolder.coverControlView.toggleCoverControlView(true);
        viewHolder.prgsPb.setVisibility(View.VISIBLE);
        viewHolder.skPrgsLayout.setVisibility(View.GONE);
        viewHolder.playPauseBtn.setVisibility(View.INVISIBLE);
        // The separator line is shown only when the video has at least one stock symbol, which
        // matches when the stock strip below is shown.
        if (model.getVideo() == null || model.getVideo().getSymbols() == null || model.getVideo().getSymbols().size() == 0) {
            viewHolder.videoLine.setVisibility(View.GONE);
        } else {
            viewHolder.videoLine.setVisibility(View.VISIBLE);
        }

        // The seek bar works in seconds, since updateProgress sets its max to the duration in
        // seconds. Moving the thumb rewrites the current-time label on every change.
        viewHolder.skPrgsPb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                viewHolder.curTv.setText(TimeUtil.formatTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 用户滑动
                mIsUserSeeking = true;
            }

            @SensorsDataInstrumented
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIsUserSeeking = false;
                // 处理滑动
                int progress = seekBar.getProgress();
                // Marks the seek as started by the player so the buffering that follows it keeps
                // any speed setting. The flag clears on PLAYER_EVENT_ON_SEEK_RENDERING_START.
                mIsPlayerSeeking = true;
                // Converts seconds to milliseconds for the player, for example thumb at 75 gives
                // seekTo(75000).
                viewHolder.videoView.seekTo(progress * 1000);
                // Only changes the icon. mIsPlaying is not changed here.
                viewHolder.playPauseBtn.setImageResource(R.drawable.btn_pause);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // A new helper is built on every bind, so its callbacks always point at this row's video
        // view.
        CoverControlHelper coverControlHelper = new CoverControlHelper(activity, viewHolder.coverControlView, new CoverControlHelper.CoverControlListener() {
            @Override
            public long getProgress() {
                // Reading progress means the node panel is opening, so page switching from
                // scroll-settle is suspended until setProgress or onDismiss clears the flag.
                isShowNode = true;
                return viewHolder.videoView.getCurrentPosition();
            }

            @Override
            public void setProgress(int progress) {
                isShowNode = false;
                // Node progress is in seconds and the player takes milliseconds.
                viewHolder.videoView.seekTo(progress * 1000);
            }

            @Override
            public void onDismiss() {
                isShowNode = false;
            }
        });
        coverControlHelper.setPlannerEnabled(plannerEnabled);
        viewHolder.coverControlView.setCoverControlListener(coverControlHelper);
        viewHolder.coverControlView.setCoverTouchListener(new CoverControlView.OnCoverTouchListener() {
            @Override
            public void onPause() {
                // The cover's pause gesture goes through the shared flag, so the result depends on
                // mIsPlaying rather than on this player's own state.
                togglePlayState(viewHolder);
            }

            @Override
            public void onToggleScreen() {
                VideoListActivity activity = mVideoListActivity.get();
                if (activity != null) {
                    activity.toggleScreen(viewHolder);
                }
            }

            @Override
            public void onSingleTap(MotionEvent e, boolean toSeek) {

                toggleProgressVisibility(viewHolder, toSeek);
            }

            @Override
            public void setTime(long time) {
                // Stores the share-tip time that showShareGuideDialog uses for its 30-second
                // window, then forwards it to the listener if one is set.
                lastShareShowTime = time;
                String str = "setTime time=" + time;
                if (mVideoPlayListner != null) {
                    mVideoPlayListner.setTime(time);
                }
            }
        });

        viewHolder.coverControlView.setOnFollowListener(new CoverControlView.OnFollowListener() {
            @Override
            public void onFollow(@Nullable String pUID) {
                if (TextUtils.isEmpty(pUID))
                    return;
                // Adds the uid to the set and marks every model with the same planner as followed
                // ("1"), not only this row's.
                addPlannerFollowed(pUID);
            }
        });
        // The strip adapter is created only on the first bind that has symbols. Later binds of the
        // same holder swap the list through setDataList, which keeps the layout manager and
        // scroller.
        if (model.getVideo() != null && model.getVideo().getSymbols() != null && model.getVideo().getSymbols().size() != 0) {
            if (viewHolder.mStockAdapter == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                viewHolder.stocksRv.setLayoutManager(layoutManager);
                viewHolder.mStockAdapter = new StockListAdapter(
                        viewHolder,
                        mVideoListActivity.get(),
                        viewHolder.stocksRv,
                        layoutManager,
                        model.getVideo().getSymbols()
                );
                viewHolder.stocksRv.setAdapter(viewHolder.mStockAdapter);


                // Notifies right after setAdapter so the new strip lays out with its initial list.
                viewHolder.mStockAdapter.notifyDataSetChanged();
            } else {
                viewHolder.mStockAdapter.setDataList(model.getVideo().getSymbols());
            }
            viewHolder.stocksRv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.stocksRv.setVisibility(View.GONE);
        }

        // The label is reset only when no speed is chosen. Otherwise the text already on the
        // holder is left as it is.
        if (mCurSpeed == 0) {
            viewHolder.tvSpeed.setText("倍速");
        }
        viewHolder.tvSpeed.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The speed-button report is sent only when both video and planner info exist, so
                // a model without either does not throw here.
                if (model.getVideo() != null && model.getPlanner_info() != null) {
                    ReportEvent reportEvent = new ReportEvent();
                    reportEvent.setEventName("视频_倍速");
                    reportEvent.setVideoId(model.getVideo().getVideo_id());
                    reportEvent.setVideoTitle(model.getVideo().getTitle());
                    reportEvent.setPlannerName(model.getPlanner_info().getName());
                    reportEvent.setPlannerUid(model.getPlanner_info().getP_uid());
                    EventReporter.reportClick(reportEvent);
                }
                // A second tap while the popup is open closes it instead of opening it again.
                if (speedPlayPopWindow != null && speedPlayPopWindow.isShowing()) {
                    speedPlayPopWindow.dismiss();
                } else {
                    if (speedPlayPopWindow == null) {
                        speedPlayPopWindow = new SpeedPlayPopWindow(mContext);
                    }
                    // Set on every opening so the choice applies to this row's player and model.
                    // It writes the chosen factor to the label and the player, and stores the item
                    // index in mCurSpeed.
                    speedPlayPopWindow.setCallBack(new SpeedPlayPopWindow.CallBack() {
                        @Override
                        public void onItemClick(int item, float speed) {
                            ReportEvent reportEvent = new ReportEvent();
                            reportEvent.setEventName("视频_倍速_速率选择");
                            reportEvent.setVideoId(model.getVideo().getVideo_id());
                            reportEvent.setVideoTitle(model.getVideo().getTitle());
                            reportEvent.setPlannerName(model.getPlanner_info().getName());
                            reportEvent.setPlannerUid(model.getPlanner_info().getP_uid());
                            reportEvent.setExtra(speed + "");
                            EventReporter.reportClick(reportEvent);
                            viewHolder.tvSpeed.setText(speed + "X");
                            viewHolder.videoView.setSpeed(speed);
                            mCurSpeed = item;
                        }
                    });
                    // Preselects the stored index so the popup shows the current choice, 0 for
                    // normal.
                    speedPlayPopWindow.setSelected(mCurSpeed);
                    speedPlayPopWindow.showPopupWindow(viewHolder.tvSpeed);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (model.getPlanner_info() != null) {
            // The share-tip bar shows the planner's image, and only when planner info exists.
            viewHolder.shareGuideView.setLcsImg(model.getPlanner_info().getImage());
        }
        viewHolder.shareGuideView.setOnShareListener(new ShareGuideView.OnShareListener() {
            @Override
            public void onShareClick() {
                ReportEvent fengxiang_show = new ReportEvent();
                fengxiang_show.setEventName("视频播放页面_分享提示条");
                fengxiang_show.setVideoTitle(model.getVideo().getTitle());
                fengxiang_show.setVideoId(model.getVideo().getVideo_id());
                fengxiang_show.setPlannerUid(model.getPlanner_info().getP_uid());
                fengxiang_show.setPlannerName(model.getPlanner_info().getName());
                EventReporter.reportClick(fengxiang_show);
                // Builds a share whose title joins the planner name and video title, and whose URL
                // comes from DiscoverConstant using planner uid, video id and the video's unique
                // value. It then shares through the proxy's session share with the application
                // context.
                ShareProxy lShareProxy = new ShareProxy.Builder().setTitle(model.getPlanner_info().getName() + "的动态：" + model.getVideo().getTitle()).setDescription("陪伴，让股民生活更美好。").setUrl(DiscoverConstant.getShareVideoUrl(model.getPlanner_info().getP_uid(), model.getVideo().getVideo_id(), model.getVideo().getUnique_value())).setOnShareListener(new OnShareListener() {
                    @Override
                    public void onShare(@NotNull EnumShareEvent enumShareEvent) {
                        // Reports the channel the share went to, as a string.
                        ReportEvent event = new ClickEvent();
                        event.setEventName("视频_分享_渠道");
                        event.setChannel(enumShareEvent.getChannel() + "");
                        event.report();
                    }
                }).create(null);
                lShareProxy.shareByWechatSession(mContext);
            }

            @Override
            public void onCloseClick() {
            }

            @Override
            public void onDismiss() {
                // Closing the tip goes the "true" way: it stamps the cover view's show time and
                // leaves lastShareShowTime as it is, so the 30-second throttle still holds.
                hideShareGuideDialog(viewHolder, true);
            }
        });
        String str1 = "===onBindViewHolder==" + position + "=====END=====";
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the application context held by the adapter, not with the parent's
        // context.
        View videoItem = LayoutInflater.from(mContext).inflate(R.layout.item_video, parent, false);
        return new VideoViewHolder(videoItem);
    }


    /**
     * Each time a row comes on screen it shows the cover, the thin bar and the hidden button. The
     * speed choice goes back to normal and the speed popup is closed.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        try {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            if (viewHolder != null) {
                viewHolder.coverControlView.toggleCoverControlView(true);
                viewHolder.showProgressLayout(false);
                viewHolder.vCoverImage.setVisibility(View.VISIBLE);
            }
            mCurSpeed = 0;
            if (speedPlayPopWindow != null && speedPlayPopWindow.isShowing()) {
                speedPlayPopWindow.dismiss();
            }
            String str = "===onViewAttachedToWindow==" + viewHolder.getAdapterPosition() + "=====";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When a row leaves the screen, its share tip is hidden the "false" way, which clears
     * lastShareShowTime and disposes the auto-hide timer. The activity is then told to release
     * that page through onPageRelease(false, pos). Exceptions are caught and printed.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        try {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            int pos = videoHolder.getAdapterPosition();
            String str = "===onViewDetachedFromWindow==" + pos + "=====";
            hideShareGuideDialog(videoHolder, false);
            VideoListActivity activity = mVideoListActivity.get();
            if (activity != null) {
                activity.onPageRelease(false, pos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses the player and drops the holder from mMap. It does not touch mIsPlaying or the button
     * icon, unlike pausePlay.
     */
    public void pause(int position, VideoViewHolder viewHolder) {
        if (viewHolder != null && viewHolder.videoView != null) {
            viewHolder.videoView.pause();
            viewHolder.coverControlView.releaseShareAnim();
            mMap.remove(position);
        }
    }

    /**
     * Does nothing when position is out of range or equals the activity's mCurIndex. Otherwise it
     * pauses every registered holder except the one at position. Example: mMap {2,3,4}, mCurIndex
     * 3, call with 4 pauses 2 and 3.
     */
    public void pauseExcept(int position) {
        if (position >= 0 && position < getItemCount()) {
            if (position == mVideoListActivity.get().mCurIndex) {
                return;
            }
            for (Map.Entry<Integer, VideoViewHolder> entry : mMap.entrySet()) {
                int key = entry.getKey();
                if (key == position) {
                    continue;
                }
                VideoViewHolder value = entry.getValue();
                pause(key, value);

            }
        }
    }

    /**
     * Pauses every entry of the given map. pause() removes by key from mMap, so passing mMap
     * empties it.
     */
    public void pauseAll(Map<Integer, VideoViewHolder> map) {
        for (Map.Entry<Integer, VideoViewHolder> entry : map.entrySet()) {
            int key = entry.getKey();
            VideoViewHolder value = entry.getValue();
            pause(key, value);

        }
    }

    public void pauseAll() {
        pauseAll(mMap);
    }

    /**
     * Same as pause() but stops the player, which ends playback instead of holding it.
     */
    public void stop(int position, VideoViewHolder viewHolder) {
        if (viewHolder != null && viewHolder.videoView != null) {
            viewHolder.videoView.stop();
            viewHolder.coverControlView.releaseShareAnim();
            mMap.remove(position);
        }
    }

    public void stopAll() {
        for (Map.Entry<Integer, VideoViewHolder> entry : mMap.entrySet()) {
            int key = entry.getKey();
            VideoViewHolder value = entry.getValue();
            stop(key, value);

        }
    }

    /**
     * Stops every registered holder except the one at position, and does nothing when position is
     * out of range. onPlayerEvent calls it with the activity's current index whenever playback
     * starts.
     */
    public void stopExcept(int position) {
        if (position >= 0 && position < getItemCount()) {
            for (Map.Entry<Integer, VideoViewHolder> entry : mMap.entrySet()) {
                int key = entry.getKey();
                if (key == position) {
                    continue;
                }
                VideoViewHolder value = entry.getValue();
                stop(key, value);

            }
        }
    }

    /**
     * Empties the followed uids and the data, then redraws. The models' is_attention values are
     * not reset here.
     */
    public void clear() {
        mFollowedPlanners.clear();
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Chooses by the adapter-wide flag: when it says playing, this holder is paused and a pause
     * click is reported, otherwise it is started and a play click is reported.
     */
    public final void togglePlayState(VideoViewHolder viewHolder) {
        if (mIsPlaying) {
            pausePlay(viewHolder);
            ReportEvent event = new ClickEvent();
            event.setEventName("视频_暂停");
            event.report();
        } else {
            startPlay(viewHolder);
            ReportEvent event = new ClickEvent();
            event.setEventName("视频_播放");
            event.report();
        }
    }

    /**
     * Hides the tip in one of two modes. true, used on auto-hide or dismiss, stamps the cover
     * view's show time. false, used on detach, zeroes lastShareShowTime so the next page is not
     * throttled and disposes the pending auto-hide.
     */
    public void hideShareGuideDialog(VideoViewHolder adapterHolder, boolean showFromDetached) {
        adapterHolder.shareGuideView.setVisibility(View.GONE);
        if (showFromDetached) {
            adapterHolder.coverControlView.setShowTime(System.currentTimeMillis());
        } else {
            lastShareShowTime = 0;
            if (adapterHolder.shareGuideDisposable != null) {
                adapterHolder.shareGuideDisposable.dispose();
            }

        }
    }

    /**
     * Example: tip recorded 20 s ago gives temp 20000, which is ≤ 30000, so nothing happens. 31 s
     * ago goes on. lastShareShowTime of 0 always goes on.
     */
    public void showShareGuideDialog(VideoViewHolder holder, NVideoPageModel model) {
        long temp = System.currentTimeMillis() - lastShareShowTime;
        String str123 = "======showShareGuideDialog temp=====" + temp;
        if (lastShareShowTime > 0 && temp <= 30000L) {
            return;
        }
        // The preference defaults to 1. With 1 the tip stays hidden, but the exposure is still
        // reported and the auto-hide timer is still set.
        int is_share_hide = (int) PrefUtil.get(mContext, "is_share_hide", 1);

        if (is_share_hide == 1) {
            holder.shareGuideView.setVisibility(View.GONE);
        } else {
            holder.shareGuideView.setVisibility(View.VISIBLE);
        }
        holder.coverControlView.interaptShareTipsAnim();
        ReportEvent fengxiang = new ReportEvent();
        fengxiang.setEventName("视频播放页面_分享提示条");
        fengxiang.setVideoTitle(model.getVideo().getTitle());
        fengxiang.setVideoId(model.getVideo().getVideo_id());
        fengxiang.setPlannerUid(model.getPlanner_info().getP_uid());
        fengxiang.setPlannerName(model.getPlanner_info().getName());
        fengxiang.markExposure();
        EventReporter.reportExposure(fengxiang);
        // Disposes any earlier timer so each holder has at most one pending auto-hide.
        if (holder.shareGuideDisposable != null) {
            holder.shareGuideDisposable.dispose();
        }
        // Waits 10 seconds on the io scheduler and then hides the tip on the main thread, because
        // it touches views.
        holder.shareGuideDisposable = Observable.timer(10L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                hideShareGuideDialog(holder, true);
            }
        });

    }

    /**
     * 启动定时器，延时隐藏播放按钮
     */
    public void startHideTimer(final VideoViewHolder holder) {
        // Cancels the previous timer and task before scheduling, so only the newest request can
        // hide the button. Repeated taps push the hide back to 3 s after the last one.
        try {
            if (mHideTimer != null) {
                mHideTimer.cancel();
            }
            if (mHideTask != null) {
                mHideTask.cancel();
            }
            // A new Timer is needed because a cancelled Timer rejects new schedules with
            // IllegalStateException.
            mHideTimer = new Timer();
            mHideTask = new HideTask(mVideoListActivity, holder);
            mHideTimer.schedule(mHideTask, HIDE_TIME_COUNTDOWN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels both but keeps the references. Cancelling them again in startHideTimer has no
     * effect.
     */
    public void cancelHideTimer() {
        try {
            if (mHideTimer != null) {
                mHideTimer.cancel();
            }
            if (mHideTask != null) {
                mHideTask.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Position and duration come in whole seconds (onPlayerEvent divides by 1000) and buffPercent
     * is 0 to 100. The values are stored before the early returns, so toggleProgressVisibility
     * still has the latest numbers.
     */
    public void updateProgress(final VideoViewHolder holder, final int currentPosition, final int duration,
                               final int buffPercent) {

        this.mCurrentPosition = currentPosition;
        this.mDuration = duration;
        this.mBuffPercent = buffPercent;

        VideoListActivity activity = mVideoListActivity.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (holder == null) {
            return;
        }

        // Only the bar that is visible is updated. With both hidden, only the stock lookup and the
        // prefetch below run.
        if (holder.prgsPb.getVisibility() == View.VISIBLE) {
            holder.prgsPb.setMax(duration);
            holder.prgsPb.setProgress(currentPosition);
            // Integer math with the product first. Example: 40% of 250 s gives 40*250/100 = 100.
            holder.prgsPb.setSecondaryProgress(buffPercent * duration / 100);
        } else if (holder.skPrgsLayout.getVisibility() == View.VISIBLE) {
            holder.skPrgsPb.setMax(duration);
            // While the user drags, the thumb and label are left alone, but max, buffer mark and
            // duration still update.
            if (!mIsUserSeeking) {
                holder.skPrgsPb.setProgress(currentPosition);
                holder.curTv.setText(TimeUtil.formatTime(currentPosition));
            }

            holder.skPrgsPb.setSecondaryProgress(buffPercent * duration / 100);
            holder.durTv.setText(TimeUtil.formatTime(duration));
        }
        // The cover view is asked, with the current second as a string, whether a stock should be
        // shown at this time.
        holder.coverControlView.queryStockToShow(String.valueOf(currentPosition));

        // Only at seconds 4 and 5. At 4, 4 % 2 = 0, so this page's video info is fetched. At 5, 5
        // % 2 = 1, so the next page's is fetched. For the last page the next index is out of range
        // and the method returns before updateStockSelected.
        if (currentPosition > 3 && currentPosition < 6) {
            int prePosition = holder.getAdapterPosition();
            if (prePosition < 0 || prePosition >= getItemCount()) {
                return;
            }
            prePosition = prePosition + currentPosition % 2;
            if (prePosition < 0 || prePosition >= getItemCount()) {
                return;
            }
            NVideoPageModel nextPageItemModel = getDataByPosition(prePosition);
            VideoListActivity activity1 = mVideoListActivity.get();
            if (activity1 != null && nextPageItemModel != null && nextPageItemModel.getVideo() != null && !TextUtils.isEmpty(nextPageItemModel.getVideo().getVideo_id())) {
                VideoUtils.getVideoInfo(getDataByPosition(prePosition).getVideo().getVideo_id(), activity1, null);
            }
        }
        updateStockSelected(currentPosition, holder);
    }

    /**
     * Example: stock times 10, 30, 60. At 29 s the index is 0, and at 30 s it becomes 1, so
     * setSelected(1) runs once. From 31 to 59 s the index stays 1 and nothing is redrawn. Before
     * 10 s the index is -1, which clears every highlight.
     */
    public void updateStockSelected(int currentPosition, final VideoViewHolder holder) {
        if (holder.mStockAdapter != null) {
            List<NStockModel> list = holder.mStockAdapter.mStockList;
            if (list == null || list.isEmpty()) {
                return;
            }
            int pos = calcSelectedIndex(currentPosition, holder.mStockAdapter.mStockList);
            if (pos != mLastSelected) { // 更新股票信息，只有选择的股票发生了变化才处理
                holder.mStockAdapter.setSelected(pos);
                mLastSelected = pos;
            }
        }
    }

    /**
     * The parameter hides the field of the same name, so the icon follows the argument and the
     * shared flag is not read here.
     */
    public void updatePauseButton(VideoViewHolder holder, boolean mIsPlaying) {
        if (mIsPlaying) {
            holder.playPauseBtn.setImageResource(R.drawable.btn_pause);
        } else {
            holder.playPauseBtn.setImageResource(R.drawable.icon_video_play);
        }
    }

    /**
     * toSeek true swaps the thin bar for the seek layout, fills it from the stored last values,
     * shows the button, starts the 3-second hide and reports the click. false puts the thin bar
     * back and cancels the hide.
     */
    public final void toggleProgressVisibility(VideoViewHolder viewHolder, boolean toSeek) {
        if (toSeek) {
            viewHolder.prgsPb.setVisibility(View.INVISIBLE);
            viewHolder.skPrgsLayout.setVisibility(View.VISIBLE);
            viewHolder.playPauseBtn.setVisibility(View.VISIBLE);
            viewHolder.curTv.setText(TimeUtil.formatTime(mCurrentPosition));
            viewHolder.durTv.setText(TimeUtil.formatTime(mDuration));
            viewHolder.skPrgsPb.setProgress(mCurrentPosition);
            viewHolder.skPrgsPb.setSecondaryProgress(mBuffPercent * mDuration / 100);
            viewHolder.playPauseBtn.setVisibility(View.VISIBLE);

            // The timer hides only the play/pause button. The seek layout stays until a tap with
            // toSeek false.
            startHideTimer(viewHolder);

            ReportEvent event = new ClickEvent();
            event.setEventName("视频_唤起进度条");
            event.report();
        } else {
            viewHolder.prgsPb.setVisibility(View.VISIBLE);
            viewHolder.skPrgsLayout.setVisibility(View.GONE);
            viewHolder.playPauseBtn.setVisibility(View.INVISIBLE);

            cancelHideTimer();
        }
    }


    public void setmVideoPlayListner(onVideoPlayListner mVideoPlayListner) {
        this.mVideoPlayListner = mVideoPlayListner;
    }

    /**
     * 清除已关注标记，重新关注
     */
    public void setPlannerFollowed(List<MUserModel> followed) {
        // 先清除原来已关注的 id
        clearPlannerFollowed();
        for (MUserModel userModel : followed) {
            if(userModel != null && !TextUtils.isEmpty(userModel.getP_uid())) {
                mFollowedPlanners.add(userModel.getP_uid());
            }
        }
        // 改变列表数据中的数据
        for (NVideoPageModel nVideoPageModel : mDataList) {
            if(nVideoPageModel != null && nVideoPageModel.getPlanner_info() != null) {
                if (mFollowedPlanners.contains(nVideoPageModel.getPlanner_info().getP_uid())) {
                    nVideoPageModel.getPlanner_info().setIs_attention("1");
                } else {
                    nVideoPageModel.getPlanner_info().setIs_attention("0");
                }
            }
        }
    }

    /**
     * 根据列表数据更新指定位置的关注状态
     * @param pos 列表位置
     * @param viewHolder 对应的 holder
     */
    public void updatePlannerFollowed(int pos , VideoViewHolder viewHolder) {
        // Does nothing for an out-of-range position or a missing holder or cover. Only the exact
        // string "1" counts as followed, and any other value, null included, shows not followed.
        if(pos >= 0 && pos < mDataList.size() ) {
            if(viewHolder != null && viewHolder.coverControlView != null) {
                NVideoPageModel nVideoPageModel = getDataByPosition(pos);
                if(nVideoPageModel != null && nVideoPageModel.getPlanner_info() != null) {
                    String followedState = nVideoPageModel.getPlanner_info().getIs_attention();
                    if(TextUtils.equals(followedState,"1") ) {
                        viewHolder.coverControlView.updateFollowState(true);
                    } else {
                        viewHolder.coverControlView.updateFollowState(false);
                    }
                }

            }
        }
    }

    /**
     * 更新当前用户关注状态
     */
    public void updateCurPlannerFollowed() {
        // Refreshes the follow button of the row the activity reports as current, using its
        // mCurIndex and getCurHolder.
        VideoListActivity activity = mVideoListActivity.get();
        if(activity != null && !activity.isFinishing()) {
            updatePlannerFollowed(activity.mCurIndex,activity.getCurHolder());
        }

    }

    /**
     * Returns null instead of throwing for any index outside the list, so callers check for null.
     */
    public NVideoPageModel getDataByPosition(int position) {
        if (position >= 0 && position < mDataList.size()) {
            return mDataList.get(position);
        }
        return null;
    }

    /***
     * 将该adapter中的所有数据都更换为传进来的List
     * @param mDataList
     */
    public void setDataList(List<NVideoPageModel> mDataList) {
        this.mDataList.clear();
        this.mDataList.addAll(mDataList);
        notifyDataSetChanged();
    }

    /**
     * 清空所有股票的选中状态
     *
     * @param holder
     */
    public void clearStockSelected(VideoViewHolder holder) {
        // mLastSelected is reset even when no strip exists, so the next updateStockSelected always
        // applies its index.
        mLastSelected = -1;
        if (holder.mStockAdapter == null) {
            return;
        }
        List<NStockModel> list = holder.mStockAdapter.mStockList;
        if (list == null || list.isEmpty()) {
            return;
        }
        for (NStockModel nStockModel : holder.mStockAdapter.mStockList) {
            nStockModel.setSelected(0);
        }
        // Jumps the strip back to the start with no animation. moveHeadTo skips the last index, so
        // with one stock (index 0 is also the last) no scroll happens.
        holder.mStockAdapter.moveHeadTo(0);
        holder.mStockAdapter.notifyDataSetChanged();
    }


    /**
     * onVideoStart is called on the first rendered frame, and setTime with the share-tip time from
     * the cover view.
     */
    public interface onVideoPlayListner {
        void onVideoStart();

        void setTime(long time);
    }

    /**
     * Runs on the Timer's own thread, so the view change is posted to the activity's UI thread. If
     * the activity has been collected the task does nothing.
     */
    public static class HideTask extends TimerTask {
        WeakReference<VideoListActivity> mActivity;

        VideoViewHolder mHolder;

        public HideTask(WeakReference<VideoListActivity> activity, VideoViewHolder holder) {
            mActivity = activity;
            mHolder = holder;
        }

        @Override
        public void run() {
            try {
                if (mActivity == null || mHolder == null) {
                    return;
                }
                VideoListActivity activity = mActivity.get();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mHolder != null) {
                            if (mHolder.playPauseBtn != null) {
                                mHolder.playPauseBtn.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A row's views plus its player listener. currentPosition holds the raw millisecond position
     * from the last timer event, which the speed-reset reload in onPlayerEvent starts from, and
     * url is the source that reload uses.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder implements OnPlayerEventListener {
        public String url;
        public int currentPosition = 0;
        public RelativeLayout videoRl;
        public BaseVideoView videoView;
        public ImageView vCoverImage;
        public ProgressBar vdLoadingPb;

        public ProgressBar prgsPb;
        public ViewGroup skPrgsLayout;
        public RecyclerView stocksRv;
        public StockListAdapter mStockAdapter;
        public TextView curTv;
        public TextView durTv;
        public SeekBar skPrgsPb;
        public CoverControlView coverControlView;
        public ImageView playPauseBtn;
        public View videoLine;
        public RelativeLayout rlFather;
        public TextView tvSpeed;
        public ShareGuideView shareGuideView;
        public Disposable shareGuideDisposable;

        public VideoViewHolder(View itemView) {
            super(itemView);

            videoRl = itemView.findViewById(R.id.rl_video);
            videoView = itemView.findViewById(R.id.vv_video);
            vCoverImage = itemView.findViewById(R.id.iv_cover);
            vdLoadingPb = itemView.findViewById(R.id.pb_vd_loading);

            prgsPb = itemView.findViewById(R.id.pb_prgs);
            skPrgsLayout = itemView.findViewById(R.id.cl_sk_prgs);
            stocksRv = itemView.findViewById(R.id.rc_stocks);
            curTv = itemView.findViewById(R.id.tv_cur);
            durTv = itemView.findViewById(R.id.tv_dur);
            skPrgsPb = itemView.findViewById(R.id.pb_sk_prgs);
            coverControlView = itemView.findViewById(R.id.cover_view);
            playPauseBtn = itemView.findViewById(R.id.iv_play_pause);
            videoLine = itemView.findViewById(R.id.video_line);
            rlFather = itemView.findViewById(R.id.rl_father);
            tvSpeed = itemView.findViewById(R.id.tv_speed);
            shareGuideView = itemView.findViewById(R.id.share_guide_view);
            // Each player gets an empty receiver group when the holder is created.
            ReceiverGroup receiverGroup =
                    new ReceiverGroup(null);              //初始化
            videoView.setReceiverGroup(receiverGroup);
        }

        /**
         * true shows the seek layout and the button and sets the thin bar to GONE. false restores
         * the thin bar and hides the button with INVISIBLE, which keeps its space in the layout.
         */
        public void showProgressLayout(boolean bool) {
            if (bool) {
                prgsPb.setVisibility(View.GONE);
                skPrgsLayout.setVisibility(View.VISIBLE);
                playPauseBtn.setVisibility(View.VISIBLE);
            } else {
                prgsPb.setVisibility(View.VISIBLE);
                skPrgsLayout.setVisibility(View.GONE);
                playPauseBtn.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPlayerEvent(int i, Bundle bundle) {
            VideoListActivity activity = mVideoListActivity.get();
            switch (i) {
                case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
                    if (mVideoPlayListner != null) {
                        mVideoPlayListner.onVideoStart();
                    }
                    break;
                case OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_RENDERING_START:
                    // The seek has finished rendering, so buffering from now on is counted as real
                    // stalling.
                    mIsPlayerSeeking = false;
                    break;
                case OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_START:
                    // Stalling during speed playback, not caused by a seek, switches to normal
                    // speed: speed index 0, default label, and a player reset and reloaded from
                    // url at the last known millisecond position.
                    vdLoadingPb.setVisibility(View.VISIBLE);
                    // 倍速播放时重新加载数据源，从当前位置以正常速度播放
                    if (!mIsPlayerSeeking && isSpeedPlay()) {
                        mCurSpeed = 0;
                        tvSpeed.setText("倍速");
                        videoView.reset();
                        videoView.setDataSource(new DataSource(url));
                        videoView.start(currentPosition);
                    }
                    break;
                case OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_END:
                    vdLoadingPb.setVisibility(View.GONE);
                    break;
                case OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE:
                    // The first timer tick means frames are playing, so the cover image and the
                    // loading spinner are hidden.
                    if (vCoverImage.getVisibility() == View.VISIBLE) {
                        vCoverImage.setVisibility(View.GONE);
                    }
                    if (vdLoadingPb.getVisibility() == View.VISIBLE) {
                        vdLoadingPb.setVisibility(View.GONE);
                    }
                    // The bundle's int_arg1 and int_arg2 are used as position and duration in
                    // milliseconds and int_arg3 as buffer percent. The progress path divides the
                    // first two by 1000.
                    currentPosition = bundle.getInt("int_arg1");
                    int bufPercent = bundle.getInt("int_arg3");
                    // Values above 95 count as full, for example 97 becomes 100, so the buffer
                    // mark reaches the end.
                    if (bufPercent > 95) {
                        bufPercent = 100;
                    }
                    updateProgress(
                            this
                            , bundle.getInt("int_arg1") / 1000
                            , bundle.getInt("int_arg2") / 1000
                            , bufPercent
                    );
                    // When the activity is gone or in the background, every registered player is
                    // paused on each tick. The first branch is empty.
                    if (activity != null && !activity.mIsActBackground) {

                    } else {
                        // 后台运行时暂停播放
                        pauseAll();
                    }
                    break;
                case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE: {
                    // In landscape the page does not advance when a video ends, so playback stays
                    // on the finished video.
                    if (activity != null && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        return;
                    }
                    skPrgsPb.setMax(skPrgsPb.getMax());
                    prgsPb.setMax(prgsPb.getMax());
                    if (activity != null) {
                        // In portrait the activity moves to the next page when a video ends.
                        activity.smoothMoveToNext();
                    }
                    break;
                }
                case OnPlayerEventListener.PLAYER_EVENT_ON_START:
                    vCoverImage.setVisibility(View.GONE);
                    vdLoadingPb.setVisibility(View.GONE);
                    // A start that happens in the background or after the activity is gone is
                    // paused at once.
                    if (activity == null || activity.mIsActBackground) {
                        pauseAll();
                    }
                    if (activity != null) {
                        // Stops every other registered row so only the activity's current page
                        // keeps a live player.
                        stopExcept(activity.mCurIndex);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Strip of stocks for one video row. It keeps the owning holder to seek its player, the
     * activity to open stock details, and its own copy of the stock list. Selection is stored on
     * the models as 1 or 0 and drawn on bind.
     */
    public class StockListAdapter extends RecyclerView.Adapter {
        public VideoViewHolder videoViewHolder;
        public Activity mContext;
        public RecyclerView mStocksRv;
        public List<NStockModel> mStockList = new ArrayList<>();
        public LinearSmoothScroller mScroller;
        public LinearLayoutManager mLayoutManager;

        public StockListAdapter(VideoViewHolder videoViewHolder, Activity activity, RecyclerView stocksRv, LinearLayoutManager layoutManager, List<NStockModel> list) {
            this.videoViewHolder = videoViewHolder;
            mContext = activity;
            mStocksRv = stocksRv;
            mLayoutManager = layoutManager;
            mStockList.clear();
            mStockList.addAll(list);

            // Snaps the target item to the start edge. Example: at 480 dpi each pixel takes 40/480
            // ≈ 0.083 ms, so 1200 px scroll in about 100 ms.
            mScroller = new LinearSmoothScroller(activity) {
                @Override
                protected int getHorizontalSnapPreference() {
                    return SNAP_TO_START;
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return 40f / displayMetrics.densityDpi;
                }
            };
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder
        onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_video_stock, viewGroup, false);
            return new VideoStockHolder(inflate);
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            final NStockModel data = mStockList.get(i);
            if (data == null) {
                return;
            }
            VideoStockHolder holder = (VideoStockHolder) viewHolder;
            holder.nameTv.setText(data.getName());
            // The time label shows the stock's time formatted from seconds, and is blank when the
            // model has none.
            if (!TextUtils.isEmpty(data.getVideo_time())) {
                holder.timeTv.setText(TimeUtil.formatTime(Double.valueOf(data.getVideo_time())));
            } else {
                holder.timeTv.setText("");
            }
            // A stock counts as selected only when its selected value is exactly 1. Time label and
            // dot then get the selected state, and all other values clear it.
            if (data.getSelected() == 1) {
                holder.timeTv.setSelected(true);
                holder.dotV.setSelected(true);
            } else {
                holder.timeTv.setSelected(false);
                holder.dotV.setSelected(false);
            }
            // 点击事件
            holder.timeTv.setOnClickListener(new View.OnClickListener() {
                // Tapping a time seeks the row's player to that second, truncated and in
                // milliseconds, for example "75.5" gives seekTo(75000). It also moves the seek
                // label and thumb at once. An empty time only records the click.
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (data == null || TextUtils.isEmpty(data.getVideo_time())) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    int sec = Double.valueOf(data.getVideo_time()).intValue();
                    videoViewHolder.videoView.seekTo(sec * 1000);
                    videoViewHolder.curTv.setText(TimeUtil.formatTime(Double.valueOf((data.getVideo_time()))));
                    videoViewHolder.skPrgsPb.setProgress(sec);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.nameTv.setOnClickListener(new View.OnClickListener() {
                // Tapping the name opens the stock detail screen for the symbol and reports the
                // stock's symbol and name.
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (data == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    StockDetailNavHelper.startStockDetailActivity(mContext, data.getSymbol());
                    ReportEvent event = new ClickEvent();
                    event.setEventName("视频_股票轴_股票");
                    event.setStockSymbol(data.getSymbol());
                    event.setStockName(data.getName());
                    event.report();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.growthTv.setOnClickListener(new View.OnClickListener() {
                        // Tapping the change figure opens the same detail screen but sends no
                        // click report.
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View v) {
                            StockDetailNavHelper.startStockDetailActivity(mContext, data.getSymbol());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }
            );
            String growth = data.getChg();
            // The change string goes to QuoteUtil, which formats and colours the label.
            QuoteUtil.setStockColor(holder.growthTv, growth);
        }

        @Override
        public int getItemCount() {
            return mStockList.size();
        }

        /**
         * Appends and redraws. Selection flags on the new models are kept as they come.
         */
        public void addData(List<NStockModel> list) {
            mStockList.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Uses List.get directly, so an index outside the list throws IndexOutOfBoundsException.
         */
        public NStockModel getDataModel(int position) {
            return mStockList.get(position);
        }

        /**
         * 设置列表数据
         *
         * @param list
         */
        public void setDataList(List<NStockModel> list) {
            this.mStockList.clear();
            this.mStockList.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Marks only index pos and clears all others. pos -1 or past the end clears all. The strip
         * scrolls only when the selected item is not fully visible. Example: items 0 to 3 fully
         * visible and pos 5 starts a smooth scroll that brings 5 to the left edge.
         */
        public void setSelected(int pos) {
            for (int i = 0; i < mStockList.size(); i++) {
                NStockModel data = mStockList.get(i);
                if (data == null) {
                    continue;
                }
                if (i == pos) {
                    data.setSelected(1);
                    // When no item is fully visible both finders return -1, so the check fails and
                    // the strip scrolls.
                    if (i >= mLayoutManager.findFirstCompletelyVisibleItemPosition()
                            && i <= mLayoutManager.findLastCompletelyVisibleItemPosition()) {
                        // 已完全可见时不滚动
                        continue;
                    } else {
                        smoothMoveHeadTo(i);
                    }

                } else {
                    data.setSelected(0);

                }
            }
            notifyDataSetChanged();
        }

        /**
         * Smooth scroll with the RecyclerView's own scroller that skips the last index. With 5
         * items, positions 0 to 3 scroll and 4 is ignored.
         */
        public void smoothMoveTo(int position) {
            if (mStocksRv == null) {
                return;
            }
            if (position >= 0 && position < getItemCount() && position != getItemCount() - 1) {
                mStocksRv.smoothScrollToPosition(position);
            }
        }

        /**
         * 直接将列表头移动到这个位置
         *
         * @param position
         */
        public void moveHeadTo(int position) {
            // Jumps without animation and puts the item at offset 0, the left edge. Like
            // smoothMoveTo, it skips the last index.
            if (mLayoutManager == null) {
                return;
            }
            if (position >= 0 && position < getItemCount() && position != getItemCount() - 1) {
                mLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        }

        /**
         * Uses the custom snap-to-start scroller, and, unlike the other two move methods, it also
         * accepts the last index.
         */
        public void smoothMoveHeadTo(int position) {
            if (mStocksRv == null) {
                return;
            }
            if (position >= 0 && position < getItemCount()) {
                mScroller.setTargetPosition(position);
                mLayoutManager.startSmoothScroll(mScroller);
            }
        }

        /**
         * Holds the name, change, time and dot views of one stock cell, found once per inflated
         * cell.
         */
        public class VideoStockHolder extends RecyclerView.ViewHolder {
            public TextView nameTv;
            public TextView growthTv;
            public TextView timeTv;
            public View dotV;

            public VideoStockHolder(View itemView) {
                super(itemView);

                nameTv = itemView.findViewById(R.id.tv_name);
                growthTv = itemView.findViewById(R.id.tv_growth);
                timeTv = itemView.findViewById(R.id.tv_time);
                dotV = itemView.findViewById(R.id.v_dot);
            }
        }
    }
}
