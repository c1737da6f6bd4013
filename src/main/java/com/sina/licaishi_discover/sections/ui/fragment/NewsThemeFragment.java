/*
 * Shows a paged list of themes in a RecyclerView. The list has a fixed header row of newest
 * themes, then an optional recent section and a main section, each made of a title row followed by
 * rows that hold two themes side by side. loadData builds a Volley request from the current page,
 * a page size of 14 and the id returned with the first page. Its callback passes the parsed model
 * to uiDataListener, which replaces the adapter data on page 1, appends on later pages, and then
 * advances page. A request that finishes while the fragment is attached posts
 * "NewsRefreshComplete" on the default EventBus, whether it succeeded or failed. Visibility
 * changes and resume/pause report visit and leave events.
 */
package com.sina.licaishi_discover.sections.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.reporter.EventReporter;
import com.reporter.PageLeaveEvent;
import com.reporter.PageVisitEvent;
import com.reporter.ReportEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.lcs.utils.LcsTimeUtils;
import com.sina.licaishi.commonuilib.view.RoundImageView;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.common.DiscoverUtils;
import com.sina.licaishi_discover.sections.ui.viewhodler.NewsThemeTitleHolder;
import com.sina.licaishi_library.model.ReCommendModel;
import com.sina.licaishi_library.model.SubjectModel;
import com.sina.licaishi_library.viewholder.subject.HomeSubjectHeaderViewHolder;
import com.sina.licaishilibrary.ui.fragment.BaseFragment;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.VolleyManager;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class NewsThemeFragment extends BaseFragment{

    private RecyclerView recycler_view;
    private SmartRefreshLayout refresh_layout;
    private ProgressLayout progress_layout;
    private boolean isFirst = true;

    /**
     * Records when the current visit started, so that the leave events sent from onPause and
     * setUserVisibleHint can carry the visit duration.
     */
    private LcsTimeUtils lcsTimeUtils = new LcsTimeUtils();
    private NewsThemeAdapter adapter;
    /**
     * Number of the next page to request. The value 1 also tells loadData to show the progress
     * view and tells uiDataListener to replace the data instead of appending to it.
     */
    private int page = 1;


    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_news_theme;
    }

    private RecyclerView.OnScrollListener mListener;
    public NewsThemeFragment() {
    }
    /**
     * Lets a parent observe scrolling. The listener is attached in initData and removed in
     * onDestroy.
     */
    public NewsThemeFragment(RecyclerView.OnScrollListener listener) {
        mListener = listener;
    }
    /**
     * Time the tab was last hidden, starting at construction. setUserVisibleHint compares against
     * it to decide whether returning to the tab reloads the list.
     */
    private long timeStamp = System.currentTimeMillis();


    @Override
    public void initData() {
        recycler_view = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        if (mListener!=null)recycler_view.addOnScrollListener(mListener);
        refresh_layout = (SmartRefreshLayout) contentView.findViewById(R.id.refresh_layout);
        // The pull gesture is off, but the refresh listener below still runs when a refresh is
        // triggered from code.
        refresh_layout.setEnableRefresh(false);
        progress_layout = (ProgressLayout) contentView.findViewById(R.id.progress_layout);
        adapter = new NewsThemeAdapter();
        recycler_view.setAdapter(adapter);
        page = 1;
        // Load-more requests the current value of page, which uiDataListener has already advanced
        // past the last page received.
        refresh_layout.setOnLoadMoreListener(refreshLayout -> loadData(false, false));
        // Resetting page and requestId together makes the next request a fresh first page, so the
        // server picks a new theme id.
        refresh_layout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            adapter.requestId = null;
            loadData(true, true);
        });
        // The first load runs without a toast. Because page is 1, the progress view is shown.
        loadData(false, false);
        // Retry from the error view resets to page 1 and shows a toast with the result, but it
        // does not go through the refresh-layout state.
        progress_layout.setOnRefreshListener(() -> {
            page = 1;
            adapter.requestId = null;
            loadData(true, false);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recycler_view!=null){
            recycler_view.removeOnScrollListener(mListener);
            mListener = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends a leave event only while the tab is marked visible. When the tab is hidden,
        // setUserVisibleHint has already sent that event.
        if (getUserVisibleHint()) {
            ReportEvent reportEvent = new PageLeaveEvent();
            reportEvent.setEventName("首页_专题tab页面离开");
            reportEvent.setVisitTime(lcsTimeUtils.getVisitStringTime());
            EventReporter.report(reportEvent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            lcsTimeUtils.startVisiting();
            ReportEvent reportEvent = new PageVisitEvent();
            reportEvent.setEventName("首页_专题tab页面访问");
            reportEvent.markVisitStart();
            EventReporter.report(reportEvent);
            if (isFirst) {
                isFirst = false;
            }
        }
    }

    /**
     * isShow decides whether a success or failure toast appears. The request is tagged
     * "NewsThemeFragment", and results are forwarded to uiDataListener.
     */
    private void loadData(boolean isShow,boolean isRefresh){
        if (page == 1) {
            progress_layout.showProgress();
        }
        String s = "https://api.news-app.example/app/themeList";
        Uri.Builder builder = DiscoverUtils.getCommonParams(Uri.parse(s).buildUpon(),getActivity());
        // Pages after the first carry the theme id from the first page's response, so paging stays
        // tied to that listing.
        if (!TextUtils.isEmpty(adapter.requestId)) {
            builder.appendQueryParameter("new_theme_id", adapter.requestId);
        }
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("num", String.valueOf(14));
        VolleyManager.getInstance().newRequest().setHeaders(DiscoverUtils.getHeader(FrameworkApp.getInstance()).getHeaders())
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<SubjectModel>>() {
                })
                .execute("NewsThemeFragment", new RequestCallback<DataWrapper<SubjectModel>>() {
                    @Override
                    public void onRequestError(int code, String errorMessage) {
                        // A null context means the fragment has left its host. The result is
                        // dropped, and no completion event is posted.
                        if (getContext()==null)return;
                        if (isShow)ToastUtil2.showRefreshFailed(getContext());
                        uiDataListener.onFailure(code, errorMessage);
                    }

                    @Override
                    public void onRequestSuccess(DataWrapper<SubjectModel> wrapper) {
                        if (getContext()==null)return;
                        // A missing body is treated like a server error with status -1, so it
                        // follows the same error and completion path.
                        if (wrapper == null || wrapper.data == null) {
                            uiDataListener.onFailure(-1, "解析失败");
                            return;
                        }
                        if (isShow)ToastUtil2.showRefreshSucceeded(getContext());
                        uiDataListener.onSuccess(wrapper.data);
                    }
                });
    }

    private ResponseCallback<SubjectModel> uiDataListener = new ResponseCallback<SubjectModel>() {

        @Override
        public void onFailure(int status, String message) {
            // Posted before any view work, so listeners waiting on a refresh are released on
            // failure too.
            EventBus.getDefault().post("NewsRefreshComplete");
            // The error view replaces the list only when the first page failed. A failed later
            // page just stops the load-more spinner.
            if (page == 1) {
                progress_layout.showError();
            }
            refresh_layout.finishLoadMore();
            refresh_layout.finishRefresh();
        }

        @Override
        public void onSuccess(SubjectModel model) {
            EventBus.getDefault().post("NewsRefreshComplete");
            progress_layout.showContent();
            refresh_layout.finishLoadMore();
            refresh_layout.finishRefresh();
            // page still holds the number of the page just received, so the value 1 means this
            // response replaces everything.
            if(page == 1) {
                adapter.refresh(model);
            }else{
                adapter.loadMore(model);
            }
            // An empty or missing theme_list on any page ends paging. It also ends paging on page
            // 1 when only the header or recent data came back.
            if (model.getTheme_list()!=null && !model.getTheme_list().isEmpty()) {
                refresh_layout.setEnableLoadMore(true);
            } else {
                refresh_layout.finishLoadMoreWithNoMoreData();
            }
            // page is advanced even when there is no more data, but load-more is already disabled
            // in that case.
            page++;
        }
    };

    // The pull gesture is disabled, so there is no header to animate.
    public void refreshWithAnim(){
        refreshWithoutAnim();
    }

    public void refreshWithoutAnim(){
        // When the views are not built yet, or the refresh layout is already loading or
        // refreshing, the completion event is posted at once so that the caller does not wait
        // forever.
        if (recycler_view==null || refresh_layout==null || refresh_layout.getState() != RefreshState.None){
            EventBus.getDefault().post("NewsRefreshComplete");
        } else {
            recycler_view.scrollToPosition(0);
            page = 1;
            adapter.requestId = null;
            loadData(true, true);
        }
    }

    @Override
    public void reloadData() {
        // Reloads the current value of page without resetting it. setUserVisibleHint resets page
        // and requestId first.
        loadData(false, false);
    }

    /**
     * Adapter positions map as follows: position 0 is the header, then a title row for the recent
     * list if it is non-empty, then its paired rows, then a title row for the main list followed
     * by its paired rows.
     */
    public static class NewsThemeAdapter extends RecyclerView.Adapter{
        private static final int TYPE_NEWEST = 0;
        private static final int TYPE_ALL = 1;
        private static final int TYPE_TITLE = 2;

        /**
         * Main list, extended by loadMore.
         */
        private ArrayList<SubjectModel.ThemeListBean> allList = new ArrayList<>();
        /**
         * Newest themes, bound as a whole into the header row.
         */
        private ArrayList<SubjectModel.NewThemeBean> newList = new ArrayList<>();
        /**
         * Image drawables keyed by image URL. It lives as long as the adapter and is never
         * cleared.
         */
        private HashMap<String, Drawable> caches = new HashMap<>();
        private ArrayList<SubjectModel.ThemeListBean> recentList = new ArrayList<>();

        /**
         * Theme id from the last page-1 response. It is sent with later pages and reset to null
         * before a fresh load.
         */
        private String requestId;

        // Rows needed for a list: one title row plus one row per two themes.
        private int getCount(ArrayList<SubjectModel.ThemeListBean> recentList) {
            if(recentList==null || recentList.size()==0){
                return 0;
            }else{
                // For example, 5 themes give ceil(2.5) = 3 paired rows plus 1 title row, so 4 rows
                // in total. An empty list adds no title row.
                return (int)(Math.ceil(recentList.size()/2f)+1);
            }
        }

        @Override
        public int getItemCount() {
            // The final + 1 is the header row, which is counted even when newList is empty.
            return getCount(recentList) + getCount(allList) + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if(position == 0){
                return TYPE_NEWEST;
            }else if (position == 1){
                return TYPE_TITLE;
            }else {
                // With 3 recent themes, getCount is 3, so rows 2 and 3 are recent pairs and row 4
                // is the title of the main section. When the recent list is empty, position 1 is
                // already that title.
                if(recentList.size()!=0 && position == getCount(recentList) +1) return TYPE_TITLE;
                return TYPE_ALL;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each view type maps to its own holder class. onBindViewHolder relies on this by
            // checking the holder class rather than the view type.
            if(viewType == TYPE_ALL) {
                return new ThemeHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.items_average_theme, parent, false));
            }else if(viewType == TYPE_TITLE) {
                return NewsThemeTitleHolder.getViewHolder(parent);
            }else{
                return HomeSubjectHeaderViewHolder.getViewHolder(parent);
            }
        }

        // Maps an adapter position to the two themes shown side by side in that row.
        private Pair<SubjectModel.ThemeListBean, SubjectModel.ThemeListBean> getPairItem(int position) {
            SubjectModel.ThemeListBean left, right;
            // Drops the header row. The remaining index is compared with the recent block, which
            // is its title plus getCount(recent) - 1 rows.
            position--;
            int size = recentList.size();
            if (size > 0 && position < getCount(recentList) + 1) {
                // Drops the recent title row, then doubles the row index to get the left item.
                // With 3 recent themes, position 3 becomes 2 and then 1, which gives index 2, and
                // the right cell is null.
                position--;
                position <<= 1;
                left = recentList.get(position);
                right = recentList.size() > position + 1 ? recentList.get(position + 1) : null;
            }else{
                // Skips the whole recent block plus the main title row. With 3 recent themes,
                // position 5 becomes 4, minus 4 gives 0, so allList items 0 and 1 are shown.
                position -= getCount(recentList) + 1;
                position <<= 1;
                left = allList.get(position);
                right = allList.size() > position + 1 ? allList.get(position + 1) : null;
            }
            return new Pair<> (left, right);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if(holder instanceof HomeSubjectHeaderViewHolder){
                HomeSubjectHeaderViewHolder hsh = (HomeSubjectHeaderViewHolder) holder;
                hsh.setViewData(newList);
            }else if(holder instanceof NewsThemeTitleHolder){
                NewsThemeTitleHolder title = (NewsThemeTitleHolder) holder;
                // The recent title sits only at position 1, and only when recent items exist.
                // Every other title row gets the main-section label.
                if(recentList.size()!=0 && position == 1) {
                    title.bind("最近三天更新");
                }else {
                    title.bind("更多主题");
                }
            }else{
                ThemeHolder th = (ThemeHolder) holder;
                Pair<SubjectModel.ThemeListBean, SubjectModel.ThemeListBean> bean = getPairItem(position);
                th.bind(bean.first, bean.second);
            }

        }

        public void refresh(SubjectModel model) {
            // Replaces all three lists and the request id. A null list in the model leaves that
            // section empty.
            requestId = model.getNew_theme_id();
            allList.clear();
            newList.clear();
            recentList.clear();
            if (model.getTheme_list() !=null) allList.addAll(model.getTheme_list());
            if (model.getNew_theme() !=null)newList.addAll(model.getNew_theme());
            if (model.getTheme_recent() !=null)recentList.addAll(model.getTheme_recent());
            notifyDataSetChanged();
        }

        public void loadMore(SubjectModel model) {
            // Only the main list grows on later pages. The recent and header data stay as the
            // first page set them.
            if (model.getTheme_list() == null) return;
            int itemCount = getItemCount();
            allList.addAll(model.getTheme_list());
            // The inserted range is the change in the row count. If the main list was empty, that
            // change includes its newly appearing title row.
            int newItemCount = getItemCount() - itemCount;
            notifyItemRangeInserted(itemCount, newItemCount);
        }

        @NBSInstrumented
        class ThemeHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

            private View view_left;
            private View view_right;

            /**
             * Each row inflates the same theme cell layout into both a left stub and a right stub,
             * once, when the holder is created.
             */
            public ThemeHolder(View view) {
                super(view);

                ViewStub vs_1 = (ViewStub) view.findViewById(R.id.vs_left);
                ViewStub vs_2 = (ViewStub) view.findViewById(R.id.vs_right);
                vs_1.setLayoutResource(R.layout.item_theme);
                vs_2.setLayoutResource(R.layout.item_theme);

                view_left = vs_1.inflate();
                view_right = vs_2.inflate();
            }

            public void bind(SubjectModel.ThemeListBean itemData_1, SubjectModel.ThemeListBean itemData_2) {
                bindBean(itemData_1, view_left);

                // A null right item occurs on the last row of a list with an odd count. That cell
                // is hidden rather than left showing data from a recycled row.
                if (itemData_2 == null) {
                    view_right.setVisibility(View.GONE);
                } else {
                    view_right.setVisibility(View.VISIBLE);
                    bindBean(itemData_2, view_right);
                }
            }

            // Renders the drawable to a bitmap and shows a square cut from its right side.
            private void setCropBmp(RoundImageView riv, Drawable drawable) {
                ImageView iv_show = new ImageView(itemView.getContext());
                iv_show.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Draws the drawable into a bitmap at its intrinsic size. The bitmap uses
                // ARGB_8888 when the drawable has any transparency and the cheaper RGB_565 when it
                // is opaque.
                Bitmap map = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(map);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                drawable.draw(canvas);
                Bitmap bitmap = map;
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int widthOrg = Math.min(width, height);
                // For a 300x200 image, the crop starts at x = 100 and takes a 200x200 square from
                // the right. For a 200x300 image, it starts at the origin and takes the top
                // 200x200 square.
                Bitmap newBitmap = Bitmap.createBitmap(bitmap, width < height ? 0 : width - height, 0, widthOrg, widthOrg);
                riv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                riv.setImageBitmap(newBitmap);
            }

            public void bindBean(SubjectModel.ThemeListBean itemData, View view){
                TextView tv_title = view.findViewById(R.id.tv_title);
                tv_title.setText(itemData.getTitle());
                ((TextView) view.findViewById(R.id.tv_desc)).setText(itemData.getPersonNum() + "人看过");
                view.setTag(itemData);
                view.setOnClickListener(this);
                RoundImageView riv = view.findViewById(R.id.riv_bg);
                // A cached drawable is cropped at once. Otherwise, Glide loads it and the result
                // is cached under the URL before it is used.
                Drawable drawable = caches.get(itemData.getImageUrl());
                if (drawable == null) {
                    Glide.with(itemView.getContext())
                            .load(itemData.getImageUrl()).placeholder(R.drawable.lcs_imageloader_drawable_glide_default).into(new SimpleTarget<Drawable>(){
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            caches.put(itemData.getImageUrl(),resource);
                            // Rows are recycled, so the loaded image is applied only if this
                            // cell's tag is still the same item object it was requested for.
                            if (view.getTag() == itemData) setCropBmp(riv, resource);
                        }
                    });
                }else{
                    setCropBmp(riv, drawable);
                }
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SubjectModel.ThemeListBean bean = (SubjectModel.ThemeListBean) v.getTag();
                // The section label comes from whether the recent list holds the tapped item.
                String themeType = recentList.contains(bean)?"最近三天更新":"更多主题";
                ReportEvent siteEvent = new ReportEvent();
                siteEvent.setEventName("首页_主题_进入主题详情页");
                siteEvent.setTargetId(bean.getId());
                siteEvent.setTargetTitle(bean.getTitle());
                siteEvent.setPosition(Integer.toString(getAdapterPosition()));
                siteEvent.setSection(themeType);
                EventReporter.reportClick(siteEvent);
                // Only the theme id is copied into the route argument that the detail page
                // receives.
                ReCommendModel.SpecialListBean subjectModel = new ReCommendModel.SpecialListBean();
                subjectModel.id = bean.getId();
                ARouter.getInstance()
                        .build("/news/subject/detail")
                        .withSerializable("subject", subjectModel)
                        .navigation(v.getContext());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Sends the same visit event as onResume. The visit timer restarts every time the tab
        // becomes visible.
        if (isVisibleToUser) {
            lcsTimeUtils.startVisiting();
            ReportEvent reportEvent = new PageVisitEvent();
            reportEvent.setEventName("首页_专题tab页面访问");
            reportEvent.markVisitStart();
            EventReporter.report(reportEvent);
            if (isFirst) {
                isFirst = false;
            }
            // Reload when the tab was hidden for more than five minutes.
            if (System.currentTimeMillis() - timeStamp > 300000) {
                page = 1;
                adapter.requestId = null;
                reloadData();
            }
        } else {
            // Stores when the tab was hidden, which the five-minute check uses on the next show,
            // and sends the leave event with the visit duration.
            timeStamp = System.currentTimeMillis();
            ReportEvent reportEvent = new PageLeaveEvent();
            reportEvent.setEventName("首页_专题tab页面离开");
            reportEvent.setVisitTime(lcsTimeUtils.getVisitStringTime());
            EventReporter.report(reportEvent);
        }
    }
}
