/*
 * Shows live quotes for market indexes in two three-column grids: ten mainland indexes in one, and
 * three Hong Kong indexes followed by three US ETFs in the other. onCreate builds the symbol and
 * code lists. The view is inflated once, and on the first onResume each grid slot is seeded from
 * GlobalCommonStockCache. Every onResume subscribes all sixteen codes and every onPause
 * unsubscribes them. Updates arrive through one shared listener and go to onNewQuote, which maps
 * market and code back to a grid slot. Page visit and leave events are reported around those
 * subscriptions.
 */
package com.sina.lcs.aquote.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ReportEvent;
import com.reporter.PageLeaveEvent;
import com.reporter.PageVisitEvent;
import com.reporter.EventReporter;
import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.home.adapter.IndexItemRecycleAdapter;
import com.sina.lcs.aquote.home.entity.SubArrayNew;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.utils.BusProvider;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.utils.LcsTimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@NBSInstrumented
public class IndexFragment extends BaseFragment {

    private static final String TAG = "IndexFragment";

    public static final String[] MAIN_NAMES = new String[]{"上证指数", "深证指数", "创业板指", "沪深300", "上证50", "科创50",
            "中证500", "中小100", "上证180", "上证380"};
    public static final String[] OTHER_NAMES = new String[]{"恒生指数", "国企指数", "红筹指数", "道琼斯ETF", "纳斯达克100ETF", "标普500ETF"};

    /**
     * US code i fills slot i + 3 of the second grid, under markets AMEX, NASDAQ and AMEX in that
     * order. That market order is repeated in initView, subscribeUSQuote and unSubscribeUSQuote,
     * so reordering here means updating all three.
     */
    private static final String[] US_PLATES_CODES = new String[]{
            "DIA", "QQQ", "SPY"
    };
    /**
     * These codes fill slots 0 to 2 of the second grid, all under market "HKIDX".
     */
    private static final String[] HK_PLATES_CODES = new String[]{
            ".HSI", ".HSCE", ".HSCC"
    };

    /**
     * Position i is both the grid slot and the index used by the hard-coded exchange prefixes in
     * subscribeSHQuote and unSubscribeSHQuote; it runs parallel to MAIN_PLATES_SYMBOLS.
     */
    private static final String[] MAIN_PLATES_CODES = new String[]{
            "000001", "399001", "399006", "000300", "000016", "000688",
            "000905", "399005", "000010", "000009"
    };
    private static final String[] US_PLATES_SYMBOLS = new String[]{
            "dji", "ixic", "inx"
    };
    private static final String[] HK_PLATES_SYMBOLS = new String[]{
            "hkHSI", "hkHSCEI", "hkHSCCI"
    };

    /**
     * Each entry is a two-letter exchange prefix followed by the code. initView splits it at index
     * 2, so "sz399001" becomes "sz" and "399001". onNewQuote compares market + code against it
     * ignoring case, so "SZ" + "399001" matches.
     */
    private static final String[] MAIN_PLATES_SYMBOLS = new String[]{
            "sh000001", "sz399001", "sz399006", "sh000300", "sh000016", "sh000688",
            "sh000905", "sz399005", "sh000010", "sh000009"
    };

    public NBSTraceUnit _nbs_trace;

    private RecyclerView recyclerView;
    private RecyclerView recyclerViewOther;


    private IndexItemRecycleAdapter indexItemRecycleAdapter;
    private IndexItemRecycleAdapter otherItemAdapter;


    /**
     * Replaced in onCreate by fixed-size lists over the arrays; their sizes set the item counts of
     * the two adapters (10 and 3 + 3).
     */
    private List<String> symbols = new ArrayList<>();
    private List<String> HKSymbols = new ArrayList<>();
    private List<String> USSymbols = new ArrayList<>();


    private List<String> mMainCodes = new ArrayList<String>();
    private List<String> mHKCodes = new ArrayList<String>();
    private List<String> mUSCodes = new ArrayList<String>();


    /**
     * Never reset, so initView runs only on the first onResume of this instance.
     */
    private boolean initedView;


    //埋点
    private LcsTimeUtils lcsTimeUtils = new LcsTimeUtils();



    /**
     * The same instance is registered with the cache and passed to every subscribeDyna call.
     * Updates with an empty market or code are dropped before routing.
     */
    private GlobalCommonStockCache.OnUpdateCommonStockInfoListener listener = (market, code, info) -> {
        if (!TextUtils.isEmpty(market) && !TextUtils.isEmpty(code)) {
            onNewQuote(market, code, info);
        }
    };
    private View contentView;


    /**
     * Needs contentView from onCreateView. Builds both adapters with their fixed item counts,
     * fills every slot from cached data, and then registers for cache updates.
     */
    private void initView(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_index);
        recyclerViewOther = (RecyclerView) view.findViewById(R.id.rv_hk_us);

        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getContext(), 3);

        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getContext(), 3);
        gridLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        gridLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(gridLayoutManager1);

        recyclerViewOther.setLayoutManager(gridLayoutManager2);

        indexItemRecycleAdapter = new IndexItemRecycleAdapter(getActivity(), symbols.size(), 0);
        recyclerView.setAdapter(indexItemRecycleAdapter);


        otherItemAdapter = new IndexItemRecycleAdapter(getActivity(), HKSymbols.size() + USSymbols.size(), 1);
        recyclerViewOther.setAdapter(otherItemAdapter);


        //填充初始缓存数据
        int i = 0;
        for (String symbol : symbols) {
            // Splits the prefixed symbol into market and code for the cache lookup, e.g.
            // "sh000300" becomes "sh" and "000300".
            indexItemRecycleAdapter.refresh(i++, GlobalCommonStockCache.getInstance().getInfo(symbol.substring(0, 2), symbol.substring(2)));
        }
        i = 0;
        for (String HKCode : HK_PLATES_CODES) {
            otherItemAdapter.refresh(i++, GlobalCommonStockCache.getInstance().getInfo("HKIDX", HKCode));
        }


        // US slots are seeded one by one because each code has its own market; the slot numbers 3
        // to 5 follow the three Hong Kong slots.
        otherItemAdapter.refresh(3, GlobalCommonStockCache.getInstance().getInfo("AMEX", US_PLATES_CODES[0]));
        otherItemAdapter.refresh(4, GlobalCommonStockCache.getInstance().getInfo("NASDAQ", US_PLATES_CODES[1]));
        otherItemAdapter.refresh(5, GlobalCommonStockCache.getInstance().getInfo("AMEX", US_PLATES_CODES[2]));


        // Only onDestroy removes this registration, not onDestroyView, so it outlives a destroyed
        // view.
        GlobalCommonStockCache.getInstance().addOnUpdateCommonStockInfoListener(listener);

        initedView = true;
    }


    private void subscribe(String market, String code) {
        QuotationApi.getInstance().subscribeDyna(market, code, listener);
    }


    private void subscribeHKQuote() {
        // The loop bound comes from HKSymbols while the codes come from mHKCodes; both hold three
        // entries.
        for (int i = 0; i < HKSymbols.size(); i++) {
            subscribe("HKIDX", mHKCodes.get(i));
        }
    }

    /**
     * Slots 1, 2 and 7 go to SZ and the rest to SH, matching the prefixes in MAIN_PLATES_SYMBOLS.
     * This needs at least ten main codes.
     */
    private void subscribeSHQuote() {
        subscribe("SH", mMainCodes.get(0));
        subscribe("SZ", mMainCodes.get(1));
        subscribe("SZ", mMainCodes.get(2));
        subscribe("SH", mMainCodes.get(3));
        subscribe("SH", mMainCodes.get(4));
        subscribe("SH", mMainCodes.get(5));
        subscribe("SH", mMainCodes.get(6));
        subscribe("SZ", mMainCodes.get(7));
        subscribe("SH", mMainCodes.get(8));
        subscribe("SH", mMainCodes.get(9));

    }

    private void subscribeUSQuote() {
        subscribe("AMEX", mUSCodes.get(0));
        subscribe("NASDAQ", mUSCodes.get(1));
        subscribe("AMEX", mUSCodes.get(2));
    }

    private void unSubscribeHKQuote() {
        for (int i = 0; i < HKSymbols.size(); i++) {
            QuotationApi.getInstance().unsubscribeDyna("HKIDX", mHKCodes.get(i));
        }
    }

    /**
     * Must use the same market and code pairs as subscribeSHQuote, so that each subscription made
     * on resume is released on pause.
     */
    private void unSubscribeSHQuote() {
        QuotationApi.getInstance().unsubscribeDyna("SH", mMainCodes.get(0));
        QuotationApi.getInstance().unsubscribeDyna("SZ", mMainCodes.get(1));
        QuotationApi.getInstance().unsubscribeDyna("SZ", mMainCodes.get(2));
        QuotationApi.getInstance().unsubscribeDyna("SH", mMainCodes.get(3));
        QuotationApi.getInstance().unsubscribeDyna("SH", mMainCodes.get(4));
        QuotationApi.getInstance().unsubscribeDyna("SH", mMainCodes.get(5));
        QuotationApi.getInstance().unsubscribeDyna("SH", mMainCodes.get(6));
        QuotationApi.getInstance().unsubscribeDyna("SZ", mMainCodes.get(7));
        QuotationApi.getInstance().unsubscribeDyna("SH", mMainCodes.get(8));
        QuotationApi.getInstance().unsubscribeDyna("SH", mMainCodes.get(9));

    }

    private void unSubscribeUSQuote() {
        QuotationApi.getInstance().unsubscribeDyna("AMEX", mUSCodes.get(0));
        QuotationApi.getInstance().unsubscribeDyna("NASDAQ", mUSCodes.get(1));
        QuotationApi.getInstance().unsubscribeDyna("AMEX", mUSCodes.get(2));
    }


    private SubArrayNew mSubArray;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(IndexFragment.class.getName());
        super.onCreate(savedInstanceState);
        // Arrays.asList returns fixed-size lists backed by the arrays, so add or remove on these
        // lists throws UnsupportedOperationException.
        symbols = Arrays.asList(MAIN_PLATES_SYMBOLS);
        HKSymbols = Arrays.asList(HK_PLATES_SYMBOLS);
        USSymbols = Arrays.asList(US_PLATES_SYMBOLS);


        mMainCodes = Arrays.asList(MAIN_PLATES_CODES);
        mHKCodes = Arrays.asList(HK_PLATES_CODES);
        mUSCodes = Arrays.asList(US_PLATES_CODES);
        NBSFragmentSession.fragmentOnCreateEnd(IndexFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(IndexFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.IndexFragment", container);
        // The layout is inflated once per fragment instance and the same view is returned on later
        // onCreateView calls.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.quote_fragment_index, container, false);
        }
        View nbsFinalView = contentView;
        NBSFragmentSession.fragmentOnCreateViewEnd(IndexFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.IndexFragment");
        return nbsFinalView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalCommonStockCache.getInstance().removeOnUpdateCommonStockInfoListener(listener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
    }


    /**
     * Tries three tables in order. First it matches mainland symbols by market plus code. Then it
     * matches Hong Kong codes by code alone, and then US codes by code alone, offset by 3. For
     * example, ("NASDAQ", "QQQ") fails the first two tables, matches mUSCodes index 1, and
     * refreshes slot 4. With no main codes it returns early, so Hong Kong and US slots would not
     * update either.
     */
    public void onNewQuote(String market, String code, MCommonStockInfo commonStockInfo) {
        if (mMainCodes == null || mMainCodes.size() == 0) {
            return;
        }

        for (int i = 0; i < mMainCodes.size(); i++) {
            // Indexes MAIN_PLATES_SYMBOLS with the loop counter over mMainCodes, which relies on
            // the two having the same length and order.
            if ((MAIN_PLATES_SYMBOLS[i]).equalsIgnoreCase(market + code)) {
                indexItemRecycleAdapter.refresh(i, commonStockInfo);
                return;
            }
        }

        for (int i = 0; i < mHKCodes.size(); i++) {
            if (mHKCodes.get(i).equalsIgnoreCase(code)) {
                otherItemAdapter.refresh(i, commonStockInfo);
                return;
            }
        }

        for (int i = 0; i < mUSCodes.size(); i++) {
            if (mUSCodes.get(i).equalsIgnoreCase(code)) {
                // The offset skips the three Hong Kong slots that sit at the front of the shared
                // second grid.
                otherItemAdapter.refresh(i + 3, commonStockInfo);
                return;
            }
        }
    }


    @Override
    public void onPause() {

        NBSFragmentSession.getInstance().fragmentSessionPause(IndexFragment.class.getName(), isVisible());


        super.onPause();

        ReportEvent event = new PageLeaveEvent();
        event.setPageName("行情_指数tab离开");
        // The visit time is measured from the startVisiting call in onResume.
        event.setVisitTime(lcsTimeUtils.getVisitStringTime());
        EventReporter.report(event);

        // Each group is released here and subscribed again in onResume, so live quotes flow only
        // while the page is resumed.
        if (mMainCodes != null && mMainCodes.size() > 0) {
            unSubscribeSHQuote();
        }
        if (mHKCodes != null && mHKCodes.size() > 0) {
            unSubscribeHKQuote();
        }

        if (mUSCodes != null && mUSCodes.size() > 0) {
            unSubscribeUSQuote();
        }
    }


    @Override
    public void onResume() {

        NBSFragmentSession.fragmentSessionResumeBegin(IndexFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.IndexFragment");


        super.onResume();
        // initView needs the adapters' RecyclerViews, so it runs before any subscription.
        if (!initedView) {
            initView(contentView);
        }

        lcsTimeUtils.startVisiting();

        // Subscribing comes after initView because updates reach onNewQuote, which writes into the
        // adapters that initView creates.
        if (mMainCodes != null && mMainCodes.size() > 0) {
            subscribeSHQuote();
        }
        if (mHKCodes != null && mHKCodes.size() > 0) {
            subscribeHKQuote();
        }

        if (mUSCodes != null && mUSCodes.size() > 0) {
            subscribeUSQuote();
        }

        ReportEvent event = new PageVisitEvent();
        event.setPageName("行情_指数tab访问");
        EventReporter.report(event);




        NBSFragmentSession.fragmentSessionResumeEnd(IndexFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.IndexFragment");
    }

    public void refreshWithAnim() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pairs with the unregister in onDestroyView, so bus registration follows the view's
        // lifetime.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(IndexFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.IndexFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(IndexFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.IndexFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, IndexFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
