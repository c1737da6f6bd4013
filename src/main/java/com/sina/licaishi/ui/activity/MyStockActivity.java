/*
 * Lets the user search for stocks or funds, tick rows taken from search results, their watchlist
 * or a hot-stock list, and hand the ticked rows back to the caller. onCreate reads the pageType
 * extra. initViews uses it to pick the title, the query hint and which of three suggest requests
 * each non-blank query change sends. loadData then fills the list with watchlist stocks, and adds
 * a hot list when the watchlist has fewer than ten stock rows, is empty or fails to load. Suggest
 * responses reach a Handler as SEARCH_RESULT messages, and updateContentList replaces the list
 * with the parsed results and clears the selection. Row clicks go through handleStock, which
 * toggles the row in checkouts; submitting with at least one ticked row finishes with RESULT_OK
 * and the list as the "checkouts" extra.
 */
package com.sina.licaishi.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.recyclerview.OnItemClickListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.quotation.model.MGroupStocksModel;
import com.sina.lcs.quotation.model.MStocksModel;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.util.MyStockHelper;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.lcs_share.utils.DimensionUtils;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.model.ASerachResultModel;
import com.sina.licaishilibrary.model.MOptionalModel;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.VolleyCallback;
import com.pelrezo.framework.util.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 增加股票或者基金
 */
@NBSInstrumented
public class MyStockActivity extends BaseActionBarActivity2 {
    /**
     * Message codes for the handler below; its switch acts only on SEARCH_RESULT, and any other
     * code falls through to the default branch without changing the list.
     */
    private static final int SEARCH_RESULT = 1;
    private static final int SEARCH_NO = 2;
    private static final int UPDATE_DATA = 4;
    private static final int NEED_NAV = 5;

    private static final int GET_QH_INFO_SUCC = 5;
    private static final int GET_STOCK_NAME = 3;

    /**
     * Page types arrive in the "pageType" extra. They choose the title, the query hint, the search
     * request and whether the list starts visible. Any value not listed here takes the same
     * branches as TYPE_DEFAULT.
     */
    public static final int TYPE_DEFAULT    = 0;
    public static final int TYPE_CIRCLE     = 4112;
    public static final int TYPE_ANSWER_STOCK  = 4129;
    public static final int TYPE_ANSWER_FUND   = 4130;



    /**
     * Read once in onCreate before initViews, which branches on it several times; it stays
     * TYPE_DEFAULT when the activity has no intent or no extra.
     */
    private int pageType;

    private MyStockAdapter adapter;
    private SearchView et_key;
    private RecyclerView lv_result;
    private LinearLayout clear_his;
    private TextView tvSubmit;

    private int cur_position;

    private List<ASerachResultModel> hot_results;
    private List<ASerachResultModel> his_results;
    /**
     * Rows the user has ticked, in click order. It is declared as an ArrayList so it can go into
     * the result Intent as it is.
     */
    private ArrayList<MOptionalModel> checkouts;
    /**
     * Watchlist header and rows, with any hot-list header and rows appended after them; the
     * adapter gets a copy through refreshData.
     */
    private List<MOptionalModel> mDatas;

    /**
     * Starts at 0 and is set to 1 once search results have replaced the list.
     */
    private int status;

    public NBSTraceUnit _nbs_trace;

    {
        hot_results = new ArrayList<ASerachResultModel>();
        his_results = new ArrayList<ASerachResultModel>();
        checkouts = new ArrayList<MOptionalModel>();
        status = 0;
    }

    /**
     * Empties the selection and restyles the submit button to its disabled look. It touches
     * tvSubmit, so it must not run before initViews has assigned that view.
     */
    private void cleanCheckOuts() {
        if (checkouts != null && checkouts.size() > 0) {
            checkouts.clear();
        }
        setSubmitBtnStatus();
    }

    /**
     * Any exception, for instance et_key still being null before initViews, is swallowed, so a
     * call at any time is a no-op at worst.
     */
    public void hideSoftInput() {
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et_key.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }


    /**
     * Finishes with RESULT_OK and an Intent that has no "checkouts" extra, then clears the
     * selection, so the caller gets OK but no picked rows from the back key.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        cleanCheckOuts();
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // pageType must be set before initViews, since the title, hint, search method and list
        // visibility all branch on it there.
        NBSTraceEngine.startTracing(MyStockActivity.class.getName());
        super.onCreate(bundle);

        setContentView(R.layout.activity_add_mystock);
        StatusBarUtil.setTranslucentStatus(this);
        pageType = TYPE_DEFAULT;
        Intent intent = getIntent();
        if(intent != null){
            pageType = intent.getIntExtra("pageType",0);
        }
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Restyles the SearchView by reaching into its private fields and framework view ids.
     * Everything sits in one try block: a missing field, an absent id (getIdentifier returns 0, so
     * findViewById yields null) or a LayoutParams of another type stops the remaining styling and
     * only prints the stack trace.
     */
    private void initSearchView() {
        try {
            Class<?> argClass = et_key.getClass();
            // 指定某个私有属性
            Field ownField = argClass.getDeclaredField("mSearchEditFrame");
            // 暴力反射,只有暴力反射才能访问私有属性
            ownField.setAccessible(true);

            Field ownField2 = argClass.getDeclaredField("mSearchPlate");
            // 暴力反射,只有暴力反射才能访问私有属性
            ownField2.setAccessible(true);
            // The plate view is fetched through reflection so that its background can be set to
            // fully transparent ARGB, removing the search box's own fill.
            View mView = (View) ownField2.get(et_key);
            //将搜索框的背景颜色设为透明色,即去掉搜索框的底色
            mView.setBackgroundColor(Color.parseColor("#00000000"));

            // Framework ids are looked up by name at runtime with the "android:id/" prefix, since
            // this code does not reference them as constants.
            int id = et_key.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView textView = (TextView) et_key.findViewById(id);
            textView.setHintTextColor(Color.parseColor("#b2b2b2"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            int id2 = et_key.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
            ImageView imageView = (ImageView) et_key.findViewById(id2);

            int id3 = et_key.getContext().getResources().getIdentifier("android:id/search_button", null, null);
            ImageView imageView2 = (ImageView) et_key.findViewById(id3);

            int id4 = et_key.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
            ImageView imageView3 = (ImageView) et_key.findViewById(id4);

            imageView.setImageResource(R.drawable.icon_search_searchview);
            imageView2.setImageResource(R.drawable.icon_search_searchview);
            imageView3.setImageResource(R.drawable.icon_arrow);

            int id5 = et_key.getContext().getResources().getIdentifier("android:id/search_edit_frame", null, null);
            LinearLayout linearLayout = (LinearLayout) et_key.findViewById(id5);

            // Negative margins pull the magnifier icon, the close icon and the text field closer
            // together inside the edit frame.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.leftMargin = -15;
            params.rightMargin = -15;
            imageView.setLayoutParams(params);

            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
            params2.rightMargin = -12;
            imageView3.setLayoutParams(params2);


            LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) textView.getLayoutParams();
            // Bottom margin of the query text: above API 23 it is always -3. On API 23 and below
            // it depends on the screen width in pixels, so a 480 px screen gets -4 and a 720 px
            // screen gets -8.
            if (Build.VERSION.SDK_INT > 23) {
                params3.bottomMargin = -3;
            } else {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int witdth = dm.widthPixels;
                if (witdth <= 480) {
                    params3.bottomMargin = -4;
                } else {
                    params3.bottomMargin = -8;
                }
            }
            params3.leftMargin = -15;
            textView.setLayoutParams(params3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the ll_status spacer to the status bar height so that content starts below the
     * translucent status bar. The cast requires the spacer's parent to be a LinearLayout.
     */
    private void initStatusBar() {
        StatusBarUtil.setTranslucentStatus( this );
        StatusBarUtil.setCommonUI(this, true);
        int statusHeight = DimensionUtils.getStatusBarHeight(this);
        View ll_status = this.findViewById( cn.com.syl.client.fast.R.id.ll_status );
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_status.getLayoutParams();
        layoutParams.height = statusHeight;
        ll_status.setLayoutParams( layoutParams );
    }
    /**
     * Order matters here: et_key must be found before initSearchView, and the adapter must be set
     * before loadData, whose asynchronous callbacks call adapter.refreshData.
     */
    private void initViews() {
        toolbar.setVisibility(View.GONE);
            // Same behaviour as the submit button: with nothing ticked the click is only tracked
            // and the page stays open.
            setOnClickToolbarRightViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (null == checkouts || checkouts.size() == 0)
                    {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("checkouts", checkouts);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        // The navigation click is only tracked and does not close the page; the visible back arrow
        // is iv_back, wired further down.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Only TYPE_ANSWER_FUND gets the fund title; every other page type, known or not, gets the
        // stock title.
        if(pageType == TYPE_DEFAULT){
            setTitle("添加股票");
        } else if(TYPE_CIRCLE == pageType){
            setTitle("添加股票");
        } else if(TYPE_ANSWER_STOCK == pageType){
            setTitle("添加股票");
        } else if(TYPE_ANSWER_FUND == pageType){
            setTitle("添加基金");
        } else{
            setTitle("添加股票");
        }

        et_key = (SearchView) findViewById(R.id.et_search_key);
        et_key.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Message msg;
                // Whitespace-only input such as "  " trims to empty and takes the SEARCH_NO
                // branch, which sends no request.
                if (!TextUtils.isEmpty(newText.trim())) {

                    String key_str = newText.trim();

            if(pageType == TYPE_DEFAULT){
                searchStock(key_str);
            } else if(TYPE_CIRCLE == pageType){
                searchStockFund(key_str);
            } else if(TYPE_ANSWER_STOCK == pageType){
                searchStock(key_str);
            } else if(TYPE_ANSWER_FUND == pageType){
                searchFund(key_str);
            } else{
                searchStock(key_str);
            }

        } else {
            msg = new Message();
            msg.what = SEARCH_NO;
            handler.sendMessage(msg);
        }

        return false;
    }
});
        if(pageType == TYPE_DEFAULT){
            et_key.setQueryHint(getString(R.string.add_stock_hint));
        } else if(TYPE_CIRCLE == pageType){
            et_key.setQueryHint(getString(R.string.add_stock_or_fund_hint));
        } else if(TYPE_ANSWER_STOCK == pageType){
            et_key.setQueryHint(getString(R.string.add_search_stock_hint));
        } else if(TYPE_ANSWER_FUND == pageType){
            et_key.setQueryHint(getString(R.string.add_search_fund_hint));
        } else{
            et_key.setQueryHint(getString(R.string.add_stock_hint));
        }

        initSearchView();

        lv_result = (RecyclerView) findViewById(R.id.search_stock_list);
        clear_his = (LinearLayout) LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.clear_optional_btn, null);

        // The adapter gets its own non-null list because refreshData returns early when that list
        // is null; later data is copied into it rather than replacing it.
        adapter = new MyStockAdapter(getContext(), new ArrayList<>());
        lv_result.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<MOptionalModel>() {
            @Override
            public void onItemClicked(int position, MOptionalModel item) {
                handleStock(position, item);
            }
        });

        // On the fund page the list starts INVISIBLE, keeping its layout space, until
        // updateContentList makes it VISIBLE for the first search results.
        if(TYPE_ANSWER_FUND == pageType){
            lv_result.setVisibility(View.INVISIBLE);
        }else{
            lv_result.setVisibility(View.VISIBLE);
        }

        tvSubmit = findViewById(R.id.tv_submit);
        // Returns the ticked rows as the "checkouts" extra with RESULT_OK; with an empty selection
        // the click is only tracked and nothing is returned.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == checkouts || checkouts.size() == 0)
                {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("checkouts", checkouts);
                setResult(Activity.RESULT_OK, intent);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //返回
        findViewById(com.android.uilib.R.id.iv_back).setOnClickListener(new View.OnClickListener(){

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        initStatusBar();
        // Runs last so that the adapter, list and submit button all exist before any watchlist or
        // hot-list callback arrives.
        loadData();
    }


    /**
     * True only for symbols that start with lowercase "sh" or "sz". The test is case-sensitive, so
     * "SH600000" and null both give false.
     */
    private boolean isAstock(String symbol) {
        if (null == symbol) {
            return false;
        }
        if (symbol.startsWith("sh")) {
            return true;
        } else if (symbol.startsWith("sz")) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * A null model yields a null title; otherwise the title is built from the model's symbol and
     * name.
     */
    private String getSearchResultModelTitle(ASerachResultModel model) {
        if (null != model) {
            return LcsUtil.getSearchResultTitle(model.getSymbol(), model.getName());
        }
        return null;
    }

    /**
     * 更新列表
     *
     * @param message 消息
     */
    private void updateContentList(Message message) {
        // message.obj is cast to String[], so a suggest response of any other type throws
        // ClassCastException on the handler's thread.
        String[] strings = (String[]) message.obj;

        List<MOptionalModel> mSearchModels;

        // An empty array leaves the current list, selection and status unchanged.
        if (strings.length > 0) {
            List<MOptionalModel> mOptionalModels = LCSApp.userOptionalList;
            mSearchModels = new ArrayList<MOptionalModel>();
            MOptionalModel title = new MOptionalModel();
            title.setId(-100);
            title.setTitle("搜索结果：");
            mSearchModels.add(title);

            // Each entry is a comma-separated record: field 3 is the symbol and field 4 the name.
            // For example, "a,b,c,sz000001,Foo" becomes symbol sz000001, name Foo. An entry with
            // fewer than five fields throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < strings.length; i++) {
                ASerachResultModel asearchResultModel = new ASerachResultModel();
                asearchResultModel.setName(strings[i].split(",")[4]);
                asearchResultModel.setSymbol(strings[i].split(",")[3]);

                MOptionalModel model = new MOptionalModel();
                model.setSymbol(asearchResultModel.getSymbol());
                model.setTitle(getSearchResultModelTitle(asearchResultModel));
                mSearchModels.add(model);
            }
            // The results replace the watchlist and hot rows completely, under one header. The old
            // selection is cleared because the rows it referred to are gone.
            status = 1;
            lv_result.setVisibility(View.VISIBLE);
            cleanCheckOuts();
            adapter.refreshData(mSearchModels);
        }
    }



    /**
     * 搜索股票
     */
    private void searchStock(String key_str) {
        // Success posts the raw result to the handler, so updateContentList runs on the handler's
        // thread; failure is only logged and leaves the list as it is.
        CommenApi.getSuggestAData(MyStockActivity.class.getSimpleName(), key_str,new VolleyCallback() {
            @Override
            public void onSuccess(Object obj) {
                Message msg = new Message();
                msg.what = SEARCH_RESULT;
                msg.obj = obj;
                handler.sendMessage(msg);
            }
            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (errorNo == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                    LogUtils.c(getApplicationContext(), strMsg);
                } else {
                    LogUtils.c(getApplicationContext(), strMsg);
                }
            }
        });
    }

    /**
     * 搜索股票，基金
     */
    private void searchStockFund(String key_str) {
        // Same flow as searchStock, but it sends the combined stock-and-fund suggest request used
        // on the CIRCLE page.
        CommenApi.getSuggestSFData(MyStockActivity.class.getSimpleName(), key_str, new VolleyCallback() {
            @Override
            public void onSuccess(Object buf) {
                Message msg = new Message();
                msg.what = SEARCH_RESULT;
                msg.obj = buf;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (errorNo == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                    LogUtils.c(getApplicationContext(), strMsg);
                } else {
                    LogUtils.c(getApplicationContext(),strMsg);
                }
            }
        });
    }


    /**
     * 搜基金
     */
    private void searchFund(String key_str) {
        // Same flow as searchStock, but it sends the fund-only suggest request used on the
        // ANSWER_FUND page.
        CommenApi.getSuggestFData(MyStockActivity.class.getSimpleName(), key_str, new VolleyCallback() {
            @Override
            public void onSuccess(Object obj) {
                Message msg = new Message();
                msg.what = SEARCH_RESULT;
                msg.obj = obj;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (errorNo == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                    LogUtils.c(getApplicationContext(), strMsg);
                } else {
                    LogUtils.c(getApplicationContext(), strMsg);
                }
            }
        });
    }


    /**
     * This and the lifecycle overrides below wrap the super call in tracing hooks and change no
     * page state.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyStockActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Left empty; this screen loads its data only through loadData, called at the end of
     * initViews.
     */
    @Override
    public void reloadData() {
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyStockActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyStockActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyStockActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyStockActivity.class.getName());
        super.onStop();
    }

    /**
     * Created with the no-argument constructor while the activity is built, so messages are
     * handled on the thread that created it. Only SEARCH_RESULT updates the list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEARCH_RESULT:
                    updateContentList(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * With at least one ticked row the button gets white text on a red tint; otherwise gray text
     * on a light gray tint. The background tint only changes the look, since both click handlers
     * check checkouts themselves.
     */
    private void setSubmitBtnStatus() {
        if (checkouts != null && checkouts.size() > 0) {
            tvSubmit.setTextColor(getResources().getColor(R.color.white));
            tvSubmit.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.red_f74143)));
        }else {
            tvSubmit.setTextColor(getResources().getColor(R.color.gray_a5a5a5));
            tvSubmit.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_e6e6e6)));
        }
    }

    /**
     * Toggles one row. The ticked test matches by symbol through hasObj, while removal and the
     * duplicate check use the list's equals-based remove and contains. For example, clicking the
     * same row twice adds it and turns the button red, then removes it and turns the button gray.
     */
    private void handleStock(int position,MOptionalModel model) {
        //判断是否已选中
        if (hasObj(model.getSymbol())) {
            checkouts.remove(model);
        } else {
            //判断是否已存在
            if (!checkouts.contains(model)) {
                checkouts.add(model);
            }
        }
        // All rows are rebound, so every row with this symbol reflects the new state.
        adapter.notifyDataSetChanged();
        setSubmitBtnStatus();
    }

    /**
     * Linear scan over checkouts by symbol. A null symbol argument throws NullPointerException
     * because equals is called on it.
     */
    private boolean hasObj(String symbol) {
        for (MOptionalModel obj : checkouts) {
            if (symbol.equals(obj.getSymbol())) {
                return true;
            }
        }
        return false;
    }

    private void loadData() {
        // Starts from an empty list so that loadHotStocks has a list to append to, even if the
        // watchlist request fails.
        mDatas = new ArrayList<>();
        loadStocks();
    }

    //加载自选股
    private void loadStocks() {
        // A null result returns before the progress bar is dismissed. Only entries with type 1 are
        // kept. If any remain, mDatas is rebuilt as a header plus those rows, and a hot list is
        // appended when there are fewer than ten. For example, 3 rows give a header, 3 rows and
        // then the hot section, while 12 rows give no hot section.
        showProgressBar();
        MyStockHelper.INSTANCE.getStockList().subscribe( new ConsumerResult<MGroupStocksModel>() {
            @Override
            public void accept(MGroupStocksModel mGroupStocksModel) throws Exception {
                if (mGroupStocksModel == null) {
                    return;
                }
                dismissProgressBar();
                List<MOptionalModel> mOptionalModels = new ArrayList<MOptionalModel>();

                if(mGroupStocksModel.list!=null){
                    for (MStocksModel model : mGroupStocksModel.list) {
                        MOptionalModel optionalModel = new MOptionalModel();
                        optionalModel.setTitle(model.name);
                        optionalModel.setSymbol(model.symbol);
                        optionalModel.setStockType(model.type);
                        optionalModel.setType_text(model.type_text);
                        if(model.type == 1){
                            mOptionalModels.add(optionalModel);
                        }
                    }
                }
                if(mOptionalModels.size()>0){
                    mDatas = new ArrayList<>();
                    MOptionalModel title = new MOptionalModel();
                    title.setId(-100);
                    title.setTitle("您的自选股：");
                    mDatas.add(title);
                    mDatas.addAll(mOptionalModels);
                    adapter.refreshData(mDatas);
                    if(mOptionalModels.size()<10){
                        loadHotStocks();
                    }
                }else{
                    loadHotStocks();
                }
            }
        },new ConsumerError<Throwable>() {
            @Override
            public void onError(int code, String msg) {
                // On error the hot list is appended to the still-empty mDatas, so the page shows
                // only hot stocks.
                loadHotStocks();
                dismissProgressBar();
            }
        });
    }

    /**
     * Appends a hot-stock header and the returned rows to mDatas instead of replacing it, so
     * watchlist rows stay above the hot rows. Failure is ignored, leaving the list as it was.
     */
    private  void loadHotStocks() {
        CommenApi.getHotStocks(this, new VolleyCallback<List<MOptionalModel>>() {
            @Override
            public void onSuccess(List<MOptionalModel> models) {
                MOptionalModel optionalModel = new MOptionalModel();
                optionalModel.setId(-100);
                optionalModel.setTitle("近期热门股票：");
                if (null == mDatas) {
                    mDatas = new ArrayList<MOptionalModel>();
                }
                mDatas.add(optionalModel);
                mDatas.addAll(models);
                // refreshData copies mDatas into the adapter's own list, so later changes to
                // mDatas are not seen until it is called again.
                adapter.refreshData(mDatas);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {

            }
        });
    }


    /**
     * Two view types: type 1 for header rows, marked by id -100, and the default type for
     * selectable rows. The adapter is its own click listener on every selectable row and finds the
     * clicked row through the position stored in the view's tag.
     */
    @NBSInstrumented
    private class MyStockAdapter extends RecyclerView.Adapter implements View.OnClickListener {

        private List<MOptionalModel> datas;
        private Context context;
        private OnItemClickListener<MOptionalModel> listener;

        public MyStockAdapter(Context context, List<MOptionalModel> datas) {
            this.datas = datas;
            this.context = context;
        }

        /**
         * The label comes from type_text when that is non-empty. Otherwise a lowercased symbol
         * containing "of" or "cf" anywhere marks a fund, as in "of1234", and anything else,
         * including a null symbol, is labelled as an A-share. The title stays "--" when the symbol
         * is empty, and the code shows the uppercased symbol or "" when it is null.
         */
        private void setViewHolder(int position, ViewHolder holder, MOptionalModel item) {
            int isStockType = 1;
            String title = "--";
            String symbol = "";

            if (item == null) {
                return;
            } else if (!TextUtils.isEmpty(item.getType_text())) {
                holder.tv_ind.setText(item.getType_text());
            } else {
                try {
                    String symbols = item.getSymbol().toLowerCase();
                    if (symbols.contains("of")) {
                        isStockType = 0;
                    } else if (symbols.contains("cf")) {
                        isStockType = 0;
                    }
                } catch (Throwable throwable) {
                }

                if (isStockType != 0) {
                    holder.tv_ind.setText(getString(R.string.stock_a));
                } else {
                    holder.tv_ind.setText(getString(R.string.fund));
                }
            }
            try {
                if (!TextUtils.isEmpty(item.getSymbol())) {
                    title = item.getTitle();
                }
            } catch (Throwable throwable) {
            }
            try {
                symbol = item.getSymbol().toUpperCase();
            } catch (Throwable throwable) {
            }
            holder.tv_stock.setText(title);
            holder.tv_stock_code.setText(symbol);

            // The checkbox reflects the shared selection through hasObj, so a recycled view never
            // keeps another row's tick.
            if (hasObj(item.getSymbol())) {
                holder.add_or_not.setChecked(true);
            } else {
                holder.add_or_not.setChecked(false);
            }
            // Positions are stored as tags at bind time; only itemView gets the click listener,
            // and onClick reads its tag.
            holder.add_or_not.setTag(position);
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Any row with id -100 is a header and gets type 1; other rows get the default type
            // from super.
            if (datas.get(position).getId() == -100) {
                return 1;
            } else {
                return super.getItemViewType(position);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MOptionalModel model = datas.get(position);
            if (getItemViewType(position) == 1) {
                TitleViewHolder viewHolder = (TitleViewHolder) holder;
                viewHolder.tvTitle.setText(model.getTitle());
                // The spacer is hidden only for a header at position 0, so the first section sits
                // flush and later headers, such as the hot list's, get a gap above them.
                if (position != 0) {
                    viewHolder.viewPadding.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.viewPadding.setVisibility(View.GONE);
                }
            } else {
                setViewHolder(position, (ViewHolder) holder, model);
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The tag is unboxed to int, and the listener must have been set, which initViews does
            // right after creating the adapter; otherwise this throws NullPointerException.
            int  pos = (int) v.getTag();
            MOptionalModel model = datas.get(pos);
            listener.onItemClicked(pos, model);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                View view = LayoutInflater.from(context).inflate(R.layout.my_stock_title, parent, false);
                return new TitleViewHolder(view);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.my_stock_item, parent, false);
                return new ViewHolder(view);
            }
        }

        /**
         * A null argument, or a null internal list, leaves the rows unchanged. Otherwise the rows
         * are cleared and refilled by copying, then fully redrawn. Passing the adapter's own list
         * would empty it, since clear runs before addAll.
         */
        public void refreshData(List<MOptionalModel> datas1) {
            if (null == datas || null == datas1) {
                return;
            }
            datas.clear();
            datas.addAll(datas1);
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(OnItemClickListener<MOptionalModel> listener) {
            this.listener = listener;
        }

        private class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_ind, tv_stock, tv_stock_code;
            public CheckBox add_or_not;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_ind = (TextView) itemView.findViewById(R.id.tv_ind);
                tv_stock_code = (TextView) itemView.findViewById(R.id.tv_stock_code);
                tv_stock = (TextView) itemView.findViewById(R.id.tv_stock);
                add_or_not = (CheckBox) itemView.findViewById(R.id.add_or_not);
            }
        }

        private class TitleViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            View viewPadding;
            public TitleViewHolder(@NonNull View itemView) {
                super(itemView);
                // tv_title is resolved through a different module's R class than view_padding, so
                // both ids must exist in the header layout.
                tvTitle = (TextView) itemView.findViewById(cn.com.syl.client.fast.R.id.tv_title);
                viewPadding = itemView.findViewById(R.id.view_padding);
            }
        }
    }
}
