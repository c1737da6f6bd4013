/*
 * Full-screen activity that shows one of two fragments, chosen by the "fragment_type" intent extra
 * (1 for AI, 2 for THREND), under a search bar and a background image. onCreate reads the type,
 * wires the views, commits the chosen fragment and then loads the stock list through
 * MyStockHelper, whose result or error makes that fragment reload. An EventBus event with code
 * 9001 repeats the load. A type of 0 skips view and fragment setup, so later reloads reach no
 * fragment.
 */
package com.sina.licaishi.business.aidiagnosisstock;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.android.uilib.R;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.quotation.model.MGroupStocksModel;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.util.MyStockHelper;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.ApiEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class AIandTrendActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int AI = 1;
    public static final int THREND = 2;
    public NBSTraceUnit _nbs_trace;
    /**
     * Set once from the intent; 0 when the extra is missing, and then initView and renderView do
     * nothing.
     */
    private int currentType;

    private ImageView back;
    private LinearLayout lcs_discover_search;
    private TextView search_hint_text;

    private AILandingPageFragment aiLandingPageFragment;
    private TrendForceastFragment trendForceastFragment;
    private FragmentTransaction transaction;

    private ImageView imageBg;

    /**
     * Order matters: the window flags must precede setContentView, and currentType must be read
     * before initView, renderView and loadData branch on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(AIandTrendActivity.class.getName());
        super.onCreate(savedInstanceState);
        setFullWindow();
        setContentView(com.sina.licaishi.R.layout.activity_aiand_trend);
        getIntentData();
        initView();
        renderView();
        loadData();
        // Registered only after the first load has started; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void getIntentData() {
        currentType = getIntent().getIntExtra("fragment_type", 0);
    }

    private void initView() {
        if (currentType == 0) return;

        back = findViewById(R.id.back);
        search_hint_text = findViewById(com.sina.licaishi.R.id.search_hint_text);
        lcs_discover_search = findViewById(com.sina.licaishi.R.id.lcs_discover_search);
        imageBg = findViewById(com.sina.licaishi.R.id.re_bg_image);
        back.setOnClickListener(this);
        lcs_discover_search.setOnClickListener(this);
    }

    /**
     * Chooses texts, background and fragment for currentType in one transaction; for type 2 the
     * hint gets the trend text, the background the trend drawable, and the container a new
     * TrendForceastFragment.
     */
    private void renderView() {
        if (currentType == 0) return;
        transaction = getSupportFragmentManager().beginTransaction();
        // In onCreate both fragment fields are still null, so this adds no removals to the
        // transaction.
        hideFragment(transaction);

        if (AI == currentType) {
            search_hint_text.setText("点击一秒为您智能诊股");
            Glide.with(this).load(com.sina.licaishi.R.drawable.ai_znzg).into(imageBg);
            aiLandingPageFragment = new AILandingPageFragment();
            // replace swaps out whatever fragment is in the container.
            transaction.replace(com.sina.licaishi.R.id.fragment, aiLandingPageFragment);
        }

        if (THREND == currentType) {
            search_hint_text.setText("点击一秒预测走势");
            Glide.with(this).load(com.sina.licaishi.R.drawable.ai_zsyc).into(imageBg);
            trendForceastFragment = new TrendForceastFragment();
            transaction.replace(com.sina.licaishi.R.id.fragment, trendForceastFragment);
        }
        transaction.commit();
    }

    /**
     * Removes any fragment from an earlier render so only the new one stays in the container.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (trendForceastFragment != null) {
            transaction.remove(trendForceastFragment);
        }
        if (aiLandingPageFragment != null) {
            transaction.remove(aiLandingPageFragment);
        }
    }

    /**
     * requestWindowFeature only works before content is set, which is why onCreate calls this
     * before setContentView.
     */
    private void setFullWindow() {
        Window window = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
        //全屏无状态栏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void loadData() {
        loadStockDataList();
    }

    /**
     * A null result ends without reloading, while an error still reloads, so the fragment
     * refreshes even when the list request fails.
     */
    private void loadStockDataList() {
        MyStockHelper.INSTANCE.getStockList().subscribe(new ConsumerResult<MGroupStocksModel>() {
            @Override
            public void accept(MGroupStocksModel mGroupStocksModel) throws Exception {
                if (mGroupStocksModel == null) {
                    return;
                }
                // Only the fragment created for currentType is told to reload; with type 0 neither
                // branch runs.
                if (AI == currentType) {
                    aiLandingPageFragment.reloadData();
                    return;
                }
                if (THREND == currentType) {
                    trendForceastFragment.reloadData();
                    return;
                }
            }
        }, new ConsumerError<Throwable>() {
            @Override
            public void onError(int code, String errorMessage) {
                if (AI == currentType) {
                    aiLandingPageFragment.reloadData();
                    return;
                }
                if (THREND == currentType) {
                    trendForceastFragment.reloadData();
                    return;
                }
            }
        });
    }

    /**
     * The back view finishes the activity and the search bar opens stock search; the NBS and
     * SensorsData calls wrap the handling.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case com.sina.licaishi.R.id.lcs_discover_search:
                toStockSearch();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Passes "type" 1 for AI and 0 for any other type, so THREND sends 0.
     */
    private void toStockSearch() {
        Map map = new HashMap();
        map.put("type", AI == currentType ? 1 : 0);
        ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).agreementData.turn2Activity(this, CircleEnum.STOCK_SEARCH_NEW, map);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, AIandTrendActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reloads the stock list when an event with code 9001 arrives.
     *
     * @param data the received event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent data) {
        // Null events are ignored; ThreadMode.MAIN means the reload starts on the main thread.
        if (null == data) return;

        if (data.getCode() == 9001) {
            loadData();
        }
    }

    @Override
    protected void onRestart() {
        // NBS calls bracket each lifecycle step, with begin before super and end after it.
        NBSAppInstrumentation.activityRestartBeginIns(AIandTrendActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AIandTrendActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AIandTrendActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the stop to the NBS state monitor before the framework stops the activity.
        NBSApplicationStateMonitor.getInstance().activityStopped(AIandTrendActivity.class.getName());
        super.onStop();
    }
}
