/*
 * Shows a row of three quote cells, one of them selected, above a rise/fall distribution view
 * whose counts follow the selected cell. setQuotes supplies the symbol list, and its size decides
 * which cells are visible. Live quotes come in over the event bus in onNewQuote, which draws each
 * one into the cell with the matching symbol and caches it in quoteCache, so that a change of
 * selection can redraw both cells in their new palettes. While the fragment is resumed, a
 * 20-second RxJava timer calls quertAllData to fetch rise, fall and flat counts for
 * RFTYPE[currentIndex] and pass them to refreshUpDown. onPause stops the timer and cancels pending
 * requests, and onCreateView must run before onResume because it creates the CompositeDisposable
 * that both of them use.
 */
package com.sina.lcs.aquote.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.utils.Utils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.lcs.aquote.home.entity.HomeEvent;
import com.sina.lcs.aquote.quote.QuoteCalculator;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.aquote.utils.BusProvider;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.lcs_quote_service.astock.model.AResult;
import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.RFCount;
import com.sina.lcs.quotation.model.StockRankBean;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.quotation.widget.ColorItem;
import com.sina.lcs.quotation.widget.RiseFallView;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.squareup.otto.Subscribe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@NBSInstrumented
public class QuotesPriceFragment extends Fragment {
    /**
     * One rise/fall query type per cell, picked by currentIndex and passed to
     * PostParamBuilder.buildRFCountParameter; its three entries line up with ITEM_COUNT.
     */
    private static final int[] RFTYPE = {
            1000020,
            1000021,
            1000022
    };

    /**
     * Initial labels for the cells by index; setTextAndColor replaces each label with
     * quote.quoteName once a quote for that cell arrives.
     */
    private static final String[] STOCK_NAME = {
            "上证指数", "深证成指", "创业板"
    };
    public NBSTraceUnit _nbs_trace;
    /**
     * Index i in items, quoteCache, symbols, RFTYPE and STOCK_NAME all refer to the same cell.
     */
    QuotePriceViewHolder[] items = new QuotePriceViewHolder[ITEM_COUNT];
    /**
     * Latest quote per cell, or null until one arrives; setTextAndColor returns early on null, so
     * a cell with no quote keeps its old text.
     */
    AQuote[] quoteCache = new AQuote[ITEM_COUNT];
    static final int ITEM_COUNT = 3;
    /**
     * Replaced by reference in setQuotes; its order fixes which symbol each cell shows, and its
     * size (0 to 3) drives setPriceContainerVisibility.
     */
    List<String> symbols = new ArrayList<>();
    /**
     * Kept across view recreations, so onCreateView inflates and builds the cells only once and
     * returns the same view afterwards.
     */
    private View contentView;
    private LinearLayout quoteContainer;
    private Disposable timerDisposable;
    private CompositeDisposable compositeDisposable;
    private RiseFallView riseFallView;
    private int startPosition;
    /**
     * Index of the selected cell; it starts at 0, so cell 0 gets the selected palette when the
     * cells are first built.
     */
    private int currentIndex = 0;
    /**
     * Both palettes are shared by all holders; a selection change swaps a holder's reference
     * between them rather than copying values.
     */
    public HolderColor selected = new HolderColor(0xff1a1a1a, ColorValue.COLOR_RISE, ColorValue.COLOR_FALL, ColorValue.COLOR_EQUAL);
    public HolderColor unselected = new HolderColor(0xff999999, 0xfff22121, 0xff00a13e, 0xff333333);
    @ColorInt
    private int bg_rise;
    @ColorInt
    private int bg_fall;
    @ColorInt
    private int bg_equal;

    /**
     * ARGB colors for one cell: name for the label, and rise, fall or equal for the price texts
     * depending on the sign of the change.
     */
    public class HolderColor {

        int name;
        int rise;
        int fall;
        int equal;

        public HolderColor(int name, int rise, int fall, int equal) {
            this.name = name;
            this.rise = rise;
            this.fall = fall;
            this.equal = equal;
        }
    }

    @ColorInt
    private int textColor_rise;
    @ColorInt
    private int textColor_fall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(QuotesPriceFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.QuotesPriceFragment", container);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.quote_fragment_quotes_price, container, false);
            quoteContainer = contentView.findViewById(R.id.ll_quote_price);
            riseFallView = contentView.findViewById(R.id.cv_updown);
            for (int i = 0; i < ITEM_COUNT; i++) {
                View view = inflater.inflate(R.layout.quote_item_quote_choose_price, quoteContainer, false);
                // A weight of 1 on each cell splits the row width equally among the three cells.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                view.setLayoutParams(params);
                quoteContainer.addView(view);
                if (i == currentIndex) {
                    items[i] = new QuotePriceViewHolder(view, selected);
                } else {
                    items[i] = new QuotePriceViewHolder(view, unselected);
                }
                items[i].nameText.setText(STOCK_NAME[i]);
                // The tag stores the cell index so that the shared click code can read it back and
                // look up symbols at that index.
                items[i].section.setTag(i);
                items[i].section.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        handleSectionClick((Integer) view.getTag(), symbols.get((Integer) view.getTag()));
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // Dividers go only between cells, so three cells get two dividers.
                if (i != ITEM_COUNT - 1) {
                    View blankView = new View(getContext());
                    blankView.setBackgroundColor(0xffe6e6e6);
                    // Each divider is 1dp wide and is inset 60dp from the top and bottom.
                    LinearLayout.LayoutParams blankLayParams = new LinearLayout.LayoutParams((int) Utils.convertDpToPixel(1), ViewGroup.LayoutParams.MATCH_PARENT);
                    blankLayParams.setMargins(0, (int) Utils.convertDpToPixel(60), 0, (int) Utils.convertDpToPixel(60));
                    blankLayParams.gravity = Gravity.CENTER_VERTICAL;
                    blankView.setLayoutParams(blankLayParams);
                    quoteContainer.addView(blankView);
                }
            }
        }
        bg_rise = ContextCompat.getColor(getContext(), R.color.quote_rise_bg);
        bg_fall = ContextCompat.getColor(getContext(), R.color.quote_fall_bg);
        bg_equal = ContextCompat.getColor(getContext(), R.color.quote_equal_bg);
        textColor_rise = ContextCompat.getColor(getContext(), R.color.quote_rise_textColor);
        textColor_fall = ContextCompat.getColor(getContext(), R.color.quote_fall_textColor);
        compositeDisposable = new CompositeDisposable();

        NBSFragmentSession.fragmentOnCreateViewEnd(QuotesPriceFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.QuotesPriceFragment");
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so bus events stop once the view is gone.
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Wraps each symbol in a StockRankBean that carries only its stock id, one bean per symbol, in
     * the same order.
     */
    private List<StockRankBean> convertCustomQuote() {
        List<StockRankBean> rankBeans = new ArrayList<>();
        for (int i = 0; i < symbols.size(); i++) {
            StockRankBean r = new StockRankBean();
            r.setStockId(symbols.get(i));
            rankBeans.add(r);
        }
        return rankBeans;
    }

    @Subscribe
    public void onNewQuote(HomeEvent.NewQuoteEvent event) {
        AQuote quote = event.getQuote();
        for (int i = 0; i < ITEM_COUNT && i < symbols.size(); i++) {
            if (symbols.get(i).equals(quote.quoteId)) {
                setTextAndColor(quote, items[i]);
                quoteCache[i] = quote;
                if(currentIndex == i) {
                    refreshUpDown(quote);
                }
            }
        }
    }

    /**
     * A tap on another cell moves the selection and reloads the rise/fall counts for it. A tap on
     * the selected cell opens stock detail at index position, the symbol the cell shows; for example,
     * position 2 opens the third symbol.
     */
    private void handleSectionClick(int position, String stockId) {
        // A null or empty symbol makes the tap do nothing.
        if(TextUtils.isEmpty(stockId)) return;
        if(currentIndex != position){
            // The old cell goes back to the unselected palette and is redrawn from its cached
            // quote; the new cell is then given the selected palette and redrawn the same way.
            // quertAllData runs right away so the counts match the new RFTYPE entry without
            // waiting for the next timer tick.
            items[currentIndex].setColor(unselected);
            if(currentIndex <= quoteCache.length){
                setTextAndColor(quoteCache[currentIndex], items[currentIndex]);
             }
            currentIndex = position;
            items[currentIndex].setColor(selected);
            if(currentIndex <= quoteCache.length){
                setTextAndColor(quoteCache[currentIndex], items[currentIndex]);
            }
            quertAllData();
           }else {
            // The list built here has one bean per symbol in order, so this resolves to the same
            // id as symbols.get(position).
            StockDetailNavHelper.startStockDetailActivity(getActivity(), convertCustomQuote().get(position).getStockId());
        }
    }

    /**
     * For example, a size of 2 shows prices in cells 0 and 1 and hides cell 2. Sizes above 3 match
     * no case and leave visibility unchanged.
     */
    private void setPriceContainerVisibility() {
        int size = symbols.size();
        switch (size) {
            case 0:
                showAddButtonAtPosition(0);
                break;
            case 1:
                showPriceAtPosition(0);
                showAddButtonAtPosition(1);
                break;
            case 2:
                showPriceAtPosition(0);
                showPriceAtPosition(1);
                showAddButtonAtPosition(2);
                break;
            case 3:
                showPriceAtPosition(0);
                showPriceAtPosition(1);
                showPriceAtPosition(2);
                break;
        }
    }

    private void showPriceAtPosition(int position) {
        // Makes the cell and its price block visible and removes the add button from the layout.
        items[position].section.setVisibility(View.VISIBLE);
        items[position].priceContainer.setVisibility(View.VISIBLE);
        items[position].addQuoteButton.setVisibility(View.GONE);

    }

    /**
     * Cells before the position are shown with prices; the cell at the position and every later
     * one become INVISIBLE, which keeps their layout weight, so the visible cells keep their
     * widths.
     */
    private void showAddButtonAtPosition(int position) {
        for (int i = 0; i < ITEM_COUNT; i++) {
            if (i < position) {
                items[i].section.setVisibility(View.VISIBLE);
                items[i].priceContainer.setVisibility(View.VISIBLE);
                items[i].addQuoteButton.setVisibility(View.GONE);
            } else if (i == position) {
                items[i].section.setVisibility(View.INVISIBLE);
            } else {
                items[i].section.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Sets decimalDigits to 2 on the quote object itself before computing the change. The change's
     * sign picks the color from the holder's current palette; for example, an updrop of -0.35
     * selects color.fall, and exactly 0 selects color.equal.
     */
    private void setTextAndColor(AQuote quote, QuotePriceViewHolder viewHolder) {
        if (quote == null) {
            return;
        }
        quote.decimalDigits = 2;
        double updrop = QuoteCalculator.computeUpdrop(quote);
        int color = 0;
        if (updrop > 0) {
            color = viewHolder.color.rise;
        } else if (updrop < 0) {
            color = viewHolder.color.fall;
        } else {
            color = viewHolder.color.equal;
        }
        // LsPri is converted through its string form into a double for formatting.
        double newLastPrice = Double.valueOf(quote.LsPri+"");
        viewHolder.priceText.setText(QuoteUtil.formatWithDefault(newLastPrice, 2));
        String priceC = ": " + quote.LsPri;
        viewHolder.nameText.setText(quote.quoteName);
        // When LsPri is 0, the change is formatted with formatWithDefault; otherwise formatWithPre
        // is used.
        viewHolder.priceFloatText.setText(quote.LsPri == 0 ? QuoteUtil.formatWithDefault(updrop, 2) : QuoteUtil.formatWithPre(updrop, 2));
        viewHolder.priceFloatPercentText.setText(QuoteCalculator.computeUpdropPercent(quote));
        // The label takes the palette's name color whatever the sign; only the price, change and
        // percent texts follow the sign.
        viewHolder.nameText.setTextColor(viewHolder.color.name);
        viewHolder.priceText.setTextColor(color);
        viewHolder.priceFloatText.setTextColor(color);
        viewHolder.priceFloatPercentText.setTextColor(color);
    }

    /**
     * Holds the views of one cell. setColor only changes which palette the next setTextAndColor
     * call uses and does not repaint anything itself.
     */
    class QuotePriceViewHolder {
        HolderColor color;
        ViewGroup priceContainer;
        TextView nameText;
        TextView priceText;
        TextView priceFloatText;
        TextView priceFloatPercentText;
        View addQuoteButton;
        ViewGroup section;

        QuotePriceViewHolder(View itemView) {
            priceContainer = itemView.findViewById(R.id.ll_price_container);
            nameText = itemView.findViewById(R.id.tv_category_name);
            priceText = itemView.findViewById(R.id.tv_category_price);
            priceFloatText = itemView.findViewById(R.id.tv_category_price_float);
            priceFloatPercentText = itemView.findViewById(R.id.tv_category_price_float_percent);
            addQuoteButton = itemView.findViewById(R.id.v_add_custom_quote);
            section = itemView.findViewById(R.id.quote_price_section);
        }

        public void setColor(HolderColor c) {
            color = c;
        }

        public QuotePriceViewHolder(View itemView, HolderColor color) {
            this(itemView);
            this.setColor(color);
        }
    }

    @Deprecated
    private void refreshUpDown(AQuote quote){
    }

    // 请求涨跌家数接口后刷新涨跌分布
    private void quertAllData(){
        // This is the same list object as symbols; with no symbols, no request is made.
        final List<String> currentList = symbols;
        if(currentList == null || currentList.size() == 0) return;
        // RFTYPE[currentIndex] is read when the call is made. The request runs on the io scheduler
        // and its result is delivered on the main thread.
        Disposable disposable = ApiClientFactory.create(CommonApi.class, Domain.stockhq_aliyun_caixun99)
                .queryRFCount(PostParamBuilder.buildRFCountParameter(RFTYPE[currentIndex]))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<AResult<RFCount>>() {
                    @Override
                    public void onNext(AResult<RFCount> rfCountAResult) {
                        // A response can arrive after the view has been destroyed; in that case
                        // riseFallView is left alone.
                        if (QuotesPriceFragment.this.getView() == null) {
                            return;
                        }
                        if (rfCountAResult != null && rfCountAResult.data != null) {
                            refreshUpDown(rfCountAResult.data.getRise(), rfCountAResult.data.getFall(), rfCountAResult.data.getFlat());
                        }
                    }

                    // Errors are dropped; the next timer tick sends the request again.
                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Tracked so that stopDataTask can cancel requests still in flight when the fragment
        // pauses.
        compositeDisposable.add(disposable);
    }

    private void refreshUpDown(int rise, int fall, int equal) {
        // Builds one item each for rise, fall and flat; the flat item has an empty label and black
        // text. The three items are handed to riseFallView in that order.
        ColorItem riseItem=  new ColorItem(bg_rise,rise,getString(R.string.quote_up,rise),textColor_rise, 3);
        ColorItem fallItem=  new ColorItem(bg_fall,fall,getString(R.string.quote_down,fall),textColor_fall, 5);
        ColorItem equalItem=  new ColorItem(bg_equal,equal,"",Color.rgb(0x00,0x00,0x00), 5);
        riseFallView.setData(riseItem, fallItem, equalItem);
    }

    /**
     * When the fragment is not resumed, visibility is applied later by onResume, which reads the
     * stored list.
     */
    public void setQuotes(List<String> symbols, int startPosition) {
        this.symbols = symbols;
        this.startPosition = startPosition;
        if (isResumed()) {
            setPriceContainerVisibility();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(QuotesPriceFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.QuotesPriceFragment");
        super.onResume();
        // The timer is started before visibility is applied, and each resume creates a new timer
        // that onPause disposes.
        refreshDataTask();
        setPriceContainerVisibility();
        NBSFragmentSession.fragmentSessionResumeEnd(QuotesPriceFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.QuotesPriceFragment");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(QuotesPriceFragment.class.getName(), isVisible());
        super.onPause();
        // Stops polling while paused, so no count requests run between onPause and the next
        // onResume.
        stopDataTask();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    private void refreshDataTask() {
        // The first tick fires at once and then every 20 seconds. Interval emits on RxJava's
        // computation scheduler, so quertAllData is called off the main thread and only the
        // response is observed on the main thread.
        timerDisposable = Observable.interval(0, 20, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        quertAllData();
                    }
                });
    }

    private void stopDataTask() {
        // clear cancels pending requests but, unlike dispose, leaves the container usable for
        // requests added after the next resume.
        if (timerDisposable != null) timerDisposable.dispose();
        compositeDisposable.clear();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From here until onDestroyView, onNewQuote receives quote events from the bus.
        BusProvider.getInstance().register(this);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The instrumentation hook is notified before the framework updates the hint.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,"com.sina.lcs.aquote.home.fragment.QuotesPriceFragment");
        super.setUserVisibleHint(isVisibleToUser);
        /*
            isVisibleToUser 这个 boolean 值  = false  为不可见  = true 可见
         */

        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reports visibility changes to the tracking helper only; polling is not affected by hide
        // or show.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Fragment tracing starts before super.onCreate and is closed right after it, so the trace
        // brackets the framework's creation work.
        NBSTraceEngine.startTracingInFragment(QuotesPriceFragment.class.getName());
        
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(QuotesPriceFragment.class.getName());

    }

    @Override
    public void onStart() {
        // The instrumentation session is marked started before super.onStart and ended after it,
        // in the same bracketing order as onCreate.
        NBSFragmentSession.getInstance().fragmentSessionStarted(QuotesPriceFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.QuotesPriceFragment");
        
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(QuotesPriceFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.QuotesPriceFragment");
    }
}
