/*
 * Shows a pull-to-refresh list of brokers loaded from BrokerApi, plus an optional banner built
 * from the same response, and routes a tapped broker to a web page, a tips dialog, its installed
 * app or a download of that app. The request is shaped by two arguments read in onCreate: type
 * picks the URL category, the title and the routing branch, and broker_type picks the title and
 * whether a phone footer is added. Each tap first records the click with up to five attempts, then
 * stores the broker in the static cur_model. Launching a broker app always goes through
 * updateMyBrokerStatus first and only starts the app when the server returns 0. After a download,
 * a static package-added receiver (registered through toRegisterReceiver) finds the live fragment
 * through the static instance and resumes the launch for cur_model.
 */
package com.sina.licaishi.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.BrokerApi;
import com.sina.licaishi.dialog.LcsTipsDialog;
import com.sina.licaishi.model.BrokerModel;
import com.sina.licaishi.model.BrokerPageModel;
import com.sina.licaishi.model.kotlin.XctTradeQuoteModel;
import com.sina.licaishi.ui.adapter.MyAccountBrokerListAdapter;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.util.WebUtils;
import com.sina.licaishi.util.kotlin.XctTradeTool;
import com.sina.licaishi_discover.mine.CommonBannerFragment;
import com.sina.licaishilibrary.model.BannerDataModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ApkDownloader;
import com.pelrezo.framework.util.TimeUtils;
import com.pelrezo.framework.util.ToastUtil2;

import device.info.util.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Relies on BaseFragment for contentView, the progress bar, setTitle, showEmptyLayout and
 * turn2LoginActivity, which it uses without declaring them.
 */
public class MyAccountBrokerListFragment extends BaseFragment {

    /**
     * Broker codes compared with BrokerModel.getCode() in the tap handler to choose a special
     * route.
     */
    private static final String OPEN_CODE_AXZQ = "axzqsdk";
    private static final String OPEN_CODE_HBZQ = "hbzqsdk";
    private static final String OPEN_CODE_DTZQ = "dtzqsdk";
    private static final String OPEN_CODE_LCDY = "lczq";
    private static final String OPEN_CODE_DYZQ = "dyzq";
    /**
     * UI
     */
    private SmartRefreshLayout smartRefreshLayouts;
    /**
     * Holds the broker rows and, for the fallback broker_type, a footer row placed after them.
     */
    private ListView lv_traders;
    private LinearLayout emptylayout;

    /**
     * Rebuilt on every successful load that returns rows, rather than updated in place.
     */
    private MyAccountBrokerListAdapter adapter;

    /**
     * DATA
     */
    private int type;
    /**
     * broker_type is 1, 2 or 4 for the titled cases; anything else, including 0 when there are no
     * arguments, takes the fallback title and adds the footer.
     */
    private int broker_type;
    /**
     * Replaced by each successful response; taps index into it, so it may be null or shorter than
     * the row positions the list view reports.
     */
    private ArrayList<BrokerModel> list;

    /**
     * 创建安装完成的广播接收器
     */
    private BrokerAppInstallReceiver brokerInstallReceiver = new BrokerAppInstallReceiver();
    //下载进度条
    private View dialogView;
    /**
     * Created once on the first tipDownload and reused afterwards, so its views keep state between
     * calls until tipDownload resets them.
     */
    private Dialog dialog;
    /**
     * Looked up again on every tipDownload call, so the download callbacks write to the views of
     * the shared dialogView.
     */
    private TextView tv_download_tip, tv_progress;
    private Button btn_to_download;
    private ProgressBar pbBar;
    private RelativeLayout pb_root;

    /**
     * Filled only in the success path of toUpdateBrokerStatus, just before they are copied into
     * the launch intent.
     */
    private String channel, lcs_uid, phone, callback_id, callback_name, broker_code;
    /**
     * Static so the static install receiver can read the broker picked by the most recent tap,
     * even without a fragment reference.
     */
    private static BrokerModel cur_model;
    /**
     * Static handle for the receiver; set in initData and cleared in onDestroy only if it still
     * points at this fragment.
     */
    private static MyAccountBrokerListFragment instance;
    private CommonBannerFragment mBannerFragment;

    /**
     * Returns null before any fragment has run initData and after the registered one is destroyed.
     */
    public static MyAccountBrokerListFragment getInstance() {
        return instance;
    }


    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_myaccount_trader_list;
    }

    private void initBannerFragment() {
        // The banner is a child fragment declared in the layout; requireNonNull throws at once if
        // the id is not found or its view is not created yet.
        mBannerFragment = (CommonBannerFragment) getChildFragmentManager().findFragmentById(R.id.fragment_banner);
        // Each banner tap sends a report event with the banner title, then hands the model to the
        // common module protocol with index 0.
        Objects.requireNonNull(mBannerFragment).setCallBack(new CommonBannerFragment.CallBack() {
            @Override
            public void onBannerClick(@NotNull TalkTopModel model) {
                //banner点击上报
                ReportEvent reportEvent = new ReportEvent();
                reportEvent.setEventName("我的_banner");
                reportEvent.setTitle(model.getTitle());
                EventReporter.report(reportEvent);
                ModuleProtocolUtils.getCommonModuleProtocol(MyAccountBrokerListFragment.this.getContext()).entranceclickInvoke(MyAccountBrokerListFragment.this.getContext(), model, 0);
            }
        });
        // The banner starts hidden and is shown only when a load returns banner items.
        Objects.requireNonNull(mBannerFragment.getView()).setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // Must run before initVData, because the load callback calls setBannerFragment, which
        // dereferences mBannerFragment.
        initBannerFragment();
        // getInstance hands this fragment to the install receiver until it is destroyed.
        instance = this;
        // Stores this class with UserUtil as the current account screen.
        UserUtil.setMyAccountStatus(getActivity(), MyAccountBrokerListFragment.class);
        //初始化控件
        initView();
        //初始化监听事件
        initVListener();
        //请求数据
        initVData();
        // Title choice, for example broker_type 2 with type 5 gives the futures title, and
        // broker_type 0 with type 3 gives the generic trade title and the footer.
        if (broker_type == 1) {
            if (type == 3) {
                setTitle("A股交易");
            } else {
                setTitle("A股开户");
            }
        } else if (broker_type == 2 || broker_type == 4) {
            if (type == 3) {
                setTitle("港美股交易");
            } else if (type == 5) {
                setTitle("期货开户");
            } else {
                setTitle("港美股开户");
            }
        } else {
            if (type == 3) {
                setTitle("交易");
            } else {
                setTitle("开户");
            }
            // The footer is added only in the fallback branch, so its row position exists only for
            // those broker types.
            setFooterView();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Bundle.getInt returns 0 for a missing key, so the stored type from UserUtil is used
            // only when getArguments() is null and the call throws.
            type = getArguments().getInt("type");
        } catch (Exception e) {
            type = UserUtil.getMyAccountType(getActivity());
        }

        // Defaults to 0 when there are no arguments, which selects the fallback title and footer
        // in initData.
        broker_type = getArguments() != null ? getArguments().getInt("broker_type") : 0;
    }

    private void initView() {
        smartRefreshLayouts = (SmartRefreshLayout) contentView.findViewById(R.id.swipe_container);
        lv_traders = contentView.findViewById(R.id.lv_trader_list);
        emptylayout = (LinearLayout) contentView.findViewById(R.id.empty_layout);
        // Only page 1 is ever requested, so load-more is turned off and only pull-to-refresh
        // reloads.
        smartRefreshLayouts.setEnableLoadMore(false);
    }

    private void initVListener() {
        // A pull reloads with isFirst false, so the refresh header stands in for the blocking
        // progress bar.
        smartRefreshLayouts.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        // Assigned before any tap so the DYZQ branch has a listener to register; onDestroy drops
        // the reference.
        quoteDetailListener = new XctTradeTool.QuoteDetailListener() {
            @Override
            public void onShowQuote(@NotNull XctTradeQuoteModel model) {

            }
        };
        lv_traders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // With five brokers and the footer added, tapping the footer reports position 5,
                // which this check turns into a no-op.
                if (list == null || position >= list.size()) {
                    return;
                }
                final BrokerModel model = list.get(position);
                // Each tap restarts the attempt count so uploadClickTrade gets its full five
                // tries.
                uploadCount = 1;
                uploadClickTrade(model.getId());
                // Saved before any branch so a later install broadcast can resume with this
                // broker.
                cur_model = model;
                String  url="";
                // Trade mode prefers the login URL, then the buy URL with the user's phone and the
                // device op station appended as query parameters, then the open URL.
                if (type == 3) {
                    if (model.getInterface_info() != null && model.getInterface_info().getH5_login() != null) {
                        url = model.getInterface_info().getH5_login().getUrl();
                    } else if (model.getInterface_info() != null && model.getInterface_info().getH5_trade_buy() != null) {
                        url = model.getInterface_info().getH5_trade_buy().getUrl() + "&mobile=" + UserUtil.getUserPhone(getContext())+"&op_station="+DeviceInfoUtil.getOpStation(getContext());
                    } else if (model.getInterface_info() != null && model.getInterface_info().getH5_open() != null) {
                        url = model.getInterface_info().getH5_open().getUrl();
                    }
                    // For this code a tips dialog with the broker name is shown and the method
                    // returns, so the URL found above is not opened.
                    if (model.getCode()!=null&&OPEN_CODE_HBZQ.equals(model.getCode())){
                        LcsTipsDialog dialog=new LcsTipsDialog(getActivity());
                        dialog.setContent(model.getName());
                        dialog.showWithListener(new LcsTipsDialog.onLcsTipsFinishListner() {
                            @Override
                            public void finish() {
                            }
                        });
                        return;
                    }
                    // For this code the URL is also skipped; closing the tips dialog registers the
                    // quote listener and opens the asset page through XctTradeTool.
                    if (model.getCode() != null && OPEN_CODE_DYZQ.equals(model.getCode())){
                        LcsTipsDialog dialog = new LcsTipsDialog(getActivity());
                        dialog.setContent(model.getName());
                        dialog.showWithListener(new LcsTipsDialog.onLcsTipsFinishListner() {
                            @Override
                            public void finish() {
                                XctTradeTool.INSTANCE.registerQuoteDetail(getContext(),quoteDetailListener);
                                XctTradeTool.INSTANCE.turnMyAssetPage(getContext());
                            }
                        });
                        return;
                    }

                    // Reached when no URL was found, for example when interface_info is null.
                    if (TextUtils.isEmpty(url)) {
                        ToastUtil2.showToast(LCSApp.getInstance(), "该券商登录URL为空!");
                        return;
                    }
                    // The link page is opened on the current top activity held by LCSApp, not on
                    // this fragment's activity.
                    ModuleProtocolUtils.getCommonModuleProtocol(MyAccountBrokerListFragment.this.getActivity()).turnToLinkDetailActivity(LCSApp.mTopActivity.get(), url);
                } else {
                    // 处理android交易方式
                    if (!TextUtils.isEmpty(model.getAndroid_main_activity()) && !TextUtils.isEmpty(model.getAndroid_pkg_name())) {
                        // 判断是否安装券商app
                        boolean isHave = LcsUtil.hasThisApp(getActivity(), model.getAndroid_pkg_name());
                        // 手机上没有券商APP，提示下载APP
                        if (!isHave) {
                            // Not installed: offer a download; the install receiver resumes the
                            // launch once the package is added.
                            tipDownload(model);
                        }
                        // 有
                        else {
                            // Installed: report the status first, then launch the app if the
                            // server accepts it.
                            toOpenBrokerApp(model);
                        }
                        return;
                    }else {
                        // Open mode reverses the trade order: open URL first, then login, then
                        // buy, and the buy URL gets no extra parameters here.
                        if (model.getInterface_info() != null && model.getInterface_info().getH5_open() != null) {
                            url = model.getInterface_info().getH5_open().getUrl();
                        } else if (model.getInterface_info() != null && model.getInterface_info().getH5_login() != null) {
                            url = model.getInterface_info().getH5_login().getUrl();
                        } else if (model.getInterface_info() != null && model.getInterface_info().getH5_trade_buy() != null) {
                            url = model.getInterface_info().getH5_trade_buy().getUrl();
                        }
                        if (!TextUtils.isEmpty(url)) {
                            // Brokers matched by code or by name get their URL as is; every other
                            // broker's URL is passed through WebUtils.genOpenAcctUrl first.
                            if (OPEN_CODE_DTZQ.equals(model.getCode())
                                    || "大同证券".equals(model.getName())) {
                                ModuleProtocolUtils.getCommonModuleProtocol(MyAccountBrokerListFragment.this.getActivity()).turnToLinkDetailActivity(LCSApp.mTopActivity.get(), url);
                            } else if (OPEN_CODE_AXZQ.equals(model.getCode())
                                    || "安信证券".equals(model.getName())) {
                                ModuleProtocolUtils.getCommonModuleProtocol(MyAccountBrokerListFragment.this.getActivity()).turnToLinkDetailActivity(LCSApp.mTopActivity.get(), url);
                            } else {
                                ModuleProtocolUtils.getCommonModuleProtocol(MyAccountBrokerListFragment.this.getActivity()).turnToLinkDetailActivity(LCSApp.mTopActivity.get(), WebUtils.genOpenAcctUrl(url));
                            }
                        } else {
                            ToastUtil2.showToast(LCSApp.getInstance(), "该券商登录URL为空!");
                            return;
                        }

                    }
                }
            }
        });
    }

    private void initVData() {
        // The first load is the only one that shows the blocking progress bar.
        loadData(true);
    }

    @Override
    public void reloadData() {
        // Reloading behaves like a pull-to-refresh, without the progress bar.
        loadData(false);
    }

    private void loadData(final boolean isFirst) {
        // isFirst also controls the dismiss in both callbacks, so show and dismiss always come in
        // pairs.
        if (isFirst) {
            showProgressBar();
        }

                // Trade mode (type 3) asks for brokers with a buy URL; every other type asks for
                // brokers with an open URL.
                String category="h5_open";
                if (type == 3) {
                    category="h5_trade_buy";
                }else {
                    category="h5_open";
                }

        // Always page 1 with the current broker_type; the class name is passed as the first
        // argument, along with this fragment.
        BrokerApi.getBrokerList(MyAccountBrokerListFragment.class.getSimpleName(), this, getActivity(), 1, broker_type, category, new ResponseCallback<DataWrapper<BrokerPageModel>>() {
            @Override
            public void onFailure(int errorCode, String reason) {
                if (isFirst) {
                    dismissProgressBar();
                }
                // The header is closed only when a pull started this load, so a first load does
                // not touch the header state.
                if (smartRefreshLayouts.getState() == RefreshState.Refreshing) {
                    smartRefreshLayouts.finishRefresh(false);
                }
                // Visitors are sent to login, and the failure toast is still shown.
                if (UserUtil.isVisitor(errorCode)) {
                    turn2LoginActivity();
                }
                ToastUtil2.showToast(LCSApp.getInstance(), "请求失败：" + reason);
            }

            @Override
            public void onSuccess(DataWrapper<BrokerPageModel> broker) {
                if (isFirst) {
                    dismissProgressBar();
                }
                if (smartRefreshLayouts.getState() == RefreshState.Refreshing) {
                    smartRefreshLayouts.finishRefresh(true);
                }

                // Casts the returned list to ArrayList and assumes getData() is non-null; a null
                // list goes to the empty branch below.
                list = (ArrayList<BrokerModel>) broker.getData().getList();

                // Rows are shown only when the list has at least one entry; otherwise the empty
                // layout is made visible.
                if (list != null && list.size() > 0) {
                    emptylayout.setVisibility(View.GONE);
                    adapter = new MyAccountBrokerListAdapter(getActivity(), list, type);
                    lv_traders.setAdapter(adapter);

                } else {
                    showEmptyLayout("没有数据！");
                    emptylayout.setVisibility(View.VISIBLE);
                }
                /**
                 * 为banner视图设置初始值，以及banner图展示点击监听
                 */
                setBannerFragment(broker.getData().getBanner());
            }
        });
    }

    /**
     * 为banner视图设置初始值，以及banner图展示点击监听
     *
     * @param data
     */
    private void setBannerFragment(List<BannerDataModel> data) {
        // Null or empty data hides the banner fragment's view instead of refreshing it with
        // nothing.
        if (data != null && !data.isEmpty()) {
            Objects.requireNonNull(mBannerFragment.getView()).setVisibility(View.VISIBLE);
            List<TalkTopModel> bannerList = new ArrayList<>();
            for (BannerDataModel bannerModel : data) {
                // Copies the image and four route fields into the model type the banner fragment
                // takes, one per input item, keeping order.
                TalkTopModel talkTopModel = new TalkTopModel();
                talkTopModel.setImg(bannerModel.getImg());
                talkTopModel.getRoute().setUrl(bannerModel.getRoute().getUrl());
                talkTopModel.getRoute().setType(bannerModel.getRoute().getType());
                talkTopModel.getRoute().setRelation_id(bannerModel.getRoute().getRelation_id());
                talkTopModel.getRoute().setIsTransparentNavigationBar(bannerModel.getRoute().getIsTransparentNavigationBar());
                bannerList.add(talkTopModel);
            }
            mBannerFragment.refresh(bannerList);
        } else {
            Objects.requireNonNull(mBannerFragment.getView()).setVisibility(View.GONE);
        }
    }

    /**
     * footView里面原始数据
     */
    private void setFooterView() {
        // Inflated without a parent, so the view's own layout parameters are used when it is added
        // as a list footer.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myaccount_trader_list_footer, null);
        if (footerView != null) {
            TextView tv_tel = (TextView) footerView.findViewById(R.id.text);
            // The first six characters of the content are the label before the number, so the span
            // from 6 to 6 plus the number's length covers exactly the number.
            String phone = "010-55501234";
            String content = "客服电话: " + phone + " (工作日：9:30-20:30)";
            setPhoneText(tv_tel, content, phone, FrameworkApp.getInstance().getResources().getColor(R.color.color_lcs_blue_pressed), 6, 6 + phone.length());
            // Adding the footer makes it a list row at position list.size(), which the tap handler
            // skips.
            lv_traders.addFooterView(footerView);
        }
    }

    /**
     * Colors the range from start to end and makes it open the dialer for phoneNum; if the range
     * is outside the text, nothing is set and the TextView keeps its layout text.
     */
    private void setPhoneText(TextView tv_text, String text, final String phoneNum, int color, int start, int end) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // For example, a 30-character text with start 6 and end 20 passes, while end 31 skips the
        // whole method.
        if (text != null && start >= 0 && end <= text.length() && start <= text.length() && end >= 0) {
            // The color span marks the range; the clickable span below sets the same color again
            // when drawn and removes the default underline.
            style.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // ACTION_DIAL opens the dialer with the number filled in. It needs no
                    // permission.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(FrameworkApp.getInstance().getResources().getColor(R.color.color_lcs_blue_pressed));
                    ds.setUnderlineText(false);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A fully transparent highlight hides the tap flash on the clickable range.
            tv_text.setHighlightColor(0x00000000);
            // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan.
            tv_text.setMovementMethod(LinkMovementMethod.getInstance());
            tv_text.setText(style);
        }
    }

    private XctTradeTool.QuoteDetailListener quoteDetailListener = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the quote listener reference when the fragment is destroyed.
        if (quoteDetailListener != null) {
            quoteDetailListener = null;
        }
        // Clears the static handle only when it still refers to this fragment, so a newer
        // fragment's handle stays in place.
        if (instance == this) {
            instance = null;
        }
    }

    /********************************************************** 广播接收器代码 ************************************************/
    public static class BrokerAppInstallReceiver extends BroadcastReceiver {

        // 记录下apk包名的开始下标
        private int PACKAGE_NAME_START_INDEX = 8;

        /**
         * Acts only on package-added broadcasts whose package matches cur_model and only while a
         * fragment instance is set.
         */
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent == null) {
                return;
            }
            // 若接收到系统apk安装完成的广播任务
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                // 得到intent中apk的包名data
                String data = intent.getDataString();
                // The data string of a package-added broadcast has the form package:name, so
                // skipping eight characters turns package:com.example.app into com.example.app.
                if (data != null && data.length() > PACKAGE_NAME_START_INDEX) {
                    String path = data.substring(PACKAGE_NAME_START_INDEX);
                    // 将包名跟需要安装的apk的包名做比较，若相同则代表此apk已经安装完毕
                    if (cur_model != null && path.equals(cur_model.getAndroid_pkg_name())) {// 安装完成,触发开户接口
                        // The receiver is static and reaches the fragment only through the static
                        // instance set in initData, so it acts on whichever live fragment initialized
                        // last. cur_model is the broker picked by the most recent list tap.
                        MyAccountBrokerListFragment fragment = getInstance();
                        // If no fragment is live, the install is ignored and the user must tap the
                        // broker again.
                        if (fragment != null) {
                            fragment.toOpenBrokerApp(cur_model);
                        }
                    }
                }
            }
        }
    }

    /**
     * 弹出下载券商客户端的对话框
     */
    public void tipDownload(final BrokerModel curBroker) {

        // The view and dialog are built once; later calls reuse them and reset their contents
        // below.
        if (dialogView == null) {
            dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_broker_download, null);
        }

        if (dialog == null) {
            dialog = new AlertDialog.Builder(getActivity()).setView(dialogView).create();
        }
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before its views are filled, and every field is reset below, so a
        // reused dialog does not show a previous download's state.
        dialog.show();
        tv_download_tip = (TextView) dialogView.findViewById(R.id.tv_download_tip);
        tv_progress = (TextView) dialogView.findViewById(R.id.tv_progress);
        btn_to_download = (Button) dialogView.findViewById(R.id.to_download);
        pbBar = (ProgressBar) dialogView.findViewById(R.id.pb_loading);
        pb_root = (RelativeLayout) dialogView.findViewById(R.id.pb_root);

        String openStr = "";
        // Types 1 and 2 add a verb to the tip; any other type leaves the prefix empty.
        if (type == 1) {
            openStr = "开户";
        } else if (type == 2) {
            openStr = "转户";
        }

        tv_download_tip.setText(openStr + "需下载并安装" + curBroker.getName() + "客户端");
        // 刚开始不显示
        pb_root.setVisibility(View.GONE);
        // Clears the progress from an earlier download in the reused dialog.
        pbBar.setProgress(0);
        tv_progress.setText("");
        btn_to_download.setVisibility(View.VISIBLE);
        btn_to_download.setText("立即下载");

        // 去下载,下载完成将自动调用开户接口
        btn_to_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the download, then switches the dialog to its progress state and stops
                // outside taps from closing it.
                toInstallBrokerApp(curBroker);//下载安装
                pb_root.setVisibility(View.VISIBLE);
                btn_to_download.setVisibility(View.GONE);
                tv_download_tip.setText("正在下载,请您耐心等待...");
                btn_to_download.setClickable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
        });
    }

    /**
     * 创建安装完成的广播接收器
     */
    public void toRegisterReceiver() {
        // Must be called for BrokerAppInstallReceiver to get package-added broadcasts; it
        // registers on the hosting activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        getActivity().registerReceiver(brokerInstallReceiver, intentFilter);
    }

    /**
     * 下载安装券商客户端
     */
    private void toInstallBrokerApp(final BrokerModel curBroker) {
        // The package name is handed to the downloader along with the broker name and URL.
        String pkgName = curBroker.getAndroid_pkg_name();
        String pkgUrl = curBroker.getAndroid_url();

        // An empty download URL closes the dialog, because there is nothing to download.
        if (TextUtils.isEmpty(pkgUrl)) {
            dialog.dismiss();
            ToastUtil2.showToast(LCSApp.getInstance(), "服务器返回错误,pkgurl= " + pkgUrl);
            return;
        }

        // A new downloader is made per download, and its callbacks update the shared dialog views.
        ApkDownloader apkDownloader = new ApkDownloader(getActivity());
        apkDownloader.setDownloadListener(new ApkDownloader.DownloadListener() {
            @Override
            public void onComplete(String path, String fileName) {
                // Finishing the download only closes the dialog; launching the broker app waits
                // for the package-added broadcast.
                dialog.dismiss();
            }

            @Override
            public void onFailed() {
                // On failure the dialog stays in its progress state with the download button
                // hidden.
                ToastUtil2.showToast(LCSApp.getInstance(), "下载失败，请重试！");
            }

            @Override
            public void onProgress(int progress) {
                // The progress number is shown as a percentage and drives the progress bar.
                tv_progress.setText(progress + "%");
                pbBar.setProgress(progress);
            }
        });
        apkDownloader.startDownload(pkgName, curBroker.getName(), pkgUrl, false);
    }

    /*******************************************************************************
     * 以下为登录券商代码
     ************************************************************************************/
    /**
     * 登录券商APP
     *
     * @param curBroker
     */
    private void toOpenBrokerApp(final BrokerModel curBroker) {
        // Opening a broker app always reports the status first; the launch happens in that call's
        // success callback.
        toUpdateBrokerStatus(curBroker);
    }

    /**
     * Attempt counter for uploadClickTrade; the tap handler sets it to 1 before each first call.
     */
    int uploadCount = 1;

    /**
     * Each failure raises uploadCount and retries while it is below 6: the first call runs at 1
     * and retries run at 2 to 5, so there are at most five attempts.
     */
    private void uploadClickTrade(final String brokerId) {
        // The click time is sent as a date string formatted by TimeUtils.
        final String date_str = TimeUtils.formatDate(System.currentTimeMillis());
        BrokerApi.saveUserClickTrade(MyAccountBrokerListFragment.class.getSimpleName(), this, getActivity(), type, brokerId, date_str, new ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String reason) {
                // 往后递推尝试次数
                uploadCount++;
                // 尝试5次不成功，放弃
                if (uploadCount < 6) {
                    uploadClickTrade(brokerId);
                }
            }

            @Override
            public void onSuccess(Object response) {

            }
        });
    }


    /**
     * 更新开户股通交易券商信息
     *
     * @param curBroker
     */
    private void toUpdateBrokerStatus(final BrokerModel curBroker) {
        // The progress bar is dismissed in both callbacks, before any toast or launch.
        showProgressBar();
        BrokerApi.updateMyBrokerStatus(MyAccountBrokerListFragment.class.getSimpleName(), this, getActivity(), type, curBroker.getId(), new ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String reason) {
                // Visitors are sent to login, and the reason is still shown.
                if (UserUtil.isVisitor(errorCode)) {
                    turn2LoginActivity();
                }
                dismissProgressBar();
                ToastUtil2.showToast(LCSApp.getInstance(), "reason: " + reason);
            }

            @Override
            public void onSuccess(Object response) {
                dismissProgressBar();
                // The response is cast to an int status; only 0 leads to the launch.
                int code = (int) response;
                if (code == 0) {
                    channel = "licaishi";
                    lcs_uid = UserUtil.getUserPlatformId(getActivity());
                    phone = UserUtil.getUserPhone(getActivity());
                    // The callback package and activity name are passed so the broker app can
                    // return to this app.
                    callback_name = "com.sina.licaishi.ui.activity.MainTabActivity";
                    callback_id = "com.sina.licaishi";
                    broker_code = curBroker.getCode();

                    String pkgName = curBroker.getAndroid_pkg_name();
                    String className = curBroker.getAndroid_main_activity();
                    // Package name, main activity and user id must each be non-empty; the first
                    // one that is empty shows its own toast and stops the launch.
                    if (TextUtils.isEmpty(pkgName)) {
                        ToastUtil2.showToast(LCSApp.getInstance(), "券商Android_pkgName为空!");
                        return;
                    }
                    if (TextUtils.isEmpty(className)) {
                        ToastUtil2.showToast(LCSApp.getInstance(), "券商Android_mainActivity为空!");
                        return;
                    }
                    if (TextUtils.isEmpty(lcs_uid)) {
                        ToastUtil2.showToast(LCSApp.getInstance(), "lcs_uid为空!");
                        return;
                    }
                    Intent intent = new Intent();
                    // An explicit component targets the broker's main activity directly, with
                    // ACTION_MAIN.
                    intent.setComponent(new ComponentName(pkgName, className));
                    intent.setAction(Intent.ACTION_MAIN);
                    // NEW_TASK starts the broker app in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("channel", channel);
                    intent.putExtra("lcs_uid", lcs_uid);
                    intent.putExtra("phone", phone);
                    intent.putExtra("type", type);
                    intent.putExtra("broker_code", broker_code);
                    intent.putExtra("callback_id", callback_id);
                    intent.putExtra("callback_name", callback_name);

                    // Brokers with this code get four more extras on top of the common ones.
                    if (!TextUtils.isEmpty(curBroker.getCode()) && curBroker.getCode().equals("xsdzq")) {
                        intent.putExtra("hundsunappcall", "hundsunappcall.com");
                        intent.putExtra("actionid", "sjkh_xsdzq_lcs");
                        intent.putExtra("srcapp", "xsdzq_licaishi");
                        intent.putExtra("extrastring", "");
                    }
                    // After the broker app starts, the hosting activity is finished if it is still
                    // attached.
                    startActivity(intent);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    // Any non-zero status blocks the launch and shows a generic update error.
                    ToastUtil2.showToast(LCSApp.getInstance(), "服务器状态更新错误");
                }
            }
        });

    }
}
