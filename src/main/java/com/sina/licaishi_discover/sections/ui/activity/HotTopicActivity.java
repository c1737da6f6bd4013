/*
 * Shows a paged, pull-to-refresh list of hot topics fetched through DiscoverApis. onCreate sets up
 * the toolbar, RecyclerView and refresh layout, then calls loadData(true). After that,
 * pull-to-refresh calls loadData(true) and load-more calls loadData(false). loadData and its
 * callback share the page counter and mData: a refresh starts again from page 1 and replaces the
 * list when it succeeds, while load-more appends to it. The inner adapter reads mData directly, so
 * each change to the list is followed by notifyDataSetChanged. The lifecycle overrides only wrap
 * the superclass calls in tracing hooks.
 */
package com.sina.licaishi_discover.sections.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.api.DiscoverApis;
import com.sina.licaishi_library.model.HotTopicModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.volley.VolleyCallback;
import com.pelrezo.framework.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class HotTopicActivity extends AppCompatActivity{
    public NBSTraceUnit _nbs_trace;
    private RecyclerView recyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private HotTopicAdapter adapter;
    private Toolbar toolbar;

    /**
     * The adapter's only backing list. It is changed only inside the success callback, so rows
     * never change while a request is still in flight.
     */
    private List<HotTopicModel> mData = new ArrayList<>();

    /**
     * The 1-based number of the next page to request. It starts at 1, and each successful response
     * moves it to the page after the one that was fetched.
     */
    private int page = 1;
    /**
     * Requests one page, then updates the list and the refresh layout in the callback. A refresh
     * replaces the rows and load-more appends to them. Both outcomes stop both the refresh and
     * load-more indicators, so whichever one started the request is ended.
     */
    private void loadData(final boolean isRefresh){
        if(isRefresh){
            // The reset happens before the page is captured, so a refresh always asks for page 1,
            // even after several load-more calls.
            page = 1;
        }
        // The page goes out as a string and is advanced only when the request succeeds.
        final int requestPage = page;
        DiscoverApis.getHotTopicList(HotTopicActivity.class.getSimpleName(),
                this, this, requestPage + "",
                new VolleyCallback<ArrayList<HotTopicModel>>() {
                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        // On failure, page and mData are left alone, so the next load-more asks
                        // for the same page again and a failed refresh keeps the old rows.
                        LogUtils.log(strMsg);
                        mSmartRefreshLayout.finishLoadMore();
                        mSmartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(ArrayList<HotTopicModel> response) {
                        page = requestPage + 1;
                        if(isRefresh){
                            // The list is cleared only after a refresh succeeds, so existing rows
                            // stay on screen until the new data arrives.
                            mData.clear();
                        }
                        mData.addAll(response);
                        adapter.notifyDataSetChanged();
                        mSmartRefreshLayout.finishLoadMore();
                        mSmartRefreshLayout.finishRefresh();
                        // Load-more stays on only when the page returned at least 10 items. A page
                        // of 7, or an empty page, is treated as the last one and turns load-more
                        // off until a later response re-enables it.
                        mSmartRefreshLayout.setEnableLoadMore(response.size() < 10 ? false : true);
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HotTopicActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_point_activity_layout);
        recyclerView = findViewById(R.id.recyclerview);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The navigation icon closes the screen. The instrumentation calls bracket the
                // action and have no effect on the result.
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        setTitle("热点");
        adapter = new HotTopicAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The refresh listener is set before the initial load, and loadData(true) is called from
        // code, so the first fetch does not depend on a swipe.
        mSmartRefreshLayout.setRefreshHeader(new MaterialHeader(HotTopicActivity.this));
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });

        // The first load counts as a refresh, so page is 1 and the list starts empty.
        loadData(true);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, HotTopicActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HotTopicActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotTopicActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HotTopicActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HotTopicActivity.class.getName());
        super.onStop();
    }

    /**
     * Has no storage of its own. Item count and bound values come from the activity's mData at
     * bind time.
     */
    private class HotTopicAdapter extends RecyclerView.Adapter<HotViewHolder>{

        @Override
        public HotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HotViewHolder(LayoutInflater.from(
                    HotTopicActivity.this
                    ).inflate(R.layout.hot_point_activity_item,parent,false));
        }

        @Override
        public void onBindViewHolder(HotViewHolder holder, int position) {
            // When ext is null, the image is cleared so that a recycled holder does not keep
            // showing the previous row's picture.
            if(mData.get(position).ext != null) {
                LcsImageLoader.loadImage(holder.imageView, mData.get(position).ext.pic_s, 5);
            } else {
                holder.imageView.setImageDrawable(null);
            }
            // Wraps the title in hashes, so a title "abc" is shown as "#abc#".
            holder.title.setText("#" + mData.get(position).title + "#");
            // The id is captured at bind time, so a click opens the topic that was bound to this
            // row, even if the holder is later rebound.
            final String tid = mData.get(position).id;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ModuleProtocolUtils.getCommonModuleProtocol(HotTopicActivity.this).turn2HotSpotDetailActivity(HotTopicActivity.this
                            , tid);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

    }

    /**
     * Caches the row's image and title views, which are looked up once when the holder is created.
     */
    public static class HotViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView title;


        public HotViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
        }
    }

}
