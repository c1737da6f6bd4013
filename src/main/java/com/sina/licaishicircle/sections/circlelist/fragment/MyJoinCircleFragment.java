/*
 * Shows the user's followed circles as a paged vertical list, or an empty view when there is
 * nothing to show. initData binds the views and calls initView, which builds the list stack:
 * LinearLayoutManager, then RecyclerViewHeaderFooterAdapter over CircleAttentionIntermediary, with
 * one header row. It then fetches page 1 through loadData. Scrolling to the bottom requests the
 * next page, and reloadData or bus events 9001 and 9009 refresh from page 1. The shared page
 * counter is advanced before each request and rolled back when a load-more fails. show_Empty picks
 * a login prompt or a follow prompt from the login state.
 */
package com.sina.licaishicircle.sections.circlelist.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseFragment;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.model.MCircleListModel;
import com.sina.licaishicircle.sections.circlelist.intermediary.CircleAttentionIntermediary;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我关注的理财圈
 */
public class MyJoinCircleFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private RecyclerViewHeaderFooterAdapter adapter;
    /**
     * One-based number of the page last requested. A refresh sets it to 1 and a load-more adds 1
     * before the request. Example: after pages 1 and 2 have loaded, page is 2; a failed load-more
     * moves it to 3 and then back to 2.
     */
    private int page = 1;
    private CircleAttentionIntermediary circleAttentionIntermediary;
    private NestedScrollView empty_view;
    private Button empty_btn;
    /**
     * Holds only the data list of the latest response. The rows already shown are kept by the
     * intermediary through refreshData and addData.
     */
    private List<MBaseCircleListModel> circleList = new ArrayList<>();
    private TextView tvEmpty;
    private ImageView empty_photo;


    /**
     * Looks up the fragment tagged "理财师" in the activity's fragment manager. Returns null when no
     * fragment carries that tag or when there is no activity.
     */
    private CircleHomeFragment getCircleHomeFragment() {
        // getActivity is null while the fragment is detached, so the fragment manager is not
        // reached in that case.
        if (getActivity() == null) {
            return null;
        }
        if ((CircleHomeFragment) getActivity().getSupportFragmentManager().findFragmentByTag("理财师") != null) {
            return (CircleHomeFragment) getActivity().getSupportFragmentManager().findFragmentByTag("理财师");
        } else {
            return null;
        }
    }

    private void initView() {
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        circleAttentionIntermediary = new CircleAttentionIntermediary(getActivity());
        // The intermediary supplies the circle rows and the adapter adds header handling around
        // them; setAdapter hands the adapter back to the intermediary.
        adapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, circleAttentionIntermediary);
        circleAttentionIntermediary.setAdapter(adapter);
        // Inflated with no parent and added as a header, so it sits above the first circle row.
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.lcs_myattention_head, null);
        adapter.addHeader(head);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            // Treats any vertical offset of 0 or less as being at the top of the list.
            protected boolean isSlideToTop(RecyclerView recyclerView) {
                if (recyclerView == null) {
                    return false;
                }
                return recyclerView.computeVerticalScrollOffset() <= 0;
            }

            @Override
            public void onBottom() {
                super.onBottom();
                // Asks for the next page; loadData does the page increment.
                loadData(false, true);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i1) {
                super.onScrolled(recyclerView, i, i1);
                // The RecyclerView is left enabled only while scrolled to the very top and is
                // disabled at any other offset.
                if (isSlideToTop(recyclerView)) {
                    recyclerView.setEnabled(true);
                } else {
                    recyclerView.setEnabled(false);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);
            }
        });
    }


    /**
     * isRefsh resets page to 1 and isLoadMore adds one; with both false the current page is
     * requested again. Example: page 3 with isLoadMore set requests page 4.
     */
    private void loadData(final boolean isRefsh, final boolean isLoadMore) {

        if (isRefsh) {
            page = 1;
        }
        if (isLoadMore) {
            page += 1;
        }

        CircleApis.getHomeCircleList(MyJoinCircleFragment.class.getSimpleName(), getActivity(), getActivity(), page, new ResponseCallback<MCircleListModel>() {

            @Override
            public void onFailure(int i, String s) {
                // Undoes the increment from loadData, so the next onBottom asks for the same page
                // again.
                if (isLoadMore) {
                    page -= 1;
                }
                // UI work is skipped once the fragment has no context or is not visible.
                if (getContext() != null && isVisible()) {
                    // Code -1001 produces no toast; every other failure shows the server message
                    // s.
                    if (i != -1001) {
                        ToastUtil2.showToast(s);
                    }
                    // A failed first load or refresh shows the empty view, while a failed
                    // load-more keeps the rows already listed.
                    if (!isLoadMore) {
                        show_Empty();
                    }
                }
            }

            @Override
            public void onSuccess(MCircleListModel mCircleListModel) {
                // A null data list on page 2 or later passes both checks below and leaves the
                // screen unchanged.
                if (mCircleListModel != null) {
                    circleList = mCircleListModel.data;
                    // show_Empty runs for a null list on page 1, or for an empty list on a refresh.
                    if ((page == 1 && circleList == null) || (isRefsh && circleList != null && circleList.size() == 0)) {
                        show_Empty();
                        return;
                    }
                    // Any other non-null list, even an empty later page, makes the list visible
                    // again and hides the empty view.
                    if (circleList != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                        empty_view.setVisibility(View.GONE);
                        if (isRefsh) {
                            // A refresh replaces all rows; a later page is appended after the
                            // existing ones.
                            circleAttentionIntermediary.refreshData(circleList);
                        } else {
                            circleAttentionIntermediary.addData(circleList);
                        }
                        for (int i = 0; i < circleList.size(); i++) {
                            int un_read = circleList.get(i).un_read_num;
                        }
                        // The host fragment is looked up twice, and setTabHave(0, false) runs only
                        // when it is found.
                        if (getCircleHomeFragment() != null) {
                            getCircleHomeFragment().setTabHave(0, false);
                        }
                        return;
                    }
                } else {
                    // A null response model is handled like an empty first page.
                    show_Empty();
                }

            }


        });
    }

    /**
     * Hides the list and shows the empty view, refilling its image, text and button for the
     * current login state. The click listener is replaced on each call, so only the latest one
     * acts.
     */
    private void show_Empty() {
        if (getCircleHomeFragment() != null) {
            getCircleHomeFragment().setTabHave(0, false);
        }
        recyclerView.setVisibility(View.GONE);
        empty_view.setVisibility(View.VISIBLE);
        // Logged out: the button opens login. Logged in: it opens the page listing all advisors to
        // follow.
        if (!CircleUtils.isLogin(getContext())) {
            empty_photo.setImageResource(R.drawable.icon_login);
            tvEmpty.setText("登录查看关注的理财师直播间");
            empty_btn.setText("去登录");
            empty_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The enter and exit calls of the performance instrumentation surround the
                    // navigation, and the analytics click tracking runs last.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ModuleProtocolUtils.getCommonModuleProtocol(getContext()).turnToLogin(getContext());
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            empty_photo.setImageResource(R.drawable.common_empyt_lion);
            empty_btn.setText("前往关注理财师");
            tvEmpty.setText("关注理财师查看最新直播");
            empty_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ModuleProtocolUtils.getCommonModuleProtocol(getContext()).turnToLcsAll(getContext());
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }


    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_my_join_circle;
    }

    @Override
    public void initData() {
        // Views must be bound before initView, which uses recyclerView, and before the first load,
        // which uses the empty views.
        recyclerView = (RecyclerView) findViewById(R.id.attention_recyclerview);
        empty_view = (NestedScrollView) findViewById(R.id.lcs_lin_hide);
        empty_btn = (Button) findViewById(R.id.btn_go_attention);
        tvEmpty = (TextView) findViewById(R.id.empty_describe);
        empty_photo = (ImageView) findViewById(R.id.empty_image);
        initView();
        loadData(true, false);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(getActivity());
    }

    @Override
    public void reloadData() {
        // A reload always restarts from page 1 and replaces the rows.
        loadData(true, false);
    }

    @Override
    public void onMessageEvent(ApiEvent event) {
        super.onMessageEvent(event);
        // Both event types trigger the same refresh from page 1.
        if (event.getType() == 9001) {
            loadData(true, false);
        }
        if (event.getType() == 9009) {
            loadData(true, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
