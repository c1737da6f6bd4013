/*
 * Shows a paged feed of news and dynamic posts for one stock symbol, drops every post that carries
 * a video id, and keeps a shared video player attached either to the list or to a full-screen
 * container. The symbol is read in onAttach, and the first request is sent during initData. Each
 * loadData call asks DiscoverApis for up to 30 items and filters them. It hands them to the
 * LcsReCommendIntermediary, updates the footer and the empty view, then resets the receiver group
 * and reattaches the player according to the static isLandScape flag. Orientation changes, player
 * events and visibility callbacks move, pause or destroy the player held by the AssistPlayer
 * singleton. That singleton and ListPlayLogic.mPlayPosition are shared with other screens.
 */
package com.sina.licaishi_discover.sections.ui.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils;
import com.sina.lcs.playerlibrary.assist.AssistPlayer;
import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager;
import com.sina.lcs.playerlibrary.cover.GestureCover;
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener;
import com.sina.lcs.playerlibrary.receiver.OnReceiverEventListener;
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup;
import com.sina.lcs.playerlibrary.utils.CommonUtil;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.api.DiscoverApis;
import com.sina.licaishi_library.adapter.LcsReCommendIntermediary;
import com.sina.licaishi_library.adapter.ListPlayLogic;
import com.sina.licaishi_library.event.LcsPraiseEvent;
import com.sina.licaishi_library.media.MusicPlayer;
import com.sina.licaishi_library.model.DynamicDetailModel;
import com.sina.licaishi_library.model.ReCommendModel;
import com.sina.licaishi_library.utils.VideoUtils;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.fragment.BaseFragment;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 标的动态/新闻
@Route(path = "/news/stock/dynamic")
public class LcsStockDynamicFragment extends BaseFragment implements OnReceiverEventListener, OnPlayerEventListener {
    /**
     * Backing list handed to the intermediary when it is built; later counts and duplicate checks
     * go through the intermediary's getItemCount and getDatas.
     */
    private List<ReCommendModel> mData = new ArrayList<>();

    private TextView text_log;
    private Button btn_go_Login;
    private ImageView empty_image;
    private FrameLayout fram_player_fullscreen;

    private FooterUtil footerUtil;//页脚
    private LcsReCommendIntermediary lcsReCommendIntermediary;//中介者
    private View footerView;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private RecyclerView recycleview;
    private TextView tvSource;
    /**
     * Request guard: set before a request and cleared when it succeeds or fails, so scroll and
     * refresh calls made while it is true are dropped and only one request runs at a time.
     */
    private boolean isLoadMoring;
    private int page = 1;// 当前页
    private NestedScrollView nestedScrollView;
    private View emptyView;
    /**
     * Set to 1 or 2 by reloadData(String) and passed into loadData; starts at 2.
     */
    private int is_vip = 2;
    /**
     * When false, onPause and a hidden visibility hint pause or destroy the player; every
     * successful load and onResume reset it to false.
     */
    private boolean toDetail;
    private FrameLayout mContainer;
    private NestedScrollView lcs_lin_hide;                  //  整页空布局消失
    /**
     * Timestamp of entry to the page, taken in onStart and zeroed in onStop.
     */
    private long inputPageTime;
    private ReceiverGroup mReceiverGroup;
    /**
     * Set when playback completes in landscape; attachList forwards it once as complete_show and
     * then clears it.
     */
    private boolean isCompleteShow = false;                 //  默认没有完成 loading

    /**
     * Static, so every instance shares it; written on each configuration change and read after
     * loads and on resume to choose where the player is attached.
     */
    public static boolean isLandScape = false;
    /**
     * Symbol from the STOCK_SYMBOL argument, sent with every list request; stays null when no
     * arguments were given.
     */
    private String stock;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_stock_dynamic_fragment;
    }

    @Override
    public boolean isUserDefault() {
        return false;
    }

    /**
     * Registers this fragment on the player singleton for both receiver and player events, takes
     * the small-screen receiver group, then binds views. initView comes last because it
     * dereferences nestedScrollView and recycleview and starts the first load.
     */
    @Override
    public void initData() {
        AssistPlayer.get().addOnReceiverEventListener(this);
        AssistPlayer.get().addOnPlayerEventListener(this);
        mReceiverGroup = ReceiverGroupManager.get().getLiteReceiverGroup(getActivity());//小屏状态
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);

        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        tvSource = (TextView) findViewById(R.id.text_source);
        // emptyView and lcs_lin_hide are bound to the same layout id.
        emptyView = findViewById(R.id.lcs_lin_hide);
        text_log = (TextView) findViewById(R.id.text_log);
        btn_go_Login = (Button) findViewById(R.id.btn_go_search);
        empty_image = (ImageView) findViewById(R.id.empty_image);
        lcs_lin_hide = (NestedScrollView) findViewById(R.id.lcs_lin_hide);

        initView();
    }

    /**
     * 接受传递的参数
     *
     * @param context 变量
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();//拿到传进来的bundle
        if (null != bundle) {
            stock = bundle.getString("STOCK_SYMBOL");
        }
    }

    @Override
    public void onReceiverMessageEvent(ApiEvent event) {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent event) {
        // 刷新页面
        if (event != null && event.getCode() == 9001) {
            loadData(true, is_vip, false);
        }
    }

    /**
     * 屏幕切换监听 屏幕翻转时横竖切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new orientation is stored in the group value before the player is moved, so
        // receivers see it first.
        isLandScape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        mReceiverGroup.getGroupValue().putBoolean("isLandscape", isLandScape);
        // Any other orientation value leaves the player where it is.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                attachFullScreen();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                attachList();
                break;
            default:
                break;
        }
    }

    /*
     * 播放逻辑切换到全屏
     * */
    private void attachFullScreen() {
        mReceiverGroup.addReceiver("gesture_cover", new GestureCover(getContext()));
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        if (getActivity() != null) {
            FrameLayout mContainer = ModuleProtocolUtils.getCommonModuleProtocol(this.getContext())
                    .getMainTabActivityFullScreenRootView(getActivity());
            if (mContainer != null) {
                mContainer.removeAllViews();
            }
            AssistPlayer.get().play(mContainer, null);
        }
    }

    /**
     * Undoes attachFullScreen and asks the list's play logic to attach the player back to its row.
     * It does nothing before initView has created the intermediary.
     */
    private void attachList() {
        if (lcsReCommendIntermediary != null) {
            mReceiverGroup.removeReceiver("gesture_cover");
            mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
            // A completion seen in landscape is reported once to the small-screen group, then
            // forgotten.
            if (isCompleteShow) {
                mReceiverGroup.getGroupValue().putBoolean("complete_show", true);
                isCompleteShow = false;
            }
            ListPlayLogic listPlayLogic = lcsReCommendIntermediary.getListPlayLogic();
            listPlayLogic.attachPlay();
        }
    }

    /**
     * 设置 container 等一些初始化内容
     */
    private void initView() {
        CommonUtil.setFullScreenTag(true);
        // 设置滚动监听
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Every scroll change first checks whether the playing row has left the screen.
                setVideoStop();
                // 触发onScroll加载跟多条数据
                View view = v.getChildAt(0);
                //当滚动的距离最大的时候,获取更多的直播数据
                if (scrollY == view.getMeasuredHeight() - v.getMeasuredHeight()) {
                    footerUtil.setLoading(true);
                    loadData(false, is_vip, true);
                }
            }
        });
        // The intermediary holds mData and is bound to the adapter and RecyclerView before the
        // footer is added.
        lcsReCommendIntermediary = new LcsReCommendIntermediary(getActivity(), mData);
        lcsReCommendIntermediary.setFrom(5);
        mAdapter = new RecyclerViewHeaderFooterAdapter(getContext(), lcsReCommendIntermediary);
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));//setting layoutManager
        // 绑定
        lcsReCommendIntermediary.setAdapter(mAdapter, recycleview);

        footerUtil = new FooterUtil(getContext());
        footerView = footerUtil.getFooterView();
        mAdapter.addFooter(footerView);
        //设置直播adapter
        recycleview.setAdapter(mAdapter);
        recycleview.setHasFixedSize(true);
        // The outer NestedScrollView does all the scrolling, which is why load-more detection
        // lives on its scroll listener.
        recycleview.setNestedScrollingEnabled(false);// 关闭嵌套滑动
        ((DefaultItemAnimator) recycleview.getItemAnimator()).setSupportsChangeAnimations(false);
        loadData(true, is_vip, false);
    }

    /**
     * 加载推荐数据
     *
     * @param refresh true 刷新数据, false 加载更多数据
     */
    private void loadData(final boolean refresh, final int is_vip, boolean isLoadMore) {
        if (isLoadMoring) {
            return;
        }
        isLoadMoring = true;
        DiscoverApis.getStockDynamicList(LcsStockDynamicFragment.class.getSimpleName(), this, getActivity(),
                refresh, stock, 30,
                new ResponseCallback<ArrayList<ReCommendModel>>() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // A failure arriving after the fragment is detached returns before
                        // touching the footer.
                        if (getContext() == null) {
                            return;
                        }
                        isLoadMoring = false;
                        footerUtil.setLoading(false);
                    }

                    @Override
                    public void onSuccess(ArrayList<ReCommendModel> data) {
                        if (data == null) {
                            data = new ArrayList<ReCommendModel>();
                        }
                        // Filtering and the timestamp path run only when the first element is
                        // non-null. A list such as [null, item] goes straight to the plain
                        // refreshData call.
                        if (data.size() > 0 && data.get(0) != null) {

                            // 过滤掉带视频的动态
                            Iterator<ReCommendModel> iterator = data.iterator();
                            while (iterator.hasNext()) {
                                ReCommendModel mode = iterator.next();
                                if (mode != null) {
                                    DynamicDetailModel dynamicDetail = mode.dynamicDetail;
                                    if (dynamicDetail != null && !TextUtils.isEmpty(dynamicDetail.video_id)) {
                                        iterator.remove();
                                    }
                                }
                            }
                            // Filtering can empty the list; 30 video posts leave 0, so refreshData
                            // is called without a system_time. Otherwise the first remaining
                            // item's system_time is passed.
                            if (data.isEmpty()) {
                                lcsReCommendIntermediary.refreshData(data, refresh);
                            } else {
                                lcsReCommendIntermediary.refreshData(data, refresh, data.get(0).system_time);
                            }
                        } else {
                            lcsReCommendIntermediary.refreshData(data, refresh);
                        }
                        footerUtil.setLoading(false);

                        // The list is shown whenever the intermediary holds any item, including
                        // rows kept from earlier pages.
                        if (lcsReCommendIntermediary.getItemCount() > 0) {
                            lcs_lin_hide.setVisibility(View.GONE);
                            nestedScrollView.setVisibility(View.VISIBLE);
                        }
                        //显示上拉加载更多
                        if (data.size() >= 30) {
                            footerUtil.showLoadMoreText();
                        } else {
                            // The empty page appears only when the intermediary holds nothing at
                            // all, not just when this page was empty.
                            if (lcsReCommendIntermediary.getItemCount() == 0) {
                                show_Empty();
                            }
                            footerUtil.setFooterState(0, "没有更多");
                        }

                        // After each successful load the small-screen group is reset without the
                        // gesture cover and reinstalled on the player, then the player is
                        // reattached for the current orientation.
                        isLoadMoring = false;
                        toDetail = false;
                        mReceiverGroup.removeReceiver("gesture_cover");
                        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
                        AssistPlayer.get().setReceiverGroup(mReceiverGroup);
                        if (isLandScape) {
                            attachFullScreen();
                        } else {
                            attachList();
                        }
                    }
                });
    }

    /**
     * 显示加载推荐数量
     */
    private void showLoadCount(int count) {
        tvSource.setVisibility(View.VISIBLE);
        if (count >= 20) {
            tvSource.setText("已更新" + count + "+条新内容");
        } else if (count > 0) {
            tvSource.setText("已更新" + count + "条新内容");
        } else {
            tvSource.setText("暂无新内容更新");
        }
        if (getActivity() != null) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.alp_source_top_lin);
            tvSource.setAnimation(animation);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvSource.setVisibility(View.GONE);
                }
            }, 2500);
        }
    }

    /**
     * 统计列表中尚未展示过的新数据数量
     *
     * @param list 结果数据
     */
    private int getCount(List<ReCommendModel> list) {
        int count = 0;
        if (list != null) {
            for (ReCommendModel model : list) {
                if (!getCount(lcsReCommendIntermediary.getDatas(), model)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 判断一样的就不计数了
     */
    private boolean getCount(List<ReCommendModel> list, ReCommendModel model) {
        if (list == null) {
            return false;
        }
        for (ReCommendModel articleModel : list) {
            if (TextUtils.equals(model.type, articleModel.type)) {
                if (TextUtils.equals(model.type, "view")) {
                    if (model.viewDetail.id == articleModel.viewDetail.id) {
                        return true;
                    }
                } else if (TextUtils.equals(model.type, "dynamic")) {
                    if (TextUtils.equals(model.dynamicDetail.getId(), articleModel.dynamicDetail.getId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Swaps the feed scroll view for the full-page empty layout.
     */
    private void show_Empty() {
        lcs_lin_hide.setVisibility(View.VISIBLE);
        nestedScrollView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LcsPraiseEvent lcsPraiseEvent) {
        // Only praise events of type 1 are applied, by list position.
        if (lcsPraiseEvent != null && lcsPraiseEvent.type == 1) {
            lcsReCommendIntermediary.changeItemData(lcsPraiseEvent.position, lcsPraiseEvent.is_praise);
        }
    }

    /**
     * 重新加载数据
     */
    @Override
    public void reloadData() {
        AssistPlayer.get().pause();
        stopAudio();
        loadData(true, is_vip, false);
    }

    /**
     * 重新加载数据
     */
    public void reloadData(String cellar) {
        AssistPlayer.get().pause();
        if (cellar.equals("2")) {
            is_vip = 2;
            loadData(true, 2, false);
        } else {
            is_vip = 1;
            loadData(true, 1, false);
        }
    }

    /**
     * 滚动到顶部
     */
    @Override
    public void scrollToTop() {
        if (recycleview != null) {
            recycleview.smoothScrollToPosition(0);
        }
    }

    /**
     * 停止音频播放
     */
    private void stopAudio() {
        MusicPlayer.getInstance().pause();

        if (lcsReCommendIntermediary != null) {
            lcsReCommendIntermediary.changePlayerItemStatus();
        }
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AssistPlayer.get().removePlayerEventListener(this);
        AssistPlayer.get().removeReceiverEventListener(this);

        // Clears the shared play position so no list row is treated as playing after this fragment
        // is gone.
        ListPlayLogic.mPlayPosition = -1;
    }

    /**
     * 不可见
     */
    @Override
    public void onPause() {
        stopAudio();
        super.onPause();
        if (!toDetail) {
            if (VideoUtils.isShareAttention) {
                VideoUtils.isShareAttention = false;
                AssistPlayer.get().destroy();
            } else {
                AssistPlayer.get().pause();
            }
        }
    }

    /**
     * 可见
     */
    @Override
    public void onResume() {
        // Clears every listener on the player singleton and re-adds this fragment, which takes the
        // shared player back from other screens. It then rebuilds the small-screen group and
        // reattaches for the current orientation.
        super.onResume();
        ListPlayLogic.mPlayPosition = -1;
        if (getActivity() != null) {
            AssistPlayer.get().clearListeners();
            AssistPlayer.get().addOnReceiverEventListener(this);
            AssistPlayer.get().addOnPlayerEventListener(this);
            mReceiverGroup = ReceiverGroupManager.get().getLiteReceiverGroup(getActivity());//小屏状态
            mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
            toDetail = false;
            mReceiverGroup.removeReceiver("gesture_cover");
            mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
            AssistPlayer.get().setReceiverGroup(mReceiverGroup);
            if (isLandScape) {
                attachFullScreen();
            } else {
                attachList();
            }
        }
    }

    /**
     * 播放器接收者事件
     */
    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        // Code -104 requests the orientation opposite to isLandScape, but only while the fragment
        // is visible; the player itself moves later in onConfigurationChanged. Code -100 acts as
        // back only in landscape.
        switch (eventCode) {
            case -104:
                // 切换到 isLandScape 相反的状态
                if (isBaseFragmentVisible()) {
                    if (getActivity() != null) {
                        getActivity().setRequestedOrientation(isLandScape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
                break;
            case -100:
                if (isLandScape && getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Completion stops the player and, in landscape, is remembered for attachList; a new start
        // clears that memory.
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                AssistPlayer.get().stop();
                if (isLandScape) {
                    isCompleteShow = true;
                }
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_START:
                isCompleteShow = false;
                break;
        }
    }

    /**
     * 移除播放
     */
    public void setVideoStop() {
        //已播放的item不为空，做视屏滑动出屏幕后暂停功能
        if (ListPlayLogic.mPlayPosition != -1 && recycleview != null && lcsReCommendIntermediary != null && lcsReCommendIntermediary.getListPlayLogic() != null) {
            //获取当前播放的item
            View videoView = recycleview.getChildAt(ListPlayLogic.mPlayPosition);
            if (videoView != null) {
                int[] videoLocation = new int[2];
                //获取在整个屏幕内的绝对坐标
                videoView.getLocationOnScreen(videoLocation);
                int yTop = videoLocation[1];
                if (yTop > ScreenUtils.getHeight(getContext()) || yTop < 0) {
                    lcsReCommendIntermediary.getListPlayLogic().stopPlay();
                }
            }
        }
    }

    /**
     * 用户可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        //不可见
        if (!isVisibleToUser) {
            stopAudio();
            if (!toDetail) {
                AssistPlayer.get().destroy();
            }
            ListPlayLogic.mPlayPosition = -1;
        } else {
            if (getActivity() != null) {
                onResume();
            }
        }
    }

    /**
     * Mirrors the latest visibility hint passed to setUserVisibleHint.
     */
    private boolean isVisibleToUser = false;

    @Override
    public void onStart() {
        super.onStart();
        //记录进入页面的时间
        inputPageTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();

        inputPageTime = 0;
    }

    /**
     * Stores a full-screen frame supplied by the host.
     */
    public void setFrameLayout(FrameLayout fram_player_fullscreen) {
        this.fram_player_fullscreen = fram_player_fullscreen;
    }
}
