/*
 * Loads a broker list in a single request and shows it in a list view with a footer button that
 * opens a broker selection screen for a transfer, and shows a banner child fragment only when the
 * response contains banners. initData builds the views, listeners and banner callback first and
 * only then starts the request, so the banner fragment exists before setBannerFragment runs.
 * Pull-to-refresh reloads the whole list, and load-more is turned off. Each successful response
 * creates a new adapter over the returned list, which the item click handler also reads.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.ReportEvent;
import com.reporter.EventReporter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.BrokerApi;
import com.sina.licaishi.model.BrokerModel;
import com.sina.licaishi.model.BrokerPageModel;
import com.sina.licaishi.ui.activity.MyAccountBrokerListActivity;
import com.sina.licaishi.ui.adapter.MyAccountBrokerListAdapter;
import com.sina.licaishi_discover.mine.CommonBannerFragment;
import com.sina.licaishilibrary.model.BannerDataModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class MyAccountBrokerToRelatedListFragment extends BaseFragment {

    /**
     * Refresh container whose state is checked in both callbacks so that finishRefresh is called
     * only for a pull-triggered load.
     */
    private SmartRefreshLayout smartRefreshLayouts;
    /**
     * Replaced by each successful response; the item click handler indexes into it.
     */
    private ArrayList<BrokerModel> list;
    private Button btn_zhuanhu;
    private ListView lv_brokers;
    private View ll_zhuanhu_root;
    private MyAccountBrokerListAdapter adapter;
    private static MyAccountBrokerToRelatedListFragment instance;
    private CommonBannerFragment mBannerFragment;

    public static MyAccountBrokerToRelatedListFragment getInstance() {
        return instance;
    }

    @Override
    public void initData() {
        initView();
        initVData();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_myaccount_trader_list;
    }

    private void initVData() {
        loadData(true);
    }

    private void initVListener() {
        smartRefreshLayouts.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });

        lv_brokers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);

                // Positions at or past the list size belong to the footer row added in initView,
                // so the click is only tracked and not handled as a broker.
                if (position >= list.size()) {
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                BrokerModel brokerModel = list.get(position);

                // Takes the URL from interface_info.h5_login when both are present, otherwise the
                // h5_login of interfaces when that is present, otherwise an empty string.
                String url = brokerModel.getInterface_info() != null && brokerModel.getInterface_info().getH5_login() != null ? brokerModel.getInterface_info().getH5_login().getUrl() : brokerModel.getInterfaces() != null ? brokerModel.getInterfaces().getH5_login() : "";
                // A null or empty URL shows a toast saying the broker's login URL is empty.
                if (TextUtils.isEmpty(url)) {
                    ToastUtil2.showToast(LCSApp.getInstance(), "该券商登录URL为空!");
                }
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        btn_zhuanhu.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);

                Intent in = new Intent(getActivity(), MyAccountBrokerListActivity.class);
                // Opens the broker list screen with type 0 and a fixed title for choosing a
                // transfer broker.
                in.putExtra("type", 0);
                in.putExtra("title", "选择券商转户");
                startActivity(in);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {
        smartRefreshLayouts = contentView.findViewById(R.id.swipe_container);
        lv_brokers = contentView.findViewById(R.id.lv_trader_list);
        // The footer row holding the transfer button is inflated separately and added below the
        // brokers; it is the last row of the list.
        ll_zhuanhu_root = LayoutInflater.from(getActivity()).inflate(R.layout.btn_zhuanhu_view, null);
        ll_zhuanhu_root.setBackgroundColor(getActivity().getResources().getColor(R.color.color_input_light_grey));
        btn_zhuanhu = ll_zhuanhu_root.findViewById(R.id.btn_mzhunhu);
        lv_brokers.addFooterView(ll_zhuanhu_root);
        // Only pull-to-refresh is used; the list loads as one page.
        smartRefreshLayouts.setEnableLoadMore(false);
        initVListener();
        // Must follow the view setup so the banner fragment is resolved and hidden before the
        // first response arrives.
        initBannerFragment();
    }

    /**
     * isFirst shows and dismisses the progress bar; refresh and reload pass false and rely on the
     * refresh state or nothing.
     */
    private void loadData(final boolean isFirst) {
        if (isFirst) {
            showProgressBar();
        }
        // Sends the fixed arguments 1, 1 and "h5_open" to the broker list request.
        BrokerApi.getBrokerList(MyAccountBrokerToRelatedListFragment.class.getSimpleName(), MyAccountBrokerToRelatedListFragment.this, getActivity(), 1, 1, "h5_open", new ResponseCallback<DataWrapper<BrokerPageModel>>() {
            @Override
            public void onFailure(int errorType, String errMsg) {
                if (isFirst) {
                    dismissProgressBar();
                }
                if (smartRefreshLayouts.getState() == RefreshState.Refreshing) {
                    // finishRefresh(false) marks the pull as failed, and a generic retry-later
                    // toast follows.
                    smartRefreshLayouts.finishRefresh(false);
                }
                ToastUtil2.showToast(LCSApp.getInstance(), "请求失败，请稍后再试！");
            }

            @Override
            public void onSuccess(DataWrapper<BrokerPageModel> result) {
                if (isFirst) {
                    dismissProgressBar();
                }
                if (smartRefreshLayouts.getState() == RefreshState.Refreshing) {
                    smartRefreshLayouts.finishRefresh(true);
                }
                BrokerPageModel data = result.getData();
                // Casts the returned list to ArrayList, so the model must return that type.
                list = (ArrayList<BrokerModel>) data.getList();
                if (list != null && list.size() > 0) {
                    // A new adapter is built each time, so a refresh replaces all rows instead of
                    // merging them.
                    adapter = new MyAccountBrokerListAdapter(getActivity(), list, 2);
                    lv_brokers.setAdapter(adapter);
                } else {
                    showEmptyLayout("没有数据！");
                }
                // Runs for every success, so an empty or missing banner list hides the banner
                // again.
                setBannerFragment(data.getBanner());
            }
        });
    }

    private void initBannerFragment() {
        // The banner fragment must be declared in the layout under fragment_banner; requireNonNull
        // throws if it is missing.
        mBannerFragment = ((CommonBannerFragment) getChildFragmentManager().findFragmentById(R.id.fragment_banner));
        Objects.requireNonNull(mBannerFragment).setCallBack(new CommonBannerFragment.CallBack() {
            @Override
            public void onBannerClick(@NotNull TalkTopModel model) {
                ReportEvent reportEvent = new ReportEvent();
                reportEvent.setEventName("我的_banner");
                reportEvent.setTitle(model.getTitle());
                EventReporter.report(reportEvent);
                // A banner click first reports an event with the banner title, then passes the
                // model to the common module protocol with 0 as the last argument.
                ModuleProtocolUtils.getCommonModuleProtocol(getContext()).entranceclickInvoke(getContext(), model, 0);
            }
        });
        // Hidden until a response actually carries banner data.
        Objects.requireNonNull(mBannerFragment.getView()).setVisibility(View.GONE);
    }

    private void setBannerFragment(List<BannerDataModel> datas) {
        if (datas == null || datas.isEmpty()) {
            // An empty or null banner list hides the banner view and leaves the old banner items
            // in place.
            Objects.requireNonNull(mBannerFragment.getView()).setVisibility(View.GONE);
            return;
        }
        Objects.requireNonNull(mBannerFragment.getView()).setVisibility(View.VISIBLE);
        List<TalkTopModel> list = new ArrayList<>();
        for (BannerDataModel model : datas) {
            // Each banner is copied into a TalkTopModel: the image, then url, type, relation id
            // and the transparent bar flag written into the object returned by getRoute().
            TalkTopModel talkTopModel = new TalkTopModel();
            talkTopModel.setImg(model.getImg());
            talkTopModel.getRoute().setUrl(model.getRoute().getUrl());
            talkTopModel.getRoute().setType(model.getRoute().getType());
            talkTopModel.getRoute().setRelation_id(model.getRoute().getRelation_id());
            talkTopModel.getRoute().setIsTransparentNavigationBar(
                    model.getRoute().getIsTransparentNavigationBar()
            );
            list.add(talkTopModel);
        }
        mBannerFragment.refresh(list);
    }


    @Override
    public void reloadData() {
        // Reload passes false, so no progress bar is shown.
        loadData(false);
    }

}
