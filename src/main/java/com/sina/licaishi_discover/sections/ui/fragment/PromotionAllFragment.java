/*
 * Shows a paged list of promotion items with pull-to-refresh and load-more, and brings up an audio
 * float window when an item in the list starts playing audio. initData wires the views and
 * listeners and loads the first page. requestData shares the page counter and the isRequest flag
 * with every refresh and load-more path, so only one request runs at a time. Showing the float
 * window first checks overlay permission by API level and ROM and may send the user to system
 * settings; onActivityResult shows the window once WindowPermissionCheck reports success. Voice
 * play events delivered on the main thread update the adapter.
 */
package com.sina.licaishi_discover.sections.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sina.lcs.playerlibrary.window.WindowPermissionCheck;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.api.InformApis;
import com.sina.licaishi_discover.sections.ui.adatper.DiscoverHotRecommendAdapter;
import com.sina.licaishi_discover.sections.ui.dialog.FloatWindowPermissionDialog;
import com.sina.licaishi_discover.sections.utils.ShareHelper;
import com.sina.licaishi_library.media.AudioFloatManager;
import com.sina.licaishi_library.media.MusicPlayer;
import com.sina.licaishi_library.model.PromotionAllModel;
import com.sina.licaishi_library.model.PromotionListModel;
import com.sina.licaishicircle.sections.circledetail.utils.MEIZU;
import com.sina.licaishicircle.sections.circledetail.utils.MIUI;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.fragment.BaseFragment;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class PromotionAllFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private LcsRefreshLayout mRefresh;
    private ProgressLayout mProgressLayout;

    private DiscoverHotRecommendAdapter mAdapter;

    /**
     * Next page number to request. It starts at 1, a refresh resets it to 1, and each non-empty
     * successful response adds one, so pages go 1, 2, 3 as the user loads more.
     */
    private int page = 1;
    /**
     * Kept as a string because the API call takes its paging arguments as strings.
     */
    private String pageSize = "10";
    /**
     * Set before a request starts and cleared in both callbacks; while it is true, further refresh
     * or load-more calls return at once.
     */
    private boolean isRequest = false; //是否在加载

    @Override
    public int getContentViewLayoutId() {
        return R.layout.promotion_all_layout;
    }

    @Override
    public void initData() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRefresh = (LcsRefreshLayout) findViewById(R.id.refresh_layout);
        mProgressLayout = (ProgressLayout) findViewById(R.id.progress_layout);

        // The adapter is registered as a lifecycle observer so it follows this fragment's
        // lifecycle, and onDestroy later clears its listeners.
        mAdapter = new DiscoverHotRecommendAdapter(mRecyclerView, getActivity(), false);
        getLifecycle().addObserver(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        // The URL is not used here; starting playback only triggers the float window check.
        mAdapter.setMusicPlayListener(new DiscoverHotRecommendAdapter.onMusicPlauListener(){
            @Override
            public void onMusicPlay(@NotNull String url) {
               showAudioFloatWindow();
            }
        });

        // The first load passes false, so page stays at 1 and a non-empty result goes through the
        // load-more branch and is appended; an empty first page shows content and turns load-more
        // off instead of showing the empty view.
        requestData(false);

        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData(true);
            }
        });

        //加载更多
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestData(false);
            }
        });

    }

    /**
     * 加载数据
     */
    private void requestData(boolean isRefresh){
        // A call made while another request is in flight returns without doing anything, so a
        // pull-to-refresh during a load-more is ignored.
        if(isRequest){
            return;
        }
        if(isRefresh){
            page = 1;
        }
        isRequest = true;

        final List<PromotionAllModel> list = new ArrayList<>();
        // page is sent as text, e.g. page 2 becomes "2" with page size "10"; the callback runs
        // later, possibly after the fragment has detached.
        InformApis.getInformAllList(this, page+"",pageSize,  new ResponseCallback<PromotionListModel>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                // A failure leaves page unchanged, so the next load-more asks for the same page
                // again.
                isRequest = false;
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
            }

            @Override
            public void onSuccess(PromotionListModel model) {
                isRequest = false;
                // isRequest is cleared before this check so that later calls are not blocked, even
                // when the views are skipped because the fragment is no longer attached.
                if(getContext() == null){
                    return;
                }
                // Refresh with no items shows the empty view. Load-more with no items stops the
                // footer and turns off load-more, so no further pages are requested until a refresh
                // brings new data.
                if(model == null || model.list == null || model.list.size() == 0){
                    mRefresh.finishRefresh();
                    if(isRefresh){
                        mProgressLayout.showEmpty();
                    }else {
                        mProgressLayout.showContent();
                        mRefresh.finishLoadMore();
                        mRefresh.setEnableLoadMore(false);
                    }
                    return;
                }
                mProgressLayout.showContent();
                // A refresh replaces the adapter's data and turns load-more back on, undoing an
                // earlier end of list; a load-more appends instead.
                if (isRefresh) {
                    list.clear();
                    list.addAll(model.getList());
                    mAdapter.refreshData(model.list);
                    mRefresh.setEnableLoadMore(true);
                } else {
                    mAdapter.loadMore(model.getList());
                    mRefresh.finishLoadMore();
                }
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();

                // Only reached on a non-empty result, e.g. a refresh that fetched page 1 leaves
                // page at 2 for the next load-more.
                page++;
            }
        }, getActivity());
    }


    /**
     * 显示悬浮窗
     */
    private void showAudioFloatWindow(){
        try {
            // From Android 6.0 (API 23) the overlay permission is checked with
            // Settings.canDrawOverlays; below that only MIUI devices get a permission check, and
            // other devices show the window directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //6.0以上悬浮窗权限
                if (Settings.canDrawOverlays(getActivity())) {
                    AudioFloatManager.getInstance().show();
                } else {
                    // The explanatory dialog is shown only when this helper returns false;
                    // otherwise nothing is shown.
                    if(!ShareHelper.INSTANCE.isShowAudioFloatWindow(getActivity())) {
                        final FloatWindowPermissionDialog dialog = new FloatWindowPermissionDialog(getActivity(), "开启功能后，在APP所有界面都可看到音频悬浮窗");
                        dialog.setListener(new FloatWindowPermissionDialog.LcsLivePermissionListener() {
                            @Override
                            public void onNegetiveClick() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onPositiveClick() {
                                dialog.dismiss();
                                ToastUtil2.showToast("请开启悬浮窗权限");
                                // Flyme gets the overlay settings action without a package URI,
                                // while other ROMs get the standard action aimed at this app's
                                // package. Both use request code 0, and onActivityResult hands the
                                // result to WindowPermissionCheck.
                                if(MEIZU.isMeizuFlymeOS()){
                                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                                    PromotionAllFragment.this.startActivityForResult(intent, 0);
                                }else {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                            Uri.parse("package:" + getActivity().getPackageName()));
                                    PromotionAllFragment.this.startActivityForResult(intent, 0);
                                }

                            }
                        });
                        // The dialog is shown only while the host activity is still alive, since
                        // showing a dialog on a finishing or destroyed activity can throw.
                        if (!getActivity().isDestroyed() && !getActivity().isFinishing()) {
                            dialog.show();
                        }
                    }
                }
            } else {
                if(ModuleProtocolUtils.getCommonModuleProtocol(getActivity()).isMiUi()){
                    if(ModuleProtocolUtils.getCommonModuleProtocol(getActivity()).isHavePermison(getActivity())){
                        AudioFloatManager.getInstance().show();
                    }else {
                        if(!ShareHelper.INSTANCE.isShowAudioFloatWindow(getActivity())) {
                            final FloatWindowPermissionDialog dialog = new FloatWindowPermissionDialog(getActivity(), "开启功能后，在APP所有界面都可看到音频悬浮窗");
                            dialog.setListener(new FloatWindowPermissionDialog.LcsLivePermissionListener() {
                                @Override
                                public void onNegetiveClick() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                    // On MIUI below 6.0 the permission request goes through
                                    // MIUI.req rather than a settings intent started here.
                                    MIUI.req(getActivity());
                                }
                            });

                            if (!getActivity().isDestroyed() && !getActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    }
                }else {
                    //其它小于6.0手机
                    AudioFloatManager.getInstance().show();
                }
            }
        }catch (Exception e){
            // Any exception while checking permission or building the dialog closes the float
            // window.
            e.printStackTrace();
            AudioFloatManager.getInstance().close();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // WindowPermissionCheck decides from the result whether overlay permission is now held. On
        // success the float window is shown; on failure nothing happens.
        WindowPermissionCheck.onActivityResult(getActivity(), requestCode, resultCode, data, new WindowPermissionCheck.OnWindowPermissionListener() {
            @Override
            public void onSuccess() {
                AudioFloatManager.getInstance().show();
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mAdapter is null if initData never ran, so this check covers a fragment destroyed before
        // its views were set up.
        if(mAdapter != null){
            mAdapter.clearAdapterListner();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicPlayer.VoicePlayEvent event) {
        // Events without a URL are ignored; otherwise the event's type and URL are passed on to
        // the adapter.
        if(mAdapter != null && !TextUtils.isEmpty(event.url)){
            mAdapter.setMusicType(event.type, event.url);
        }
    }

    /**
     * 刷新页面
     */
    public void refreshData(boolean needAutoRefresh) {
        // Reloads only when the fragment is visible and the refresh layout is idle, but
        // "MineRefreshComplete" is posted on EventBus in both branches, whether or not a refresh
        // was started.
        if (isVisible() && mRefresh.getState() == RefreshState.None) {
            if (mRecyclerView == null) {
                return;
            }
            mRecyclerView.scrollToPosition(0);
            // With auto refresh the layout plays its refresh animation after 100 ms and its
            // refresh listener calls requestData(true). Without it, requestData(true) is posted to
            // the view's queue and runs with no pull animation.
            if (needAutoRefresh) {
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
        } else {
            EventBus.getDefault().post("MineRefreshComplete");
        }
    }

    @Override
    public void reloadData() {

    }

}
