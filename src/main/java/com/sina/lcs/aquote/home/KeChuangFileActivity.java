/*
 * Shows a paged list of declaration files for one id, with a title and a state string passed
 * through startFileActivity's Intent extras. onCreate sets up the views, then the observers, then
 * requests the first page. KeChuangFileVm answers through two LiveData values: an error flag and
 * the page model. page is the shared cursor: pull-to-refresh resets it to 1, each request of 10
 * rows sends it, and only a non-empty reply advances it. Load-more comes from the recycler's own
 * listener, not from the refresh layout.
 */
package com.sina.lcs.aquote.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mvvm.DataBindingConfig;
import com.mvvm.MvvmBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.home.adapter.QuotationKeChuangDynamicListAdapter;
import com.sina.lcs.aquote.viewmodel.KeChuangFileVm;
import com.sina.lcs.baseui.recycleview.OnLoadMoreListener;
import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.databinding.ActivityKeChuangFileBinding;
import com.sina.lcs.quotation.model.NKCAtalasProgressDataStockModel;

@NBSInstrumented
public class KeChuangFileActivity extends MvvmBaseActivity {

    public NBSTraceUnit _nbs_trace;
    private String mTitle;
    private String mId ;
    private KeChuangFileVm keChuangFileVm;
    private ActivityKeChuangFileBinding layoutbind;
    private QuotationKeChuangDynamicListAdapter mAdapter;
    private String dclr_state;
    /**
     * The next page number to request, starting at 1.
     */
    private int page =1;

    private void initData(){
        // A true error value marks the list as fully loaded, so the recycler stops asking for
        // more.
        keChuangFileVm.getErrorData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean mBoolean) {
                if (mBoolean){
                    layoutbind.fileRecycler.notifyLoadedAll();
                }
            }
        });
        // Stops the refresh animation first. A non-empty reply replaces the rows on page 1 and
        // appends them on later pages, then page goes up by one. Example: a refresh sets page to
        // 1, a reply of 10 files replaces the list and page becomes 2. A later empty reply leaves
        // page at 2 and marks everything loaded. An empty reply on page 1 shows the empty view
        // instead.
        keChuangFileVm.getProgressStockModel().observe(this, new Observer<NKCAtalasProgressDataStockModel>() {
            @Override
            public void onChanged(NKCAtalasProgressDataStockModel model) {
                layoutbind.refreshLayout.finishRefresh();
                if(model!=null&&model.getDeclare_file()!=null&&model.getDeclare_file().size()!=0){
                    layoutbind.fileRecycler.setVisibility(View.VISIBLE);
                    layoutbind.emptyLl.setVisibility(View.GONE);
                    if (page==1) {
                        mAdapter.setmData(model.getDeclare_file());
                        mAdapter.notifyDataSetChanged();
                        mAdapter.notifyItemRangeChanged(0,mAdapter.getItemCount());
                    }else {
                        mAdapter.addData(model.getDeclare_file());
                        mAdapter.notifyDataSetChanged();
                        mAdapter.notifyItemRangeChanged(0,mAdapter.getItemCount());
                    }
                    layoutbind.fileRecycler.notifyNormal();
                    page++;
                }else {
                    if (page==1){
                        layoutbind.emptyLl.setVisibility(View.VISIBLE);
                        layoutbind.fileRecycler.setVisibility(View.GONE);
                        layoutbind.fileRecycler.notifyLoadedAll();
                    }else {
                        layoutbind.fileRecycler.notifyLoadedAll();
                    }
                }
            }
        });
    }

    /**
     * Must run before initData, because the observers use layoutbind and mAdapter. The title view
     * keeps its layout text when the title extra is empty or missing.
     */
    private void initView(){
        layoutbind = (ActivityKeChuangFileBinding) getBinding();
        mTitle = getIntent().getStringExtra("title");
        mId = getIntent().getStringExtra("id");
        dclr_state = getIntent().getStringExtra("dclr_state");
        if (!TextUtils.isEmpty(mTitle)){
            layoutbind.title.setText(mTitle);
        }
        layoutbind.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // page is reset before the request, so the reply replaces the list instead of
                // being appended.
                page=1;
                requestData();
            }
        });
        // The refresh layout's own load-more is turned off; paging comes from fileRecycler's
        // OnLoadMoreListener.
        layoutbind.refreshLayout.setEnableLoadMore(false);
        mAdapter = new QuotationKeChuangDynamicListAdapter(this);
        layoutbind.fileRecycler.setLayoutManager(new LinearLayoutManager(this));
        layoutbind.fileRecycler.setAdapter(mAdapter);
        layoutbind.fileRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the current page without changing it; page goes up only when a
                // non-empty reply arrives.
                requestData();
            }
        });
        layoutbind.back.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Sends the state, the id, the current page and a page size of 10.
     */
    private void requestData(){
        keChuangFileVm.requestListData(dclr_state,mId,page,10);
    }

    /**
     * Starts this activity. The extra keys must match the ones initView reads.
     */
    public static void startFileActivity(Context context,String title,String id,String dclr_state){
        Intent intent = new Intent(context,KeChuangFileActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("id",id);
        intent.putExtra("dclr_state",dclr_state);
        context.startActivity(intent);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_ke_chuang_file,BR.vm,keChuangFileVm);
    }

    @Override
    protected void initViewModel() {
        keChuangFileVm = getActivityScopeViewModel(KeChuangFileVm.class);
    }

    /**
     * Runs in order: view setup, observers, then the first request with page 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(KeChuangFileActivity.class.getName());
        super.onCreate(savedInstanceState);
        initView();
        initData();
        requestData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,KeChuangFileActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(KeChuangFileActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(KeChuangFileActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(KeChuangFileActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(KeChuangFileActivity.class.getName());
        super.onStop();
    }

}
