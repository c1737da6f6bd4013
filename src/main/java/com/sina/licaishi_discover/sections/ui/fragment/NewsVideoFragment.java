/*
 * Shows a video tab: it fetches one feed from the server, puts an optional "大家都在看" header (a card
 * carousel, or a single card when there is one video) first, then each group's videos two per row.
 * NewsVideoAdapter.setData flattens the response into header and group lists and also builds a map
 * from adapter position to section title. GroupDecoration shares that map and uses it to reserve
 * space above the first row of each section and draw the title there. Every load ends with a
 * "NewsRefreshComplete" EventBus post. Visit and leave events are reported as the tab is shown or
 * hidden, and the list is reloaded when the tab comes back after more than five minutes hidden.
 */
package com.sina.licaishi_discover.sections.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.PageLeaveEvent;
import com.reporter.PageVisitEvent;
import com.reporter.ReportEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sina.lcs.utils.LcsTimeUtils;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.common.DiscoverUtils;
import com.sina.licaishi_discover.model.NewsVideoModel;
import com.sina.licaishi_discover.sections.ui.activity.VideoListActivity;
import com.sina.licaishi_discover.sections.view.CoverAdapter;
import com.sina.licaishi_discover.sections.view.CoverView;
import com.sina.licaishi_library.view.GlideRoundTransform;
import com.sina.licaishilibrary.model.RecommendModel;
import com.sina.licaishilibrary.ui.fragment.BaseFragment;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.UrlHelper;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.VolleyManager;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsVideoFragment extends BaseFragment {

    private SmartRefreshLayout refresh_layout;
    private RecyclerView recycler_view;
    private ProgressLayout progress_layout;
    private NewsVideoAdapter adapter;
    private GroupDecoration groupDecoration;
    private RecyclerView.OnScrollListener mListener;
    /**
     * Pixel size of one dp, truncated to int. GroupDecoration reads it in its constructor and for
     * its offsets.
     */
    private int dp;

    private LcsTimeUtils lcsTimeUtils = new LcsTimeUtils();
    private boolean isFirst = true;
    /**
     * Time the tab was last hidden, starting at construction time. setUserVisibleHint compares it
     * with the current time to decide whether to reload.
     */
    private long timeStamp=System.currentTimeMillis();

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_news_video;
    }

    @Override
    public void initData() {
        // Must run before GroupDecoration is built below, because that constructor reads dp for
        // its stroke width.
        dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, contentView.getResources().getDisplayMetrics());

        progress_layout = contentView.findViewById(R.id.progress_layout);
        refresh_layout = contentView.findViewById(R.id.refresh_layout);
        // Both pull gestures are turned off. Reloads come from refreshWithAnim, the error view's
        // retry, reloadData and the five-minute check.
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setEnableRefresh(false); //设置禁用，只开启手动刷新
        recycler_view = contentView.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        // The listener only exists when the one-argument constructor was used; onDestroy detaches
        // it again.
        if (mListener != null) {
            recycler_view.addOnScrollListener(mListener);
        }
        adapter = new NewsVideoAdapter();
        recycler_view.setAdapter(adapter);
        //添加itemDecoration
        groupDecoration = new GroupDecoration(contentView.getContext());
        recycler_view.addItemDecoration(groupDecoration);

        refresh_layout.setOnRefreshListener(refreshLayout -> loadData(true));
        // Retry from the error view reloads without the loading toast.
        progress_layout.setOnRefreshListener(() -> loadData(false));
        loadData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recycler_view != null) {
            recycler_view.removeOnScrollListener(mListener);
            mListener = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leave and visit events are only reported here for the tab the user is on; tab switches
        // are reported by setUserVisibleHint instead.
        if (getUserVisibleHint()) {
            ReportEvent event = new PageLeaveEvent();
            event.setPageName("首页_视频tab页面离开");
            event.setVisitTime(lcsTimeUtils.getVisitStringTime());
            EventReporter.report(event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            lcsTimeUtils.startVisiting();
            ReportEvent event = new PageVisitEvent();
            event.setPageName("首页_视频tab页面访问");
            event.markVisited();
            EventReporter.report(event);
            if (isFirst) {
                isFirst = false;
            }
        }
    }

    /**
     * Adds the shared query parameters and headers, parses the JSON into
     * DataWrapper<NewsVideoModel> and passes the result to uiDataListener. The show flag only
     * decides whether a loading toast appears after a successful response.
     */
    private void loadData(boolean show) {
        Uri.Builder builder = Uri.parse(UrlHelper.buildUrl("http://api.videoapp.example/app/informationVideo")).buildUpon();
        builder = DiscoverUtils.getCommonParams(builder, getActivity());

        VolleyManager.getInstance().newRequest()
                .setHeaders(DiscoverUtils.getHeader(FrameworkApp.getInstance()).getHeaders())
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<NewsVideoModel>>() {
                })
                .execute("NewsThemeFragment", new RequestCallback<DataWrapper<NewsVideoModel>>() {
                    @Override
                    public void onRequestError(int code, String message) {
                        // A null context means the fragment is detached, so the response is
                        // dropped before any view or toast is touched.
                        if(getContext()==null){
                            return;
                        }
                        ToastUtil2.showNetworkError(getContext());
                        uiDataListener.onFailure(code, message);
                    }

                    @Override
                    public void onRequestSuccess(DataWrapper<NewsVideoModel> response) {
                        if(getContext()==null){
                            return;
                        }
                        if (show) {
                            ToastUtil2.showLoading(getContext());
                        }
                        // A body that fails to map, or carries no data, is treated as a failure
                        // with code -1.
                        if (response == null || response.data == null) {
                            uiDataListener.onFailure(-1, "解析失败");
                        } else {
                            uiDataListener.onSuccess(response.data);
                        }
                    }
                });
    }

    /**
     * Both paths post "NewsRefreshComplete" so that whoever started a refresh through
     * refreshWithAnim can end its own animation, then stop the refresh layout.
     */
    private ResponseCallback<NewsVideoModel> uiDataListener = new ResponseCallback<NewsVideoModel>() {
        @Override
        public void onFailure(int errorCode, String errorMsg) {
            EventBus.getDefault().post("NewsRefreshComplete");
            progress_layout.showError();
            refresh_layout.finishRefresh();
        }

        @Override
        public void onSuccess(NewsVideoModel NewsVideoModel) {
            //处理分组显示信息
            EventBus.getDefault().post("NewsRefreshComplete");
            progress_layout.showContent();
            refresh_layout.finishRefresh();
            // Read before setData replaces the lists; it is needed to work out which rows were
            // added or removed.
            final int oldCount = adapter.getItemCount();
            adapter.setData(NewsVideoModel);
            groupDecoration.setMapGroupName(adapter.mapGroupName);
            // With a header, the rows are updated by range so the header is not rebound in full.
            // For example, old 5 and new 7 items mark rows 1 to 4 changed and insert rows 5 and 6.
            // The header then gets the "refresh" payload, which is the only path that makes
            // HeaderHolder take new data.
            if (adapter.getItemViewType(0) == NewsVideoAdapter.TYPE_HEADER) {
                final int newCount = adapter.getItemCount();
                adapter.notifyItemRangeChanged(1, Math.min(oldCount, newCount) - 1);
                if (newCount > oldCount) {
                    adapter.notifyItemRangeInserted(oldCount, newCount - oldCount);
                } else if (oldCount > newCount) {
                    adapter.notifyItemRangeRemoved(newCount, oldCount - newCount);
                }
                adapter.notifyItemChanged(0, "refresh");
            } else {
                // Without a header the row-to-data mapping shifts entirely, so everything is
                // rebound.
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Loads only when the views exist and the refresh layout is idle. Otherwise it posts
     * completion at once, so the caller does not wait for a load that never starts.
     */
    public void refreshWithAnim() {
        if (recycler_view != null && refresh_layout != null && refresh_layout.getState() == RefreshState.None) {
            recycler_view.scrollToPosition(0);
            loadData(true);
        } else {
            EventBus.getDefault().post("NewsRefreshComplete");
        }
    }


    /**
     * Shared by every card; the tag set while binding picks the branch. Header videos report their
     * index from getOrder and open VideoListActivity with p_uid and a RecommendModel carrying
     * unique_value. Group videos report the group name stamped on them in setData and open it with
     * unique_id.
     */
    private OnSingleClickListener turnListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            Object obj = v.getTag();
            if (obj instanceof NewsVideoModel.EverybodyLookBean.DataBean) {
                NewsVideoModel.EverybodyLookBean.DataBean bean = (NewsVideoModel.EverybodyLookBean.DataBean) obj;
                //大家都在看
                ReportEvent event = new ClickEvent();
                event.setPageName("首页_视频_大家都在看_视频");
                event.setTitle(bean.getTitle());
                event.setId(bean.getVideo_id());
                event.setOrder(adapter.getOrder(bean));
                EventReporter.report(event);
                RecommendModel model = new RecommendModel();
                model.unique_value = bean.getUnique_value();
                Intent intent = new Intent(v.getContext(), VideoListActivity.class);
                intent.putExtra("KEY_LIST_FROM", "LIST_FROM_HAVE_NEW_A_LOOK");
                intent.putExtra("p_uid", bean.getP_uid());
                intent.putExtra("data", model);
                v.getContext().startActivity(intent);
            } else if (obj instanceof NewsVideoModel.GroupVideoBean.VideoListBean) {
                NewsVideoModel.GroupVideoBean.VideoListBean bean = (NewsVideoModel.GroupVideoBean.VideoListBean) obj;
                ReportEvent event = new ClickEvent();
                event.setPageName("首页_视频_视频分组_视频");
                event.setTitle(bean.getTitle());
                event.setId(bean.getId());
                event.setGroupName(bean.getGroupName());
                EventReporter.report(event);


                Intent intent = new Intent(v.getContext(), VideoListActivity.class);
                intent.putExtra("KEY_LIST_FROM", "LIST_FROM_DEFAULT");
                intent.putExtra("unique_id", bean.getUnique_value());
                v.getContext().startActivity(intent);

            }
        }
    };

    public NewsVideoFragment() {
    }

    /**
     * Keeps the listener until initData attaches it to the list.
     */
    public NewsVideoFragment(RecyclerView.OnScrollListener listener) {
        mListener = listener;
    }

    @Override
    public void reloadData() {
        loadData(false);
    }


    /**
     * A change in visibility reports a visit or a leave. Leaving stamps timeStamp. Showing again
     * after more than 300000 ms (five minutes) reloads: hidden at 10:00 and shown at 10:06
     * reloads, shown at 10:04 does not.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lcsTimeUtils.startVisiting();
            ReportEvent event = new PageVisitEvent();
            event.setPageName("首页_视频tab页面访问");
            event.markVisited();
            EventReporter.report(event);
            if (isFirst) {
                isFirst = false;
            }
            long current =System.currentTimeMillis();
            if((current - timeStamp)>300000){
                reloadData();
            }

        } else {
            ReportEvent event = new PageLeaveEvent();
            event.setPageName("首页_视频tab页面离开");
            event.setVisitTime(lcsTimeUtils.getVisitStringTime());
            EventReporter.report(event);
            timeStamp =System.currentTimeMillis();
        }
    }

    /**
     * Adapter positions are an optional header at 0, then rows that hold two videos each. A row
     * never mixes groups, so a group with an odd count ends in a half row.
     */
    class NewsVideoAdapter extends RecyclerView.Adapter {
        private static final int TYPE_HEADER = 0;

        ArrayList<NewsVideoModel.EverybodyLookBean.DataBean> headerData = new ArrayList<>();//大家都在看
        ArrayList<NewsVideoModel.GroupVideoBean> groupData = new ArrayList<>();

        HashMap<Integer, String> mapGroupName = new HashMap<>();//positon和提示信息的映射

        /**
         * Count is 1 for a non-empty header plus ceil(n/2) for each group. A header plus groups of
         * 3 and 4 videos gives 1 + 2 + 2 = 5.
         */
        @Override
        public int getItemCount() {
            int startIdx = 0;
            if (!headerData.isEmpty()) {
                startIdx++;
            }

            if (!groupData.isEmpty()) {
                for (NewsVideoModel.GroupVideoBean bean : groupData) {
                    // Compound assignment narrows the double from Math.ceil back to int.
                    startIdx += Math.ceil(bean.getVideo_list().size() / 2.0);
                }
            }

            return startIdx;
        }

        /**
         * Non-header rows use the hash of their group title as view type, so rows from different
         * groups get different types. A hash equal to TYPE_HEADER is moved to 1. The group is
         * found by doubling the row index and comparing it with running video counts: with no
         * header and two groups of 4, row 2 gives 4, which is not below 4 but is below 8, so it is
         * the second group. If no group matches, the result is -1.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0 && !headerData.isEmpty()) {
                return TYPE_HEADER;
            } else {
                if (!headerData.isEmpty()) {
                    position--;
                }
                position = position * 2;//获取剩余数据中在groupData的真实的idx

                int startIdx = 0;
                NewsVideoModel.GroupVideoBean temp = null;
                for (NewsVideoModel.GroupVideoBean bean : groupData) {
                    startIdx += bean.getVideo_list().size();
                    if (position < startIdx) {
                        temp = bean;
                        break;
                    }
                }
                if (temp != null) {
                    return temp.getTitle().hashCode() == TYPE_HEADER ? 1 : temp.getTitle().hashCode();
                } else {
                    return -1;
                }
            }
        }

        /**
         * Returns the zero-based index, as a string, of the first header video with the same
         * video_id. It returns "-1" for an empty header and the last index when nothing matches.
         */
        public String getOrder(NewsVideoModel.EverybodyLookBean.DataBean bean) {
            if (headerData.isEmpty()) {
                return "-1";
            } else {
                int order = -1;
                for (NewsVideoModel.EverybodyLookBean.DataBean data : headerData) {
                    order++;
                    if (data.getVideo_id().equals(bean.getVideo_id())) {
                        return Integer.toString(order);
                    }
                }
                return Integer.toString(order);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Header rows bind with isRefresh false, so normal rebinding keeps the carousel's
            // current data and scroll position.
            if (position == 0 && !headerData.isEmpty()) {
                ((HeaderHolder) holder).bind(false, headerData);
            } else {
                if (!headerData.isEmpty()) {
                    position--;
                }

                // Walks the groups by row count to find the group holding this row. absPosition is
                // the index of the row's left video. For example, the second row of a group of 3
                // has absPosition 2, so the right video is null and that half is hidden.
                int startIdx = 0;
                for (NewsVideoModel.GroupVideoBean bean : groupData) {
                    int beanSize = (int) Math.ceil(bean.getVideo_list().size() / 2.0);
                    startIdx += beanSize;
                    if (position < startIdx) {
                        int absPosition = (position - (startIdx - beanSize)) * 2;//获取具体在groupData里的position，即两个数据中的int值较小的一方
                        if (absPosition >= 0 && absPosition < bean.getVideo_list().size()) {
                            ItemHolder daRenHolder = (ItemHolder) holder;
                            daRenHolder.bind(bean.getVideo_list().get(absPosition),
                                    absPosition + 1 >= 0 && absPosition + 1 < bean.getVideo_list().size() ? bean.getVideo_list().get(absPosition + 1) : null);
                        }
                        break;
                    }
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every other type, including -1 and any title hash, gets an ItemHolder.
            if (viewType == TYPE_HEADER) {
                return new HeaderHolder(parent);
            } else {
                return new ItemHolder(parent);
            }
        }

        /**
         * Rebuilds both lists and the title map. Each map key is the adapter position of a
         * section's first row: a header plus groups A(3) and B(4) gives {0: header title, 1: A, 3:
         * B}. Each group video also gets its group's title, which turnListener reports on click.
         */
        public void setData(NewsVideoModel data) {
            mapGroupName.clear();
            int position = 0;
            headerData.clear();
            groupData.clear();
            if (data.getEverybody_look().getData() != null && !data.getEverybody_look().getData().isEmpty()) {
                headerData.addAll(data.getEverybody_look().getData());
                mapGroupName.put(position++, "大家都在看");
            }
            if (data.getGroup_video() != null) {
                for (NewsVideoModel.GroupVideoBean bean : data.getGroup_video()) {
                    for (NewsVideoModel.GroupVideoBean.VideoListBean videoBean : bean.getVideo_list()) {
                        videoBean.setGroupName(bean.getTitle());
                    }
                    groupData.add(bean);

                    mapGroupName.put(position, bean.getTitle());
                    position += Math.ceil(bean.getVideo_list().size() / 2.0);
                }
            }
        }

        /**
         * Any payload rebinds only the header, with isRefresh true. Item rows ignore payloads, and
         * the only payload sent here is "refresh" to position 0.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                if (holder instanceof HeaderHolder) {
                    ((HeaderHolder) holder).bind(true, headerData);
                }
            }
        }
    }

    /**
     * Keeps its own copy of the header videos. It shows the carousel for two or more, the single
     * card for exactly one, and hides both for none.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        CoverView coverView;
        View v_single;
        ImageView iv_single_cover;
        TextView tv_single_desc;

        ImageView iv_head_td_tag;
        ArrayList<NewsVideoModel.EverybodyLookBean.DataBean> beans = new ArrayList<>();
        float dp;
        CoverAdapter<CoverHolder> coverAdapter;

        public HeaderHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_news_video_header, parent, false));
            // Float dp kept locally, used for the 7 dp gap between carousel cards.
            dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, parent.getResources().getDisplayMetrics());
            coverView = itemView.findViewById(R.id.cover_view);

            coverView.setOrientation(RecyclerView.HORIZONTAL);
            coverView.setSnapHelper(new PagerSnapHelper());
            coverView.setRate(0.85f);
            coverView.setCardMargin((int) (dp * 7));

            ViewStub vs_single = itemView.findViewById(R.id.vs_single);
            // The stub is inflated once here, so v_single always exists to be shown or hidden.
            v_single = vs_single.inflate();

            iv_single_cover = v_single.findViewById(R.id.iv_cover);
            tv_single_desc = v_single.findViewById(R.id.tv_desc);
            iv_head_td_tag = v_single.findViewById(R.id.iv_tag_td);

        }

        public void bind(boolean isRefresh, List<NewsVideoModel.EverybodyLookBean.DataBean> newBeans) {
            // Data is replaced only on a refresh payload or a first bind. This keeps ordinary
            // rebinds, such as scrolling the header back into view, from resetting the carousel.
            if (isRefresh || beans.isEmpty()) {
                beans.clear();
                beans.addAll(newBeans);
                if (newBeans.isEmpty()) {
                    coverView.setVisibility(View.GONE);
                    v_single.setVisibility(View.GONE);
                } else {
                    if (newBeans.size() == 1) {
                        bindSingleData();
                    } else {
                        bindDataList();
                    }
                }

            }
        }

        private void bindDataList() {
            coverView.setVisibility(View.VISIBLE);
            v_single.setVisibility(View.GONE);

            // The adapter reads beans lazily, so the first call creates it and later calls only
            // notify it and go back to the first card.
            if (coverAdapter == null) {
                coverAdapter = new CoverAdapter<CoverHolder>(false) {
                    @Override
                    public int getDataSize() {
                        return beans.size();
                    }

                    @Override
                    public void onBindHolder(@NonNull CoverHolder holder, int idx) {
                        holder.bind(beans.get(idx));
                    }

                    @Override
                    public CoverHolder onCreateHolder(@NonNull ViewGroup parent, int viewType) {
                        return new CoverHolder();
                    }
                };
                coverView.setAdapter(coverAdapter);
            } else {
                coverAdapter.notifyDataSetChanged();
                coverView.scrollToPosition(0);
            }
        }

        private void bindSingleData() {
            coverView.setVisibility(View.GONE);
            v_single.setVisibility(View.VISIBLE);

            NewsVideoModel.EverybodyLookBean.DataBean bean = beans.get(0);
            // With an empty image URL the load is skipped, so the view keeps whatever image it
            // showed before.
            if (!TextUtils.isEmpty(bean.getVideo_image())) {
                LcsImageLoader.loadImage(iv_single_cover, bean.getVideo_image(), true);
            }
            tv_single_desc.setText(bean.getTitle());
            // The bean set as tag is what turnListener reads to route the click.
            v_single.setOnClickListener(turnListener);
            v_single.setTag(bean);

            if (bean.getIs_td() == 1) {
                iv_head_td_tag.setVisibility(View.VISIBLE);
            } else {
                iv_head_td_tag.setVisibility(View.GONE);
            }
        }


        /**
         * The card view is created by coverView.createItemView rather than inflated against the
         * carousel's parent.
         */
        class CoverHolder extends RecyclerView.ViewHolder {

            ImageView iv_cover;
            TextView tv_desc;

            ImageView iv_head_td_tag;

            public CoverHolder() {
                super(coverView.createItemView(R.layout.item_discover_news_video_item_header));
                iv_cover = itemView.findViewById(R.id.iv_cover);
                tv_desc = itemView.findViewById(R.id.tv_desc);
                iv_head_td_tag = itemView.findViewById(R.id.iv_tag_td);
            }


            private void loadRoundImg(ImageView imageView, String imageUrl) {
                RequestOptions options = RequestOptions.bitmapTransform(new GlideRoundTransform(imageView.getContext(), 4));
                Glide.with(imageView).load(imageUrl).apply(options).into(imageView);
            }

            public void bind(NewsVideoModel.EverybodyLookBean.DataBean bean) {
                // Listener and tag are set again on every bind, because a recycled card may now
                // show a different video.
                itemView.setOnClickListener(turnListener);
                itemView.setTag(bean);

                if (!TextUtils.isEmpty(bean.getVideo_image())) {
                    loadRoundImg(iv_cover, bean.getVideo_image());
                }
                tv_desc.setText(bean.getTitle());

                if (bean.getIs_td() == 1) {
                    iv_head_td_tag.setVisibility(View.VISIBLE);
                } else {
                    iv_head_td_tag.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Both stubs are inflated once. The left video is always shown; the right half is hidden when
     * a group has an odd count.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        View view_left;
        View view_right;

        public ItemHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.items_home_average_video, parent, false));
            ViewStub vs_left = itemView.findViewById(R.id.vs_left);
            ViewStub vs_right = itemView.findViewById(R.id.vs_right);

            view_left = vs_left.inflate();
            view_right = vs_right.inflate();
        }

        private void bindBean(NewsVideoModel.GroupVideoBean.VideoListBean bean, View holder) {
            ImageView iv_tag_td = holder.findViewById(R.id.iv_home_video_tag_td);
            ImageView iv_cover = holder.findViewById(R.id.iv_cover);
            TextView tv_desc = holder.findViewById(R.id.tv_desc);
            TextView tv_duration = holder.findViewById(R.id.tv_duration);

            if (!TextUtils.isEmpty(bean.getVideo_image())) {
                loadRoundImg(iv_cover, bean.getVideo_image());
            }
            tv_desc.setText(bean.getTitle());
            // The duration is read as seconds, rounded and shown as mm:ss: "125.6" becomes 126,
            // which shows as 02:06. From 100 minutes up, the minutes take three digits. A null
            // value throws NullPointerException in parseDouble and non-numeric text throws
            // NumberFormatException; both show "00:00".
            String durationStr = bean.getVideo_duration();
            try {
                double duration = Math.round(Double.parseDouble(durationStr));
                int min = (int) (duration / 60.0);
                int sec = (int) (duration % 60.0);
                String minStr = min < 10 ? "0" + min : Integer.toString(min);
                String secStr = sec < 10 ? "0" + sec : Integer.toString(sec);
                tv_duration.setText(minStr + ":" + secStr);
            } catch (NumberFormatException | NullPointerException e) {
                tv_duration.setText("00:00");
            }

            if (bean.getIs_td() == 1) {
                iv_tag_td.setVisibility(View.VISIBLE);
            } else {
                iv_tag_td.setVisibility(View.GONE);
            }
        }


        private void loadRoundImg(ImageView imageView, String imageUrl) {
            RequestOptions options = RequestOptions.bitmapTransform(new GlideRoundTransform(imageView.getContext(), 4));
            Glide.with(imageView).load(imageUrl).apply(options).into(imageView);
        }


        public void bind(NewsVideoModel.GroupVideoBean.VideoListBean bean, NewsVideoModel.GroupVideoBean.VideoListBean bean2) {
            view_left.setOnClickListener(turnListener);
            view_left.setTag(bean);
            bindBean(bean, view_left);

            // The right half is hidden rather than left unbound, so a recycled row does not show
            // the previous row's second video.
            if (bean2 == null) {
                view_right.setVisibility(View.GONE);
            } else {
                view_right.setVisibility(View.VISIBLE);
                view_right.setOnClickListener(turnListener);
                view_right.setTag(bean2);

                bindBean(bean2, view_right);
            }

        }
    }

    /**
     * Leaves room above each section's first row and draws its title there, using the position map
     * shared from the adapter.
     */
    class GroupDecoration extends RecyclerView.ItemDecoration {
        private Paint mPaint;

        private int txtHeight;

        private HashMap<Integer, String> mapGroupName;

        public GroupDecoration(Context context) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, context.getResources().getDisplayMetrics()));
            mPaint.setColor(Color.parseColor("#333333"));
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // Stroking as well as filling with a 0.7 dp stroke width thickens the title text.
            mPaint.setStrokeWidth(dp * 0.7f);

            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // Full text height from top to bottom of the font. It is added to the gap above each
            // section so the title fits.
            txtHeight = (int) (fontMetrics.bottom - fontMetrics.top);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // A view being removed gets RecyclerView.NO_POSITION, which has no key in the map and
            // so gets no title space.
            final int pos = parent.getChildAdapterPosition(view);

            if (!TextUtils.isEmpty(mapGroupName.get(pos))) {
                // The gap is the text height plus 16 dp for the first section and 15 dp for later
                // ones. At dp = 3, position 0 gets txtHeight + 48 px.
                outRect.top = txtHeight + dp * (pos == 0 ? 16 : 15);
            }

            // Every row, titled or not, gets a 10 dp gap below it.
            outRect.bottom = dp * 10;
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            final int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                int pos = parent.getChildAdapterPosition(view);

                String groupName = mapGroupName.get(pos);
                if (!TextUtils.isEmpty(groupName)) {
                    // The text baseline sits 15 dp above the row, 15 dp from the left edge, inside
                    // the space reserved by getItemOffsets.
                    c.drawText(groupName, dp * 15, view.getTop() - dp * 15, mPaint);
                }
            }
        }

        /**
         * This stores the adapter's own map, so later setData calls clear and refill it in place
         * and the decoration sees them.
         */
        public void setMapGroupName(HashMap<Integer, String> mapGroupName) {
            this.mapGroupName = mapGroupName;
        }
    }
}
