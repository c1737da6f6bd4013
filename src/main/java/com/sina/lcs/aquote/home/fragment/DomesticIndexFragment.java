/*
 * Shows a list of market indices and keeps the rows updated from streaming quotes. Type 0 lists
 * the mainland indices; any other type lists three Hong Kong indices followed by three US ones.
 * onCreateView builds the symbol list once and sizes the adapter from it. onResume subscribes each
 * symbol and onPause drops those subscriptions. Each update reaches the shared listener, is
 * converted and renamed to a list symbol, posted on the event bus and received back in onNewQuote,
 * which refreshes the matching row; the cache listener and the bus registration are both released
 * in onDestroyView.
 */
package com.sina.lcs.aquote.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.home.adapter.DomesticIndexAdapter;
import com.sina.lcs.aquote.home.entity.HomeEvent;
import com.sina.lcs.aquote.utils.BusProvider;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.db.ConvertDataHelper;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@NBSInstrumented
public class DomesticIndexFragment extends BaseFragment {

    private static final String TAG = "DomesticIndexFragment";

    private static final String[] MAIN_PLATES_TYPE = new String[]{"I", "I", "I", "I", "I", "I", "I", "I", "I", "I"};
    /**
     * Order here is the row order for type 0, because onNewQuote refreshes the row at the symbol's
     * list index; each entry is a letter market prefix followed by digits, which subscribeQuote
     * splits apart.
     */
    public static final String[] MAIN_PLATES_SYMBOLS = new String[]{
            "sh000001",   //上证指数
            "sz399001",   //深成指数
            "sz399006",   //创业板指
            "sh000300",   //沪深300
            "sh000016",   //上证50
            "sh000688",   //科创50
            "sh000905",   //中证500
            "sz399005",   //中小板指
            "sh000010",   //上证180
            "sh000009",   //上证380
    };

    /**
     * Positions are fixed by the update listener, which writes index 0 for DIA, 1 for QQQ and 2
     * for SPY updates, so reordering this array must be mirrored there.
     */
    public static final String[] US_PLATES_SYMBOLS = new String[]{
            "DIA",   //道琼斯
            "QQQ",   //纳斯达克
            "SPY",   //标普
    };

    /**
     * Positions are fixed by the update listener, which maps codes .HSI, .HSCE and .HSCC to
     * indices 0, 1 and 2, so reordering must be mirrored there.
     */
    public static final String[] HK_PLATES_SYMBOLS = new String[]{
            "hkHSI",    //恒生指数
            "hkHSCEI",  //国企
            "hkHSCCI",  //红筹
    };

    public NBSTraceUnit _nbs_trace;
    /**
     * Set from the "type" argument in setArguments; it stays 0 when no bundle is given, and getInt
     * also returns 0 when the key is missing.
     */
    private int type;//0:主要指数 1:港美股指数
    private View contentView;
    private RecyclerView recyclerView;
    private DomesticIndexAdapter adapter;
    /**
     * Replaced in onCreateView before initView runs, so the adapter's row count comes from the
     * final list.
     */
    private List<String> quotes = new ArrayList<>(9);

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_index);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets only the row count here; rows receive their data later through refresh
        // calls from onNewQuote.
        adapter = new DomesticIndexAdapter(getActivity(),quotes.size() , type);
        recyclerView.setAdapter(adapter);
    }


    private void subscribeQuote() {
        if (type == 0) {//沪深
            for (String s : quotes) {
                // Splits the symbol by character class, e.g. "sz399006" gives market "sz" and code
                // "399006".
                QuotationApi.getInstance().subscribeDyna(s.replaceAll("[0-9]", ""), s.replaceAll("[a-zA-Z]", ""), onUpdateCommonStockInfoListener);
            }
        } else {//港美股
            // These loops walk the constants rather than quotes, which for this type hold the same
            // six symbols; the Hong Kong helper returns the market at [0] and the instrument at
            // [1], while US symbols are passed unchanged as the instrument.
            for (String s : HK_PLATES_SYMBOLS) {
                String[] hkIndexMarketInstrument = ConvertDataHelper.getHKIndexMarketInstrument(s);
                QuotationApi.getInstance().subscribeDyna(hkIndexMarketInstrument[0], hkIndexMarketInstrument[1], onUpdateCommonStockInfoListener);
            }
            for (String s : US_PLATES_SYMBOLS) {
                QuotationApi.getInstance().subscribeDyna(ConvertDataHelper.getUSIndexMarket(s), s, onUpdateCommonStockInfoListener);
            }
        }
    }

    /**
     * Mirrors subscribeQuote argument for argument, so each subscription made in onResume is
     * dropped here.
     */
    private void unSubscribeQuote() {
        if (type == 0) {//沪深
            for (String s : quotes) {
                QuotationApi.getInstance().unsubscribeDyna(s.replaceAll("[0-9]", ""), s.replaceAll("[a-zA-Z]", ""));
            }
        } else {//港美股
            for (String s : HK_PLATES_SYMBOLS) {
                String[] hkIndexMarketInstrument = ConvertDataHelper.getHKIndexMarketInstrument(s);
                QuotationApi.getInstance().unsubscribeDyna(hkIndexMarketInstrument[0], hkIndexMarketInstrument[1]);
            }
            for (String s : US_PLATES_SYMBOLS) {
                QuotationApi.getInstance().unsubscribeDyna(ConvertDataHelper.getUSIndexMarket(s), s);
            }
        }

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(DomesticIndexFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.DomesticIndexFragment", container);

        // The inflated view is kept across view destructions, so the list and adapter are built
        // only on the first call; later calls reuse them along with the rows already shown.
        if (this.contentView == null) {
            this.contentView = inflater.inflate(R.layout.quote_fragment_domestic_index, container, false);
            if(type != 0){
                // A growable list of the three Hong Kong symbols followed by the three US ones,
                // giving rows 0 to 2 for Hong Kong and 3 to 5 for the US.
                quotes = new ArrayList<>();
                for (int i = 0; i < HK_PLATES_SYMBOLS.length; i++) {
                    quotes.add(HK_PLATES_SYMBOLS[i]);
                }
                for (int i = 0; i < US_PLATES_SYMBOLS.length; i++) {
                    quotes.add(US_PLATES_SYMBOLS[i]);
                }
            } else {
                // Arrays.asList gives a fixed-size view backed by the constant array, so this list
                // must not be added to or removed from.
                quotes = Arrays.asList(MAIN_PLATES_SYMBOLS);
            }
            initView(this.contentView);
        }

        // Added on every view creation and removed in onDestroyView, which keeps one registration
        // per live view.
        GlobalCommonStockCache.getInstance().addOnUpdateCommonStockInfoListener(onUpdateCommonStockInfoListener);

        View contentView = this.contentView;
        NBSFragmentSession.fragmentOnCreateViewEnd(DomesticIndexFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.DomesticIndexFragment");
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GlobalCommonStockCache.getInstance().removeOnUpdateCommonStockInfoListener(onUpdateCommonStockInfoListener);

        // Pairs with the register call in onViewCreated; after this the fragment stops receiving
        // quote events.
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onNewQuote(HomeEvent.NewQuoteEvent event) {
        if (quotes == null || quotes.size() == 0) {
            return;
        }
        AQuote quote = event.getQuote();
        for (int i = 0; i < quotes.size(); i++) {
            if (quotes.get(i).equalsIgnoreCase(quote.quoteId)) {
                // Gives two Hong Kong indices fixed display names before the row is refreshed;
                // other quotes keep the name from the conversion.
                if ("hkHSCEI".equalsIgnoreCase(quote.quoteId)) {
                    quote.quoteName = "国企指数";
                } else if ("hkHSCCI".equalsIgnoreCase(quote.quoteId)) {

                    quote.quoteName = "红筹指数";
                }
                adapter.refresh(i,quote);
                return;
            }
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(DomesticIndexFragment.class.getName(), this.isVisible());
        super.onPause();
        // Subscriptions last only while the fragment is resumed; onResume restores them.
        unSubscribeQuote();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(DomesticIndexFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.DomesticIndexFragment");
        super.onResume();
        // The list stays empty until onCreateView fills it, so no subscriptions are made before
        // then.
        if(quotes != null && quotes.size() > 0){
            subscribeQuote();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(DomesticIndexFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.DomesticIndexFragment");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BusProvider.getInstance().register(this);
    }


    // Maps the market/instrument pair of an update back to the symbol used in the list
    private GlobalCommonStockCache.OnUpdateCommonStockInfoListener onUpdateCommonStockInfoListener = (market, code, quote) -> {
        AQuote aQuote = ConvertDataHelper.convertToAQuote(quote);
        if (aQuote == null ) {
            return;
        }
        // Updates that cannot be converted are dropped above. Hong Kong and US updates carry a
        // market and code that differ from the list symbols, so they are renamed, e.g. market
        // "HKIDX" with code ".HSCE" becomes "hkHSCEI". Any other update keeps the id set by the
        // conversion, so it matches a row only if that id already equals a list symbol.
        if(market.equalsIgnoreCase("HKIDX")){
            if(code.equalsIgnoreCase(".HSI")){
                aQuote.quoteId = HK_PLATES_SYMBOLS[0];
            }else if(code.equalsIgnoreCase(".HSCE")){
                aQuote.quoteId = HK_PLATES_SYMBOLS[1];
            }else if(code.equalsIgnoreCase(".HSCC")){
                aQuote.quoteId = HK_PLATES_SYMBOLS[2];
            }
        }else if(market.equalsIgnoreCase("AMEX") && code.equalsIgnoreCase("DIA")){
            aQuote.quoteId = US_PLATES_SYMBOLS[0];
        }else if(market.equalsIgnoreCase("AMEX") && code.equalsIgnoreCase("SPY")){
            aQuote.quoteId = US_PLATES_SYMBOLS[2];
        }else if(market.equalsIgnoreCase("NASDAQ") && code.equalsIgnoreCase("QQQ")){
            aQuote.quoteId = US_PLATES_SYMBOLS[1];
        }
        // Delivery goes through the bus, so every registered instance of this fragment, of either
        // type, receives the update and filters it in onNewQuote.
        BusProvider.getInstance().post(new HomeEvent.NewQuoteEvent(aQuote));
    };

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if(args != null){
            type = args.getInt("type");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The tracing calls in this and the other lifecycle overrides wrap the superclass call, so
        // the measured span includes it.
        NBSTraceEngine.startTracingInFragment(DomesticIndexFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(DomesticIndexFragment.class.getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(DomesticIndexFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.DomesticIndexFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(DomesticIndexFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.DomesticIndexFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, DomesticIndexFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
