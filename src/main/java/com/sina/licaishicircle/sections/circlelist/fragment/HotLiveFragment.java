/*
 * Fetches ranking data through CircleApis.getPeopleHot and shows it as a sectioned vertical list,
 * or else an empty page or a network-error page. initData binds the views, connects a RecyclerView
 * to a header/footer adapter that CircleHotLiveIntermediary feeds, and starts loadData. The
 * response callback chooses between the empty page and setData. setData turns the all, day, week
 * and month rankings into typed VMCircleHotModel rows on an AsyncTask worker thread; the status
 * flags decide which sections appear and whether each is capped at ten rows with a "more" footer.
 * The parent CircleHomeFragment, looked up by fragment tag, is asked to change its pager page on a
 * non-trading day and to mark its first tab as empty.
 */
package com.sina.licaishicircle.sections.circlelist.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseFragment;
import com.sina.licaishicircle.model.CircleHotTopModel;
import com.sina.licaishicircle.model.HotRankingBean;
import com.sina.licaishicircle.model.LiveHotModel;
import com.sina.licaishicircle.model.VMCircleHotModel;
import com.sina.licaishicircle.sections.circlelist.intermediary.CircleHotLiveIntermediary;
import com.pelrezo.framework.json.JsonUtils2;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * The view fields below are null until initData binds them. loadData, show_Empty,
 * show_networkerror and setData all use those fields directly, so they can only run after
 * initData.
 */
public class HotLiveFragment extends BaseFragment {
    /**
     * Holds the flattened ranking rows. Every place in this class that shows this list also hides
     * empty_view, and every place that hides it shows empty_view.
     */
    private RecyclerView recyclerView;
    /**
     * Built in initView around the intermediary. The intermediary also gets a reference to this
     * adapter through setAdapter.
     */
    private RecyclerViewHeaderFooterAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Supplies rows to the adapter. onPostExecute passes it each finished row list through
     * refreshData.
     */
    private CircleHotLiveIntermediary circleHotLiveIntermediary;
    private TextView  empty_btn;//显示的内容
    private ImageView empty_photo;//显示的图片
    /**
     * Retry button on the empty page. show_networkerror shows it and gives it a listener that
     * calls reloadData; show_Empty hides it again.
     */
    private Button rolad_btn;
    private NestedScrollView empty_view;//空页面

    /**
     * Called from onSuccess to move the parent's pager and from show_Empty to update the parent's
     * tab state. Both callers skip their call when this returns null.
     */
    private CircleHomeFragment getCircleHomeFragment() {
        CircleHomeFragment circleHomeFragment = null;
        // Finds the parent by the fragment tag "理财师" in the activity's support fragment manager.
        // It returns null when no fragment carries that tag, or when getActivity() is null.
        if (getActivity() == null) {
            return null;
        }
        // If a fragment under this tag is not a CircleHomeFragment, the cast throws. If there is
        // no fragment under the tag, circleHomeFragment keeps its initial null. The lookup runs
        // twice: once to test and once to assign.
        if ((CircleHomeFragment) getActivity().getSupportFragmentManager().findFragmentByTag("理财师") != null) {
            circleHomeFragment = (CircleHomeFragment) getActivity().getSupportFragmentManager().findFragmentByTag("理财师");
        }
        return circleHomeFragment;
    }

    /**
     * 初始化adapter
     */
    private void initView() {
        // Builds a vertical, non-reversed layout. The same manager is passed to the adapter's
        // constructor below and set on the RecyclerView.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // The intermediary is created first because the adapter's constructor takes it. The
        // adapter is then given back to it through setAdapter, so each holds the other before the
        // RecyclerView receives the adapter.
        circleHotLiveIntermediary = new CircleHotLiveIntermediary(getActivity());
        adapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, circleHotLiveIntermediary);
        circleHotLiveIntermediary.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getContentViewLayoutId() {
        // This layout must contain every view ID that initData looks up. The results are cast
        // directly, so a view of another type under one of those IDs makes the cast throw.
        return R.layout.fragment_hot_live_circle;
    }

    @Override
    public void initData() {
        // The views are bound before initView runs, because initView calls
        // recyclerView.setLayoutManager and needs this field set.
        recyclerView = (RecyclerView) findViewById(R.id.rv_circle_hot_live);
        empty_btn = (TextView) findViewById(R.id.btn_go_attention);
        empty_photo = (ImageView) findViewById(R.id.empty_image);
        empty_view = (NestedScrollView) findViewById(R.id.lcs_lin_hide);
        rolad_btn = (Button) findViewById(R.id.rolad_btn);
        initView();
        // First load, with the progress bar shown, the same as a reload started from the retry
        // button.
        loadData(true, true);
    }

    @Override
    public void reloadData() {
        // Called by the retry button's listener in show_networkerror. It repeats the request with
        // the progress bar shown, so the page changes again only when the reply arrives.
        loadData(true, false);
    }

    /**
     * Fetches the ranking and sends the result to one of three places: the empty page, the
     * network-error page, or setData. The progress bar is shown only when isRefsh is true; both
     * callers pass true, so setData's onPostExecute also receives true. Every branch of both
     * callback methods calls dismissProgressBar, including the early return when the fragment has
     * no activity.
     */
    private void loadData(boolean isRefsh, final boolean isFirst) {
        if (isRefsh) {
            showProgressBar();
        }
        // Passes the class's simple name as the first argument and the activity as the next two.
        // The callback can run after the fragment has lost its activity, so both callback methods
        // test getActivity() before changing views or showing messages.
        CircleApis.getPeopleHot(HotLiveFragment.class.getSimpleName(), getActivity(), getActivity(), new ResponseCallback<LiveHotModel>() {
            @Override
            public void onSuccess(LiveHotModel data) {
                // Without an activity, only the progress bar is dismissed; no view or parent state
                // changes.
                if (getActivity() == null) {
                    dismissProgressBar();
                    return;
                }
                // A non-null body is first checked for the trade-day flag and then for content.
                // These two checks are independent, so a non-trading day with data still builds
                // the list.
                if(data != null) {
                    // Any trade-day value other than "1" switches the parent's pager to index 2
                    // (its third page) before the list is handled. The comparison calls equals on
                    // the returned value, so getIsTradeDay() must not return null here.
                    if (!data.getIsTradeDay().equals("1")) {
                        CircleHomeFragment circleHomeFragment = getCircleHomeFragment();
                        if (circleHomeFragment != null) {
                            // mViewPager is a field of the parent read directly. If the parent is
                            // not found, the pager is left where it is.
                            circleHomeFragment.mViewPager.setCurrentItem(2);
                        }
                    }
                    // The empty page is shown only when the all, day, week and month lists are
                    // all empty.
                    if (data.getRanking().getDay().size() <= 0 && data.getRanking().getWeek().size() <= 0 && data.getRanking().getMonth().size() <= 0 && (data.getRanking().getAll() == null || data.getRanking().getAll().size() <= 0)) {
                        // The day, week and month lists in the condition above are called without
                        // null checks. Only the all list may be absent from a response that
                        // reaches this point.
                        dismissProgressBar();
                        show_Empty();
                    } else {
                        // The list is made visible before any rows exist, because setData only
                        // starts an AsyncTask. The rows appear when its onPostExecute runs, and
                        // that step can still switch back to the empty page if the built list is
                        // empty.
                        recyclerView.setVisibility(View.VISIBLE);
                        empty_view.setVisibility(View.GONE);
                        setData(isRefsh, data);
                        // Runs right after setData returns, while the row list may still be under
                        // construction on the worker thread.
                        dismissProgressBar();
                    }
                }else{
                    // A null response body is handled the same way as a ranking with nothing in
                    // it.
                    dismissProgressBar();
                    show_Empty();
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Dismisses the progress bar on failure even when the fragment has no activity;
                // the toast and error page are then skipped.
                dismissProgressBar();
                if (getActivity() != null) {
                    // Error code -1001 only suppresses the toast with the server message; the
                    // network-error page is still shown.
                    if (errorCode != -1001) {
                        ToastUtil2.showToast(msg);
                    }
                    show_networkerror();
                }
            }
        });
    }

    /**
     * Switches to the no-content state. It calls setTabHave(0, false) on the parent when the
     * parent is found, hides the list, and sets the image and message on the shared empty page
     * that show_networkerror also uses. Hiding the retry button removes whatever a previous
     * network-error state left visible.
     */
    private void show_Empty() {
        CircleHomeFragment circleHomeFragment = getCircleHomeFragment();
        if (circleHomeFragment != null) {
            circleHomeFragment.setTabHave(0, false);
        }
        recyclerView.setVisibility(View.GONE);
        empty_view.setVisibility(View.VISIBLE);
        // The message view gets a transparent background and the empty-state text.
        // show_networkerror never changes this background, so it stays after the page switches
        // between the two states.
        empty_btn.setBackgroundResource(R.drawable.bg_transparent);
        empty_photo.setImageResource(R.drawable.common_empyt_lion);
        empty_btn.setText("暂无人气直播");
        rolad_btn.setVisibility(View.GONE);
    }


    /**
     * Network-error state, shown on the same empty_view as show_Empty but with the retry button
     * visible and its own image and texts. Each call installs a new click listener on the button,
     * replacing the one set before, so repeated failures leave only one listener.
     */
    private void show_networkerror() {
        recyclerView.setVisibility(View.GONE);
        empty_view.setVisibility(View.VISIBLE);
        rolad_btn.setVisibility(View.VISIBLE);
        empty_photo.setImageResource(R.drawable.icon_network_error);
        empty_btn.setText("没有网络");
        rolad_btn.setText("点击刷新");
        rolad_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter and exit instrumentation calls wrap reloadData, and trackViewOnClick
                // records the click afterwards. reloadData only starts the request, so all of
                // these finish before the reply arrives.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                reloadData();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Turns the response into adapter rows off the main thread and hands them to the intermediary.
     * data must be a LiveHotModel or the cast throws, and getRanking() and getStatus() must return
     * non-null objects because both are used directly. isrefresh is read only in onPostExecute:
     * when it is false, the built rows are discarded and show_Empty runs.
     */
    public void setData(boolean isrefresh, final Object data) {
        final LiveHotModel hotLiveData = (LiveHotModel) data;
        LiveHotModel.RankingBean ranking = hotLiveData.getRanking();
        // The four ranking list references are put into a new holder that the background task
        // reads. The status flags, not the list contents, choose which lists become sections.
        final CircleHotTopModel mCircleListTopModel = new CircleHotTopModel();
        // The status object is read once and captured by the task. Every "more" footer stores
        // hotLiveData.getStatus(), which is this same object.
        LiveHotModel.StatusBean status = hotLiveData.getStatus();
        mCircleListTopModel.day = ranking.getDay();
        mCircleListTopModel.week = ranking.getWeek();
        mCircleListTopModel.month = ranking.getMonth();
        mCircleListTopModel.all = ranking.getAll();

        // doInBackground runs on a worker thread and touches no views. onPostExecute runs on the
        // main thread and reads the fragment's view fields as they are when the task finishes.
        new AsyncTask<String, Integer, List<VMCircleHotModel>>() {

            @Override
            protected List<VMCircleHotModel> doInBackground(String... params) {
                List<VMCircleHotModel> list = new ArrayList<>();
                if (mCircleListTopModel != null) {
                    // Returning the empty list leads onPostExecute to call show_Empty.
                    if (status.getDay() == 0 && status.getWeek() == 0 && status.getMonth() == 0 && status.getAll() == 0) {
                        //全部日榜月榜都没有
                        return list;
                    } else if (status.getAll() == 1 && status.getDay() != 1 && status.getWeek() != 1 && status.getMonth() != 1) {
                        //只有全部榜单
                        VMCircleHotModel header = new VMCircleHotModel();
                        // All-only case: every entry of all is listed, with no ten-row cap and no
                        // footer, and each row gets isShow = true. all is iterated without a null
                        // check on this path. Example: an all list of 25 entries gives 1 header +
                        // 25 rows = 26 rows.
                        header.type = "allTop";
                        list.add(header);
                        for (HotRankingBean hotRankingBean : mCircleListTopModel.all) {
                            VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                            vmCircleHotModel1.type = "all";
                            // Each bean is passed to JsonUtils2.toJsonOrNull, and that JSON text
                            // is parsed by fromJsonType with a Gson TypeToken for HotRankingBean.
                            // The row's content is the cast value fromJsonType returns.
                            vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                            }.getType());
                            vmCircleHotModel1.isShow = true;
                            list.add(vmCircleHotModel1);
                        }
                        // Returning here skips the whole day/week/month chain below.
                        return list;
                    } else if (status.getAll() == 1) {
                        //有全部榜单和其他榜单可能日榜月榜也可能周榜月榜单独
                        if (mCircleListTopModel.all != null && mCircleListTopModel.all.size() > 0) {
                            // When all is flagged together with at least one other list, the all
                            // section is added only if all is non-null and non-empty, and it
                            // follows the ten-row cap.
                            VMCircleHotModel header = new VMCircleHotModel();
                            header.type = "allTop";
                            list.add(header);
                            List<HotRankingBean> rankingBeanList = new ArrayList<>();
                            // This is the cap rule every capped section uses. More than ten
                            // entries give exactly the first ten rows plus a footer; ten or fewer
                            // give every entry and no footer. Example: 11 entries give header + 10
                            // rows + footer = 12 rows, while exactly 10 give header + 10 rows =
                            // 11.
                            if (mCircleListTopModel.all.size() > 10) {
                                // The ten entries are taken by index 0 to 9. The size test above
                                // guarantees these indexes exist, and the remaining entries are
                                // left out of the rows.
                                rankingBeanList.add(mCircleListTopModel.all.get(0));
                                rankingBeanList.add(mCircleListTopModel.all.get(1));
                                rankingBeanList.add(mCircleListTopModel.all.get(2));
                                rankingBeanList.add(mCircleListTopModel.all.get(3));
                                rankingBeanList.add(mCircleListTopModel.all.get(4));
                                rankingBeanList.add(mCircleListTopModel.all.get(5));
                                rankingBeanList.add(mCircleListTopModel.all.get(6));
                                rankingBeanList.add(mCircleListTopModel.all.get(7));
                                rankingBeanList.add(mCircleListTopModel.all.get(8));
                                rankingBeanList.add(mCircleListTopModel.all.get(9));
                                for (HotRankingBean hotRankingBean : rankingBeanList) {
                                    VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                    // Capped rows do not set isShow. Only the all-only branch and
                                    // the three uncapped single-list branches set it to true.
                                    vmCircleHotModel1.type = "all";
                                    vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                    }.getType());
                                    list.add(vmCircleHotModel1);
                                }
                                VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                vmCircleHotModel1.type = "all_more";
                                // The footer carries the whole status object instead of a ranking
                                // entry; its content is never set.
                                vmCircleHotModel1.status = hotLiveData.getStatus();
                                list.add(vmCircleHotModel1);
                            } else {
                                for (HotRankingBean hotRankingBean : mCircleListTopModel.all) {
                                    VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                    vmCircleHotModel1.type = "all";
                                    vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                    }.getType());
                                    list.add(vmCircleHotModel1);
                                }

                            }

                        }
                    }
                    //单独创建日榜榜
                    if (status.getDay() == 1 && status.getWeek() != 1 && status.getMonth() != 1) {
                        // Day-only case. With all also flagged, the day section follows the cap
                        // rule and is skipped when empty. Without all, the else branch lists every
                        // day entry with isShow = true.
                        if (status.getAll() == 1) {
                            //都是isshow为false
                            if (mCircleListTopModel.day != null && mCircleListTopModel.day.size() > 0) {
                                VMCircleHotModel header = new VMCircleHotModel();
                                header.type = "dayTop";
                                list.add(header);
                                List<HotRankingBean> rankingBeanList = new ArrayList<>();
                                // Example: flags day=1, week=0, month=0, all=1, with an all list
                                // of 4 and a day list of 12. The all pass gives allTop + 4 all
                                // rows. This part gives dayTop + 10 day rows + day_more. That is
                                // 17 rows in total.
                                if (mCircleListTopModel.day.size() > 10) {
                                    rankingBeanList.add(mCircleListTopModel.day.get(0));
                                    rankingBeanList.add(mCircleListTopModel.day.get(1));
                                    rankingBeanList.add(mCircleListTopModel.day.get(2));
                                    rankingBeanList.add(mCircleListTopModel.day.get(3));
                                    rankingBeanList.add(mCircleListTopModel.day.get(4));
                                    rankingBeanList.add(mCircleListTopModel.day.get(5));
                                    rankingBeanList.add(mCircleListTopModel.day.get(6));
                                    rankingBeanList.add(mCircleListTopModel.day.get(7));
                                    rankingBeanList.add(mCircleListTopModel.day.get(8));
                                    rankingBeanList.add(mCircleListTopModel.day.get(9));
                                    for (HotRankingBean hotRankingBean : rankingBeanList) {
                                        VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                        vmCircleHotModel1.type = "day";
                                        vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                        }.getType());
                                        list.add(vmCircleHotModel1);
                                    }
                                    VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                    // The footer is appended after the ten rows, so it is the last
                                    // row of the day section and comes before any later section.
                                    vmCircleHotModel1.type = "day_more";
                                    vmCircleHotModel1.status = hotLiveData.getStatus();
                                    list.add(vmCircleHotModel1);
                                } else {
                                    for (HotRankingBean hotRankingBean : mCircleListTopModel.day) {
                                        VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                        vmCircleHotModel1.type = "day";
                                        vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                        }.getType());
                                        list.add(vmCircleHotModel1);
                                    }

                                }

                            }
                        } else {
                            // Without all, the dayTop header is added even when the day list is
                            // empty, and the day list is iterated directly, so it must be non-null
                            // here. Example: day=1 alone with 30 entries gives dayTop + 30 rows
                            // and no footer.
                            VMCircleHotModel header = new VMCircleHotModel();
                            header.type = "dayTop";
                            list.add(header);
                            for (HotRankingBean hotRankingBean : mCircleListTopModel.day) {
                                VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                vmCircleHotModel1.type = "day";
                                vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                }.getType());
                                // Marks each row of this uncapped section with isShow = true; the
                                // capped branches leave the field unset.
                                vmCircleHotModel1.isShow = true;
                                list.add(vmCircleHotModel1);
                            }

                        }
                    } else if (status.getDay() != 1 && status.getWeek() == 1 && status.getMonth() != 1) {
                        //单独创建周榜
                        if (status.getAll() == 1) {
                            // Week-only counterpart of the day-only branch. With all flagged, the
                            // week section is capped and skipped when empty; otherwise it is
                            // uncapped with isShow = true.
                            if (mCircleListTopModel.week != null && mCircleListTopModel.week.size() > 0) {
                                VMCircleHotModel header = new VMCircleHotModel();
                                header.type = "weekTop";
                                list.add(header);
                                List<HotRankingBean> rankingBeanList = new ArrayList<>();
                                // Example: week=1 and all=1 with a week list of exactly 10. That
                                // fails the greater-than-ten test, so the rows are weekTop + 10
                                // week rows with no week_more.
                                if (mCircleListTopModel.week.size() > 10) {
                                    rankingBeanList.add(mCircleListTopModel.week.get(0));
                                    rankingBeanList.add(mCircleListTopModel.week.get(1));
                                    rankingBeanList.add(mCircleListTopModel.week.get(2));
                                    rankingBeanList.add(mCircleListTopModel.week.get(3));
                                    rankingBeanList.add(mCircleListTopModel.week.get(4));
                                    rankingBeanList.add(mCircleListTopModel.week.get(5));
                                    rankingBeanList.add(mCircleListTopModel.week.get(6));
                                    rankingBeanList.add(mCircleListTopModel.week.get(7));
                                    rankingBeanList.add(mCircleListTopModel.week.get(8));
                                    rankingBeanList.add(mCircleListTopModel.week.get(9));
                                    for (HotRankingBean hotRankingBean : rankingBeanList) {
                                        VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                        vmCircleHotModel1.type = "week";
                                        vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                        }.getType());
                                        list.add(vmCircleHotModel1);
                                    }
                                    VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                    // The week footer follows the tenth week row and, like the
                                    // other footers, holds only the status object.
                                    vmCircleHotModel1.type = "week_more";
                                    vmCircleHotModel1.status = hotLiveData.getStatus();
                                    list.add(vmCircleHotModel1);
                                } else {
                                    for (HotRankingBean hotRankingBean : mCircleListTopModel.week) {
                                        VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                        vmCircleHotModel1.type = "week";
                                        vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                        }.getType());
                                        list.add(vmCircleHotModel1);
                                    }
                                }


                            }
                        } else {
                            // Without all, the weekTop header is added even for an empty week
                            // list, and the week list must be non-null because it is iterated
                            // directly.
                            VMCircleHotModel header = new VMCircleHotModel();
                            header.type = "weekTop";
                            list.add(header);
                            for (HotRankingBean hotRankingBean : mCircleListTopModel.week) {
                                VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                vmCircleHotModel1.type = "week";
                                vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                }.getType());
                                vmCircleHotModel1.isShow = true;
                                list.add(vmCircleHotModel1);
                            }
                        }
                    } else if (status.getDay() != 1 && status.getWeek() != 1 && status.getMonth() == 1) {
                        //月榜
                        if (status.getAll() == 1) {
                            // Month-only counterpart. With all flagged, the month section is
                            // capped and skipped when empty; otherwise every month entry is listed
                            // with isShow = true.
                            if (mCircleListTopModel.month != null && mCircleListTopModel.month.size() > 0) {
                                VMCircleHotModel header = new VMCircleHotModel();
                                header.type = "monthTop";
                                list.add(header);
                                List<HotRankingBean> rankingBeanList = new ArrayList<>();
                                // Example: a month list of 40 with all flagged shows only the
                                // first ten entries, followed by month_more. The other 30 entries
                                // do not appear in the row list.
                                if (mCircleListTopModel.month.size() > 10) {
                                    rankingBeanList.add(mCircleListTopModel.month.get(0));
                                    rankingBeanList.add(mCircleListTopModel.month.get(1));
                                    rankingBeanList.add(mCircleListTopModel.month.get(2));
                                    rankingBeanList.add(mCircleListTopModel.month.get(3));
                                    rankingBeanList.add(mCircleListTopModel.month.get(4));
                                    rankingBeanList.add(mCircleListTopModel.month.get(5));
                                    rankingBeanList.add(mCircleListTopModel.month.get(6));
                                    rankingBeanList.add(mCircleListTopModel.month.get(7));
                                    rankingBeanList.add(mCircleListTopModel.month.get(8));
                                    rankingBeanList.add(mCircleListTopModel.month.get(9));
                                    for (HotRankingBean hotRankingBean : rankingBeanList) {
                                        VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                        vmCircleHotModel1.type = "month";
                                        vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                        }.getType());
                                        list.add(vmCircleHotModel1);
                                    }
                                    VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                    vmCircleHotModel1.type = "month_more";
                                    vmCircleHotModel1.status = hotLiveData.getStatus();
                                    list.add(vmCircleHotModel1);
                                } else {
                                    for (HotRankingBean hotRankingBean : mCircleListTopModel.month) {
                                        VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                        vmCircleHotModel1.type = "month";
                                        vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                        }.getType());
                                        list.add(vmCircleHotModel1);
                                    }


                                }

                            }
                        } else {
                            // Without all, the monthTop header is added even for an empty month
                            // list, and the month list must be non-null because it is iterated
                            // directly.
                            VMCircleHotModel header = new VMCircleHotModel();
                            header.type = "monthTop";
                            list.add(header);
                            for (HotRankingBean hotRankingBean : mCircleListTopModel.month) {
                                VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                vmCircleHotModel1.type = "month";
                                vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                }.getType());
                                vmCircleHotModel1.isShow = true;
                                list.add(vmCircleHotModel1);
                            }
                        }
                    } else if (status.getWeek() == 1 && status.getDay() != 1 && status.getMonth() == 1) {
                        //产生周榜和月榜
                        if (mCircleListTopModel.week != null && mCircleListTopModel.week.size() > 0) {
                            // Week and month flagged, day not. Both sections are built with the
                            // cap rule whatever the all flag is, and each is skipped on its own
                            // when its list is null or empty. Example: an empty week list and a
                            // month list of 3 give monthTop + 3 month rows only.
                            VMCircleHotModel header = new VMCircleHotModel();
                            header.type = "weekTop";
                            list.add(header);
                            List<HotRankingBean> rankingBeanList = new ArrayList<>();
                            if (mCircleListTopModel.week.size() > 10) {
                                rankingBeanList.add(mCircleListTopModel.week.get(0));
                                rankingBeanList.add(mCircleListTopModel.week.get(1));
                                rankingBeanList.add(mCircleListTopModel.week.get(2));
                                rankingBeanList.add(mCircleListTopModel.week.get(3));
                                rankingBeanList.add(mCircleListTopModel.week.get(4));
                                rankingBeanList.add(mCircleListTopModel.week.get(5));
                                rankingBeanList.add(mCircleListTopModel.week.get(6));
                                rankingBeanList.add(mCircleListTopModel.week.get(7));
                                rankingBeanList.add(mCircleListTopModel.week.get(8));
                                rankingBeanList.add(mCircleListTopModel.week.get(9));
                                for (HotRankingBean hotRankingBean : rankingBeanList) {
                                    VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                    vmCircleHotModel1.type = "week";
                                    vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                    }.getType());
                                    list.add(vmCircleHotModel1);
                                }
                                VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                vmCircleHotModel1.type = "week_more";
                                vmCircleHotModel1.status = hotLiveData.getStatus();
                                list.add(vmCircleHotModel1);
                            } else {
                                for (HotRankingBean hotRankingBean : mCircleListTopModel.week) {
                                    VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                    vmCircleHotModel1.type = "week";
                                    vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                    }.getType());
                                    list.add(vmCircleHotModel1);
                                }

                            }

                        }
                        // The month section is added after the week section, so week rows always
                        // come first in this combination.
                        if (mCircleListTopModel.month != null && mCircleListTopModel.month.size() > 0) {
                            VMCircleHotModel header = new VMCircleHotModel();
                            header.type = "monthTop";
                            list.add(header);
                            List<HotRankingBean> rankingBeanList = new ArrayList<>();
                            if (mCircleListTopModel.month.size() > 10) {
                                rankingBeanList.add(mCircleListTopModel.month.get(0));
                                rankingBeanList.add(mCircleListTopModel.month.get(1));
                                rankingBeanList.add(mCircleListTopModel.month.get(2));
                                rankingBeanList.add(mCircleListTopModel.month.get(3));
                                rankingBeanList.add(mCircleListTopModel.month.get(4));
                                rankingBeanList.add(mCircleListTopModel.month.get(5));
                                rankingBeanList.add(mCircleListTopModel.month.get(6));
                                rankingBeanList.add(mCircleListTopModel.month.get(7));
                                rankingBeanList.add(mCircleListTopModel.month.get(8));
                                rankingBeanList.add(mCircleListTopModel.month.get(9));
                                for (HotRankingBean hotRankingBean : rankingBeanList) {
                                    VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                    vmCircleHotModel1.type = "month";
                                    vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                    }.getType());
                                    list.add(vmCircleHotModel1);
                                }
                                VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                vmCircleHotModel1.type = "month_more";
                                vmCircleHotModel1.status = hotLiveData.getStatus();
                                list.add(vmCircleHotModel1);
                            } else {
                                for (HotRankingBean hotRankingBean : mCircleListTopModel.month) {
                                    VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                    vmCircleHotModel1.type = "month";
                                    vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                    }.getType());
                                    list.add(vmCircleHotModel1);
                                }

                            }

                        }
                    } else if (status.getDay() == 1 && status.getWeek() == 1 && status.getMonth() != 1) {
                        //日榜和周榜
                        if (mCircleListTopModel.day != null && mCircleListTopModel.day.size() > 0) {
                            // Day and week flagged, month not. A capped day section comes first,
                            // then a capped week section, each skipped when empty. The all flag
                            // only affects the all pass above.
                            VMCircleHotModel header = new VMCircleHotModel();
                            header.type = "dayTop";
                            list.add(header);
                            List<HotRankingBean> rankingBeanList = new ArrayList<>();
                            if (mCircleListTopModel.day.size() > 10) {
                                rankingBeanList.add(mCircleListTopModel.day.get(0));
                                rankingBeanList.add(mCircleListTopModel.day.get(1));
                                rankingBeanList.add(mCircleListTopModel.day.get(2));
                                rankingBeanList.add(mCircleListTopModel.day.get(3));
                                rankingBeanList.add(mCircleListTopModel.day.get(4));
                                rankingBeanList.add(mCircleListTopModel.day.get(5));
                                rankingBeanList.add(mCircleListTopModel.day.get(6));
                                rankingBeanList.add(mCircleListTopModel.day.get(7));
                                rankingBeanList.add(mCircleListTopModel.day.get(8));
                                rankingBeanList.add(mCircleListTopModel.day.get(9));
                                for (HotRankingBean hotRankingBean : rankingBeanList) {
                                    VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                    vmCircleHotModel1.type = "day";
                                    vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                    }.getType());
                                    list.add(vmCircleHotModel1);
                                }
                                VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                vmCircleHotModel1.type = "day_more";
                                vmCircleHotModel1.status = hotLiveData.getStatus();
                                list.add(vmCircleHotModel1);
                            } else {
                                for (HotRankingBean hotRankingBean : mCircleListTopModel.day) {
                                    VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                    vmCircleHotModel1.type = "day";
                                    vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                    }.getType());
                                    list.add(vmCircleHotModel1);
                                }

                            }

                        }
                        // The week section follows the day section and uses the same cap and
                        // emptiness rules.
                        if (mCircleListTopModel.week != null && mCircleListTopModel.week.size() > 0) {
                            VMCircleHotModel header = new VMCircleHotModel();
                            header.type = "weekTop";
                            list.add(header);
                            List<HotRankingBean> rankingBeanList = new ArrayList<>();
                            if (mCircleListTopModel.week.size() > 10) {
                                rankingBeanList.add(mCircleListTopModel.week.get(0));
                                rankingBeanList.add(mCircleListTopModel.week.get(1));
                                rankingBeanList.add(mCircleListTopModel.week.get(2));
                                rankingBeanList.add(mCircleListTopModel.week.get(3));
                                rankingBeanList.add(mCircleListTopModel.week.get(4));
                                rankingBeanList.add(mCircleListTopModel.week.get(5));
                                rankingBeanList.add(mCircleListTopModel.week.get(6));
                                rankingBeanList.add(mCircleListTopModel.week.get(7));
                                rankingBeanList.add(mCircleListTopModel.week.get(8));
                                rankingBeanList.add(mCircleListTopModel.week.get(9));
                                for (HotRankingBean hotRankingBean : rankingBeanList) {
                                    VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                    vmCircleHotModel1.type = "week";
                                    vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                    }.getType());
                                    list.add(vmCircleHotModel1);
                                }
                                VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                vmCircleHotModel1.type = "week_more";
                                vmCircleHotModel1.status = hotLiveData.getStatus();
                                list.add(vmCircleHotModel1);
                            } else {
                                for (HotRankingBean hotRankingBean : mCircleListTopModel.week) {
                                    VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                    vmCircleHotModel1.type = "week";
                                    vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                    }.getType());
                                    list.add(vmCircleHotModel1);
                                }


                            }

                        }
                    } else if (status.getDay() == 1 && status.getMonth() == 1 && status.getWeek() != 1) {
                        //日榜和月榜
                        if (mCircleListTopModel.day != null && mCircleListTopModel.day.size() > 0) {
                            // Day and month flagged, week not. A capped day section comes first,
                            // then a capped month section, each skipped when its list is null or
                            // empty.
                            VMCircleHotModel header = new VMCircleHotModel();
                            header.type = "dayTop";
                            list.add(header);
                            List<HotRankingBean> rankingBeanList = new ArrayList<>();
                            if (mCircleListTopModel.day.size() > 10) {
                                rankingBeanList.add(mCircleListTopModel.day.get(0));
                                rankingBeanList.add(mCircleListTopModel.day.get(1));
                                rankingBeanList.add(mCircleListTopModel.day.get(2));
                                rankingBeanList.add(mCircleListTopModel.day.get(3));
                                rankingBeanList.add(mCircleListTopModel.day.get(4));
                                rankingBeanList.add(mCircleListTopModel.day.get(5));
                                rankingBeanList.add(mCircleListTopModel.day.get(6));
                                rankingBeanList.add(mCircleListTopModel.day.get(7));
                                rankingBeanList.add(mCircleListTopModel.day.get(8));
                                rankingBeanList.add(mCircleListTopModel.day.get(9));
                                for (HotRankingBean hotRankingBean : rankingBeanList) {
                                    VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                    vmCircleHotModel1.type = "day";
                                    vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                    }.getType());
                                    list.add(vmCircleHotModel1);
                                }
                                VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                vmCircleHotModel1.type = "day_more";
                                vmCircleHotModel1.status = hotLiveData.getStatus();
                                list.add(vmCircleHotModel1);
                            } else {
                                for (HotRankingBean hotRankingBean : mCircleListTopModel.day) {
                                    VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                    vmCircleHotModel1.type = "day";
                                    vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                    }.getType());
                                    list.add(vmCircleHotModel1);
                                }


                            }

                        }
                        // The month section follows the day section. When both lists are empty,
                        // this branch adds no rows.
                        if (mCircleListTopModel.month != null && mCircleListTopModel.month.size() > 0) {
                            VMCircleHotModel header = new VMCircleHotModel();
                            header.type = "monthTop";
                            list.add(header);
                            List<HotRankingBean> rankingBeanList = new ArrayList<>();
                            if (mCircleListTopModel.month.size() > 10) {
                                rankingBeanList.add(mCircleListTopModel.month.get(0));
                                rankingBeanList.add(mCircleListTopModel.month.get(1));
                                rankingBeanList.add(mCircleListTopModel.month.get(2));
                                rankingBeanList.add(mCircleListTopModel.month.get(3));
                                rankingBeanList.add(mCircleListTopModel.month.get(4));
                                rankingBeanList.add(mCircleListTopModel.month.get(5));
                                rankingBeanList.add(mCircleListTopModel.month.get(6));
                                rankingBeanList.add(mCircleListTopModel.month.get(7));
                                rankingBeanList.add(mCircleListTopModel.month.get(8));
                                rankingBeanList.add(mCircleListTopModel.month.get(9));
                                for (HotRankingBean hotRankingBean : rankingBeanList) {
                                    VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                    vmCircleHotModel1.type = "month";
                                    vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                    }.getType());
                                    list.add(vmCircleHotModel1);
                                }
                                VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                vmCircleHotModel1.type = "month_more";
                                vmCircleHotModel1.status = hotLiveData.getStatus();
                                list.add(vmCircleHotModel1);
                            } else {
                                for (HotRankingBean hotRankingBean : mCircleListTopModel.month) {
                                    VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                    vmCircleHotModel1.type = "month";
                                    vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                    }.getType());
                                    list.add(vmCircleHotModel1);
                                }

                            }

                        }
                    } else {
                        //日、周、月榜都有
                        if (mCircleListTopModel.day != null && mCircleListTopModel.day.size() > 0) {
                            // Last branch. It is reached when day, week and month are all 1, and
                            // also when none of them is 1 and the all pass did not return, for
                            // example all=0 and day=2. It adds capped day, week and month sections
                            // in that order, each skipped when its list is null or empty.
                            VMCircleHotModel header = new VMCircleHotModel();
                            header.type = "dayTop";
                            list.add(header);
                            List<HotRankingBean> rankingBeanList = new ArrayList<>();
                            // Example: all three flagged, all=0, with day, week and month lists of
                            // 12, 5 and 0 entries. The result is dayTop + 10 + day_more, then
                            // weekTop + 5, and no month section: 18 rows.
                            if (mCircleListTopModel.day.size() > 10) {
                                rankingBeanList.add(mCircleListTopModel.day.get(0));
                                rankingBeanList.add(mCircleListTopModel.day.get(1));
                                rankingBeanList.add(mCircleListTopModel.day.get(2));
                                rankingBeanList.add(mCircleListTopModel.day.get(3));
                                rankingBeanList.add(mCircleListTopModel.day.get(4));
                                rankingBeanList.add(mCircleListTopModel.day.get(5));
                                rankingBeanList.add(mCircleListTopModel.day.get(6));
                                rankingBeanList.add(mCircleListTopModel.day.get(7));
                                rankingBeanList.add(mCircleListTopModel.day.get(8));
                                rankingBeanList.add(mCircleListTopModel.day.get(9));
                                for (HotRankingBean hotRankingBean : rankingBeanList) {
                                    VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                    vmCircleHotModel1.type = "day";
                                    vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                    }.getType());
                                    list.add(vmCircleHotModel1);
                                }
                                VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                vmCircleHotModel1.type = "day_more";
                                vmCircleHotModel1.status = hotLiveData.getStatus();
                                list.add(vmCircleHotModel1);
                            } else {
                                for (HotRankingBean hotRankingBean : mCircleListTopModel.day) {
                                    VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                    vmCircleHotModel1.type = "day";
                                    vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                    }.getType());
                                    list.add(vmCircleHotModel1);
                                }


                            }

                        }
                        // The week section is added after the day section and is skipped on its
                        // own when empty.
                        if (mCircleListTopModel.week != null && mCircleListTopModel.week.size() > 0) {
                            VMCircleHotModel header = new VMCircleHotModel();
                            header.type = "weekTop";
                            list.add(header);
                            List<HotRankingBean> rankingBeanList = new ArrayList<>();
                            if (mCircleListTopModel.week.size() > 10) {
                                rankingBeanList.add(mCircleListTopModel.week.get(0));
                                rankingBeanList.add(mCircleListTopModel.week.get(1));
                                rankingBeanList.add(mCircleListTopModel.week.get(2));
                                rankingBeanList.add(mCircleListTopModel.week.get(3));
                                rankingBeanList.add(mCircleListTopModel.week.get(4));
                                rankingBeanList.add(mCircleListTopModel.week.get(5));
                                rankingBeanList.add(mCircleListTopModel.week.get(6));
                                rankingBeanList.add(mCircleListTopModel.week.get(7));
                                rankingBeanList.add(mCircleListTopModel.week.get(8));
                                rankingBeanList.add(mCircleListTopModel.week.get(9));
                                for (HotRankingBean hotRankingBean : rankingBeanList) {
                                    VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                    vmCircleHotModel1.type = "week";
                                    vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                    }.getType());
                                    list.add(vmCircleHotModel1);
                                }
                                VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                vmCircleHotModel1.type = "week_more";
                                vmCircleHotModel1.status = hotLiveData.getStatus();
                                list.add(vmCircleHotModel1);
                            } else {
                                for (HotRankingBean hotRankingBean : mCircleListTopModel.week) {
                                    VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                    vmCircleHotModel1.type = "week";
                                    vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                    }.getType());
                                    list.add(vmCircleHotModel1);
                                }


                            }

                        }
                        // The month section comes last of the three and follows the same cap rule.
                        // Example: 11 month entries give monthTop + 10 rows + month_more.
                        if (mCircleListTopModel.month != null && mCircleListTopModel.month.size() > 0) {
                            VMCircleHotModel header = new VMCircleHotModel();
                            header.type = "monthTop";
                            list.add(header);
                            List<HotRankingBean> rankingBeanList = new ArrayList<>();
                            if (mCircleListTopModel.month.size() > 10) {
                                rankingBeanList.add(mCircleListTopModel.month.get(0));
                                rankingBeanList.add(mCircleListTopModel.month.get(1));
                                rankingBeanList.add(mCircleListTopModel.month.get(2));
                                rankingBeanList.add(mCircleListTopModel.month.get(3));
                                rankingBeanList.add(mCircleListTopModel.month.get(4));
                                rankingBeanList.add(mCircleListTopModel.month.get(5));
                                rankingBeanList.add(mCircleListTopModel.month.get(6));
                                rankingBeanList.add(mCircleListTopModel.month.get(7));
                                rankingBeanList.add(mCircleListTopModel.month.get(8));
                                rankingBeanList.add(mCircleListTopModel.month.get(9));
                                for (HotRankingBean hotRankingBean : rankingBeanList) {
                                    VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                    vmCircleHotModel1.type = "month";
                                    vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                    }.getType());
                                    list.add(vmCircleHotModel1);
                                }
                                VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                vmCircleHotModel1.type = "month_more";
                                vmCircleHotModel1.status = hotLiveData.getStatus();
                                list.add(vmCircleHotModel1);
                            } else {
                                for (HotRankingBean hotRankingBean : mCircleListTopModel.month) {
                                    VMCircleHotModel vmCircleHotModel1 = new VMCircleHotModel();
                                    vmCircleHotModel1.type = "month";
                                    vmCircleHotModel1.content = (HotRankingBean) JsonUtils2.fromJsonType(JsonUtils2.toJsonOrNull(hotRankingBean), new com.google.gson.reflect.TypeToken<HotRankingBean>() {
                                    }.getType());
                                    list.add(vmCircleHotModel1);
                                }

                            }

                        }
                    }

                }
                // Every path except the two early returns ends here. The list can still be empty
                // when each flagged list is null or empty. Example: all=1 and day=1 with both
                // lists empty add no rows.
                return list;
            }

            @Override
            protected void onPostExecute(List<VMCircleHotModel> list) {
                super.onPostExecute(list);
                // Rows reach the adapter only when isrefresh is true, the RecyclerView exists and
                // the list is non-empty. Every other outcome, including an empty list, shows the
                // empty page, which also marks the parent's tab 0 as empty.
                if (isrefresh && recyclerView != null && list.size() != 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    // The list is passed to the intermediary as built, after the RecyclerView has
                    // been made visible.
                    circleHotLiveIntermediary.refreshData(list);
                    empty_view.setVisibility(View.GONE);
                } else {
                    // Also runs when isrefresh is false, even if rows were built, so those rows
                    // are not shown.
                    show_Empty();
                }
            }
        }.execute();

    }


}
