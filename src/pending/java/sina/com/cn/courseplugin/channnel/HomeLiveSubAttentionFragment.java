/*
 * Shows the followed live videos in a two-column grid above a list of recommended items, inside a
 * pull-to-refresh layout with a progress view. Once the view is inflated, initView binds the
 * widgets, sets layout managers, adapters and decorations, wires the refresh listeners and shows
 * the progress view. Data arrives through loadData, which is triggered when the fragment becomes
 * visible to the user, by refresh(), or by the attached listeners; the AttentionDataCallback it
 * creates receives the fragment and the reset id. The remaining lifecycle overrides wrap the super
 * calls with the two monitoring libraries' begin and end hooks.
 */
package sina.com.cn.courseplugin.channnel;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;
import com.sina.licaishi.commonuilib.utils.ViewUtils;
import com.sina.licaishi.commonuilib.view.AutoScaleRoundImageView;
import com.sina.licaishi.commonuilib.view.ProgressLayout;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.adapter.CourseLiveAdapterV2;
import sina.com.cn.courseplugin.adapter.RecommendationLcsAdapter;
import sina.com.cn.courseplugin.api.CourseApi;
import sina.com.cn.courseplugin.listener.FragmentVisibilityListener;
import sina.com.cn.courseplugin.ui.baseCommon.NoScrollGradLayoutManger;
import sina.com.cn.courseplugin.ui.baseCommon.NoScrollLinerLayoutManager;
import sina.com.cn.courseplugin.ui.view.VerticalItemDecoration;

/**
 * 直播 - 关注
 */
@NBSInstrumented
public class HomeLiveSubAttentionFragment extends Fragment {
    /**
     * View fields are set only in initView, so they stay null until the view is created.
     */
    AutoScaleRoundImageView emptyImage;
    RecyclerView videoList;
    TextView recommendationTitle;
    RecyclerView lcsList;
    RelativeLayout changeLayout;
    ImageView changeIcon;
    ProgressLayout progressLayout;
    LcsRefreshLayout refreshLayout;

    RecommendationLcsAdapter lcsAdapter;
    CourseLiveAdapterV2 videoAdapter;
    /**
     * Stored for outside callers; nothing in this class reads it, so any use happens through code
     * that holds the fragment.
     */
    FragmentVisibilityListener loadFinishListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end hook runs after it, so the measured
        // span covers the base creation work.
        NBSTraceEngine.startTracingInFragment(HomeLiveSubAttentionFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(HomeLiveSubAttentionFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(HomeLiveSubAttentionFragment.class.getName(),
                "sina.com.cn.courseplugin.channnel.HomeLiveSubAttentionFragment", container);
        View view = inflater.inflate(R.layout.fragment_home_live_sub_attention, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(HomeLiveSubAttentionFragment.class.getName(),
                "sina.com.cn.courseplugin.channnel.HomeLiveSubAttentionFragment");
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initView(View view) {
        emptyImage = view.findViewById(R.id.iv_empty);
        videoList = view.findViewById(R.id.rv_video);
        recommendationTitle = view.findViewById(R.id.tv_recommendation_title);
        lcsList = view.findViewById(R.id.rv_lcs);
        changeLayout = view.findViewById(R.id.rl_change);
        changeIcon = view.findViewById(R.id.iv_change);
        progressLayout = view.findViewById(R.id.progress_layout);
        refreshLayout = view.findViewById(R.id.refresh_layout);

        changeLayout.setOnClickListener(new RefreshRotateClickListener(this));

        // Both lists sit inside the refresh layout, so their own nested scrolling is turned off
        // and the no-scroll managers below keep them from scrolling on their own.
        lcsList.setNestedScrollingEnabled(false);
        lcsList.setLayoutManager(new NoScrollLinerLayoutManager(view.getContext(), false));
        // Draws a 1-pixel-high light grey divider between recommended rows.
        lcsList.addItemDecoration(new VerticalItemDecoration(Color.parseColor("#E6E6E6"), 1, 0, 0, false));

        videoList.setNestedScrollingEnabled(false);
        GridLayoutManager manager = new NoScrollGradLayoutManger(view.getContext(), 2, false);
        // Decides per position how many of the two spans an item takes, using the fragment's
        // state.
        manager.setSpanSizeLookup(new AttentionSpanSizeLookup(this));
        videoList.setLayoutManager(manager);
        // The two labels tag the featured slot and the regular area of this tab; the third
        // argument is left empty.
        videoAdapter = new CourseLiveAdapterV2(videoList, "直播_关注tab_直播主推位", "直播_关注tab_常规区域", "");
        videoList.setAdapter(videoAdapter);
        videoList.addItemDecoration(new GridItemDecoration());

        lcsAdapter = new RecommendationLcsAdapter();
        lcsList.setAdapter(lcsAdapter);

        // Only pull-to-refresh is enabled; this tab has no paging.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new AttentionRefreshListener(this));
        progressLayout.setOnRefreshListener(new AttentionProgressRefreshListener(this));
        // The progress view stays up until a load result replaces it; its retry listener above
        // reloads.
        progressLayout.showProgress();
    }

    /**
     * Public entry that reloads without a reset id, the same as becoming visible.
     */
    public void refresh() {
        loadData(null);
    }

    /**
     * The request arguments are fixed apart from resetId, which is passed both to the request and
     * to the callback so the result handler knows which reset was asked for.
     */
    final void loadData(String resetId) {
        CourseApi.loadVideoLiveList(getContext(), "2", 0, 0, null, resetId, new AttentionDataCallback(this, resetId));
    }

    public void setOnLoadFinishListener(FragmentVisibilityListener loadFinishListener) {
        this.loadFinishListener = loadFinishListener;
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, HomeLiveSubAttentionFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        // Each switch to visible reloads the list, so swiping back to this tab always fetches
        // fresh data; hiding it does nothing.
        if (isVisibleToUser) {
            loadData(null);
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(HomeLiveSubAttentionFragment.class.getName(),
                "sina.com.cn.courseplugin.channnel.HomeLiveSubAttentionFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(HomeLiveSubAttentionFragment.class.getName(),
                "sina.com.cn.courseplugin.channnel.HomeLiveSubAttentionFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(HomeLiveSubAttentionFragment.class.getName(),
                "sina.com.cn.courseplugin.channnel.HomeLiveSubAttentionFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(HomeLiveSubAttentionFragment.class.getName(),
                "sina.com.cn.courseplugin.channnel.HomeLiveSubAttentionFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(HomeLiveSubAttentionFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * Splits the 15dp gap between the grid's two columns: the left item gets 7.5dp on its right
     * side and the right item 7.5dp on its left side. It asks the adapter for the first item's
     * type on every call, so the layout follows the current data. Example with a leading type-0
     * item: position 0 gets no offset, 1 gets right 7.5dp, 2 gets left 7.5dp. Without one: 0 gets
     * right, 1 gets left. A view with no adapter position yields -1, and since -1 % 2 is -1 in
     * Java it takes the else branch.
     */
    public class GridItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // 首项类型为0时首项不留间距，其后两列交替留出间距
            boolean headerFirst = videoAdapter.getItemViewType(0) == 0;
            if (headerFirst) {
                if (position == 0) {
                    outRect.set(0, 0, 0, 0);
                } else if (position % 2 == 1) {
                    outRect.set(0, 0, ViewUtils.dp2px(7.5f), 0);
                } else {
                    outRect.set(ViewUtils.dp2px(7.5f), 0, 0, 0);
                }
            } else {
                if (position % 2 == 0) {
                    outRect.set(0, 0, ViewUtils.dp2px(7.5f), 0);
                } else {
                    outRect.set(ViewUtils.dp2px(7.5f), 0, 0, 0);
                }
            }
        }
    }
}
