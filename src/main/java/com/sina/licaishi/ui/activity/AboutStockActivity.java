/*
 * Lists the stocks named in a comma-separated "symbol" intent extra and keeps each row's price,
 * change, percent, name and status current from pushed quotes. initData builds one AboutModel per
 * symbol in modelList, the list the adapter is built over, and stores the same symbols in a
 * SubArrayNew request. subscribeQuote registers mQuoteListener and sends that request, and
 * unsubscribeQuote sends it renamed to UnSubAry and removes the listener. Each quote is posted to
 * the main looper and merged by UpdataList. onResume subscribes and onPause unsubscribes.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.sina.lcs.stock_chart.util.BigDecimalUtil;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.licaishi.R;
import com.sina.licaishi.model.AboutModel;
import com.sina.licaishi.ui.adapter.AboutStockAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@NBSInstrumented
public class AboutStockActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private AboutStockAdapter adapter;
    private Toolbar mtoolbar;
    /**
     * initview hands this list to the adapter, and initData then fills it in place. Redraws come
     * only from notifyDataSetChanged in UpdataList.
     */
    private List<AboutModel> modelList = new ArrayList<>();
    /**
     * Null when the extra is missing; TextUtils.isEmpty treats null and "" alike, so no rows are
     * built then.
     */
    private String symbols = "";//订阅的股票symbol
    public StringBuilder stringBuilder = new StringBuilder();
    /**
     * Holds no symbols until initData sets SubAry. subscribeQuote in onResume sends it whatever it
     * holds.
     */
    private SubArrayNew subArray = new SubArrayNew();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_stock);
        mtoolbar = (Toolbar) findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // initview runs first so the adapter exists before initData subscribes and quote updates
        // start calling it.
        initview();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unsubscribeQuote();
    }

    private void initData() {
        symbols = getIntent().getStringExtra("symbol");
        if (!TextUtils.isEmpty(symbols)) {
            // For example, "a,,b" gives three rows "a", "", "b". Trailing empty pieces are dropped
            // by split, so "a,b," gives two.
            String[] symbolArr = symbols.split(",");
            for (int i = 0; i < symbolArr.length; i++) {
                AboutModel aboutModel = new AboutModel();
                aboutModel.setSymbol(symbolArr[i]);
                aboutModel.setAdd_stock("0");
                modelList.add(aboutModel);
            }
            SubArrayNew.SubAryBean subAryBean = new SubArrayNew.SubAryBean();
            // The same array, duplicates included, becomes the subscription list.
            subAryBean.setCn(Arrays.asList(symbolArr));
            subArray.setSubAry(subAryBean);
            subscribeQuote();
        }
    }

    private void initview() {
        recyclerView = (RecyclerView) findViewById(R.id.about_stock_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AboutStockAdapter(this, modelList);
        recyclerView.setAdapter(adapter);
    }

    @SensorsDataInstrumented
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // The up arrow finishes the activity. Both branches call the exit hook and track the menu
        // item before returning.
        if (item.getItemId() == android.R.id.home) {
            finish();
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }


    /**
     * Runs only on the main thread. Every row whose symbol equals quoteId is updated, including
     * duplicates. Example: LsPri 10.5 and PreClPri 10.0 give left "0.5". The difference is taken
     * in decimal, so 10.3 - 10.0 gives "0.3".
     */
    private void UpdataList(AQuote quote) {
        double mLastPrice = quote.LsPri;//最新价
        double mLastClose = quote.PreClPri;//昨收
        for (int i = 0; i < modelList.size(); i++) {
            AboutModel aboutModel = modelList.get(i);
            // A quote whose quoteId matches no row changes nothing, but the adapter is still
            // refreshed below.
            if (aboutModel.getSymbol().equals(quote.quoteId)) {
                aboutModel.setPrice(quote.LsPri);
                aboutModel.setPrice_zuo(quote.PreClPri);
                double left = BigDecimalUtil.sub(mLastPrice, mLastClose);
                aboutModel.setLeft_txt(left + "");
                // The percent is computed by DataHelper from the change and the previous close.
                String right = DataHelper.calculatePercent(left, mLastClose);
                aboutModel.setRight_txt(right);
                aboutModel.setName(quote.quoteName);
                aboutModel.setSymbol(quote.quoteId);
                aboutModel.setStatus(quote.Status);
            }
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onPause() {
        super.onPause();
        unsubscribeQuote();
    }

    @Override
    protected void onResume() {
        super.onResume();
        subscribeQuote();
    }

    /**
     * onProcess posts each quote here, so modelList and the adapter are only touched on the main
     * thread.
     */
    protected Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * 应答推送的消息体
     */
    MessageListener mQuoteListener = new MessageListener() {

        @Override
        public void onProcess(int type, final AQuote result) {
            // Null results are dropped before anything is posted.
            if (result == null) return;
            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    UpdataList(result);
                }
            });


        }

        @Override
        public void onFailure(Throwable e) {

        }
    };

    public void subscribeQuote() {
        // The JSON is rebuilt from subArray on every call, so it reflects the symbols set by
        // initData.
        String subAryNew = subArray.toJson();
        AQuoteManager.getInstance().addMessageListener(mQuoteListener);
        AQuoteManager.getInstance().sendPacket(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, subAryNew));
    }

    public void unsubscribeQuote() {
        // The unsubscribe request is the subscribe JSON with the text "SubAry" replaced by
        // "UnSubAry", sent with the same SUBSCRIBE_QUOTE command. The listener is removed only
        // after the packet is sent.
        String json = subArray.toJson().replace("SubAry", "UnSubAry");
        AQuoteManager.getInstance().sendPacket(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, json));
        AQuoteManager.getInstance().removeMessageListener(mQuoteListener);
    }
}
