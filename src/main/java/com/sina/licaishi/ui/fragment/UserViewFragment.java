/*
 * Shows a paged list of a user's views in a RecyclerView, and the UIType argument picks the
 * request: 1 and 3 go to getUserView (3 is sent as type 2), while 2 goes to getUserViewUnlocked.
 * initData reads the argument, installs the pull-to-refresh and bottom-of-list listeners, and
 * requests page 1. Each response passes through loadData's callbacks into setViewData, which
 * builds the adapter once and afterwards replaces or appends rows. The fields total,
 * refrence_time, viewList and footerUtil are shared by the callbacks and the scroll listener, and
 * together they decide whether another page is fetched. An error before any adapter exists
 * switches to a login, empty or reload screen; a later error keeps the current list.
 */
package com.sina.licaishi.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.ui.intermediary.LcsViewIntermediary;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.model.VMViewMode;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.OnRcvScrollListener;

import java.util.List;

public class UserViewFragment extends BaseFragment {

    private String tag = "UserViewFragent";

    /**
     *获取观点列表成功
     */
    private static final int GET_VIEWLIST_SUCC = 1;
    /**
     *获取观点列表失败
     */
    private static final int GET_VIEWLIST_FAIL = 2;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment. It is handed to LcsViewIntermediary. Only GET_VIEWLIST_SUCC is
     * acted on: it redraws the adapter and clears isLoadingMore, and other codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_VIEWLIST_SUCC:
                    mAdapter.notifyDataSetChanged();
                    isLoadingMore = false;
                    break;
            }
        }
    };
    /**
     *加载数据
     */
    private void loadData(boolean isLoadDialog,final int tip,int page,String reference_time){
        // isLoadDialog shows the progress bar now and hides it in either callback. tip is 0 for a
        // first load or refresh and 1 for an appended page. page is 1-based. reference_time is
        // null to start fresh, or the value from the previous response to continue the same
        // listing. A UIType other than 1, 2 or 3 sends no request.
        if(isLoadDialog){
            showProgressBar();
        }
        // Type 3 is sent to the server as 2 and type 1 as itself, so both types share one endpoint
        // with different type values.
        if (UIType == 1 || UIType == 3) {
            UserApi.getUserView("UserViewFragment", this, UIType == 3 ? 2 : UIType, reference_time, page, new ResponseCallback<VMViewMode>() {
                @Override
                public void onSuccess(VMViewMode model) {
                    // A null data list shows the empty layout directly. A non-null list, even an
                    // empty one, goes to setViewData, which decides between an empty screen and
                    // the list.
                    if(model.getData() != null){
                        recyclerView.setVisibility(View.VISIBLE);
                        empty_layout.setVisibility(View.GONE);
                        // reference_time and total are saved before setViewData runs, because
                        // setViewData uses total to add or drop the footer and the scroll listener
                        // uses both for the next page request.
                        refrence_time = model.getReference_time();
                        List<MViewModel> models = model.getData();
                        total = model.getTotal();
                        setViewData(tip, models);
                    }else{
                        recyclerView.setVisibility(View.GONE);
                        empty_layout.setVisibility(View.VISIBLE);
                    }
                    if(isLoadDialog){
                        dismissProgressBar();
                    }
                    // The pull-to-refresh header is finished only while it is refreshing, so an
                    // initial or load-more request leaves it alone.
                    if(smartRefreshLayouts.getState() == RefreshState.Refreshing){
                        smartRefreshLayouts.finishRefresh(true);
                    }
                }

                @Override
                public void onFailure(int errCode, String msg) {
                    // Clearing the footer's loading flag lets the bottom-of-list listener request
                    // the same page again on the next scroll.
                    if(footerUtil != null){
                        footerUtil.setLoading(false);
                    }
                    isLoadingMore = false;
                    // mAdapter stays null until the first non-empty page is shown, so these
                    // fallback screens replace the whole content only on the first load. After
                    // that, a failure leaves the existing list in place.
                    if(mAdapter==null){
                        if (UserUtil.isVisitor(errCode)) {
                            turn2LoginActivity();
                        }else if(errCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()){
                            dealEmptyContent();
                            empty_layout.setVisibility(View.VISIBLE);
                        }else{
                            // The reload button restores the content layout and starts again from
                            // page 1 with a null reference time.
                            showReloadLayout(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    showContentLayout();
                                    loadData(true,0,1,null);
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                    }
                    if(isLoadDialog){
                        dismissProgressBar();
                    }
                    if(smartRefreshLayouts.getState() == RefreshState.Refreshing){
                        smartRefreshLayouts.finishRefresh(true);
                    }
                }
            });
        }else if(UIType == 2){
            /**
             * 获取用户观点接口（已解锁）
             */
            UserApi.getUserViewUnlocked("UserViewFragment", this, reference_time, page,new ResponseCallback<VMViewMode>() {
                @Override
                public void onSuccess(VMViewMode model) {
                    // In this branch the refresh header is finished before the data is applied,
                    // not after it.
                    if(smartRefreshLayouts.getState() == RefreshState.Refreshing){
                        smartRefreshLayouts.finishRefresh(true);
                    }
                    if(model.getData() != null){
                        recyclerView.setVisibility(View.VISIBLE);
                        empty_layout.setVisibility(View.GONE);
                        refrence_time = model.getReference_time();
                        List<MViewModel> models = model.getData();
                        total = model.getTotal();
                        setViewData(tip, models);
                    }else{
                        recyclerView.setVisibility(View.GONE);
                        empty_layout.setVisibility(View.VISIBLE);
                    }
                    if(isLoadDialog){
                        dismissProgressBar();
                    }
                }

                @Override
                public void onFailure(int errCode, String msg) {
                    if(footerUtil != null){
                        footerUtil.setLoading(false);
                    }
                    isLoadingMore = false;
                    if(mAdapter==null){
                        if (UserUtil.isVisitor(errCode)) {
                            turn2LoginActivity();
                        }else if(errCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()){
                            dealEmptyContent();
                            empty_layout.setVisibility(View.VISIBLE);
                        }else{
                            showReloadLayout(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    showContentLayout();
                                    loadData(true,0,1,null);
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                    }
                    if(isLoadDialog){
                        dismissProgressBar();
                    }
                    if(smartRefreshLayouts.getState() == RefreshState.Refreshing){
                        smartRefreshLayouts.finishRefresh(true);
                    }
                }
            });

        }
    }

    /**
     * Picks the empty-screen text by UIType: 2 says there are no unlocked views, 1 that there are
     * no purchased views, and 3 that there are no followed views. Any other type shows nothing.
     */
    private void dealEmptyContent(){
        switch (UIType){
            case 2:
                showEmptyLayout("没有解锁的观点");
                break;
            case 1:
                showEmptyLayout("没有购买的观点");
                break;
            case 3:
                showEmptyLayout("没有关注的观点");

                break;
        }
    }
    /**
     *将观点列表更新至ui
     */
    private void setViewData(int tip, List<MViewModel> models){
        // tip 0 replaces the list contents; any other tip appends a further page.
        if(tip == 0){//首次加载
            if(mAdapter == null){
                // On the very first load an empty page shows the generic empty tip and creates no
                // adapter, so a later refresh is still handled as a first load.
                if(models == null || models.isEmpty()){
                    showEmptyLayout(getString(R.string.empty_tip));
                    return;
                }
            }
            // After it is created, viewList is only cleared and refilled in place, never
            // reassigned. This keeps it the same list object that was passed to
            // LcsViewIntermediary.
            if(viewList == null){
                viewList = models;
                recyclerView.setLayoutManager(mLayoutManager);
                mIntermediary = new LcsViewIntermediary(getActivity(),mHandler, viewList,UIType);
                mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mIntermediary);
                // A footer is added only when the server reports more items than are loaded. For
                // example, total 40 with 15 rows adds it, but total 15 with 15 rows does not.
                // Load-more in the scroll listener only runs while a footer exists.
                if (total > viewList.size()) {
                    footerUtil = new FooterUtil(getActivity());
                    mAdapter.addFooter(footerUtil.getFooterView());
                }
                recyclerView.setAdapter(mAdapter);
            }else {
                viewList.clear();
                viewList.addAll(models);
                // On refresh a footer is added only if none exists yet; an existing footer is kept
                // as it is.
                if (footerUtil == null && total > viewList.size()) {
                    footerUtil = new FooterUtil(getActivity());
                    mAdapter.addFooter(footerUtil.getFooterView());
                }
                mAdapter.notifyDataSetChanged();
            }
        }else{
            // A null or empty page appends nothing, but the total check below still runs.
            if (models != null && models.size() > 0) {
                viewList.addAll(models);
            }
            // Once total items are loaded, the footer is removed and footerUtil is cleared, which
            // stops further load-more requests. For example, total 32 gets here after pages of 15,
            // 15 and 2.
            if(total <= viewList.size()){
                mAdapter.removeFooter(footerUtil.getFooterView());
                footerUtil = null;
            }
            mAdapter.notifyDataSetChanged();
            isLoadingMore = false;
        }
        if(smartRefreshLayouts.getState() == RefreshState.Refreshing){
            smartRefreshLayouts.finishRefresh(true);
        }
        // The footer spinner is reset after each successful update so that the next bottom scroll
        // can request another page.
        if(footerUtil != null){
            footerUtil.setLoading(false);
        }
    }
    /**
     *设置监听
     */
    private void setViewListener(){
        // Pull-to-refresh reloads page 1 without the progress bar and with a null reference time.
        smartRefreshLayouts.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(false,0,1,null);
            }
        });
        recyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                // More is loaded only while a footer exists and no footer request is in progress,
                // which keeps one page request at a time.
                if (footerUtil != null
                        && !footerUtil.isLoading()) {
                    // The item count includes the footer row, so size - 1 is the number of loaded
                    // views. Another page is requested only while total is larger than that
                    // number.
                    int size = recyclerView.getLayoutManager().getItemCount();
                    if (total > (size - 1)) {
                        isLoadingMore = true;
                        footerUtil.setLoading(true);
                        // The page number assumes 15 items per page: 15 loaded rows give 15/15+1 =
                        // 2, and 30 give 3. The saved reference time keeps the paging within the
                        // same listing.
                        loadData(false,1,viewList.size()/Integer.valueOf(15)+1,refrence_time);
                    }
                }
            }
        });
    }
    /**
     * Item count from the last response. It is compared with viewList.size() to add or drop the
     * footer and to decide whether load-more runs.
     */
    private int total;
    private RecyclerView recyclerView;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private LcsViewIntermediary mIntermediary;
    private LinearLayoutManager mLayoutManager;
    /**
     * Rows shown by the adapter. It is null until the first non-empty page, and after that the
     * same list object is kept.
     */
    private List<MViewModel> viewList;

    private LinearLayout empty_layout;

    private SmartRefreshLayout smartRefreshLayouts;
    private FooterUtil footerUtil;

    /**
     * reference_time from the last response, sent with load-more requests; refreshes and reloads
     * send null instead.
     */
    private String refrence_time;
    private int UIType;

    /**
     * Set when a load-more request starts, and cleared on failure, after an appended page, or when
     * a GET_VIEWLIST_SUCC message arrives.
     */
    private boolean isLoadingMore;


    private void getArgumentData(){
        Bundle args = getArguments();
        if (args != null) {
            // getInt returns 0 when the key is missing, and then loadData sends no request.
            UIType = args.getInt("UIType");
        }
    }

    @Override
    public void initData() {
        // The layout manager must be set and UIType read before loadData runs, because the request
        // branch depends on UIType and setViewData reuses mLayoutManager.
        smartRefreshLayouts = (SmartRefreshLayout)contentView.findViewById(R.id.swipe_container);
        recyclerView = (RecyclerView)contentView.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
        getArgumentData();
        setViewListener();
        // refrence_time has not yet been assigned by any response at this point, so it is still
        // null and the listing starts fresh.
        loadData(true, 0, 1,refrence_time);
        // SmartRefreshLayout's own load-more is switched off, because paging is driven by the
        // scroll listener and the footer.
        smartRefreshLayouts.setEnableLoadMore(false);
    }

    @Override
    public void reloadData() {
        // Reloads page 1 with the progress bar and a null reference time.
        loadData(true, 0, 1,null);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lay_user_view;
    }
}
