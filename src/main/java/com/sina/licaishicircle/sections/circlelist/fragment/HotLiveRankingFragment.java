/*
 * Shows one popular-live ranking list in a pull-to-refresh RecyclerView, or a panel for an empty
 * result or a network error in its place. initData binds the views, initView wires the adapter and
 * intermediary, and loadData requests the ranking through CircleApis.getPeopleHot. On success
 * setData picks the day, week, month or all list by the type argument, wraps each bean off the
 * main thread and hands the result to the intermediary. On failure an error panel appears whose
 * retry button calls reloadData, which runs loadData again. The type field comes from setArguments
 * and is read later in the background task, so arguments must be set before data arrives.
 */
package com.sina.licaishicircle.sections.circlelist.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseFragment;
import com.sina.licaishicircle.model.CircleHotTopModel;
import com.sina.licaishicircle.model.HotRankingBean;
import com.sina.licaishicircle.model.LiveHotModel;
import com.sina.licaishicircle.model.VMCircleHotModel;
import com.sina.licaishicircle.sections.circlelist.intermediary.CircleHotLiveIntermediary;
import com.pelrezo.framework.json.JsonUtils2;
import com.pelrezo.framework.network.volley.VolleyCallback;
import com.pelrezo.framework.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class HotLiveRankingFragment extends BaseFragment implements OnRefreshListener {

    private RecyclerView recyclerView;

    private RecyclerViewHeaderFooterAdapter adapter;

    private LinearLayoutManager mLayoutManager;

    /**
     * Selects the list shown: 1 day, 2 week, 3 month, 4 all. Any other value makes setData produce
     * an empty list.
     */
    private int type;

    private TextView empty_btn;
    private ImageView empty_photo;
    private NestedScrollView empty_view;
    private Button rolad_btn;
    private SmartRefreshLayout smartRefreshLayout;

    private CircleHotLiveIntermediary circleHotLiveIntermediary;



    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_hot_live_ranking;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        type = args.getInt("type", 1);
    }

    @Override
    public void initData() {
        // Views are bound before initView, because initView attaches the layout manager and
        // adapter to recyclerView.
        recyclerView = (RecyclerView) findViewById(R.id.rv_circle_hot_live);
        empty_btn = (TextView) findViewById(R.id.btn_go_attention);
        empty_photo = (ImageView) findViewById(R.id.empty_image);
        empty_view = (NestedScrollView) findViewById(R.id.lcs_lin_hide);
        rolad_btn = (Button) findViewById(R.id.rolad_btn);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.hot_live_smart_refresh_layout);
        // Only pull-to-refresh is enabled, because the ranking arrives whole in one request and
        // has no further pages.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        initView();
        // The first load shows the progress bar. Later pull-to-refresh loads rely on the refresh
        // header instead.
        loadData(true,true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadData(false,false);
    }

    private void initView() {
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter and intermediary refer to each other: the adapter renders through the
        // intermediary, and the intermediary gets the adapter back so refreshData can notify it.
        circleHotLiveIntermediary = new CircleHotLiveIntermediary(getActivity());
        adapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, circleHotLiveIntermediary);
        circleHotLiveIntermediary.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            protected boolean isSlideToTop(RecyclerView recyclerView) {
                if (recyclerView == null) return false;
                // A scroll offset of 0 or less means no content is scrolled past the top edge.
                return recyclerView.computeVerticalScrollOffset() <= 0;
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // the list is only enabled while scrolled to the top
                if (isSlideToTop(recyclerView)) {
                    recyclerView.setEnabled(true);
                }else{
                    recyclerView.setEnabled(false);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onBottom() {
                super.onBottom();
            }
        });
    }

    @Override
    public void reloadData() {
        // Called by the retry button in the error panel. It shows the progress bar again because
        // the error panel had replaced the list.
        loadData(true, false);
    }

    private void loadData(final boolean isProgressbar, boolean isrefresh) {
        if(isProgressbar){
            showProgressBar();
        }
        // The simple class name is passed as the request tag, and the activity is passed twice as
        // the two context arguments.
        CircleApis.getPeopleHot(HotLiveRankingFragment.class.getSimpleName(), getActivity(), getActivity(), new VolleyCallback<LiveHotModel>() {
            @Override
            public void onFailure(int code, String message) {
                // The progress bar is dismissed and the refresh header is stopped with a failed
                // result before anything else, so neither indicator keeps spinning.
                dismissProgressBar();
                smartRefreshLayout.finishRefresh(false);
                // The error panel is only drawn while the fragment is still attached to an
                // activity.
                if (getActivity() != null) {
                    // Failures with code -1001 are not logged, but they still show the
                    // network-error panel.
                    if(code != -1001){
                        LogUtils.error(message);
                    }
                    show_networkerror();
                }
            }
            @Override
            public void onSuccess(LiveHotModel model) {
                // A null model and a ranking with no items anywhere both lead to show_Empty.
                if(model != null){
                    // Real content is shown if any of day, week, month or all has items, whichever
                    // tab type selects.
                    if (model.getRanking().getDay().size() > 0 || model.getRanking().getWeek().size() > 0|| model.getRanking().getMonth().size() > 0
                            || (model.getRanking().getAll() != null && model.getRanking().getAll().size() > 0)) {
                        recyclerView.setVisibility(View.VISIBLE);
                        empty_view.setVisibility(View.GONE);
                        // setData is always called with isrefresh true here, so its onPostExecute
                        // always pushes the built list to the intermediary.
                        setData(true, model);
                        dismissProgressBar();
                        // The refresh header is finished only after setData has started. The list
                        // itself fills in later, when the background task completes.
                        smartRefreshLayout.finishRefresh();
                    } else {
                        show_Empty();
                    }
                }else{
                    show_Empty();
                }
            }
        });
    }


    /**
     * Hides the list and shows the empty panel with a lion image and a message. The retry button
     * is hidden because there is nothing to retry.
     */
    private void show_Empty() {
        dismissProgressBar();
        smartRefreshLayout.finishRefresh();
        recyclerView.setVisibility(View.GONE);
        empty_view.setVisibility(View.VISIBLE);
        // The message label gets a transparent background, so it reads as plain text rather than a
        // button.
        empty_btn.setBackgroundResource(R.drawable.bg_transparent);
        empty_photo.setImageResource(R.drawable.common_empyt_lion);
        empty_btn.setText("暂无人气直播");
        rolad_btn.setVisibility(View.GONE);
    }

    private void show_networkerror() {
        recyclerView.setVisibility(View.GONE);
        empty_view.setVisibility(View.VISIBLE);
        // Unlike show_Empty, this panel keeps the retry button visible and does not touch the
        // progress bar or refresh header. onFailure has already handled both.
        rolad_btn.setVisibility(View.VISIBLE);
        empty_photo.setImageResource(R.drawable.icon_network_error);
        empty_btn.setText("没有网络");
        rolad_btn.setText("点击刷新");
        // Each error sets a new listener, which replaces the previous one rather than stacking
        // another.
        rolad_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });
    }



    public void setData(final boolean isrefresh, Object mData) {
        // mData must be a LiveHotModel; any other object fails this cast.
        LiveHotModel.RankingBean rankingBean = ((LiveHotModel) mData).getRanking();
        // The four lists are copied into a local holder before the task starts, so the background
        // thread reads this snapshot rather than the model.
        CircleHotTopModel mCircleListTopModel = new CircleHotTopModel();
        mCircleListTopModel.day = rankingBean.getDay();
        mCircleListTopModel.week = rankingBean.getWeek();
        mCircleListTopModel.month = rankingBean.getMonth();
        mCircleListTopModel.all = rankingBean.getAll();
        // doInBackground runs off the main thread. onPostExecute runs back on it, which is why
        // only onPostExecute touches views.
        new AsyncTask<String, Integer, List<VMCircleHotModel>>() {
            @Override
            protected List<VMCircleHotModel> doInBackground(String... params) {
                List<VMCircleHotModel> vmCircleModels = new ArrayList<>();
                // each bean is copied through a JSON round trip
                if (mCircleListTopModel != null) {
                    // For example, type 2 with a week list of three beans yields three items, each
                    // tagged "week" and marked isShow true. The day, month and all lists are
                    // ignored.
                    if (type == 1) {
                        List<HotRankingBean> day = mCircleListTopModel.day;
                        if (day != null && day.size() > 0) {
                            for (HotRankingBean hotTagBean : mCircleListTopModel.day) {
                                VMCircleHotModel vmCircleModel = new VMCircleHotModel();
                                vmCircleModel.type = "day";
                                // The content is a separate HotRankingBean rebuilt from the JSON,
                                // not the bean held in the ranking list.
                                vmCircleModel.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJson2(hotTagBean), new TypeToken<HotRankingBean>() {
                                }.getType());
                                vmCircleModel.isShow = true;
                                vmCircleModels.add(vmCircleModel);
                            }
                        }
                    } else if (type == 2) {
                        List<HotRankingBean> week = mCircleListTopModel.week;
                        if (week != null && week.size() > 0) {
                            for (HotRankingBean hotTagBean : mCircleListTopModel.week) {
                                VMCircleHotModel vmCircleModel = new VMCircleHotModel();
                                vmCircleModel.type = "week";
                                vmCircleModel.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJson2(hotTagBean), new TypeToken<HotRankingBean>() {
                                }.getType());
                                vmCircleModel.isShow = true;
                                vmCircleModels.add(vmCircleModel);
                            }
                        }
                    } else if (type == 3) {
                        List<HotRankingBean> month = mCircleListTopModel.month;
                        if (month != null && month.size() > 0) {
                            for (HotRankingBean hotTagBean : mCircleListTopModel.month) {
                                VMCircleHotModel vmCircleModel = new VMCircleHotModel();
                                vmCircleModel.type = "month";
                                vmCircleModel.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJson2(hotTagBean), new TypeToken<HotRankingBean>() {
                                }.getType());
                                vmCircleModel.isShow = true;
                                vmCircleModels.add(vmCircleModel);
                            }
                        }
                    } else if (type == 4) {
                        List<HotRankingBean> all = mCircleListTopModel.all;
                        if (all != null && all.size() > 0) {
                            for (HotRankingBean hotTagBean : mCircleListTopModel.all) {
                                VMCircleHotModel vmCircleModel = new VMCircleHotModel();
                                vmCircleModel.type = "all";
                                // Unlike the other three lists, "all" can be null, which this
                                // branch tolerates.
                                vmCircleModel.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJson2(hotTagBean), new TypeToken<HotRankingBean>() {
                                }.getType());
                                vmCircleModel.isShow = true;
                                vmCircleModels.add(vmCircleModel);
                            }
                        }
                    }
                }
                // An empty list is returned when the selected list is null or empty, or when type
                // is outside 1 to 4.
                return vmCircleModels;
            }
            @Override
            protected void onPostExecute(List<VMCircleHotModel> vmCircleModels) {
                super.onPostExecute(vmCircleModels);
                // The recyclerView null check guards delivery after the fragment's views are gone.
                // The list is shown before refreshData and the empty panel hidden after it.
                if (isrefresh && recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    circleHotLiveIntermediary.refreshData(vmCircleModels);
                    empty_view.setVisibility(View.GONE);
                }
            }
        }
                .execute();
    }


}
