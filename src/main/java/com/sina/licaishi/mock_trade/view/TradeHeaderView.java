/*
 * Builds the order form for a simulated trading screen. The user picks a stock, the view
 * subscribes to its live quote, fills the price from the first tick, shows a ten-row order book,
 * and sends the order after a confirmation dialog. The trade type given at construction selects
 * the mode: in buy mode the stock is typed and searched, and in sell mode it is chosen from the
 * holdings passed in through setDelegateListInfo. The chosen stock is kept as "symbol,name" in the
 * code field's tag, which setTotalPrice, refreshBuySellList and submitOrder read back. Balance and
 * fee rate come from setAccountData; until it is called, the buyable maximum and totals are
 * computed from zero.
 */
package com.sina.licaishi.mock_trade.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.chart.entity.QuoteTradeData;
import com.reporter.ReportEvent;
import com.reporter.EventReporter;
import com.sina.lcs.co_quote_service.service.AbstractQuoteListener;
import com.sina.lcs.co_quote_service.service.QuoteService;
import com.sina.lcs.co_quote_service.service.QuoteWrap;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.proto.quote.DynaProto;
import com.sina.lcs.lcs_quote_service.proto.quote.InstStatusProto;
import com.sina.lcs.lcs_quote_service.proto.quote.StaticProto;
import com.sina.lcs.lcs_quote_service.proto.quote.StatisticsProto;
import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.adapter.MultiItemTypeAdapter;
import com.sina.licaishi.mock_trade.api.StockApi;
import com.sina.licaishi.mock_trade.fragment.TradedealFragment;
import com.sina.licaishi.mock_trade.listener.OnItemClickListener;
import com.sina.licaishi.mock_trade.listener.OnTradeEventListener;
import com.sina.licaishi.mock_trade.model.MAccountData;
import com.sina.licaishi.mock_trade.model.MSearchResultModel;
import com.sina.licaishi.mock_trade.utils.NumberUtils;
import com.sina.licaishi.mock_trade.utils.StockDialogUtil;
import com.sina.licaishi.mock_trade.utils.StockUtils;
import com.sina.licaishi.mock_trade.utils.ViewUtil;
import com.sina.licaishi.mock_trade.view.pop.StockPopupWindow;
import com.sina.licaishi.mock_trade.view.pop.StockSellPopupWindow;
import com.pelrezo.framework.model.MTradeBuySellModel;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;
import com.pelrezo.framework.util.ScreenUtil;
import lib.common.util.helper.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Also serves as the click listener for the price and amount steppers, the four position-fraction
 * buttons and the trade button, and dispatches on the view id in onClick.
 */
public class TradeHeaderView extends LinearLayout implements View.OnClickListener {


    /**
     * Step directions for changeTradePrice and changeTradeAmount. Both methods test only for
     * OPERATOR_MINUS, so any other value steps upward.
     */
    public static final int OPERATOR_MINUS = 3;//操作：减
    public static final int OPERATOR_PLUS = 4;//操作：加
    /**
     * Some branches test for TYPE_BUY_IN and others for TYPE_SELL_OUT, so only these two values
     * give consistent hints, colours and order sides.
     */
    public static final int TYPE_BUY_IN = 1;//买入类型
    public static final int TYPE_SELL_OUT = 2;//卖出类型

    /**
     * isTD is set in loadStockData from the market part of the symbol. It makes updateStatistics
     * take the previous settlement price instead of the previous close.
     */
    protected boolean isHS, isUS, isHK, isTD, isPlate;
    /**
     * Fixed at construction. It decides hint texts, button text and colour, how the stock is
     * chosen, and the side sent with the order.
     */
    private int mTradeType;
    /**
     * 股票代码输入框
     */
    private ClearableEditText mStockCodeEditText;
    /**
     * 交易价格输入框
     */
    private EditText mTradePriceEditText;
    /**
     * 委托数量输入框
     */
    private EditText mEntrustAmountEditText;
    /**
     * 跌停
     */
    private TextView mDeclineLimitTextView;
    /**
     * 涨停
     */
    private TextView mSurgedLimitTextView;
    /**
     * 价格加号
     */
    private ImageView mPricePlusImageView;
    /**
     * 价格减号
     */
    private ImageView mPriceMinusImageView;
    /**
     * 委托数量加号
     */
    private ImageView mAmountPlusImageView;
    /**
     * 委托数量减号
     */
    private ImageView mAmountMinusImageView;
    /**
     * 全部
     */
    private TextView mAllTextView;
    /**
     * 半仓
     */
    private TextView mHalfTextView;
    /**
     * 1/3仓
     */
    private TextView mOneThirdTextView;
    /**
     * 1/4仓
     */
    private TextView mQuarterTextView;
    /**
     * 总额
     */
    private TextView mTotalPriceTextView;
    /**
     * 委托按钮
     */
    private Button mTradeButton;
    /**
     * recyclerview
     */
    private RecyclerView mRecyclerView;

    private List<QuoteTradeData> quoteTradeDataList;

    private String account_id;//账户ID

    private long preTradingDay, tradingDay;

    private MultiItemTypeAdapter<MTradeBuySellModel> mAdapter;

    private OnTradeEventListener mOnTradeEventListener;

    /**
     * Both values are written only by setAccountData and stay 0 until then. With a zero balance,
     * calculateMaxStockAmount returns 0 for any positive price.
     */
    private float mBalance;//可用资金
    private float mTransactionCostCommission;//手续费
    /**
     * mMaxStockAmount is written only as a side effect of calculateMaxStockAmount, so it matches
     * the last price a buy hint was built for. mMaxStockSealAmount comes from the chosen holding
     * or setSymbol, and is reduced after each successful sell.
     */
    private int mMaxStockAmount;//最大可买数量
    private int mMaxStockSealAmount;//最大可卖数量

    /**
     * 持仓数据
     */
    private List<MAccountData.HoldInfoBean> mDelegateList;

    /**
     * Passes a null attribute set to the main constructor.
     */
    public TradeHeaderView(Context context, int mTradeType, String account_id) {
        this(context, null, mTradeType, account_id);
    }

    public TradeHeaderView(Context context, @Nullable AttributeSet attrs, int mTradeType, String account_id) {
        super(context, attrs);
        this.mTradeType = mTradeType;
        this.account_id = account_id;
        // Java runs field initializers such as textWatcher, runnable, quoteListener and
        // mRequestList right after the super constructor, so they are already non-null when init
        // attaches them.
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Inflates the layout into this view itself. This must run before bindViews can find the
        // child views.
        LayoutInflater.from(getContext()).inflate(R.layout.mock_trade_header_item_trade, this);
        bindViews();
        //初始化股票相关内容
        initStockView();
        //初始化recyclerview
        initRecyclerView();

        // Watchers are attached last, after the views and the adapter they update exist.
        setTextWatcher();
    }

    private void bindViews() {
        mStockCodeEditText = findViewById(R.id.et_stock_code);
        mTradePriceEditText = findViewById(R.id.et_trade_price);
        mEntrustAmountEditText = findViewById(R.id.et_entrustment_amount);
        mDeclineLimitTextView = findViewById(R.id.tv_decline_limit);
        mSurgedLimitTextView = findViewById(R.id.tv_surged_limit);
        mPricePlusImageView = findViewById(R.id.iv_price_plus);
        mPriceMinusImageView = findViewById(R.id.iv_price_minus);
        mAmountPlusImageView = findViewById(R.id.iv_amount_plus);
        mAmountMinusImageView = findViewById(R.id.iv_amount_minus);
        mAllTextView = findViewById(R.id.tv_all);
        mHalfTextView = findViewById(R.id.tv_half);
        mOneThirdTextView = findViewById(R.id.tv_one_third);
        mQuarterTextView = findViewById(R.id.tv_quarter);
        mTotalPriceTextView = findViewById(R.id.tv_total_price);
        mTradeButton = findViewById(R.id.btn_trade);
        mRecyclerView = findViewById(R.id.recyclerView);

        // Tapping the field's clear control wipes the stock, price, order book and quote
        // subscription through resetStatus(true).
        mStockCodeEditText.setOnClearTextListener(new ClearableEditText.OnClearTextListener() {
            @Override
            public void onClearText() {
                resetStatus(true);
            }
        });
    }

    /**
     * 初始化股票View
     */
    private void initStockView() {
        // In sell mode the code field cannot take typed input. A tap opens a popup of the current
        // holdings instead, and the buy-mode search watcher is never triggered by typing.
        if (mTradeType == TYPE_SELL_OUT) {
            mTradePriceEditText.setHint(R.string.mock_trade_reslib_tv_selling_price);
            mStockCodeEditText.setHint(R.string.mock_trade_reslib_tv_click_choose_stock_hint);
            mStockCodeEditText.setFocusable(false);

            mStockCodeEditText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReportEvent event = new ReportEvent();
                    event.setEventName("模拟交易_卖出_股票选择框");
                    EventReporter.report(event);

                    // Holdings come only from setDelegateListInfo. A null or empty list means
                    // there is nothing to sell, so a toast is shown and no popup opens.
                    if (mDelegateList == null || mDelegateList.isEmpty()) {
                        ToastUtil2.showToast("当前无可卖股票");
                        return;
                    }

                    //显示股票列表
                    StockSellPopupWindow popInstance = StockSellPopupWindow.getInstance();

                    // If the window cannot show a popup yet, the tap is dropped and no selection
                    // callback is registered.
                    try {
                        popInstance.showPopupWindow(getContext(), mDelegateList, mStockCodeEditText, mStockCodeEditText.getWidth(), 4, 0, 0);
                    } catch (WindowManager.BadTokenException e) {
                        return;
                    }
                    popInstance.setCallBack(new StockSellPopupWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(MAccountData.HoldInfoBean tag) {
                            if (tag != null) {
                                // The tag stores "symbol,name" for later parsing, while the
                                // visible text joins the two parts with a space. setStockText
                                // keeps this programmatic text from starting a new search.
                                mStockCodeEditText.setTag(tag.getSymbol() + "," + tag.getName());
                                setStockText(tag.getSymbol() + " " + tag.getName());
                                mStockCodeEditText.setSelection(mStockCodeEditText.getText().length());
                                mStockCodeEditText.setCursorVisible(false);
                                // The sellable amount is the holding's available count. It feeds
                                // the amount hint and the sell-mode fraction buttons.
                                mMaxStockSealAmount = tag.getAvailable();
                                mEntrustAmountEditText.setHint(getContext().getString(R.string.mock_trade_reslib_tv_entrust_amount_sell_out_hint, String.valueOf(mMaxStockSealAmount)));
                                //加载股票数据
                                loadStockData(tag.getSymbol());
                            }
                        }
                    });
                }
            });

            // Button text is set once here. Only its background changes later, in resetStatus and
            // loadStockData.
            mTradeButton.setText(R.string.mock_trade_reslib_tv_sell_out);
        } else {
            mTradeButton.setText(R.string.mock_trade_reslib_tv_buy_in);
        }

        // Shows placeholder limit lines until statistics for a stock arrive.
        updateDeclineSurgeData(null, null);
        //添加加号减号监听器
        ViewUtil.setViewClickListener(this, mPriceMinusImageView, mPricePlusImageView,
                mAmountMinusImageView, mAmountPlusImageView, mTradeButton, mAllTextView, mHalfTextView,
                mOneThirdTextView, mQuarterTextView);
    }

    /**
     * 初始布局管理，adapter以及监听器
     */
    private void initRecyclerView() {
        // The adapter must exist before initStockTrade fills it with placeholder rows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MultiItemTypeAdapter<>(getContext());
        mAdapter.addItemViewDelegate(new BuySellDelegate(), MTradeBuySellModel.class);
        mRecyclerView.setAdapter(mAdapter);

        initStockTrade();
        mAdapter.setOnItemClickListener(new OnItemClickListener<MTradeBuySellModel>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, MTradeBuySellModel mTradeBuySellModel, int position) {
                // Placeholder rows carry "--" as their price and are ignored. A real row copies
                // its price into the price field, and that also fires the price watcher.
                if (!"--".equals(mTradeBuySellModel.trade_price)) {
                    //赋值委托价格
                    mTradePriceEditText.setText(NumberUtils.formatWithTwoDecimal(mTradeBuySellModel.trade_price));
                    //赋值委托数量
                    if (mTradeType == TYPE_BUY_IN) {
                        mEntrustAmountEditText.setHint(getContext().getString(R.string.mock_trade_reslib_tv_entrust_amount_hint, "" + calculateMaxStockAmount(NumberUtils.formatStringToFloat(mTradeBuySellModel.trade_price), mStockCodeEditText.getText().toString())));
                    } else {
                        mEntrustAmountEditText.setHint(getContext().getString(R.string.mock_trade_reslib_tv_entrust_amount_sell_out_hint, String.valueOf(mMaxStockSealAmount)));
                    }
                }
            }
        });
    }

    private void initStockTrade() {
        List<MTradeBuySellModel> list = new ArrayList<>();
        // Builds one row for each of the first ten names in TRADE_NAMES_NEW, with the other two
        // fields set to "--". The book then looks empty until the first quote snapshot replaces
        // it.
        for (int i = 0; i < 10; i++) {
            list.add(new MTradeBuySellModel(MTradeBuySellModel.TRADE_NAMES_NEW[i], "--", "--"));
        }
        mAdapter.refreshData(list);
    }

    /**
     * 重置
     */
    private void resetStatus(boolean isClearContent) {
        // true is used when the stock is cleared: everything tied to it is removed, the quote is
        // unsubscribed and the button gets the background used with no stock. false is used after
        // a successful order: stock and price stay, and only the button background for the mode is
        // restored.
        if (isClearContent) {
            mStockCodeEditText.setText("");
            mStockCodeEditText.setTag("");
            mTradePriceEditText.setText("");
            initStockTrade();
            updateDeclineSurgeData(null, null);
            unsubscribe();
            mTradeButton.setBackgroundResource(R.drawable.mock_trade_button_bg_rectangle4_d8dae2);
        } else if (mTradeType == TYPE_SELL_OUT) {
            mTradeButton.setBackgroundResource(R.drawable.mock_trade_button_bg_rectangle4_5b7eff);
        } else {
            mTradeButton.setBackgroundResource(R.drawable.mock_trade_button_bg_rectangle4_fd5151);
        }

        // In both cases the amount is cleared and the hint rebuilt from the price that remains.
        // With no price it shows the generic hint. In buy mode it shows the buyable maximum at
        // that price, and in sell mode the current sellable count.
        mEntrustAmountEditText.setText("");
        String str = mTradePriceEditText.getText().toString();
        if (TextUtils.isEmpty(str)) {
            mEntrustAmountEditText.setHint(R.string.mock_trade_reslib_tv_entrustment_amount);
        } else if (mTradeType == TYPE_BUY_IN) {
            mEntrustAmountEditText.setHint(getContext().getString(R.string.mock_trade_reslib_tv_entrust_amount_hint, "" + calculateMaxStockAmount(NumberUtils.formatStringToFloat(str), mStockCodeEditText.getText().toString())));
        } else {
            mEntrustAmountEditText.setHint(getContext().getString(R.string.mock_trade_reslib_tv_entrust_amount_sell_out_hint, String.valueOf(mMaxStockSealAmount)));
        }

    }

    /**
     * 设置文字监听器
     */
    private void setTextWatcher() {
        // The stock-code watcher is kept in a field so setStockText can detach and reattach it.
        mStockCodeEditText.addTextChangedListener(textWatcher);
        mTradePriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mTradeType == TYPE_BUY_IN) {
                    ReportEvent event = new ReportEvent();
                    event.setEventName("模拟交易_买入_买入价格输入框");
                    EventReporter.report(event);
                } else {
                    ReportEvent event = new ReportEvent();
                    event.setEventName("模拟交易_卖出_卖出价格输入框");
                    EventReporter.report(event);
                }

                // The total is recomputed before any early return, so it follows every price edit,
                // including edits made by the steppers and the book rows.
                setTotalPrice();

                String str = s.toString().trim();
                // An empty price in buy mode shows the generic amount hint, and any sell-mode edit
                // shows the sellable-amount hint. Only buy mode with a price recomputes the buyable
                // maximum.
                if (TextUtils.isEmpty(str) && mTradeType == TYPE_BUY_IN) {
                    mEntrustAmountEditText.setHint(R.string.mock_trade_reslib_tv_entrustment_amount);
                    return;
                }
                if (mTradeType != TYPE_BUY_IN) {
                    mEntrustAmountEditText.setHint(getContext().getString(R.string.mock_trade_reslib_tv_entrust_amount_sell_out_hint, String.valueOf(mMaxStockSealAmount)));
                    return;
                }
                mEntrustAmountEditText.setHint(getContext().getString(R.string.mock_trade_reslib_tv_entrust_amount_hint, "" + calculateMaxStockAmount(NumberUtils.formatStringToFloat(str), mStockCodeEditText.getText().toString())));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEntrustAmountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every amount edit, including those made by the steppers and fraction buttons,
                // reports an event and refreshes the total.
                if (mTradeType == TYPE_BUY_IN) {
                    ReportEvent event = new ReportEvent();
                    event.setEventName("模拟交易_买入_委托数量输入框");
                    EventReporter.report(event);
                } else {
                    ReportEvent event = new ReportEvent();
                    event.setEventName("模拟交易_卖出_委托数量输入框");
                    EventReporter.report(event);
                }

                setTotalPrice();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Reacts to the IME send action or a hardware Enter key, but only when a KeyEvent is
        // present. Any other case returns false so the default editor handling still applies.
        mEntrustAmountEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if ((actionId == EditorInfo.IME_ACTION_SEND && event != null) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Key-down and repeat events are consumed with no action, so the soft keyboard
                    // is toggled once, on key-up.
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        return true;
                    }
                    InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * 加载股票数据
     */
    private void loadStockData(String symbol) {
        // Re-arming flag makes the next quote snapshot overwrite the price field with the newly
        // chosen stock's latest price. The old subscription is dropped before the market and code
        // fields change.
        flag = true;
        unsubscribe();
        // Splits the symbol by character class: "ab1234" gives market "ab" and code "1234".
        // Letters and digits are separated wherever they appear, not only at a prefix.
        contractMarket = symbol.replaceAll("[0-9]", "");
        contractCode = symbol.replaceAll("[a-zA-Z]", "");
        isTD = Stock.isTD(contractMarket);
        subscribe();
        // Once a stock is loaded, the button switches to the mode's colour.
        if (mTradeType == TYPE_SELL_OUT) {
            mTradeButton.setBackgroundResource(R.drawable.mock_trade_button_bg_rectangle4_5b7eff);

        } else {
            mTradeButton.setBackgroundResource(R.drawable.mock_trade_button_bg_rectangle4_fd5151);
        }
    }

    /**
     * 获取股票搜索结果
     *
     * @param symbol 股票代码
     * @param flag   是否是系统搜索 true:用系统；false:不用
     */
    private void getSearchData(String symbol, final boolean flag) {

        // Inside this method, flag refers to the parameter, not the field of the same name. The
        // query is lower-cased before it is sent.
        StockApi.getSearchData(TradedealFragment.class.getSimpleName(), symbol.toLowerCase(), new ResponseCallback<List<MSearchResultModel>>() {
            @Override
            public void onSuccess(List<MSearchResultModel> result) {

                if (flag) {

                    // Interactive search: every result is listed in a popup as wide as the screen
                    // minus 24 dp.
                    StockPopupWindow popInstance = StockPopupWindow.getInstance();
                    try {
                        // This cast requires the view's context to be an Activity.
                        int width = (int) (ScreenUtil.getScreenWidth(((Activity) getContext())) - ScreenUtil.dp2px(getContext(), 24.0F));
                        popInstance.showPopupWindow(getContext(), result, mStockCodeEditText, width, 4, 0, 0);
                    } catch (WindowManager.BadTokenException e) {
                        return;
                    }
                    popInstance.setCallBack(new StockPopupWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(MSearchResultModel tag) {
                            if (tag != null) {
                                mStockCodeEditText.setTag(tag.getSymbol() + "," + tag.getName());
                                setStockText(tag.getSymbol() + " " + tag.getName());
                                mStockCodeEditText.setSelection(mStockCodeEditText.getText().length());
                                mStockCodeEditText.setCursorVisible(false);
                                loadStockData(tag.getSymbol());
                            }
                        }
                    });
                } else {
                    // Quiet search from setSymbol: the first result is taken without asking. An
                    // empty or null result leaves the field unchanged.
                    if (result == null || result.isEmpty()) {
                        return;
                    }
                    mStockCodeEditText.setTag(result.get(0).getSymbol() + "," + result.get(0).getName());
                    setStockText(result.get(0).getSymbol() + " " + result.get(0).getName());
                    mStockCodeEditText.setSelection(mStockCodeEditText.getText().length());
                    // Unlike the sell popup, this path does not touch mMaxStockSealAmount, so
                    // setSymbol with an amount sets it beforehand.
                    loadStockData(result.get(0).getSymbol());
                }
            }

            // A failed search changes nothing in the form.
            @Override
            public void onFailure(int code, String errorInfo) {

            }
        });
    }

    private void unsubscribe() {
        // Removes quoteListener from the quote service. This runs before each new subscription,
        // when the stock is cleared, and on detach.
        QuoteService.getInstance().unSubscribe(quoteListener);
    }

    /**
     * 隐藏小键盘
     */
    public void hideKeyboard(View view) {
        // Uses the given view's window token. A null input manager is skipped.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 委托数量输入框获取焦点并弹出小键盘
     */
    public void requestAmountFocus(final Context context) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            //获取焦点
            mEntrustAmountEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEntrustAmountEditText.requestFocus();
                    imm.showSoftInput(mEntrustAmountEditText, 0);//弹出小键盘
                    imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }, 1000);
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch first reports an analytics event whose name depends on the mode, then
        // performs its action.
        if (view.getId() == R.id.iv_price_minus) {
            if (mTradeType == TYPE_BUY_IN) {
                ReportEvent event = new ReportEvent();
                event.setEventName("模拟交易_买入_买入价格减按钮");
                EventReporter.report(event);
            } else {
                ReportEvent event = new ReportEvent();
                event.setEventName("模拟交易_卖出_卖出价格减按钮");
                EventReporter.report(event);
            }

            changeTradePrice(OPERATOR_MINUS);
        } else if (view.getId() == R.id.iv_price_plus) {
            if (mTradeType == TYPE_BUY_IN) {
                ReportEvent event = new ReportEvent();
                event.setEventName("模拟交易_买入_买入价格加按钮");
                EventReporter.report(event);
            } else {
                ReportEvent event = new ReportEvent();
                event.setEventName("模拟交易_卖出_卖出价格加按钮");
                EventReporter.report(event);
            }

            changeTradePrice(OPERATOR_PLUS);
        } else if (view.getId() == R.id.iv_amount_minus) {
            if (mTradeType == TYPE_BUY_IN) {
                ReportEvent event = new ReportEvent();
                event.setEventName("模拟交易_买入_委托数量减按钮");
                EventReporter.report(event);
            } else {
                ReportEvent event = new ReportEvent();
                event.setEventName("模拟交易_卖出_委托数量减按钮");
                EventReporter.report(event);
            }

            changeTradeAmount(OPERATOR_MINUS);
        } else if (view.getId() == R.id.iv_amount_plus) {
            if (mTradeType == TYPE_BUY_IN) {
                ReportEvent event = new ReportEvent();
                event.setEventName("模拟交易_买入_委托数量加按钮");
                EventReporter.report(event);
            } else {
                ReportEvent event = new ReportEvent();
                event.setEventName("模拟交易_卖出_委托数量加按钮");
                EventReporter.report(event);
            }

            changeTradeAmount(OPERATOR_PLUS);
        } else if (view.getId() == R.id.tv_all) {
            if (mTradeType == TYPE_BUY_IN) {
                ReportEvent event = new ReportEvent();
                event.setEventName("模拟交易_买入_委托数量全部");
                EventReporter.report(event);
            } else {
                ReportEvent event = new ReportEvent();
                event.setEventName("模拟交易_卖出_委托数量全部");
                EventReporter.report(event);
            }

            //全部
            mEntrustAmountEditText.setText(getMinTradeAmount(100));
        } else if (view.getId() == R.id.tv_half) {
            if (mTradeType == TYPE_BUY_IN) {
                ReportEvent event = new ReportEvent();
                event.setEventName("模拟交易_买入_委托数量半仓");
                EventReporter.report(event);
            } else {
                ReportEvent event = new ReportEvent();
                event.setEventName("模拟交易_卖出_委托数量半仓");
                EventReporter.report(event);
            }

            mEntrustAmountEditText.setText(getMinTradeAmount(200));
        } else if (view.getId() == R.id.tv_one_third) {
            if (mTradeType == TYPE_BUY_IN) {
                ReportEvent event = new ReportEvent();
                event.setEventName("模拟交易_买入_委托数量1/3仓");
                EventReporter.report(event);
            } else {
                ReportEvent event = new ReportEvent();
                event.setEventName("模拟交易_卖出_委托数量1/3仓");
                EventReporter.report(event);
            }

            mEntrustAmountEditText.setText(getMinTradeAmount(300));
        } else if (view.getId() == R.id.tv_quarter) {
            if (mTradeType == TYPE_BUY_IN) {
                ReportEvent event = new ReportEvent();
                event.setEventName("模拟交易_买入_委托数量1/4仓");
                EventReporter.report(event);
            } else {
                ReportEvent event = new ReportEvent();
                event.setEventName("模拟交易_卖出_委托数量1/4仓");
                EventReporter.report(event);
            }

            mEntrustAmountEditText.setText(getMinTradeAmount(400));
        } else if (view.getId() == R.id.btn_trade) {
            // The trade button submits the current price text. The false flag is passed through
            // unchanged to the confirmation dialog.
            submitOrder(mTradePriceEditText.getText().toString(), false);
        }
    }

    /**
     * 更改委托价格
     */
    private void changeTradePrice(int operator) {
        String str = mTradePriceEditText.getText().toString();
        // The steppers do nothing until a price is present.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        float price = NumberUtils.formatStringToFloat(str);
        if (operator == OPERATOR_MINUS) {
            price -= 0.01f;
        } else {
            price += 0.01f;
        }
        // Steps by 0.01 and clamps at 0.01: "10.00" minus gives 9.99, while "0.01" minus gives
        // 0.00, which is raised back to 0.01.
        price = price <= 0.01f ? 0.01f : price;
        // The hint is refreshed from the new price before the text is set. Setting the text fires
        // the price watcher, which computes it again.
        if (mTradeType == TYPE_BUY_IN) {
            mEntrustAmountEditText.setHint(getContext().getString(R.string.mock_trade_reslib_tv_entrust_amount_hint, "" + calculateMaxStockAmount(price, mStockCodeEditText.getText().toString())));
        } else {
            mEntrustAmountEditText.setHint(getContext().getString(R.string.mock_trade_reslib_tv_entrust_amount_sell_out_hint, String.valueOf(mMaxStockSealAmount)));
        }
        mTradePriceEditText.setText(NumberUtils.formatWithTwoDecimal(price));
    }

    /**
     * 更改委托数量
     *
     * @param operator 加减运算符
     */
    private void changeTradeAmount(int operator) {
        String amountStr = mEntrustAmountEditText.getText().toString();
        // Non-numeric or empty text is read through NumberUtils.formatStringToInt before stepping.
        int amount = NumberUtils.formatStringToInt(amountStr);
        if (operator == OPERATOR_MINUS) {
            amount -= 100;
        } else {
            amount += 100;
        }
        // Steps by 100 shares and never goes below 0: "50" minus gives 0. Writing "0" fires the
        // amount watcher, and setTotalPrice then blanks the field once a stock is chosen.
        amount = amount < 0 ? 0 : amount;
        mEntrustAmountEditText.setText(amount + "");
    }

    /**
     * 根据价格获取可以买多少股
     *
     * @param price 股票当前价格
     * @return 可以买多少股
     */
    private int calculateMaxStockAmount(float price, String code) {
        int maxStockAmount = 0;
        // Starts from the whole lots of 100 the balance covers at the bare price. Example: balance
        // 10000 at price 9.5 gives floor(10000 / 950) = 10 lots, so 1000 shares.
        maxStockAmount = (int) Math.floor(mBalance / (price * 100));
        //乘以100
        maxStockAmount = maxStockAmount * 100;
        // Removes one lot at a time while the cost including fees reaches the balance. Equality
        // also removes a lot, so the result costs strictly less than the balance, or is 0. In the
        // example, if 1000 shares cost 10000 or more with fees, the result drops to 900.
        while (StockUtils.calculateTotalPrice(maxStockAmount, price, code, mTransactionCostCommission) >= mBalance && maxStockAmount > 0) {
            //减去100
            maxStockAmount -= 100;
            if (maxStockAmount < 0) {
                maxStockAmount = 0;
            }
        }
        maxStockAmount = maxStockAmount < 0 ? 0 : maxStockAmount;
        // Caches the result for the buy-mode fraction buttons.
        this.mMaxStockAmount = maxStockAmount;
        return maxStockAmount;
    }

    /**
     * 根据数量计算总金额
     *
     * @param price  股票当前价格
     * @param amount 股数
     * @return 总金额
     */
    private float calculatePriceByAmount(float price, String code, int amount) {
        // Wraps StockUtils.calculateTotalPrice with the account's fee rate.
        return StockUtils.calculateTotalPrice(amount, price, code, mTransactionCostCommission);
    }

    /**
     * 获取半仓，全仓，1/3仓，1/4仓
     */
    private String getMinTradeAmount(int rate) {
        // rate is 100 times the divisor. Integer division by rate and then multiplication by 100
        // gives the fraction in whole lots, rounded down. With 1700 shares: 100 gives 1700, 200
        // gives 800, 300 gives 500, 400 gives 400. A sell holding of 1750 gives 1700 for "all".
        if (mTradeType == TYPE_BUY_IN) {
            return String.valueOf(mMaxStockAmount / rate * 100);
        }

        return String.valueOf(mMaxStockSealAmount / rate * 100);
    }

    /**
     * 刷新买卖列表
     */
    public void refreshBuySellList() {
        // Restarts the quote subscription for the stock in the tag, which also re-arms the price
        // autofill. An empty tag, or one without exactly one comma, does nothing.
        String stockInfo = (String) mStockCodeEditText.getTag();
        if (!TextUtils.isEmpty(stockInfo)) {
            String[] stockStr = stockInfo.split(",");
            if (stockStr.length == 2) {
                loadStockData(stockStr[0]);
            }
        }
    }

    /**
     * 设置账户数据
     */
    public void setAccountData(MAccountData mAccountData) {
        if (mAccountData != null) {
            // A null account leaves the previous balance and fee rate in place.
            this.mBalance = (float) mAccountData.getAvailable_money();
            this.mTransactionCostCommission = Float.valueOf(mAccountData.getTrans_rate());
        }
    }

    public void setDelegateListInfo(List<MAccountData.HoldInfoBean> list) {
        // Holdings used by the sell-mode picker. The list reference is stored as passed.
        this.mDelegateList = list;
    }

    /**
     * 根据股票代码获取股票信息
     */
    public void setSymbol(String symbolCode) {
        // Empty codes are ignored. Otherwise the hint is reset and a quiet search picks the first
        // result.
        if (!TextUtils.isEmpty(symbolCode)) {
            mEntrustAmountEditText.setHint(getContext().getString(R.string.mock_trade_reslib_tv_entrustment_amount));
            getSearchData(symbolCode, false);
        }
    }

    /**
     * 根据股票代码获取股票信息，并设置最大可卖数量
     */
    public void setSymbol(String symbolCode, int mMaxStockSealAmount) {
        if (!TextUtils.isEmpty(symbolCode)) {
            // Stores the sellable count before the search, so the hint and fraction buttons
            // already use it when the stock loads.
            mEntrustAmountEditText.setHint(getContext().getString(R.string.mock_trade_reslib_tv_entrust_amount_sell_out_hint, String.valueOf(mMaxStockSealAmount)));
            this.mMaxStockSealAmount = mMaxStockSealAmount;
            getSearchData(symbolCode, false);
        }
    }

    public void setTradeEventListener(OnTradeEventListener listener) {
        // The listener is told after each successful order so it can refresh its delegate list.
        this.mOnTradeEventListener = listener;
    }

    /**
     * Does nothing until a stock is chosen, that is, until the tag is non-empty. An amount of
     * exactly "0" is wiped. With both price and amount present, shows the total from
     * StockUtils.calculateTotalPrice for 3 seconds.
     */
    private void setTotalPrice() {
        String symbol = "";
        if (mStockCodeEditText.getTag() != null) {
            symbol = mStockCodeEditText.getTag().toString();
        }

        if (TextUtils.isEmpty(symbol)) {
            return;
        }

        String price = mTradePriceEditText.getText().toString();
        String amount = mEntrustAmountEditText.getText().toString();

        if (amount.equals("0")) {
            // Clearing the text re-enters this method through the amount watcher with an empty
            // amount, which falls through without showing anything.
            mEntrustAmountEditText.setText("");
            removeCallbacks(runnable);
            mTotalPriceTextView.setVisibility(View.GONE);
            return;//避免可以输入0
        }

        if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(amount)) {
            float priceFloat = NumberUtils.formatStringToFloat(price);
            int amountInt = NumberUtils.formatStringToInt(amount);
            mTotalPriceTextView.setVisibility(View.VISIBLE);

            // Only the symbol part of the tag is passed for the fee calculation.
            float totalPrice = StockUtils.calculateTotalPrice(amountInt, priceFloat, symbol.split(",")[0], mTransactionCostCommission);
            mTotalPriceTextView.setText(getContext().getString(R.string.mock_trade_reslib_tv_total_price, NumberUtils.formatWithTwoDecimal(totalPrice)));
            // Each new total cancels the pending hide and restarts the 3-second timer.
            removeCallbacks(runnable);
            postDelayed(runnable, 3000);
        }
    }

    /**
     * Hides the total. setTotalPrice schedules it and cancels it whenever a new total or a zero
     * amount arrives.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mTotalPriceTextView.setVisibility(View.GONE);
        }
    };

    private void setStockText(String text) {
        // Detaches the search watcher around setText, so choosing a result does not start another
        // search and reopen the popup.
        mStockCodeEditText.removeTextChangedListener(textWatcher);
        mStockCodeEditText.setText(text);
        mStockCodeEditText.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s.toString().trim())) {
                // Every non-blank change, except text set through setStockText, starts a search
                // that opens the result popup.
                getSearchData(s.toString().trim(), true);

                // Only buy mode reports this event.
                if (mTradeType == TYPE_BUY_IN) {
                    ReportEvent event = new ReportEvent();
                    event.setEventName("模拟交易_买入_股票输入框");
                    EventReporter.report(event);
                }

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 提交委托
     */
    private void submitOrder(String order_price, boolean update) {
        // Checks run in this order: stock tag and text, then price, then amount. The first missing
        // value shows a toast and stops.
        hideKeyboard(mEntrustAmountEditText);

        final String order_amount = mEntrustAmountEditText.getText().toString();
        String symbol = (String) mStockCodeEditText.getTag();
        if (TextUtils.isEmpty(symbol) || TextUtils.isEmpty(mStockCodeEditText.getText())) {
            ToastUtil2.showToast("请输入股票代码");
            return;
        }
        if (TextUtils.isEmpty(order_price)) {
            ToastUtil2.showToast("请输入价格");
            return;
        }
        if (TextUtils.isEmpty(order_amount)) {
            ToastUtil2.showToast("请输入数量");
            return;
        }
        // Buy orders must be whole lots of 100. Sell orders accept any amount, so odd lots can be
        // sold.
        if (mTradeType == TYPE_BUY_IN) {
            int amount = NumberUtils.formatStringToInt(order_amount);

            if (!NumberUtils.divisible(amount, 100)) {
                ToastUtil2.showToast("买入数量必须为整百股");
                return;
            }
        }

        // Relies on the tag holding "symbol,name". Both parts are reported and shown in the
        // confirmation dialog.
        final String[] split = symbol.split(",");

        if (mTradeType == TYPE_BUY_IN) {
            //买入
            ReportEvent event = new ReportEvent();
            event.setEventName("模拟交易_买入_模拟买入按钮");
            event.setStockSymbol(split[0]);
            event.setStockName(split[1]);
            EventReporter.report(event);
        } else {
            //卖出
            ReportEvent event = new ReportEvent();
            event.setEventName("模拟交易_卖出_模拟卖出按钮");
            event.setStockSymbol(split[0]);
            event.setStockName(split[1]);
            EventReporter.report(event);
        }
        // The order is sent only if the user confirms. Cancelling leaves the form as it is.
        StockDialogUtil.showTradeConfirmDialog(getContext(), mTradeType == TYPE_BUY_IN, split[0], split[1], order_price, order_amount, update, new StockDialogUtil.DialogCallBack() {
            @Override
            public void onConfirm(View v) {
                tradeBuySell(order_amount, split[0], order_price);
            }

            @Override
            public void onCancel(View v) {

            }
        });
    }

    /**
     * Holds order request handles so onDetachedFromWindow can dispose any that are still active.
     */
    private List<Disposable> mRequestList = new ArrayList<>();

    /**
     * 交易
     */
    private void tradeBuySell(final String order_amount, String symbol, String order_price) {
        // The side code is 1 for buy and 2 otherwise.
        Disposable disposable = StockApi.submitOrder(getContext(), account_id, mTradeType == TYPE_BUY_IN ? 1 : 2, order_amount, symbol, order_price, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // On success, in this order: the listener is asked to refresh, the local sellable
                // count drops by the ordered amount without waiting for that refresh, and the form
                // is reset with stock and price kept.
                if (mOnTradeEventListener != null) {
                    mOnTradeEventListener.refreshDelegateList();
                }
                if (mTradeType == TYPE_SELL_OUT) {
                    //卖出
                    mMaxStockSealAmount -= Integer.parseInt(order_amount);
                }
                resetStatus(false);
                ToastUtil2.showToast("委托成功");

            }

            @Override
            public void onFailure(int code, String errorInfo) {
                // Error text from the server is shown only when it is non-empty.
                if (!TextUtils.isEmpty(errorInfo)) {
                    ToastUtil2.showToast(errorInfo);
                }
            }
        });
        if (disposable != null) {
            mRequestList.add(disposable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposes each order request not yet disposed, then drops the quote subscription.
        if (mRequestList != null && mRequestList.size() > 0) {
            for (int i = 0; i < mRequestList.size(); i++) {
                if (!mRequestList.get(i).isDisposed()) {
                    mRequestList.get(i).dispose();
                }
            }
        }
        unsubscribe();
    }


    /**
     * 更新跌涨停数据
     *
     * @param top 涨停
     * @param bot 跌停
     */
    private void updateDeclineSurgeData(String top, String bot) {
        // Only top is checked. With a value, both lines are filled from the string resources
        // formatted to two decimals; otherwise both show placeholders. updateStatistics passes
        // String.valueOf of floats, so it never sends an empty string.
        if (!TextUtils.isEmpty(top)) {
            ViewUtil.setHtmlText(mDeclineLimitTextView, getContext().getString(R.string.mock_trade_reslib_tv_decline_limit, NumberUtils.formatWithTwoDecimal(bot)));
            ViewUtil.setHtmlText(mSurgedLimitTextView, getContext().getString(R.string.mock_trade_reslib_tv_surged_limit, NumberUtils.formatWithTwoDecimal(top)));
        } else {
            ViewUtil.setHtmlText(mDeclineLimitTextView, "跌停：--");
            ViewUtil.setHtmlText(mSurgedLimitTextView, "涨停：--");
        }
    }

    /**
     * Quote state for the chosen stock. loadStockData writes the market and code, and the posted
     * quote tasks write the rest.
     */
    private String contractMarket, contractCode;//合约市场，代码
    private float latestPrice;//最新价格
    private DynaProto.Dyna dyna;
    private InstStatusProto.TypeInstStatus typeInstStatus;
    private StaticProto.Static aStatic;
    private String contractName;//名称
    private StaticProto.TradeTime tradeTime;
    private float prePrice;//前收
    private float openPrice;//开盘价
    private float upperLimitPrice, lowerLimitPrice;//涨停，跌停
    private StatisticsProto.Statistics statistics;

    private void subscribe() {
        // Needs contractMarket and contractCode set first, as loadStockData does.
        QuoteService.getInstance().subscribe(contractMarket, contractCode, quoteListener);
    }

    /**
     * A message may carry static data, statistics and a dynamic snapshot. Each part present is
     * posted to the view's UI queue, in that order, so fields and views are changed only inside
     * those tasks.
     */
    private AbstractQuoteListener quoteListener = new AbstractQuoteListener() {
        @Override
        public void onReceive(QuoteWrap quoteWrap) {
            String s = "订阅监听==" + contractMarket + contractCode;

            final StaticProto.Static aStatic = quoteWrap.staticData;
            if (aStatic != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        updateStatic(aStatic);
                    }
                });
            }

            final StatisticsProto.Statistics statistics = quoteWrap.statistics;
            if (statistics != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        updateStatistics(statistics);
                    }
                });
            }

            final DynaProto.Dyna newDyna = quoteWrap.dyna;
            if (newDyna != null) {
                String s1 = "订阅成功==" + contractMarket + contractCode;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The snapshot is stored inside the posted task, so upDateDyna reads it on
                        // the same queue that writes it.
                        dyna = newDyna;
                        upDateDyna();
                    }
                });
            }
        }
    };

    /**
     * true means the next snapshot should fill the price field. loadStockData sets it, and
     * upDateDyna clears it after one use.
     */
    private Boolean flag = true;

    /**
     * 更新实时行情数据
     */
    private void upDateDyna() {
        latestPrice = (float) dyna.getLastPrice();

        // Only the first snapshot after a stock loads writes the price and, in buy mode, the
        // buyable-maximum hint. Later ticks leave the user's edits alone and only refresh the
        // book.
        if (flag) {
            flag = false;
            mTradePriceEditText.setText(NumberUtils.formatWithTwoDecimal(latestPrice));
            if (mTradeType == TYPE_BUY_IN) {
                try {
                    mEntrustAmountEditText.setHint(getContext().getString(R.string.mock_trade_reslib_tv_entrust_amount_hint, "" + calculateMaxStockAmount(latestPrice, mStockCodeEditText.getText().toString())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        updateTradeGrade();
    }

    private void updateStatistics(StatisticsProto.Statistics statistics) {
        if (statistics == null) return;
        // Applies a message the first time, or when its previous close or open price differs from
        // the stored one. Repeats with the same values leave the limits untouched.
        if (this.statistics == null || statistics.getPreClosePrice() != this.statistics.getPreClosePrice() ||
                statistics.getOpenPrice() != this.statistics.getOpenPrice()) {
            this.statistics = statistics;
            // prePrice becomes the reference close attached to every book row.
            if (isTD) {
                prePrice = (float) statistics.getPreSettlementPrice();
            } else {
                prePrice = (float) statistics.getPreClosePrice();
            }
            openPrice = (float) statistics.getOpenPrice();
            upperLimitPrice = (float) statistics.getUpperLimitPrice();
            lowerLimitPrice = (float) statistics.getLowerLimitPrice();
            updateDeclineSurgeData(String.valueOf(upperLimitPrice), String.valueOf(lowerLimitPrice));
        }
    }

    private void updateTradeGrade() {
        // Builds ten rows: buy entries 0 to 4 of the quote lists, then sell entries 0 to 4. Before
        // any snapshot, dyna is null and the lists passed to CollectionUtils are null.
        List sellPrices = dyna == null ? null : dyna.getSellPriceList();
        List<Long> sellVolumes = dyna == null ? null : dyna.getSellVolumeList();
        List buyPrices = dyna == null ? null : dyna.getBuyPriceList();
        List<Long> buyVolumes = dyna == null ? null : dyna.getBuyVolumeList();
        List<MTradeBuySellModel> list = new ArrayList<>();
        //买盘
        for (int i = 0; i < 5; i++) {
            MTradeBuySellModel mTradeBuySellModel = new MTradeBuySellModel();
            mTradeBuySellModel.trade_name = MTradeBuySellModel.TRADE_NAMES[i];
            mTradeBuySellModel.trade_amount = String.valueOf(CollectionUtils.getVolumeAt(buyVolumes, i));
            mTradeBuySellModel.trade_price = String.valueOf(CollectionUtils.getPriceAt(buyPrices, i));
            mTradeBuySellModel.yesterday_closing_price = String.valueOf(prePrice);
            list.add(mTradeBuySellModel);
        }
        //卖盘
        for (int i = 5; i < 10; i++) {
            MTradeBuySellModel mTradeBuySellModel = new MTradeBuySellModel();
            mTradeBuySellModel.trade_name = MTradeBuySellModel.TRADE_NAMES[i];
            int j = i - 5;
            mTradeBuySellModel.trade_amount = String.valueOf(CollectionUtils.getVolumeAt(sellVolumes, j));
            mTradeBuySellModel.trade_price = String.valueOf(CollectionUtils.getPriceAt(sellPrices, j));
            mTradeBuySellModel.yesterday_closing_price = String.valueOf(prePrice);
            list.add(mTradeBuySellModel);
        }
        // Reversing gives sell entries 4 down to 0 in positions 0 to 4 and buy entries 4 down to 0
        // in positions 5 to 9. The two swaps turn the lower half into buy entries 0 to 4; for
        // example, position 5 ends up with buy entry 0.
        Collections.reverse(list);
        Collections.swap(list, 5, 9);
        Collections.swap(list, 6, 8);
        mAdapter.refreshData(list);

    }

    private void updateStatic(StaticProto.Static aStatic) {
        if (aStatic == null) return;
        // Stores the name and trading time from the first static message only. Later messages are
        // ignored while this.aStatic is set.
        if (this.aStatic == null) {
            this.aStatic = aStatic;
            this.contractName = aStatic.getInstrumentName();//名称
            this.tradeTime = aStatic.getTradetime();
        }
    }
}
