/*
 * Opens a detail screen for a single plate and forwards the user's filter choices to analytics.
 * startAction packs the plate name, code and category type into the Intent, and onCreate reads
 * them back under the same keys. The name becomes the title. The code and category type go to
 * StockCloudInPlateFragment.getFragment, and the resulting fragment is added to the container.
 * Besides the back button, the activity's own logic is a tab-selection listener that turns each
 * recognised filter choice into a ClickEvent. The lifecycle overrides bracket their super calls
 * with NBS tracing hooks.
 */
package com.sina.lcs.aquote.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ReportEvent;
import com.reporter.ClickEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.home.fragment.StockCloudInPlateFragment;
import com.sina.lcs.aquote.home.fragment.StockCloudPlateFragment;
import com.sina.lcs.quotation.R;

@NBSInstrumented
public class StockCloudInPlateActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * The extra keys "plateName", "plateCode" and "categroyType" are read back verbatim in
     * onCreate, so renaming a key on one side silently yields null or the default on the other.
     */
    public static void startAction(Context context, int categroyType, String plateName, String  plateCode) {
        Intent intent = new Intent(context, StockCloudInPlateActivity.class);
        intent.putExtra("plateName", plateName);
        intent.putExtra("plateCode", plateCode);
        intent.putExtra("categroyType", categroyType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        // Tracing starts before super.onCreate so the trace covers all of creation;
        // activityCreateEndIns at the end of this method closes it.
        NBSTraceEngine.startTracing(StockCloudInPlateActivity.class.getName());
        super.onCreate(bundle);
        setContentView(R.layout.quote_activity_stock_in_plate_layout);
        TextView title = findViewById(R.id.title);
        // A missing extra gives null here, which TextView shows as empty text.
        title.setText(getIntent().getStringExtra("plateName"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter/exit hooks bracket finish(), and the Sensors Data click tracking runs
                // after them.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // If the "categroyType" extra is absent, the category defaults to 1. The plate code is
        // passed as-is and may be null.
        StockCloudPlateFragment fragment = StockCloudInPlateFragment.getFragment(getIntent().getStringExtra("plateCode"),getIntent().getIntExtra("categroyType",1));
        // tabPosition picks the filter group and position the chosen option. Every report uses the
        // same event name and puts the option's label in the content.
        fragment.setOnTabSelectedListener(new StockCloudPlateFragment.OnTabSeletedListener() {
            @Override
            public void onSelected(int tabPosition, int position) {
                // There is no default branch, so a tabPosition outside 0..2 or an unmatched
                // position reports nothing.
                switch (tabPosition){
                    case 0://参数
                        if (position == 0){//今日
                            ReportEvent event = new ClickEvent();
                            event.setEventName("板块云图详情_筛选条件");
                            event.setContent("今日");
                            event.report();
                        } else if (position == 1){//近5日
                            ReportEvent event = new ClickEvent();
                            event.setEventName("板块云图详情_筛选条件");
                            event.setContent("近5日");
                            event.report();
                        } else if (position == 2){//近10日
                            ReportEvent event = new ClickEvent();
                            event.setEventName("板块云图详情_筛选条件");
                            event.setContent("近10日");
                            event.report();
                        }
                        break;
                    case 1://排序
                        if (position == 0){
                            ReportEvent event = new ClickEvent();
                            event.setEventName("板块云图详情_筛选条件");
                            event.setContent("涨跌幅");
                            event.report();
                        } else if (position == 1){
                            ReportEvent event = new ClickEvent();
                            event.setEventName("板块云图详情_筛选条件");
                            event.setContent("资金净流入");
                            event.report();
                        }
                        break;
                    case 2://个数
                        // Unlike the other groups, this one compares position with the counts 10,
                        // 30 and 50, not with indices 0..2. Choosing the top-30 option reports
                        // only if it arrives as 30, and a value such as 1 stays silent.
                        if (position == 10) {
                            ReportEvent event = new ClickEvent();
                            event.setEventName("板块云图详情_筛选条件");
                            event.setContent("前10");
                            event.report();
                        } else if (position == 30) {
                            ReportEvent event = new ClickEvent();
                            event.setEventName("板块云图详情_筛选条件");
                            event.setContent("前30");
                            event.report();
                        } else if (position == 50) {
                            ReportEvent event = new ClickEvent();
                            event.setEventName("板块云图详情_筛选条件");
                            event.setContent("前50");
                            event.report();
                        }
                        break;
                }
            }
        });
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // at the cost that this add may not survive a state restore.
        getSupportFragmentManager().beginTransaction().add(R.id.container,fragment).commitAllowingStateLoss();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the key code under this class name, then returns the default handling's result
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, StockCloudInPlateActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The restart hooks wrap super.onRestart so the measured span is only the framework's
        // restart work.
        NBSAppInstrumentation.activityRestartBeginIns(StockCloudInPlateActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(StockCloudInPlateActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The state monitor is told first, then super runs, then the start span is closed.
        NBSApplicationStateMonitor.getInstance().activityStarted(StockCloudInPlateActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // On stop only the monitor notification precedes super; there is no end hook.
        NBSApplicationStateMonitor.getInstance().activityStopped(StockCloudInPlateActivity.class.getName());
        super.onStop();
    }
}
