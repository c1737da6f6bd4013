/*
 * Shows the user's own stocks and a set of recommended stocks, then keeps their quotes live
 * through the quote socket. reloadData fetches the page from UserApi.aiLandingPage. On success the
 * symbols are collected, wrapData flattens the response into typed row maps, renderView attaches a
 * fresh adapter, and subscribePopupQuote subscribes every row symbol. Incoming quotes are matched
 * to rows by symbol, written into that row's bean, and only that row is redrawn. The list field is
 * shared by the adapter and the quote listener. mSubArray records the current subscription so
 * onPause can unsubscribe and onResume can resubscribe.
 */
package com.sina.licaishi.business.aidiagnosisstock;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.FastScrollLinearLayoutManager;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.asocket.AQuoteManager;
import com.sina.lcs.asocket.MessageListener;
import com.sina.lcs.asocket.lcspacket.QuotePackageBuilder;
import com.sina.lcs.lcs_quote_service.astock.Command;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.lcs_quote_service.astock.model.SubArrayNew;
import com.sina.lcs.quotation.model.MStocksModel;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishi.ui.fragment.BaseFragment;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class AILandingPageFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private FastScrollLinearLayoutManager linearLayoutManager;
    /**
     * The flattened rows, each a map with "type" and, for stock rows, "symbol" and "object". This
     * same list is handed to the intermediary, so changes here show in the adapter.
     */
    private List<Map<String, Object>> list;
    private RecyclerViewHeaderFooterAdapter adapter;
    private AILandingPageIntermediary intermediary;
    /**
     * Symbols of the user's own stocks, in the same order as user_stock, so wrapData can pair them
     * by index.
     */
    private List<String> stockSymbolList=new ArrayList<>();
    /**
     * Symbols of the recommended stocks, in the same order as stock_star.
     */
    private List<String> symbolHotList =new ArrayList<>();

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_ailanding_page;
    }

    @Override
    public void initData() {
        initView();
    }

    /**
     * Shows a loading dialog while the page request runs, passing this fragment as the request's
     * lifecycle owner. Both outcomes dismiss the dialog when the fragment is still attached.
     */
    private void doNetWork(String symbolLocal){
        if(getActivity() !=null){
            ProgressDialogUtil.showLoading(getActivity());
        }
        UserApi.aiLandingPage(this, symbolLocal, new ResponseCallback<AILandingPageModel>() {
            @Override
            public void onFailure(int code, String msg) {
                if(getActivity() !=null){
                    ProgressDialogUtil.dismiss(getActivity());
                }
            }

            @Override
            public void onSuccess(AILandingPageModel data) {
                if(getActivity() !=null){
                    ProgressDialogUtil.dismiss(getActivity());
                }
                // Both symbol lists are cleared before refilling, so a repeated load does not
                // append to stale symbols. user_stock may be absent, and then stockSymbolList
                // stays empty.
                List<AILandingPageModel.StockStarBean>  stockStarList=data.getStock_star();
                symbolHotList.clear();
                for (int i=0;i<stockStarList.size();i++) {
                    symbolHotList.add(stockStarList.get(i).getSymbol());
                }
                List<AILandingPageModel.UserStockBean> userStockList=data.getUser_stock();
                stockSymbolList.clear();
                for (int i=0;userStockList!=null && i<userStockList.size();i++) {
                    stockSymbolList.add(userStockList.get(i).getSymbol());
                }
                // The order matters. wrapData needs the symbol lists, renderView needs the rows,
                // and the subscription reads the rows' symbols.
                wrapData(data);
                renderView();
                subscribePopupQuote();
            }
        });
    }

    /**
     * Collects the non-empty "symbol" values of all rows, which in practice are the user-stock and
     * hot rows. It stores them as the "cn" list of a new SubArrayNew and returns its JSON. As a
     * side effect it replaces mSubArray, so the record used for unsubscribing always matches the
     * latest subscription.
     */
    private String getSymbolListString(List<Map<String, Object>> list) {
        mSubArray = new SubArrayNew();
        SubArrayNew.SubAryBean subAryBean = new SubArrayNew.SubAryBean();
        List<String> symbolList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String  symbol= (String) list.get(i).get("symbol");
                if (!TextUtils.isEmpty(symbol)) {
                    symbolList.add(symbol);
                }
            }
        }

        subAryBean.setCn(symbolList);
        mSubArray.setSubAry(subAryBean);
        return mSubArray.toJson();
    }
    private void initView() {
        recyclerView=(RecyclerView) findViewById(R.id.recycler_view);
        linearLayoutManager=new FastScrollLinearLayoutManager(getContext());
    }

    /**
     * 判断是否为A股
     *
     * @param stockBean
     * @return
     */
    private boolean isAstock(MStocksModel stockBean) {
        String symbol = stockBean.symbol;
        if (symbol == null) {
            return false;
        }
        if (symbol.startsWith("sh")) {
            String shClsCode = symbol.substring(2, symbol.length() - 1);
            if (!shClsCode.startsWith("000")) {
                return true;
            }
        }
        if (symbol.startsWith("sz")) {
            String szClsCode = symbol.substring(2, symbol.length() - 1);
            if (!szClsCode.startsWith("399") && !szClsCode.startsWith("395")) {
                return true;
            }
        }
        return false;
    }
    /**
     * Loads the page with an empty symbol argument.
     */
    private void judgeLocalState() {
        doNetWork("");

    }
    /**
     * Each successful load builds a new intermediary and adapter over the current list. The
     * adapter is wired back into the intermediary so row refreshes can notify it.
     */
    private void renderView() {
        recyclerView.setLayoutManager(linearLayoutManager);
        intermediary=new AILandingPageIntermediary(getChildFragmentManager(), getContext(), list);
        adapter=new RecyclerViewHeaderFooterAdapter(linearLayoutManager, intermediary);
        intermediary.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops quote updates. When nothing was subscribed yet, this does
        // nothing.
        unSubscribePopupQuote();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resubscribing only after a load has produced mSubArray avoids subscribing before there
        // are rows.
        if (mSubArray != null) {
            subscribePopupQuote();
        }
    }

    @Override
    public void reloadData() {
        judgeLocalState();
    }
    private SubArrayNew mSubArray;
    /**
     * The listener is registered before the subscribe packet is sent, so the first replies are not
     * missed.
     */
    private void subscribePopupQuote() {
        String codes = getSymbolListString(list);
        AQuoteManager.getInstance().addMessageListener(mQuoteListener);
        AQuoteManager.getInstance().sendPacket(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, codes));

    }
    MessageListener mQuoteListener = new MessageListener() {

        @Override
        public void onProcess(int state, AQuote aQuote) {
            // Only subscription replies are handled. The row scan is posted to the RecyclerView so
            // list access and item refreshes happen on the UI thread. Every row whose symbol
            // equals the quote id is updated, so a stock listed in both sections refreshes twice.
            if (state == Command.SUBSCRIBE_QUOTE_BACK.getId()) {


              recyclerView.post(new Runnable() {
                  @Override
                  public void run() {
                      for(int i=0;i<list.size();i++){
                          String symbol=(String) list.get(i).get("symbol");
                          if(symbol!=null && aQuote!=null && symbol.equals(aQuote.quoteId) ){
                              updateQuote(aQuote,i);
                          }
                      }
                  }
              });




            }
        }

        @Override
        public void onFailure(Throwable throwable) {

        }
    };
    private void unSubscribePopupQuote() {
        if(mSubArray!=null){
            // The unsubscribe request is the last subscription JSON with "SubAry" renamed to
            // "UnSubAry", sent under the same command.
            String unsubscribe = mSubArray.toJson().replace("SubAry", "UnSubAry");
            AQuoteManager.getInstance().sendPacket(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, unsubscribe));
            AQuoteManager.getInstance().removeMessageListener(mQuoteListener);
        }

    }

    /**
     * Rows without an "object", such as headers and the footer, are skipped. A user-stock row gets
     * the price to 2 decimals, name, status, code, and change percent. A hot row gets name, code,
     * and percent but no price. The code drops letters, so "sh600000" becomes "600000". The
     * percent is computed from LsPri minus PreClPri against PreClPri.
     */
    private void updateQuote(AQuote aQuote, int i) {
        Object object=list.get(i).get("object");
        if(object==null){
            return;
        }

        if(object instanceof AILandingPageModel.UserStockBean){
            AILandingPageModel.UserStockBean userStockBean=(AILandingPageModel.UserStockBean)object;
            userStockBean.setStockPrice(BigDecimalUtil.format(aQuote.LsPri,2));
            userStockBean.setStockName(aQuote.quoteName);
            userStockBean.setState_code(aQuote.Status);
            userStockBean.setStockCode(aQuote.quoteId.replaceAll("[a-zA-Z]",""));
            double chg=aQuote.LsPri-aQuote.PreClPri;
            String pect=DataHelper.calculatePercent(chg,aQuote.PreClPri);
            userStockBean.setStockRate(pect);
        }else if(object instanceof AILandingPageModel.StockStarBean){
            AILandingPageModel.StockStarBean stockStarBean=(AILandingPageModel.StockStarBean)object;
            stockStarBean.setStockName(aQuote.quoteName);
            stockStarBean.setStockCode(aQuote.quoteId.replaceAll("[a-zA-Z]",""));
            double chg=aQuote.LsPri-aQuote.PreClPri;
            String pect=DataHelper.calculatePercent(chg,aQuote.PreClPri);
            stockStarBean.setStockRate(pect);
        }
        intermediary.refreshItemData(i);
    }

    /**
     * Builds rows in a fixed order. The own-stock header (0) and one row per own stock (1) come
     * first, and only when there are own stocks. Then come the hot header (2), one row per
     * recommended stock (3), and the footer (4). For example, 2 own and 3 hot stocks give
     * 1+2+1+3+1 = 8 rows.
     */
    private void wrapData(AILandingPageModel data) {
        list=new ArrayList<>();
        if(stockSymbolList!=null && stockSymbolList.size()>0){

            Map<String, Object> map0=new HashMap<>();
            map0.put("type", 0);
            list.add(map0);

            for (int i=0;i<data.getUser_stock().size();i++){
                Map<String, Object> map1=new HashMap<>();
                map1.put("type", 1);
                map1.put("symbol",stockSymbolList.get(i));
                map1.put("object", data.getUser_stock().get(i));
                list.add(map1);
            }

        }

        Map<String, Object> map2=new HashMap<>();
        map2.put("type", 2);
        list.add(map2);

        for (int i=0;i<data.getStock_star().size();i++){
            Map<String, Object> map3=new HashMap<>();
            map3.put("type", 3);
            map3.put("object", data.getStock_star().get(i));
            map3.put("symbol", symbolHotList.get(i));
            list.add(map3);
        }

        Map<String, Object> map4=new HashMap<>();
        map4.put("type", 4);
        list.add(map4);


    }
}
