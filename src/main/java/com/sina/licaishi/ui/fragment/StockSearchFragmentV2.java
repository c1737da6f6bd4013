/*
 * Lets the user search stocks by keyword and, while the search box is empty, shows up to ten of
 * their watchlist A-share stocks instead. The watchlist is fetched once after the view is created,
 * converted into search-result models and kept in myStockList. Each text change either starts a
 * fresh paged search or posts a message that swaps the watchlist back in. Search responses are
 * checked against the current keyword before they touch mStockList. mStockList is the single list
 * that both the adapter and the item-click handler read.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Context;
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.home.model.NSearchResultModel;
import com.sina.lcs.aquote.home.model.SearchResultData;
import com.sina.lcs.quotation.model.MGroupStocksModel;
import com.sina.lcs.quotation.model.MStocksModel;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.util.MyStockHelper;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.commonuilib.dialog.DialogUtil;
import com.sina.licaishi.commonuilib.listener.RecyclerOnScrollListener;
import com.sina.licaishi.ui.activity.StockSearchActivity;
import com.sina.licaishi.ui.adapter.StockSearchAdapterV2;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.KeyedResultCallback;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class StockSearchFragmentV2 extends BaseFragment {

    /**
     * Message code posted by the text watcher when the box is cleared; MyHandler answers it by
     * showing the watchlist.
     */
    private static final int SEARCH_NO = 2;

    /**
     * Message code that MyHandler turns into a "no history" hint.
     */
    private static final int NEED_NAV = 5;
    public NBSTraceUnit _nbs_trace;
    /**
     * Raw watchlist as delivered by MyStockHelper; it is replaced wholesale on each successful
     * fetch and only read by convertStockListData.
     */
    private List<MStocksModel> stockList = new ArrayList<>();        // 自选股

    /**
     * Watchlist filtered to A-shares and converted to result models, so it can be shown with the
     * same adapter as search results.
     */
    private List<NSearchResultModel> myStockList = new ArrayList<>();

    private EditText et_key;

    private StockSearchAdapterV2 mStockListAdapter;

    private RecyclerView mStockListRv;

    /**
     * Trimmed current search text. Search callbacks compare their keyword against it to drop
     * responses for text the user has already changed.
     */
    private String mKeyWords = "";

    private ImageView imgClearInput;

    private ImageView searchview;

    /**
     * Created during field initialisation, so it posts to the looper of the thread that constructs
     * the fragment.
     */
    private Handler handler = new MyHandler();

    private String u_id;
    private String g_id;
    private String g_name;
    private ProgressLayout progress_layout;
    private int default_error_IMG =  R.drawable.box_icon_error;

    private int default_success_img =  R.drawable.box_icon_success;

    private int default_network_error = R.drawable.box_icon_wifi;

    private String TAG = StockSearchFragmentV2.class.getSimpleName();


    private int type;
    /**
     * Drives the screen from the search box: any non-blank text triggers a new search, and blank
     * text restores the watchlist.
     */
    private TextWatcher tWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {

            // Trimming means whitespace-only input counts as empty and falls through to the
            // watchlist branch.
            mKeyWords = s.toString().trim();

            // The adapter receives the keyword before any results arrive.
            mStockListAdapter.setKeyWords(mKeyWords);

            if(!TextUtils.isEmpty(mKeyWords) && mKeyWords.length()>0){
                imgClearInput.setVisibility(View.VISIBLE);            //修改搜索按钮和清除按钮的显示
                searchview.setVisibility(View.GONE);
                loadSearch();
            }else{
                imgClearInput.setVisibility(View.GONE);
                searchview.setVisibility(View.GONE);
                // Showing the watchlist goes through the handler rather than a direct call, so it
                // runs on a later turn of the handler's looper.
                Message msg = new Message();
                msg.what = SEARCH_NO;
                handler.sendMessage(msg);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Binds the views, builds the adapter over mStockList with the type read in setArguments, and
     * wires the listeners. It must run before any search or watchlist callback, since those all
     * dereference the adapter and views set here.
     */
    @Override
    public void initData() {
        setTitle("添加自选");
        findViewById(R.id.circle_manager_tv).setOnClickListener(v -> {
            getActivity().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        et_key = contentView.findViewById(R.id.et_search_key);
        imgClearInput = contentView.findViewById(R.id.iv_remove_text); // 清除键
        searchview = contentView.findViewById(R.id.iv_image_search);
        searchview.setVisibility(View.GONE);
        tv_tip = contentView.findViewById(R.id.search_result_tip);
        mStockListRv = contentView.findViewById(com.android.uilib.R.id.rv_stocks);     // 搜索的结果列表
        tv_hind = contentView.findViewById(R.id.tv_hind);
        progress_layout = contentView.findViewById(R.id.progress_widget);
        et_key.addTextChangedListener(tWatcher);
        // The adapter is built over the same mStockList instance that the search and watchlist
        // code later clear and refill.
        mStockListAdapter = new StockSearchAdapterV2(getActivity(), mStockList,type);

        mStockListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mStockListRv.setAdapter(mStockListAdapter);

        setViewListener();
        imgClearInput.setOnClickListener(v -> {
            // Clearing the text fires the watcher with an empty string, which brings the watchlist
            // back.
            et_key.setText("");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(StockSearchFragmentV2.class.getName(),
                "com.sina.licaishi.ui.fragment.StockSearchFragmentV2", container);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(StockSearchFragmentV2.class.getName(),
                "com.sina.licaishi.ui.fragment.StockSearchFragmentV2");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The watchlist fetch starts only once the view exists, because its callbacks update
        // progress_layout and the adapter.
        getStockList();
    }

    /**
     * 获取股票列表自选股
     */
    private void getStockList() {
        // Guarded because the progress widget may be absent from the layout.
        if(progress_layout != null){
            progress_layout.showProgress();
        }
        MyStockHelper.INSTANCE.getStockList()
                .subscribe(new ConsumerResult<MGroupStocksModel>() {
                    @Override
                    public void accept(MGroupStocksModel data) throws Exception {
                        if(progress_layout != null){
                            progress_layout.showContent();
                        }
                        if (data == null) {
                            return;
                        }

                        // A null payload returns above and keeps the previous watchlist; otherwise
                        // the list is replaced, not merged.
                        stockList = data.list;

                        convertStockListData();
                        // Only shown when no keyword is active, so a late watchlist response does
                        // not overwrite search results the user is looking at.
                        if (TextUtils.isEmpty(mKeyWords)) {
                            showMyStock();
                        }

                        mStockListAdapter.notifyDataSetChanged();
                    }
                }, new ConsumerError<Throwable>() {
                    @Override
                    public void onError(int code, String msg) {
                        if(progress_layout != null){
                            progress_layout.showContent();
                        }
                        // On failure the watchlist view is built from whatever myStockList already
                        // holds, unless a keyword is being searched, and the error is shown.
                        if (TextUtils.isEmpty(mKeyWords)) {
                            showMyStock();
                        }
                        String s = "s=" + msg;
                        ToastUtil2.showToast(msg);

                    }
                });
    }

    /**
     * Rebuilds myStockList from stockList. Entries failing isAstock are skipped, and each one kept
     * is flagged as already in the watchlist through setIs_option(1). An empty or null stockList
     * leaves myStockList empty, and showMyStock then shows "暂无自选股".
     */
    private void convertStockListData() {

        myStockList.clear();
        if (null != stockList && stockList.size() > 0) {

            for (MStocksModel f : stockList) {
                NSearchResultModel model = new NSearchResultModel();

                model.setName(f.name);
                model.setId(f.symbol);
                model.setCode(f.code);
                model.setType_text(f.type_text);
                model.setIs_option(1);
                // The model is filled in before this check, but a skipped entry is simply dropped;
                // only entries that pass reach the add below.
                if (!isAstock(f)) {                            // 过滤出A股代码
                    continue;
                }

                // The type is chosen from the symbol prefix. For example, sh600000 matches none of
                // the index prefixes and becomes "A".
                if (TextUtils.isEmpty(f.symbol)) {
                    model.setType("I");                    // 指数码
                } else if (f.symbol.startsWith("sh000")) {
                    model.setType("I");
                } else if (f.symbol.startsWith("sz395")|| f.symbol.startsWith("sz399")) {
                    model.setType("I");
                } else {
                    model.setType("A");
                }

                myStockList.add(model);
            }
        }

    }

    /**
     * 是否是A股（非指数）
     *
     * @param model
     * @return true-是A股 false-是指数或其他
     */
    private boolean isAstock(MStocksModel model) {
        String symbol = model.symbol;
        if (symbol == null) {
            return false;
        }
        if (symbol.startsWith("sh")) {
            if (!symbol.substring(2, symbol.length() - 1).startsWith("000")) {            // 以000开头的为指数
                return true;
            } else {
                return false;
            }
        } else if (symbol.startsWith("sz")) {
            if (!symbol.substring(2, symbol.length() - 1).startsWith("399")) {
                if (symbol.substring(2, symbol.length() - 1).startsWith("395")) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }



    /**
     * Next page number to request. After a multi-page first search it is 2, and each load-more
     * that is not on the last page advances it by one.
     */
    private int mPage = 1;

    /**
     * Page size sent with every search request.
     */
    private final int PAGE_NUM = 20;

    /**
     * Cleared once the last page has arrived, which stops onBottom from calling loadMoreSearch.
     */
    private boolean mIsNeedLoadMore = true;

    /**
     * Set while a load-more request is in flight so repeated onBottom events do not start
     * duplicate requests.
     */
    private boolean mIsLoadingMore = false;



    /**
     * Fetches page mPage for the current keyword and appends it to mStockList. Example with pages
     * = 3: loadSearch leaves mPage at 2. This call fetches page 2; since 2 < 3, mPage becomes 3.
     * The next call fetches page 3; since 3 >= 3, load-more stops.
     */
    private void loadMoreSearch() {
        mIsLoadingMore = true;
        CommenApi.search(mKeyWords, 0, mKeyWords, mPage, PAGE_NUM, "255", new KeyedResultCallback<SearchResultData>() {

            @Override
            public void onSuccess(String keyword, SearchResultData searchResultData) {
                // Reset before the keyword check so that a stale response still frees the loading
                // flag.
                mIsLoadingMore = false;
                if (!mKeyWords.equals(keyword)) {
                    return;
                }
                // An empty page leaves both the list and mIsNeedLoadMore unchanged.
                if (searchResultData == null || searchResultData.data == null || searchResultData.data.isEmpty()) {
                    // 没有更多数据时保持当前列表不变
                } else {
                    if (searchResultData != null && searchResultData.data != null
                            && searchResultData.data.size() > 0) {
                        if (mPage >= searchResultData.pages) {
                            mIsNeedLoadMore = false;
                        } else {
                            mPage++;
                        }
                        tv_tip.setVisibility(View.GONE);
                        mStockListRv.setVisibility(View.VISIBLE);
                        tv_hind.setVisibility(View.GONE);
                        // Appends rather than replaces, so earlier pages stay visible above the
                        // new rows.
                        mStockList.addAll(searchResultData.data);
                        mStockListAdapter.setDataList(mStockList);
                    } else {
                        mStockListRv.setVisibility(View.GONE);
                        tv_tip.setVisibility(View.GONE);
                        tv_hind.setVisibility(View.VISIBLE);
                        tv_hind.setText("没有找到相关的股票");
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                mIsLoadingMore = false;
                // A failure only shows a dialog, leaving mPage unchanged so the next scroll to the
                // bottom retries the same page.
                DialogUtil.showCenterImageTitleDialog(getContext(), strMsg,default_error_IMG);
            }
        });
    }

    /**
     * Starts a new first-page search for mKeyWords and, when results arrive, replaces the list
     * with them.
     */
    private void loadSearch() {
        // Clearing here empties the list at once and sets mPage back to 1, so the request below
        // asks for the first page.
        resetSearch();
        CommenApi.search(mKeyWords, 0, mKeyWords, mPage, PAGE_NUM, "255", new KeyedResultCallback<SearchResultData>() {

            @Override
            public void onSuccess(String keyword, SearchResultData searchResultData) {
                // Responses for a keyword that no longer matches the box are ignored, so
                // out-of-order replies cannot show old results.
                if (mKeyWords.equals(keyword)) {
                    if (searchResultData == null || searchResultData.data == null || searchResultData.data.size() <= 0) {
                        mStockListRv.setVisibility(View.GONE);
                        tv_tip.setVisibility(View.GONE);
                        tv_hind.setVisibility(View.VISIBLE);
                        tv_hind.setText("没有找到相关的股票");
                    } else {
                        // Reset again because a load-more may have changed paging state while this
                        // request was pending.
                        resetSearch();
                        if (searchResultData.pages < 2) {//数据一页(包括无数据)
                            mIsNeedLoadMore = false;
                        } else {
                            // Page 1 is already in hand, so the next load-more asks for page 2.
                            mPage = 2;
                        }
                        tv_tip.setVisibility(View.GONE);
                        mStockListRv.setVisibility(View.VISIBLE);
                        tv_hind.setVisibility(View.GONE);
                        mStockList.clear();
                        mStockList.addAll(searchResultData.data);
                        mStockListAdapter.setDataList(mStockList);
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                DialogUtil.showCenterImageTitleDialog(getContext(), strMsg,default_error_IMG);
            }
        });
    }

    /**
     * Sets paging back to a first-page state and empties both mStockList and the adapter's data.
     */
    private void resetSearch(){
        mIsNeedLoadMore = true;
        mPage = 1;
        mStockList.clear();
        mStockListAdapter.clear();
    }

    /**
     * Backing list for whatever is on screen, whether the watchlist or search results. Click
     * positions index into it directly.
     */
    private List<NSearchResultModel> mStockList = new ArrayList<>();


    private TextView tv_hind;        // 没有搜到股票的时候显示

    private TextView tv_tip;         // 我的自选和搜索显示不同的文字

    /**
     * 点击股票列表事件
     */
    private void setViewListener() {
        // Clicks check whether diagnosis is supported for the stock's type_text. If it is, type 0
        // opens the similar-stock screen by symbol, and any other type opens the AI-score page
        // built from the symbol. Otherwise a toast explains there is no diagnosis data.
        mStockListAdapter.setOnItemClickListener(position -> {
            // Positions map into mStockList. While the watchlist is capped at ten rows, the
            // visible positions 0 to 9 still match the first ten entries.
            if (mStockList != null && mStockList.get(position) != null) {
                NSearchResultModel model = mStockList.get(position);
                boolean isSupport = StockSearchAdapterV2.isDiagnoseSupported(model.getType_text());
                if (isSupport){
                    if (type==0){
                        ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turnToSimilarActivity(getActivity(),model.getId());
                    }else {
                        StringBuilder sb = new StringBuilder();
                        sb.append("http://quote.example/FE_vue_wap/investingStock.html#/stock?symbol=")
                                .append(model.getId());
                        ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turnToAiScoreActivity(getActivity(), sb.toString(),model.getName());
                    }

                }else {
                    ToastUtil2.showToast("该股票暂无诊股数据");
                }
            }
        });

        /**
         * 只要是一触摸就收回软键盘
         */
        mStockListRv.setOnTouchListener((v, event) -> {
            hideSoftInput();
            // Returning false leaves the touch unconsumed, so the list still scrolls after the
            // keyboard is hidden.
            return false;
        });

        mStockListRv.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                // Both flags must allow it: more pages remain and no load-more is already in
                // flight.
                if (mIsNeedLoadMore && !mIsLoadingMore) {
                    loadMoreSearch();
                }
            }
        });
    }

    private class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case SEARCH_NO:
                    showMyStock();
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
     * 显示自选股
     */
    private void showMyStock(){
        // When the watchlist has entries, they are copied into mStockList and the adapter gets at
        // most the first ten. Otherwise the list is hidden and the empty-watchlist hint is shown.
        if (null != myStockList && myStockList.size() > 0) {    // 股票列表有数据
            mStockList.clear();
            mStockList.addAll(myStockList);
            // subList returns a view of mStockList rather than a copy, so the adapter's ten rows
            // follow later changes to that list.
            mStockListAdapter.setDataList((mStockList.size() > 10) ? mStockList.subList(0, 10) : mStockList);
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setText("我的自选");
            mStockListRv.setVisibility(View.VISIBLE);
            tv_hind.setVisibility(View.GONE);
        } else {                                // 自选为空
            tv_tip.setVisibility(View.GONE);
            mStockListRv.setVisibility(View.GONE);
            tv_hind.setVisibility(View.VISIBLE);
            tv_hind.setText("暂无自选股");
        }
    }


    @Override
    public int getContentViewLayoutId() {
        return  R.layout.fragment_stock_search_v2;
    }

    @Override
    public void reloadData() {

    }

    /**
     * Reads group id, group name and type when arguments are attached. type is passed to the
     * adapter in initData and chooses the click target, so it must be set before the views are
     * built.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            g_id = args.getString(StockSearchActivity.GROUP_ID);
            g_name = args.getString(StockSearchActivity.GROUP_NAME);
            type = args.getInt(StockSearchActivity.TYPE);
        }
    }

    public void showSoftInput(EditText et) {
        et.requestFocus();
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
    }

    /**
     * Any exception here is swallowed, for example when the fragment has no activity and
     * getActivity() returns null.
     */
    public void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_key.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is inside the traced span;
        // the same begin/end pattern wraps the other lifecycle calls below.
        NBSTraceEngine.startTracingInFragment(StockSearchFragmentV2.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(StockSearchFragmentV2.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(StockSearchFragmentV2.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(StockSearchFragmentV2.class.getName(),
                "com.sina.licaishi.ui.fragment.StockSearchFragmentV2");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(StockSearchFragmentV2.class.getName(),
                "com.sina.licaishi.ui.fragment.StockSearchFragmentV2");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(StockSearchFragmentV2.class.getName(),
                "com.sina.licaishi.ui.fragment.StockSearchFragmentV2");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(StockSearchFragmentV2.class.getName(),
                "com.sina.licaishi.ui.fragment.StockSearchFragmentV2");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, StockSearchFragmentV2.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
