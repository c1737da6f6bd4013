/*
 * Drives a stock and plate search screen: each edit of the search box resets paging and queries
 * the stock-search API, and further pages are appended as the user scrolls to the bottom. An empty
 * box swaps the results for the saved search history or a hint. mDatas mirrors what the adapter
 * shows, so adapter positions index into it when a tapped row is recorded in history or marked as
 * added. History is kept in preferences as a JSON list, newest first, and switches between history
 * and hint go through MyHandler messages. Setup must run initView, initListener, then initData, as
 * onViewCreated does, because the listeners use the views and adapter built first.
 */
package com.sina.lcs.aquote.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.home.InPlateRankActivity;
import com.sina.lcs.aquote.home.SearchStockActivity;
import com.sina.lcs.aquote.home.adapter.SearchStockAdapter;
import com.sina.lcs.aquote.home.model.NSearchResult;
import com.sina.lcs.aquote.home.model.NSearchResultModel;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.StockAddModel;
import com.sina.lcs.quotation.optional.SPUtil;
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;
import com.sina.lcs.quotation.util.MyStockHelper;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi.commonuilib.dialog.DialogUtil;
import com.sina.licaishi.commonuilib.listener.RecyclerOnScrollListener;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.util.ToastUtil2;
import com.pelrezo.framework.util.PrefUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SearchStockFragment extends BaseFragment implements SearchStockAdapter.StockAddingListener {
    /**
     * Message codes for MyHandler; only SEARCH_NO and NEED_NAV do any work, the other codes fall
     * through with no effect.
     */
    private static final int SEARCH_RESULT = 0X1;
    private static final int SEARCH_NO = 0X2;
    private static final int GET_STOCK_NAME = 0X3;
    private static final int UPDATE_DATA = 0X4;
    private static final int NEED_NAV = 0X5;
    /**
     * Preference key under which the search history is stored as a JSON array of
     * NSearchResultModel.
     */
    private static final String CACHE_HISTORY_STOCK = "his_search_stock";
    public NBSTraceUnit _nbs_trace;
    private View contentView;
    private TextView mCancelTv;
     private EditText et_key;
    private TextView tv_tip;
    private RecyclerView mStockListRv;
    /**
     * Rows currently shown, kept in step with the adapter so that a position reported by the
     * adapter can index into this list.
     */
    private List<NSearchResultModel> mDatas = new ArrayList<>();
    private SearchStockAdapter mStockListAdapter;
    /**
     * Search history, newest first, deduplicated by id and capped at 50 entries by addOrDelHis.
     */
    private List<NSearchResultModel> mHistDatas = new ArrayList<>();
    private LinearLayout clear_his;
    private ImageView imgClearInput;
    private ImageView searchview;
    private TextView tv_hind;
    private List<NSearchResultModel> mHotDatas = new ArrayList<>();
    /**
     * 0 while search results are shown, 2 while history is listed, 3 once recommendations were
     * listed; while it is 3, updateHisList no longer switches back to history.
     */
    private int status = 0;//2有历史搜索3推荐
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the fragment and handles messages on a later pass of that loop.
     */
    private MyHandler handler = new MyHandler();
    /**
     * The latest search request; null or disposed means no search is running, which is what allows
     * bottom-scroll loading.
     */
    private Disposable mSubsription;
    private String key;
    private final String TAG = SearchStockFragment.class.getSimpleName();
    /**
     * Next page to request, starting at 1; each request asks for PAGE_NUM rows.
     */
    private int mPage = 1;
    private int PAGE_NUM = 20;
    private String groupId;
    private String groupName;
    private String uid;
    /**
     * Turned off once the last page has arrived, so reaching the bottom stops requesting more.
     */
    private boolean mIsNeedLoadMore = true;

    /**
     * Binds the views, builds the adapter with this fragment as its add listener, and opens the
     * keyboard; the text watcher is attached here, before initListener runs.
     */
    private void initView() {
        //修改状态栏
        StatusBarUtil.setCommonUI(getActivity(), true);
        StatusBarUtil.setStatusBarColor(getActivity(), Color.WHITE);
        mCancelTv = (TextView) contentView.findViewById(R.id.tv_cancel);
        et_key = (EditText) contentView.findViewById(R.id.et_search_key);
        imgClearInput = (ImageView) contentView.findViewById(R.id.iv_remove_text);
        searchview = (ImageView) contentView.findViewById(R.id.iv_image_search);
        tv_tip = (TextView) contentView.findViewById(R.id.search_result_tip);
        mStockListRv = (RecyclerView) contentView.findViewById(R.id.rv_stocks);
        tv_hind = (TextView) contentView.findViewById(R.id.tv_hind);
        et_key.addTextChangedListener(tWatcher);

        clear_his = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.lcs_quotation_clear_optional_btn, null);
        mStockListAdapter = new SearchStockAdapter((SearchStockActivity) getActivity(), this, mStockListRv);
        mStockListAdapter.setStockAddingListener(this);


        mStockListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mStockListRv.setAdapter(mStockListAdapter);

        showSoftInput(et_key);
    }

    public int getContentViewLayoutId() {
        return R.layout.lcs_quotation_search_stock_fragment_v2;
    }

    private void initListener() {
        //点击取消
        mCancelTv.setOnClickListener(v -> {
            hideSoftInput();
            getActivity().finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //点击搜索结果
        mStockListAdapter.setOnItemClickListener(position -> {
            NSearchResultModel dataByPosition = mStockListAdapter.getDataByPosition(position);
            if (dataByPosition == null)
                return;
            if ("symbol".equals(dataByPosition.getType())) {
                turnStockDetail(dataByPosition, position);
            } else if ("plate".equals(dataByPosition.getType())) {
                turn2BKDetailActivity(getActivity(), dataByPosition.getId());//板块
            }

        });
        mStockListRv.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                // Only one page request at a time: a running search blocks another load, which
                // keeps pages from being requested twice or appended out of order.
                if (mIsNeedLoadMore && (mSubsription == null || mSubsription.isDisposed())) {
                    loadData(false);
                }
            }
        });
        clear_his.setOnClickListener(v -> {
            // Empties both the in-memory and the stored history, then posts NEED_NAV so the list
            // is hidden and the empty-history hint shows.
            mHistDatas.clear();
            PrefUtil.put(getActivity(), CACHE_HISTORY_STOCK, "");
            mStockListAdapter.notifyDataSetChanged();
            Message message = new Message();
            message.what = NEED_NAV;
            handler.sendMessage(message);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Returning false lets the touch continue to the list, so scrolling and item clicks still
        // work after the keyboard is dismissed.
        mStockListRv.setOnTouchListener((v, event) -> {
            hideSoftInput();
            return false;
        });

        searchview.setOnClickListener(v -> {
            QuotationHelper.getInstance().getNavigator().turnToStockImportByImageActivity(getActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        imgClearInput.setOnClickListener(v -> {
            // Setting empty text also fires tWatcher with an empty key.
            et_key.setText("");
            mStockListAdapter.clear();
            imgClearInput.setVisibility(View.GONE);
            getCache();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }


    /**
     * 显示软键盘的方法
     *
     * @param et EditText对象
     */
    public void showSoftInput(EditText et) {
        // Focus is requested first so the forced keyboard attaches to the search box.
        et.requestFocus();
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        ((InputMethodManager) SearchStockFragment.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInput() {
        // Errors are ignored, for example when the fragment is detached and getActivity returns
        // null.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_key.getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    private TextWatcher tWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The key is trimmed, so input made only of spaces counts as empty and shows history
            // instead of searching.
            key = s.toString().trim();
            mStockListAdapter.setKeyWords(key);
            if (!TextUtils.isEmpty(key) && key.length() > 0) {
                imgClearInput.setVisibility(View.VISIBLE);
                searchview.setVisibility(View.GONE);
                // Every non-empty change starts a fresh search from page 1 and cancels the one
                // still running.
                loadData(true);
            } else {
                imgClearInput.setVisibility(View.GONE);
                mStockListAdapter.clear();
                getCache();
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Reads the target group from the arguments; when they are missing or empty, the group id
     * falls back to "-1" and the name to "我的自选". groupId is the group checkAdding adds stocks to.
     */
    public void initData() {
        if (getArguments() != null) {
            groupId = getArguments().getString(SearchStockActivity.GROUP_ID);
            groupName = getArguments().getString(SearchStockActivity.GROUP_NAME);
        }
        if (TextUtils.isEmpty(groupId)) groupId = "-1";
        if (TextUtils.isEmpty(groupName)) groupName = "我的自选";
        uid = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getUserId();

    }

    /**
     * Loads the stored history into mHistDatas, replacing the list, and posts SEARCH_NO to display
     * it; an empty stored value posts NEED_NAV instead, which shows the no-history hint.
     */
    private void getCache() {
        try {
            Object object = PrefUtil.get(getActivity(), CACHE_HISTORY_STOCK, "");
            String jsonValule = "";
            if (object != null && object instanceof String) {
                jsonValule = (String) object;
            }
            if (!TextUtils.isEmpty(jsonValule)) {
                Gson gson = new Gson();
                mHistDatas = gson.fromJson(jsonValule, new TypeToken<List<NSearchResultModel>>() {
                }.getType());
                Message message = new Message();
                message.what = SEARCH_NO;//有历史数据
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = NEED_NAV;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            // A failed read or parse leaves mHistDatas unchanged and posts no message.
            e.printStackTrace();
        }

    }

    /**
     * Runs the UI switches for history and hint. SEARCH_NO lists history or recommendations;
     * NEED_NAV hides the list and tip and shows the no-history text.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEARCH_RESULT:
                    break;

                case SEARCH_NO:
                    updateHisList();
                    break;

                case GET_STOCK_NAME:

                    break;

                case UPDATE_DATA:

                    break;
                case NEED_NAV:
                    tv_tip.setVisibility(View.GONE);
                    mStockListRv.setVisibility(View.GONE);
                    tv_hind.setVisibility(View.VISIBLE);
                    tv_hind.setText("暂无历史记录");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts paging over at page 1 and empties both mDatas and the adapter, keeping them in step.
     */
    private void loadReset() {
        mPage = 1;
        mIsNeedLoadMore = true;
        mDatas.clear();
        mStockListAdapter.clear();
    }

    /**
     * With isReset true, the running request is cancelled before the reset, so a reply for an
     * older key cannot be appended to the new results. With false, page mPage of the same key is
     * requested and appended.
     */
    private void loadData(boolean isReset) {
        if (isReset) {
            if (mSubsription != null && !mSubsription.isDisposed()) mSubsription.dispose();
            loadReset();
        }
        mSubsription = ApiClientFactory.create(CommonApi.class, Domain.APP).getStockSearch(key, mPage, PAGE_NUM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nSearchResultResult -> {
                    // If the box was emptied while the request ran, the reply is dropped and
                    // history is shown again through SEARCH_NO.
                    if (!TextUtils.isEmpty(et_key.getText().toString())) {
                        if (nSearchResultResult.data != null && nSearchResultResult.data.data != null && nSearchResultResult.data.data.size() > 0) {
                            tv_tip.setVisibility(View.GONE);
                            mStockListRv.setVisibility(View.VISIBLE);
                            if (status == 2) status = 0;
                            // With pages = 3, the replies for pages 1 and 2 move mPage to 2 and 3.
                            // The reply for page 3 finds 3 >= 3 and stops further loading; its
                            // rows are still appended.
                            if (mPage >= nSearchResultResult.data.pages)
                                mIsNeedLoadMore = false;
                            else {
                                mPage++;
                            }
                            mDatas.addAll(nSearchResultResult.data.data);
                            mStockListAdapter.addData(nSearchResultResult.data.data);
                           } else {
                            // A non-empty key with no rows shows the not-found hint in place of
                            // the list.
                            if (!TextUtils.isEmpty(key) && key.length() > 0) {
                                mStockListRv.setVisibility(View.GONE);
                                tv_tip.setVisibility(View.GONE);
                                tv_hind.setVisibility(View.VISIBLE);
                                clear_his.setVisibility(View.GONE);
                                tv_hind.setText("没有找到相关的股票");

                            } else {
                                tv_tip.setVisibility(View.VISIBLE);
                                mStockListRv.setVisibility(View.VISIBLE);
                                tv_hind.setVisibility(View.GONE);
                                clear_his.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        imgClearInput.setVisibility(View.GONE);
                        searchview.setVisibility(View.VISIBLE);
                        Message message = new Message();
                        message.what = SEARCH_NO;
                        handler.sendMessage(message);
                    }
                }, throwable -> {

                });

    }

    /**
     * History wins when present and recommendations have not yet been shown, and it sets status 2.
     * Otherwise non-empty recommendations are listed with status 3. When both are empty, only the
     * clear button is made visible.
     */
    private void updateHisList() {
        clear_his.setVisibility(View.VISIBLE);
        if (mHistDatas != null && mHistDatas.size() > 0 && status != 3) {
            status = 2;
            contentView.findViewById(R.id.tv_hind).setVisibility(View.GONE);
            tv_tip.setVisibility(View.VISIBLE);
            mStockListRv.setVisibility(View.VISIBLE);
            tv_tip.setText("历史搜索:");
            refreshData(mHistDatas);
        } else if (mHotDatas != null && !mHotDatas.isEmpty()) {
            status = 3;
            tv_tip.setText("股票推荐:");
            refreshData(mHotDatas);
        }
    }

    /**
     * A null or empty list leaves mDatas and the adapter unchanged.
     */
    private void refreshData(List<NSearchResultModel> datas) {
        if (datas != null && !datas.isEmpty()) {
            mDatas.clear();
            mDatas.addAll(datas);
            mStockListAdapter.setDataList(datas);
        }

    }


    /**
     * Strips a leading "gn", "hy" or "dy" before opening the ranking screen, for example "gn1234"
     * becomes "1234"; a null code only shows an error toast.
     */
    public static void turn2BKDetailActivity(Context context, String plateCode) {

        if (plateCode != null) {

            if (plateCode.startsWith("gn") || plateCode.startsWith("hy") || plateCode.startsWith("dy")) {
                plateCode = plateCode.substring(2);
            }

            Intent intent = new Intent(context, InPlateRankActivity.class);
            intent.putExtra("plate_key", plateCode);
            context.startActivity(intent);
        } else {
            ToastUtil2.showToast("代码有误！");
        }
    }

    private void turnStockDetail(NSearchResultModel dataByPosition, int position) {
        if (dataByPosition == null) return;
        boolean isNotFundIndex = false;
        String type = dataByPosition.getMap_type();
        String symbol = dataByPosition.getId();
        // Items of map type "41" whose id starts with "." are neither opened nor recorded in
        // history, except the three ids listed here.
        isNotFundIndex = "41".equals(type) && symbol.startsWith(".") && !".dji".equals(symbol) && !".inx".equals(symbol) && !".ixic".equals(symbol);
        if (isNotFundIndex) return;
        String stockId = dataByPosition.getId();
        if (!TextUtils.isEmpty(dataByPosition.getType()) && dataByPosition.getType().contains("BK")) {
            StockDetailNavHelper.turn2BKDetailActivity(getActivity(), stockId);
        } else {
            // The first two characters are cut whenever the id contains "hk" anywhere, for example
            // "hk12345" becomes "12345".
            if (!TextUtils.isEmpty(stockId) && stockId.contains("hk"))
                stockId = stockId.substring(2);
            StockDetailNavHelper.startStockDetailActivity(getActivity(), stockId, dataByPosition.getName());
        }

        // Rows tapped while history is listed are not recorded again.
        if (status != 2) {
            addOrDelHis(position);
        }
    }

    /**
     * Moves the tapped row to the front of the history: matching ids are removed, the row is
     * inserted at index 0, and the whole list is saved as JSON. When a 51st entry makes the size
     * 51, index 50, the oldest entry, is dropped, leaving 50.
     */
    public void addOrDelHis(int position) {
        NSearchResultModel mNSearchResultModel = mDatas.get(position);
        for (int i = 0; i < mHistDatas.size(); i++) {
            if (mHistDatas.get(i).getId().equals(mNSearchResultModel.getId()))
                mHistDatas.remove(i);
        }
        mHistDatas.add(0, mNSearchResultModel);
        if (mHistDatas.size() > 50)//只存50条
            mHistDatas.remove(50);
        PrefUtil.put(getActivity(), CACHE_HISTORY_STOCK, new Gson().toJson(mHistDatas));

    }

    /**
     * Adds the symbol to group groudId. On a non-null result it flags a local change in
     * preferences, marks the row as added, posts an ApiEvent with the symbol, and shows a success
     * dialog whose action opens the screen for moving the stock between groups. Errors show the
     * server message. The subscription is kept in the inherited compositeDisposable.
     */
    public void addStock(int position, String groudId, String symbol, final String symbolName) {
        Disposable disposable = IMOptStockImpl.getOptionStockController().addStock(groudId, symbol).subscribe(new ConsumerResult<StockAddModel>() {
            @Override
            public void accept(StockAddModel consumer) {
                if(consumer==null){
                   return;
                }
                SPUtil.setParam(SearchStockFragment.this.getContext(), "local_optional_change", Boolean.TRUE);
                // Relies on position still pointing at the same row in mDatas when the reply
                // arrives.
                mDatas.get(position).setIs_option(1);
                mStockListAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new ApiEvent(10086, symbol));
                OptionDialogUtil.showSuccessDialog(SearchStockFragment.this.getContext(), new DialogUtil.OnUpdateGroupListener() {
                    @Override
                    public void onClick(String optionName, String optionId) {
                        MyStockHelper.INSTANCE.turnToOptionGroupMoveActivity(SearchStockFragment.this.getContext(), symbol, groudId);

                    }
                });
            }
        }, new ConsumerError<Throwable>() {
            @Override
            public void onError(int code, String message) {
                OptionDialogUtil.showErrorDialog(message);
            }
        });
        compositeDisposable.add(disposable);
    }

    @Override
    public void checkAdding(boolean isPlate, String groupId, String stockName, int position, int isOption) {
        ReportEvent event = new ReportEvent();
        event.setEventName("自选_自选空态页_搜索添加");
        EventReporter.report(event);

        addStock(position, SearchStockFragment.this.groupId, groupId, stockName);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin("com.sina.lcs.aquote.home.fragment.SearchStockFragment", "com.sina.lcs.aquote.home.fragment.SearchStockFragment", container);
        contentView = inflater.inflate(getContentViewLayoutId(), container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd("com.sina.lcs.aquote.home.fragment.SearchStockFragment", "com.sina.lcs.aquote.home.fragment.SearchStockFragment");
        return contentView;
    }

    /**
     * The order matters: initListener needs the views and adapter from initView, and initData only
     * fills fields that are read later.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initData();
    }

    @Override
    public void onDestroyView() {
        // Cancels only the search request; add-stock requests are held in compositeDisposable.
        super.onDestroyView();
        if (mSubsription != null && !mSubsription.isDisposed())
            mSubsription.dispose();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is measured.
        NBSTraceEngine.startTracingInFragment(SearchStockFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd("com.sina.lcs.aquote.home.fragment.SearchStockFragment");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin("com.sina.lcs.aquote.home.fragment.SearchStockFragment", "com.sina.lcs.aquote.home.fragment.SearchStockFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.sina.lcs.aquote.home.fragment.SearchStockFragment", "com.sina.lcs.aquote.home.fragment.SearchStockFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause("com.sina.lcs.aquote.home.fragment.SearchStockFragment", isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted("com.sina.lcs.aquote.home.fragment.SearchStockFragment", "com.sina.lcs.aquote.home.fragment.SearchStockFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd("com.sina.lcs.aquote.home.fragment.SearchStockFragment", "com.sina.lcs.aquote.home.fragment.SearchStockFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, "com.sina.lcs.aquote.home.fragment.SearchStockFragment");
        super.setUserVisibleHint(isVisibleToUser);
    }
}
