/*
 * Lists the signed-in user's broker accounts in a swipeable list and lets the user delete or
 * unbind them. initData builds the views, then starts loadData, which fetches underway and
 * completed accounts, merges them into mList and feeds the adapter, or shows an empty layout when
 * both are empty. Swipe-menu clicks use the row position as an index into mList and call
 * deleteBroker, which removes the row from both the adapter and mList, then reloads once the
 * adapter is empty. A button panel launches the broker list activity with a type code, and the
 * options menu either finishes the host activity or redirects it first.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.uilib.listview.swipeRecyclerView.SwipeMenu;
import com.android.uilib.listview.swipeRecyclerView.SwipeMenuCreator;
import com.android.uilib.listview.swipeRecyclerView.SwipeMenuItem;
import com.android.uilib.listview.swipeRecyclerView.SwipeMenuRecyclerView;
import com.android.uilib.view.RecycleViewDivider;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.api.BrokerApi;
import com.sina.licaishi.commonuilib.dialog.DialogUtil;
import com.sina.licaishi.model.BrokerModel;
import com.sina.licaishi.model.VMMyBrokerModel;
import com.sina.licaishi.ui.activity.MyAccountBrokerListActivity;
import com.sina.licaishi.ui.activity.StocksAccountAndTransactionActivity;
import com.sina.licaishi.ui.adapter.MyAccountMyBrokerListAdapter;
import com.sina.licaishi.util.UserUtil;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.VolleyCallback;
import com.pelrezo.framework.util.DensityUtil;
import com.pelrezo.framework.util.LogUtils;

import java.util.ArrayList;

@NBSInstrumented
public class MyAccountMyBrokerListFragment extends BaseFragment {

    /**
     * Swipe item types, set in initListView and switched on in the menu click listener.
     */
    private static final int REMOVE_BINDING = 2;
    private static final int TYPE_DELETE = 1;
    private Button btn_account_bangding;
    private Button btn_kaihu;
    private Button btn_quqiao;
    private Button btn_zhuanhu;
    /**
     * Read from the "isfrom" argument, default false. It decides whether the switch menu item
     * opens the account-and-transaction screen before finishing or only finishes.
     */
    private boolean isFromMyAccountOpenStatus;
    private MyAccountMyBrokerListAdapter mAdapter;
    /**
     * Set true only when both the underway and completed lists come back null or empty and the
     * empty layout is shown. Set false after any successful load that has rows.
     */
    private boolean mIsShowingEmpty = false;
    /**
     * Backing list for swipe actions. Menu positions index into it, so it must match the adapter's
     * rows in order and length; deleteBroker removes from both at the same index.
     */
    private ArrayList<BrokerModel> mList;
    /**
     * Panel holding the open-account, transfer, bind and cancel buttons. A touch on the list root
     * or a click on any of its buttons hides it with the menu_exit animation.
     */
    private LinearLayout mLlKaihuZhuanhuRoot;
    private RelativeLayout mLlTraderListRoot;
    private SwipeMenuRecyclerView mLvTraders;
    private SmartRefreshLayout mSmartRefreshLayout;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_myaccount_mybroker_list;
    }

    @Override
    public void initData() {

        UserUtil.setMyAccountStatus(getActivity(), MyAccountMyBrokerListFragment.class);
        initView();
        setHasOptionsMenu(true);
        // initView must run first, because loadData's callbacks use mSmartRefreshLayout and
        // mAdapter, which are created there.
        initVData();
        // The fragment must be created with arguments, since getArguments() is dereferenced
        // directly. The flag is only used later, when an options item is selected, so reading it
        // after the load starts is enough.
        this.isFromMyAccountOpenStatus = getArguments().getBoolean("isfrom", false);
    }

    private void initVData() {
        loadData(true);
    }

    private void initView() {
        this.mLlTraderListRoot = (RelativeLayout) contentView.findViewById(R.id.ll_trader_list_root);
        this.mLvTraders = (SwipeMenuRecyclerView) contentView.findViewById(R.id.lv_trader_list);
        this.mLvTraders.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Creates mAdapter and attaches it to the list before the refresh layout and buttons are
        // looked up.
        initListView();
        this.mSmartRefreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.swipe_container);
        this.mLlKaihuZhuanhuRoot = (LinearLayout) contentView.findViewById(R.id.ll_kaihu_zhuanhu_root);
        this.btn_kaihu = (Button) contentView.findViewById(R.id.btn_mkaihu);
        this.btn_zhuanhu = (Button) contentView.findViewById(R.id.btn_mzhunhu);
        this.btn_quqiao = (Button) contentView.findViewById(R.id.btn_mquxiao);
        this.btn_account_bangding = (Button) contentView.findViewById(R.id.btn_account_bangding);
        // Only pull-to-refresh is enabled; the list is never paged.
        this.mSmartRefreshLayout.setEnableLoadMore(false);
        initViewListener();
    }

    private void initListView() {
        // Chooses the swipe menu by the row's view type. Type 0 gets a red 80dp delete item tagged
        // TYPE_DELETE. Type 1 gets a light grey 100dp remove-binding item tagged REMOVE_BINDING.
        // Any other type gets no menu items.
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu swipeMenu) {
                switch (swipeMenu.getViewType()) {
                    case 0:
                        SwipeMenuItem swipeMenuItem = new SwipeMenuItem(MyAccountMyBrokerListFragment.this.getActivity());
                        swipeMenuItem.setType(TYPE_DELETE);
                        swipeMenuItem.setBackground(R.color.color_lcs_red);
                        swipeMenuItem.setTitleSize(14);
                        swipeMenuItem.setTitle(R.string.tv_delete);
                        swipeMenuItem.setTitleColor(ContextCompat.getColor(MyAccountMyBrokerListFragment.this.getActivity(), R.color.white));
                        swipeMenuItem.setWidth((int) DensityUtil.dp2px(MyAccountMyBrokerListFragment.this.getActivity(), 80.0f));
                        swipeMenu.addMenuItem(swipeMenuItem);
                        return;
                    case 1:
                        SwipeMenuItem swipeMenuItem2 = new SwipeMenuItem(MyAccountMyBrokerListFragment.this.getActivity());
                        swipeMenuItem2.setType(REMOVE_BINDING);
                        swipeMenuItem2.setBackground(R.color.color_lcs_grey_light);
                        swipeMenuItem2.setTitleSize(14);
                        swipeMenuItem2.setTitle(R.string.tv_remove_binding);
                        swipeMenuItem2.setTitleColor(ContextCompat.getColor(MyAccountMyBrokerListFragment.this.getActivity(), R.color.white));
                        swipeMenuItem2.setWidth((int) DensityUtil.dp2px(MyAccountMyBrokerListFragment.this.getActivity(), 100.0f));
                        swipeMenu.addMenuItem(swipeMenuItem2);
                        return;
                    default:
                        return;
                }
            }
        };
        this.mLvTraders.setMenuCreator(menuCreator);
        this.mAdapter = new MyAccountMyBrokerListAdapter(getActivity(), this.mLvTraders);
        this.mLvTraders.addItemDecoration(new RecycleViewDivider(getContext(), 1, 32, getResources().getColor(R.color.transparent)));
        this.mLvTraders.setAdapter(this.mAdapter);

        this.mLvTraders.setOpenInterpolator(new BounceInterpolator());
        this.mLvTraders.setCloseInterpolator(new BounceInterpolator());
    }

    /**
     * isFirst controls the progress bar. It is true for the first load, for reloadData and for the
     * reload after the last row is deleted. It is false for pull-to-refresh, where the refresh
     * header already shows progress. Both callbacks close a running refresh, passing success or
     * failure to finishRefresh.
     */
    private void loadData(final boolean isFirst) {
        if (isFirst) {
            showProgressBar();
        }
        BrokerApi.getMyBrokerList(MyAccountMyBrokerListFragment.class.getSimpleName(), this, getActivity(), new VolleyCallback<VMMyBrokerModel>() {
            @Override
            public void onSuccess(final VMMyBrokerModel vMMyBrokerModel) {
                if (isFirst) {
                    dismissProgressBar();
                }
                if (mSmartRefreshLayout.getState() == RefreshState.Refreshing) {
                    mSmartRefreshLayout.finishRefresh(true);
                }

                // Underway accounts come first. When that list has rows, completed accounts are
                // appended to the list returned by getUnderway. When it is null or empty, the
                // completed list becomes mList, with any empty underway list appended. Example:
                // underway null and complete [B, C] gives mList = [B, C].
                mList = (ArrayList<BrokerModel>) vMMyBrokerModel.getUnderway();
                // The empty layout appears only when both the underway and completed lists are
                // null or empty.
                if (mList == null || mList.size() <= 0) {
                    if (vMMyBrokerModel.getComplete() == null || vMMyBrokerModel.getComplete().size() <= 0) {
                        mIsShowingEmpty = true;
                        showEmptyLayout("当前没有您的券商账户记录", "", R.drawable.lion_grey_cry);
                    } else {
                        if (vMMyBrokerModel.getUnderway() != null) {
                            vMMyBrokerModel.getComplete().addAll(vMMyBrokerModel.getUnderway());
                        }
                        mList = (ArrayList<BrokerModel>) vMMyBrokerModel.getComplete();
                        mAdapter.addData(mList);
                        mLvTraders.setAdapter(mAdapter);
                        mIsShowingEmpty = false;
                    }
                } else {
                    if (vMMyBrokerModel.getComplete() != null) {
                        vMMyBrokerModel.getUnderway().addAll(vMMyBrokerModel.getComplete());
                    }
                    mAdapter.addData(mList);
                    mIsShowingEmpty = false;
                }
            }

            @Override
            public void onFailure(int errorCode, String reason) {
                if (isFirst) {
                    dismissProgressBar();
                }
                if (mSmartRefreshLayout.getState() == RefreshState.Refreshing) {
                    mSmartRefreshLayout.finishRefresh(false);
                }
                // A failure only logs the code and reason; the list keeps what it showed before.
                LogUtils.showError("网络请求错误，errorcode=" + errorCode + ", reason=" + reason);
            }
        });
    }

    private void initViewListener() {
        this.mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads without the progress bar; the refresh header is closed
                // in loadData's callbacks.
                loadData(false);
            }
        });
        this.mLvTraders.setOnMenuItemClickListener(new SwipeMenuRecyclerView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu swipeMenu, int i) {
                BrokerModel brokerModel;
                switch (swipeMenu.getMenuItem(i).getType()) {
                    case TYPE_DELETE:
                        brokerModel = mList.get(position);
                        deleteBroker(brokerModel.getBroker_u_id(), position);
                        break;
                    case REMOVE_BINDING:
                        DialogUtil.showAlertDailog(getActivity(), "提示", "确认解除绑定该账户？", "确认", "取消", new DialogUtil.DialogCallBack() {
                            @Override
                            public void onCancel(View view) {
                            }

                            @Override
                            public void onConfirm(View view) {
                                BrokerModel brokerModel = (BrokerModel) mList.get(position);
                                deleteBroker(brokerModel.getBroker_u_id(), position);
                            }
                        });
                        break;
                }
                return false;
            }
        });
        this.mLlTraderListRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Action 0 is MotionEvent.ACTION_DOWN. Any other action, or any touch while the
                // panel is already gone, is passed on by returning false. A down touch while the
                // panel is shown hides it with the exit animation and consumes the event.
                if (event.getAction() != 0 || mLlKaihuZhuanhuRoot.getVisibility() == View.GONE) {
                    return false;
                }
                mLlKaihuZhuanhuRoot.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.menu_exit));
                mLlKaihuZhuanhuRoot.setVisibility(View.GONE);
                return true;
            }
        });

        this.btn_quqiao.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Each click handler runs its action between the NBS enter and exit calls, then
                // reports the click to Sensors Data.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                toHiddleView(MyAccountMyBrokerListFragment.this.mLlKaihuZhuanhuRoot);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        this.btn_account_bangding.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Each launch button passes its own code to toBrokerList, then hides the panel.
                // The codes are bind 3, open 1 and transfer 0.
                toBrokerList(3);
                toHiddleView(MyAccountMyBrokerListFragment.this.mLlKaihuZhuanhuRoot);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        this.btn_kaihu.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                toBrokerList(1);
                toHiddleView(MyAccountMyBrokerListFragment.this.mLlKaihuZhuanhuRoot);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        this.btn_zhuanhu.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                toBrokerList(0);
                toHiddleView(MyAccountMyBrokerListFragment.this.mLlKaihuZhuanhuRoot);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Animates only while the view is not already gone, so repeated calls on a hidden panel do
     * nothing.
     */
    private void toHiddleView(View view) {
        if (view.getVisibility() != View.GONE) {
            view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.menu_exit));
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The index is sent to MyAccountBrokerListActivity as the "type" extra.
     */
    private void toBrokerList(int index) {
        Intent intent = new Intent(getActivity(), MyAccountBrokerListActivity.class);
        intent.putExtra("type", index);
        startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Clearing first removes items already in the menu, so only the inflated
        // switch_account_menu items remain. Its first item is then retitled.
        menu.clear();
        menuInflater.inflate(R.menu.switch_account_menu, menu);
        menu.getItem(0).setTitle("更多券商");
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(menuItem, this);
        // Home finishes the host activity. The switch item first opens
        // StocksAccountAndTransactionActivity unless isFromMyAccountOpenStatus is set, and
        // finishes the host activity in both cases. super is called for every item and its result
        // returned.
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (itemId == R.id.action_switch) {
            if (!this.isFromMyAccountOpenStatus) {
                turn2AccountOpenTranscationActivity();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else if (getActivity() != null) {
                getActivity().finish();
            }
        }
        boolean handled = super.onOptionsItemSelected(menuItem);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        SensorsDataAutoTrackHelper.trackMenuItem(this, menuItem);
        return handled;
    }

    @Override
    public void reloadData() {
        // Reloads show the progress bar, the same as the first load.
        loadData(true);
    }

    private void turn2AccountOpenTranscationActivity() {
        startActivity(new Intent(getActivity(), StocksAccountAndTransactionActivity.class));
    }

    /**
     * index must be the row's adapter position, which also indexes mList. On success the row is
     * removed from the adapter and from mList at the same index to keep them aligned. Once no rows
     * remain, the list reloads so the empty layout can appear. On failure the reason is only
     * logged and the row stays.
     */
    public void deleteBroker(String brokerUid, final int index) {
        BrokerApi.brokerBindingDel(MyAccountMyBrokerListFragment.class.getName(), this, getActivity(), brokerUid, new VolleyCallback<DataWrapper>() {
            @Override
            public void onSuccess(DataWrapper dataWrapper) {
                mAdapter.deleteData(index);
                mList.remove(index);
                if (mAdapter.getItemCount() == 0) {
                    loadData(true);
                }
            }

            @Override
            public void onFailure(int errorCode, String reason) {
                LogUtils.showError(reason);
            }
        });
    }
}
