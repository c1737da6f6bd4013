/*
 * Shows a paged feed of flash news items under sticky per-day headers, with pull-to-refresh,
 * load-more and an error page with retry. Every request goes through loadTopLineData, which sends
 * the id of the last item of the previous page as a cursor, plus a direction flag. setdata then
 * tags each returned item with its day and whether it continues that day, appends it to mList, and
 * passes the list to NewsFlashAdapter. The adapter groups rows by date into headers, and each row
 * holder shows the time, text, an optional picture and a two-column grid of quotes fetched on
 * bind. Both the success and failure callbacks post "NewsRefreshComplete". Visibility changes send
 * visit and leave reports, and returning after more than five minutes away triggers a reload.
 */
package com.sina.licaishi_discover.sections.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.reporter.ClickEvent;
import com.reporter.PageLeaveEvent;
import com.reporter.PageVisitEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sina.lcs.aquote.bean.MAccountData;
import com.sina.lcs.aquote.utils.QueryApi;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.lcs.utils.LcsTimeUtils;
import com.sina.lib.sdkproxy.share.EnumShareEvent;
import com.sina.lib.sdkproxy.share.OnShareListener;
import com.sina.lib.sdkproxy.share.ShareProxy;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.api.DiscoverApis;
import com.sina.licaishi_discover.model.DiscoverTopLinModel;
import com.sina.licaishi_discover.sections.ui.adatper.SevenAdapter;
import com.sina.licaishi_discover.sections.view.TopNewsView;
import com.sina.licaishi_library.model.SymbolsModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.fragment.BaseFragment;
import com.sina.licaishilibrary.ui.fragment.PhotoViewFragment;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.json.JsonUtils2;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import common.util.date.DateUtils;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;

/**
 * Registered as an ARouter route, so other modules can create it by path rather than by class.
 */
@Route(path = "/news/subject/newsflash")
public class NewsFlashFragment extends BaseFragment {

    private RecyclerView lcs_news_recycleview;
    public SmartRefreshLayout smartRefreshLayouts;
    private boolean isFirst = true;
    /**
     * Size of the most recently received page. Zero means the next request starts from the top
     * with an empty cursor.
     */
    private int data_size = 0;
    private ProgressLayout progressLayout;
    /**
     * Holds only the latest page returned by the server; its last element supplies the paging
     * cursor.
     */
    private List<DiscoverTopLinModel.DataBean> getList = new ArrayList<DiscoverTopLinModel.DataBean>();
    /**
     * Every item loaded since the last refresh, in display order. It is cleared only when a
     * refresh succeeds with data.
     */
    private List<DiscoverTopLinModel.DataBean> mList = new ArrayList<>();
    private NewsFlashAdapter adapter;
    private StickyRecyclerHeadersDecoration headersDecor;
    private LcsTimeUtils lcsTimeUtils = new LcsTimeUtils();
    /**
     * Time the tab was last hidden, first set when the fragment is constructed; setUserVisibleHint
     * compares it with the current time to decide on an automatic reload.
     */
    private long timeStamp = System.currentTimeMillis();
    /**
     * When "main", pull-to-refresh is enabled and share reporting switches to click-time
     * reporting; the other constructors leave it empty.
     */
    private String type = "";
    private RecyclerView.OnScrollListener mListener;


    /**
     * Wires the refresh layout and the error page to the loaders. Must run after initData has
     * looked up the views, or the listeners are set on null.
     */
    private void initView() {
        smartRefreshLayouts.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadFromTop(true);
            }
        });
        smartRefreshLayouts.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadTopLineData(false, false);
            }
        });
        // Retry from the error page shows the spinner again and restarts from the top.
        progressLayout.setOnRefreshListener(new ProgressLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                progressLayout.showProgress();
                reloadData();
            }
        });
        if (null != mListener) {
            lcs_news_recycleview.addOnScrollListener(mListener);
        }
    }

    /**
     * Day of the last item processed by setdata. It survives load-more pages, so a page that
     * continues the same day does not start a new group.
     */
    private String nowdate;

    /**
     * Resetting data_size drops the cursor, so the request returns the newest items rather than a
     * page after the current tail.
     */
    private void loadFromTop(boolean isAnim) {
        data_size = 0;
        loadTopLineData(true, isAnim);
    }

    /**
     * @param isref  true 为从头刷新，false 为加载更多
     * @param isAnim 成功后是否清除提示
     */
    private void loadTopLineData(final boolean isref, final boolean isAnim) {
        String touid = "";
        // Example: after a first page of 15 items, data_size is 15 and the cursor is the id of
        // getList.get(14).
        if (data_size != 0) {
            touid = getList.get(data_size - 1).getId() + "";
        }
        // This local shadows the field type, so the direction flag never changes the fragment's
        // "main" setting.
        String type = isref ? "f" : "b";
        // Requests a page of 15 items. The callback may arrive after the user has switched tabs,
        // so it only touches fields that initData has already set.
        DiscoverApis.getHomeDiscoverTopLin(NewsFlashFragment.class.getSimpleName(), this, getActivity(), touid, type, "15", new ResponseCallback<DiscoverTopLinModel>() {
            @Override
            public void onSuccess(DiscoverTopLinModel responseObj) {
                if (isAnim) {
                    ToastUtil2.cancelToast();
                }
                EventBus.getDefault().post("NewsRefreshComplete");
                // The content view is shown before the data check, so an empty first refresh shows
                // an empty list rather than staying on the spinner.
                if (isref && NewsFlashFragment.this.mList.size() == 0) {
                    progressLayout.showContent();
                }

                if (responseObj != null && responseObj.getData().size() > 0) {
                    NewsFlashFragment.this.data_size = responseObj.getData().size();
                    NewsFlashFragment.this.getList = responseObj.getData();
                    // finishRefresh is called on the load-more path too; calling it when no
                    // refresh is running just leaves the layout idle.
                    NewsFlashFragment.this.smartRefreshLayouts.finishRefresh(true);


                    if (isref) {
                        // Stores only refreshed first pages as JSON in common-type slot 11;
                        // load-more pages are never written there.
                        ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).getCommonModuleProtocol().saveCommonType(11, JsonUtils2.toJsonOrNull(responseObj));
                        setdata(responseObj, true, false);
                    } else {
                        // Load-more success closes only the footer spinner; paging stays open
                        // until an empty page arrives.
                        NewsFlashFragment.this.smartRefreshLayouts.finishLoadMore();
                        setdata(responseObj, false, false);
                    }
                } else {
                    // An empty or null load-more page ends paging. An empty refresh only ends the
                    // refresh.
                    if (isref) {
                        NewsFlashFragment.this.smartRefreshLayouts.finishRefresh(true);
                    } else {
                        NewsFlashFragment.this.smartRefreshLayouts.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The fragment may already be detached when the response arrives, so the loading
                // dialog is dismissed only while a context exists.
                if (null != getContext()) {
                    ToastUtil2.dismissLoading(getContext());
                }
                EventBus.getDefault().post("NewsRefreshComplete");
                if (isref) {
                    // A failed refresh keeps the list already on screen; the error page replaces
                    // it only when nothing was ever loaded.
                    NewsFlashFragment.this.smartRefreshLayouts.finishRefresh(true);
                    ToastUtil2.showToast("网络异常，无法刷新");
                    //列表为空时显示错误页
                    if (mList.size() == 0) {
                        progressLayout.showError();
                    }
                } else {
                    // A failed load-more leaves data_size and getList unchanged, so the next pull
                    // retries with the same cursor.
                    NewsFlashFragment.this.smartRefreshLayouts.finishLoadMore();
                    ToastUtil2.showToast("网络异常，加载失败");
                }
            }
        });
    }

    /**
     * Builds the adapter, layout manager and sticky-header decoration on the first call only;
     * later calls just swap the data.
     */
    private void setAdapterData(List<DiscoverTopLinModel.DataBean> mList) {
        if (null == adapter) {
            // The adapter gets its own copy, so refreshData's clear-then-addAll never empties
            // mList itself.
            adapter = new NewsFlashAdapter(new ArrayList<>(mList), type);
            lcs_news_recycleview.setAdapter(adapter);
            lcs_news_recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
            headersDecor = new StickyRecyclerHeadersDecoration(adapter);
            lcs_news_recycleview.addItemDecoration(headersDecor);
            // notifyDataSetChanged reaches onChanged here; dropping the decoration's cached
            // headers keeps them from showing stale dates after a refresh.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    headersDecor.invalidateHeaders();
                }
            });
        } else {
            adapter.refreshData(mList);
        }

    }

    /**
     * Refresh clears mList and the day tracker, and both paths then append the new page.
     * isAutoLoadMore is not read in this method.
     */
    private void setdata(DiscoverTopLinModel responseObj, boolean refresh, boolean isAutoLoadMore) {
        if (refresh == true) {
            nowdate = null;
            mList.clear();
            ToastUtil2.cancelToast();
        }
        if (responseObj != null) {
            if (responseObj.getData().size() > 0) {
                try {

                    // created_time must match "yyyy-MM-dd HH:mm:ss". The first item that fails to
                    // parse throws and skips the rest of the page, but the items added so far are
                    // still shown.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    for (int i = 0; i < responseObj.getData().size(); i++) {
                        responseObj.getData().get(i).setType("1");//1是正常条目 时间轴是0
                        // An item whose formatted day equals nowdate continues the group, so its
                        // row keeps the divider visible. Example: three items on one day give
                        // isone values 0, 1, 1.
                        if (nowdate != null && nowdate.equals(DateUtils.formatDate(sdf.parse(responseObj.getData().get(i).getCreated_time())))) {
                            responseObj.getData().get(i).setIsone(1);//1 上下连接
                            responseObj.getData().get(i).setCondata(nowdate);//nowdate当条日期
                            mList.add(responseObj.getData().get(i));
                        } else {
                            // A new day restarts the group: nowdate moves to it and this item is
                            // marked as the first of the day, which hides its divider.
                            nowdate = DateUtils.formatDate(sdf.parse(responseObj.getData().get(i).getCreated_time()));
                            DiscoverTopLinModel.DataBean dataBean = new DiscoverTopLinModel.DataBean();
                            dataBean.setType("0");
                            dataBean.setContent(nowdate);
                            dataBean.setCondata(nowdate);
                            responseObj.getData().get(i).setIsone(0);//第一条
                            responseObj.getData().get(i).setCondata(nowdate);
                            mList.add(responseObj.getData().get(i));
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }

        // Runs even when the response was empty or parsing failed, so the adapter always reflects
        // mList.
        setAdapterData(mList);
    }

    public NewsFlashFragment() {

    }


    /**
     * Pass "main" to enable pull-to-refresh and click-time share reporting.
     */
    public NewsFlashFragment(String type) {
        this.type = type;
    }

    /**
     * The listener is attached in initView and removed in onDestroy; this constructor leaves type
     * empty, so pull-to-refresh stays off.
     */
    public NewsFlashFragment(RecyclerView.OnScrollListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_discover_news_fragment;
    }

    @Override
    public void initData() {
        lcs_news_recycleview = (RecyclerView) findViewById(R.id.lcs_discover_news_recycleview);
        smartRefreshLayouts = (SmartRefreshLayout) findViewById(R.id.lcs_discover_news_swiprefreshlayout);
        //仅 main 类型允许下拉刷新
        smartRefreshLayouts.setEnableRefresh("main".equalsIgnoreCase(type));
        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        initView();

        // The first load is a refresh without a toast cancel; its success swaps the progress view
        // for content because mList is still empty.
        progressLayout.showProgress();
        loadTopLineData(true, false);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed before it is cleared, so the RecyclerView keeps no reference to
        // it past destroy.
        if (null != lcs_news_recycleview) {
            lcs_news_recycleview.removeOnScrollListener(mListener);
            mListener = null;
        }
    }

    @Override
    public void onReceiverMessageEvent(ApiEvent event) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the tab that is currently visible reports leaving on pause, so hidden sibling tabs
        // do not send leave events.
        if (getUserVisibleHint()) {
            ReportEvent reportEvent = new PageLeaveEvent();
            reportEvent.setEventName("首页_快讯tab页面离开");
            reportEvent.setVisitTime(lcsTimeUtils.getVisitStringTime());
            EventReporter.send(reportEvent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: the visit timer restarts and the visit is reported to both the event
        // reporter and the server only for the visible tab.
        if (getUserVisibleHint()) {
            lcsTimeUtils.startVisiting();
            ReportEvent reportEvent = new PageVisitEvent();
            reportEvent.setEventName("首页_快讯tab页面访问");
            reportEvent.markVisit();
            EventReporter.send(reportEvent);
            DiscoverApis.reportFlashNewsVisit(NewsFlashFragment.class.getSimpleName(), this, getActivity());
            if (isFirst) {

                isFirst = false;
            }
        }
    }

    public void refreshWithAnim() {
        // Starts a refresh only when the views exist and the layout is idle. autoRefresh plays the
        // pull animation and fires the OnRefreshListener, which calls loadFromTop(true).
        if ((null != lcs_news_recycleview) && (null != smartRefreshLayouts) && smartRefreshLayouts.getState() == RefreshState.None) {
            lcs_news_recycleview.scrollToPosition(0);
            smartRefreshLayouts.autoRefresh();
        } else {
            // When no load can start, the completion event is posted at once, so the same event
            // follows every call whether or not a request was sent.
            EventBus.getDefault().post("NewsRefreshComplete");
        }
    }
    public void refreshWithAnim(final boolean isSubscribePressed) {
        if ((null != lcs_news_recycleview) && (null != smartRefreshLayouts) && smartRefreshLayouts.getState() == RefreshState.None) {
            lcs_news_recycleview.scrollToPosition(0);
            // After the subscribe button, the animated refresh is delayed by 100 ms. Otherwise
            // loadFromTop is queued on the view without the pull animation.
            if(isSubscribePressed){
                smartRefreshLayouts.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        smartRefreshLayouts.autoRefresh();
                    }
                },100);
            }else {
                smartRefreshLayouts.post(new Runnable() {
                    @Override
                    public void run() {
                        loadFromTop(true);
                    }
                });
            }
        } else {
            EventBus.getDefault().post("NewsRefreshComplete");
        }
    }

    /**
     * Same guard as refreshWithAnim, but it loads directly, so no header animation plays.
     */
    public void refreshWithoutAnim() {
        if ((null != lcs_news_recycleview) && (null != smartRefreshLayouts) && smartRefreshLayouts.getState() == RefreshState.None) {
            lcs_news_recycleview.scrollToPosition(0);
            loadFromTop(true);
        } else {
            EventBus.getDefault().post("NewsRefreshComplete");
        }

    }

    /**
     * Reload from the retry page or after a long absence; it restarts paging from the top and
     * scrolls back to the first row.
     */
    @Override
    public void reloadData() {
        loadFromTop(false);
        lcs_news_recycleview.scrollToPosition(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lcsTimeUtils.startVisiting();
            ReportEvent reportEvent = new PageVisitEvent();
            reportEvent.setEventName("首页_快讯tab页面访问");
            reportEvent.markVisit();
            EventReporter.send(reportEvent);
            DiscoverApis.reportFlashNewsVisit(NewsFlashFragment.class.getSimpleName(), this, getActivity());
            if (isFirst) {

                isFirst = false;
            }

            /**
             * 离开超过5分钟后再次可见时自动刷新
             */
            long interval = System.currentTimeMillis() - timeStamp;
            // Example: hidden at T and shown again at T plus 360000 ms gives an interval above
            // 300000, so the list reloads; after 120000 ms it does not.
            if (interval > 300000) {//5分钟的间隔
                reloadData();
            }
        } else {
            // Starts the absence clock that the next visible call measures against.
            timeStamp = System.currentTimeMillis();
            ReportEvent reportEvent = new PageLeaveEvent();
            reportEvent.setEventName("首页_快讯tab页面离开");
            reportEvent.setVisitTime(lcsTimeUtils.getVisitStringTime());
            EventReporter.send(reportEvent);
        }
    }

    /**
     * Sticky header for one day; the inflated layout's root is the TextView itself, which is why
     * itemView is cast directly.
     */
    public static class NewsFlashHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_time;

        public NewsFlashHeaderViewHolder(ViewGroup view) {
            super(LayoutInflater.from(view.getContext()).inflate(R.layout.item_header_recycle_view, view, false));
            tv_time = (TextView) itemView;
        }

        public void bind(DiscoverTopLinModel.DataBean dataBean) {

            tv_time.setText(formatTime(dataBean.getCreated_time()));

        }

        /**
         * Parses only the leading "yyyy-MM-dd" of created_time; parse(String) ignores the trailing
         * time. In the current year it yields month and day plus the weekday, in any other year it
         * adds the year.
         */
        private String formatTime(String data) {
            Calendar calendar = Calendar.getInstance(Locale.CHINA);

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date date;
            try {
                date = format.parse(data);
                calendar.setTime(date);

                Calendar nowCalendar = Calendar.getInstance(Locale.CHINA);
                int weekday = calendar.get(Calendar.DAY_OF_WEEK);

                if (nowCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                    DateTime dateTime = new DateTime(calendar.getTimeInMillis());
                    return dateTime.toString("M月d日", Locale.CHINA) + " " + getWeekday(weekday);
                } else {
                    DateTime dateTime = new DateTime(calendar.getTimeInMillis());
                    return dateTime.toString("y年M月d日", Locale.CHINA) + " " + getWeekday(weekday);
                }


            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Returns the raw created_time unchanged if the date cannot be parsed.
            return data;
        }

        private String getWeekday(int weekday) {
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the empty entry at
            // index 0 lets the value index the array directly.
            String[] weekdays = {"", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            return weekdays[weekday];
        }


    }

    @NBSInstrumented
    public static class NewsFlashViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

        private DiscoverTopLinModel.DataBean model;
        private TopNewsView mTopNewsView;
        private String type;
        /**
         * These initializers run after the super constructor has set itemView, so the lookups are
         * made on the inflated row.
         */
        public TextView tv_time = this.itemView.findViewById(R.id.tv_time);
        public TextView tv_content = this.itemView.findViewById(R.id.tv_content);

        private ImageView imageView = this.itemView.findViewById(R.id.iv_original_pic);
        private View viewDiv = this.itemView.findViewById(R.id.divider_view);
        private RecyclerView seven_rv;

        public NewsFlashViewHolder(ViewGroup view) {
            super(LayoutInflater.from(view.getContext()).inflate(R.layout.lcs_discover_item_top_lin, view, false));

            ImageView shareView = this.itemView.findViewById(R.id.iv_share);
            ViewGroup clItem = this.itemView.findViewById(R.id.cl_item);
            seven_rv = this.itemView.findViewById(R.id.seven_rv);

            // The share button stays hidden, so its click path in onClick is reached only if
            // another layout makes it visible.
            shareView.setVisibility(View.GONE);
            shareView.setOnClickListener(this);
            clItem.setOnClickListener(this);
        }

        /**
         * Renders the row as a TopNewsView bitmap and opens the share sheet. For non-"main" lists,
         * each share event is reported with its channel, while "main" lists report at tap time in
         * onClick.
         */
        private void createShareDialog(final String type) {
            if (mTopNewsView == null) {
                mTopNewsView = new TopNewsView(itemView.getContext());
                mTopNewsView.setData(model);
            }
            new ShareProxy.Builder()
                    .setBigBitmap(mTopNewsView.getBitmap())
                    .setOnShareListener(new OnShareListener() {
                        @Override
                        public void onShare(@NotNull EnumShareEvent event) {
                            if (!"main".equals(type)) {
                                ReportEvent reportEvent = new ClickEvent();
                                reportEvent.setEventName("首页_快讯_快讯详情页_分享");
                                reportEvent.setContent(model.getContent());
                                reportEvent.setContentId(model.getId());
                                reportEvent.setChannel(String.valueOf(event.getChannel()));
                                reportEvent.report();
                            }
                        }
                    })
                    .create("topnews")
                    .show(((AppCompatActivity) itemView.getContext()).getSupportFragmentManager());
        }

        /**
         * 初始化每个条目的控件
         */
        private void setItemData(DiscoverTopLinModel.DataBean model1, TextView tv_time, TextView tv_content, ImageView imageView) {
            String msg = model1.getCreated_time();
            int length = msg.length();
            // Takes "HH:mm" from the end of created_time. Example: a 19-character value ending in
            // "09:30:15" gives substring(11, 16), which is "09:30". At least 8 characters are
            // needed.
            String str = msg.substring(length - 8, length - 3);


            tv_time.setText(str);
            tv_content.setText(model1.getContent());
            ModuleProtocolUtils.getCommonModuleProtocol(itemView.getContext()).setURLClickEvent(tv_content, itemView);
            // A missing or empty picture URL hides the image. Otherwise Universal Image Loader
            // loads it, and a tap opens it full screen in PhotoViewFragment.
            if (model1.getOriginal_pic() == null || model1.getOriginal_pic().length() <= 0) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                imageLoader.displayImage(model1.getOriginal_pic(), imageView);

                imageView.setOnClickListener((v) -> {
                    PhotoViewFragment.newInstance(model1.getOriginal_pic(), "", "", "", false, "", null).
                            show(((AppCompatActivity) itemView.getContext())
                                    .getSupportFragmentManager(), PhotoViewFragment.class.getSimpleName());
                });


            }
            //0 为当天第一条，隐藏分隔线
            if (model1.getIsone() == 0) {
                // INVISIBLE keeps the divider's space, so first-of-day rows keep the same height
                // as the rest.
                this.viewDiv.setVisibility(View.INVISIBLE);
            } else {
                this.viewDiv.setVisibility(View.VISIBLE);
            }
        }


        /**
         * Each bind creates a fresh quote adapter, so a quote response from an earlier bind
         * updates an adapter no longer attached to this row.
         */
        public void bind(DiscoverTopLinModel.DataBean model1, String type) {
            if (model1 == null) return;
            this.type = type;
            this.model = model1;
            setItemData(model1, tv_time, tv_content, imageView);

            SevenAdapter adapter = new SevenAdapter(model1.symbols, null, itemView.getContext());
            seven_rv.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
            seven_rv.setAdapter(adapter);
            // Recycled holders keep their decorations, so the grid spacing is added only once.
            if (seven_rv.getItemDecorationCount() == 0) {
                seven_rv.addItemDecoration(new SevenAdapter.SevenDeco());
            }
            seven_rv.setNestedScrollingEnabled(true);

            // With no symbols, the grid is emptied at once; otherwise the codes are collected and
            // live quotes are fetched asynchronously.
            if (null == model1.symbols || model1.symbols.size() == 0) {
                adapter.refresh(null, null);
            } else {
                List<String> topICList = new ArrayList<>();
                for (SymbolsModel item : model1.symbols) {
                    topICList.add(item.code);
                }

                QueryApi.queryQuotes(itemView.getContext(), topICList, new QueryApi.DataListener<List<MAccountData.HoldInfoBean>>() {

                    @Override
                    public void onSuccess(List<MAccountData.HoldInfoBean> holdInfoBeans) {
                        // The quotes are stored on the model as well, but every later bind still
                        // fetches them again.
                        model1.hold = holdInfoBeans;
                        adapter.refresh(model1.symbols, model1.hold);
                    }

                    // On failure the grid stays as the adapter was built, with symbols but no
                    // quote data.
                    @Override
                    public void onFailure(int i, String s) {

                    }
                });
            }
        }

        @Override
        public void onClick(View view) {
            int i = 0;
            i = view.getId();
            // Any click other than the share icon or the row container is ignored. A row tap opens
            // the 7x24 detail page by item id.
            if (i == R.id.iv_share) {
                if ("main".equals(type)) {
                    ReportEvent reportEvent = new ClickEvent();
                    reportEvent.setEventName("资讯tab_7*24_分享");
                    reportEvent.setContent(model.getContent());
                    reportEvent.report();
                }
                createShareDialog(type);
            } else if (i == R.id.cl_item) {
                ModuleProtocolUtils.getCommonModuleProtocol(itemView.getContext()).turnToSevenTwentyActivity(itemView.getContext(), model.getId());
            }

        }
    }


    /**
     * Single row type with headers supplied by StickyRecyclerHeadersDecoration. Items marked type
     * "1" in setdata are not told apart here.
     */
    public class NewsFlashAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
        private List<DiscoverTopLinModel.DataBean> list;
        private String type;

        public NewsFlashAdapter(List<DiscoverTopLinModel.DataBean> list, String type) {
            this.list = list;
            this.type = type;
        }

        /**
         * Clears and refills the adapter's own list. Passing that same list object back in would
         * empty it, so callers must pass a different list, as setAdapterData does with mList.
         */
        public void refreshData(List<DiscoverTopLinModel.DataBean> holdInfoBeans) {
            if (null != list) {
                list.clear();
                list.addAll(holdInfoBeans);
            } else {
                list = holdInfoBeans;
            }
            notifyDataSetChanged();
        }

        /**
         * Returns null only when the list is empty; an index outside a non-empty list still
         * throws.
         */
        public DiscoverTopLinModel.DataBean getItem(int position) {
            if (list == null || list.isEmpty()) return null;
            return list.get(position);
        }


        @Override
        public long getHeaderId(int position) {
            // Positions outside the list get -1, so the decoration never indexes past the data.
            if (position < 0 || position >= getItemCount()) {
                return -1;
            }

            // Rows share a header when their created_time has the same part before the first
            // space, that is, the same date string.
            return getItem(position).getCreated_time().split(" ")[0].hashCode();
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return new NewsFlashHeaderViewHolder(parent);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((NewsFlashHeaderViewHolder) holder).bind(list.get(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new NewsFlashViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((NewsFlashViewHolder) holder).bind(list.get(position), type);
        }

        /**
         * Also returns zero when the list is null, which keeps the decoration and layout from
         * touching it before data arrives.
         */
        @Override
        public int getItemCount() {
            if (list == null || list.isEmpty()) return 0;
            return list.size();
        }
    }
}
