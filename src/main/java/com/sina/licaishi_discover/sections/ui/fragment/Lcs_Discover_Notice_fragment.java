/*
 * Shows a paged list of stock announcements, first from a JSON copy in common-type cache slot 18
 * and then from a network refresh. initData builds the views and starts CacheDataTask, whose
 * onPostExecute shows cached items to a logged-in user and then requests a refresh; onResume
 * requests one too. loadNoticeData and the scroll listener share page, data_size and loadingMore.
 * page starts at 0 and each non-empty reply adds one, and a bottom event asks for more only when
 * the last non-empty reply had at least 15 items. Failed refreshes and an empty first page switch
 * to an empty view offering search or login.
 */
package com.sina.licaishi_discover.sections.ui.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.api.DiscoverApis;
import com.sina.licaishi_discover.common.DiscoverUtils;
import com.sina.licaishi_discover.model.DiscoverNoticeModel;
import com.sina.licaishi_discover.sections.modiary.DiscoverNoticermediary;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.fragment.BaseFragment;
import com.pelrezo.framework.json.JsonUtils2;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

public class Lcs_Discover_Notice_fragment extends BaseFragment {
    public SmartRefreshLayout smartRefreshLayouts;
    private RecyclerView recyclerView;
    private LinearLayout linearLayout;
    private Button btnGo;
    private TextView textViewLog;
    private ImageView empty_image;
    private RecyclerViewHeaderFooterAdapter lcsNoticeAdapter;
    private DiscoverNoticermediary discoverNoticermediary;
    private FooterUtil footerUtil;
    private View footerView;
    /**
     * Zero-based page number sent with each request. A refresh sends "0", and after a reply of 15
     * items the next load-more sends "1".
     */
    private int page = 0;
    /**
     * Size of the last non-empty reply; onBottom pages only while it is at least 15, and empty or
     * failed replies leave it unchanged.
     */
    private int data_size = 0;
    /** True while a load-more request is waiting for its reply. */
    private boolean loadingMore = false;

    /**
     * Must run before any load, because loadNoticeData, showEmty and CacheDataTask use the views
     * and adapter it sets.
     */
    private void initView() {
        smartRefreshLayouts = (SmartRefreshLayout) findViewById(R.id.discover_notice_swiprefreshlayout);
        recyclerView = (RecyclerView) findViewById(R.id.discover_notice_recycleview);
        linearLayout = (LinearLayout) findViewById(R.id.lcs_lin_hide);
        btnGo = (Button) findViewById(R.id.btn_go_search);
        textViewLog = (TextView) findViewById(R.id.text_log);
        empty_image = (ImageView) findViewById(R.id.empty_image);
        // Paging comes only from the scroll listener's onBottom, not from the refresh layout.
        smartRefreshLayouts.setEnableLoadMore(false);
        smartRefreshLayouts.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadNoticeData(true, false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            // A null view counts as not at the top; otherwise the top is a vertical scroll offset
            // of zero or less.
            protected boolean isSlideToTop(RecyclerView recyclerView) {
                if (recyclerView == null) return false;
                return recyclerView.computeVerticalScrollOffset() <= 0;
            }

            @Override
            public void onBottom() {
                super.onBottom();
                // The flag stops repeated bottom events from sending a second page request before
                // the reply clears it; the 15 check stops paging after a short page.
                if (data_size >= 15 && !loadingMore) {
                    loadingMore = true;
                    loadNoticeData(false, false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // only enabled while scrolled to the very top
                if (isSlideToTop(recyclerView)) {
                    recyclerView.setEnabled(true);
                } else {
                    recyclerView.setEnabled(false);
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The mediary supplies the rows and gets the wrapping adapter back to notify it; the
        // footer row shows loading or end-of-list text.
        discoverNoticermediary = new DiscoverNoticermediary(getContext());
        lcsNoticeAdapter = new RecyclerViewHeaderFooterAdapter(manager, discoverNoticermediary);
        discoverNoticermediary.setAdapter(lcsNoticeAdapter);
        footerUtil = new FooterUtil(getContext());
        footerView = footerUtil.getFooterView();
        lcsNoticeAdapter.addFooter(footerView);
        recyclerView.setAdapter(lcsNoticeAdapter);
    }

    /**
     * With isRef true, page returns to 0 and a successful reply replaces the list; with false, the
     * next page is appended. isload is true only for the refresh from CacheDataTask, and then a
     * successful reply also dismisses the progress bar.
     */
    private void loadNoticeData(final boolean isRef, final boolean isload) {
        if (isRef) {
            if (isRef) {
                dismissProgressBar();
            }
        }
        if (isRef) {
            page = 0;
        }
        DiscoverApis.getHomeNotice(Lcs_Discover_Notice_fragment.class.getSimpleName(), this, getActivity(), page + "", new ResponseCallback<DiscoverNoticeModel>() {
            @Override
            public void onFailure(int code, String error) {
                // The progress bar is dismissed on every failure, whether refresh or load-more.
                dismissProgressBar();
                if (isRef) {
                    smartRefreshLayouts.finishRefresh(true);
                    // Code -1001 selects the login variant of the empty view; other refresh
                    // failures show the search variant plus a toast.
                    if (code == -1001) {
                        smartRefreshLayouts.finishRefresh(true);
                        showEmty("去登录");
                    } else {
                        showEmty("去搜索添加");
                        ToastUtil2.show("网络异常，无法刷新");
                    }
                } else {
                    // A failed load-more keeps page unchanged and resets the footer, so the next
                    // bottom event retries the same page.
                    loadingMore = false;
                    footerUtil.setLoading(false);
                    footerUtil.showLoadMoreText();
                    ToastUtil2.show("网络异常，加载失败");
                }
            }

            @Override
            public void onSuccess(DiscoverNoticeModel model) {
                if (!isRef) {
                    loadingMore = false;
                }
                smartRefreshLayouts.finishRefresh(true);
                if (isRef && isload) {
                    dismissProgressBar();
                }
                // A null model, null data and an empty list are all handled as no data.
                if (model != null && model.getData() != null && model.getData().size() > 0) {
                    // Only a non-empty reply advances page, so a failed or empty reply repeats the
                    // same page number.
                    page++;
                    data_size = model.getData().size();
                    // Fewer than 15 items marks the last page; for example, 6 items sets data_size
                    // to 6, so onBottom stops until a refresh brings a full page.
                    if (model.getData().size() < 15) {
                        footerUtil.setLoading(false);
                    } else {
                        footerUtil.setLoading(true);
                    }
                    if (isRef) {
                        recyclerView.setVisibility(View.VISIBLE);
                        linearLayout.setVisibility(View.GONE);
                        discoverNoticermediary.refreshData(model.getData());
                        // 18 is the cache slot of the notice list
                        ModuleProtocolUtils.getBaseApp(getActivity()).getCommonModuleProtocol().saveCommonType(18, JsonUtils2.toJsonOrNull(model));
                    } else {
                        footerUtil.setLoading(false);
                        discoverNoticermediary.addData(model.getData());
                    }
                    if (model.getData().size() >= 15) {
                        footerUtil.showLoadMoreText();
                    } else {
                        footerUtil.setFooterState(0, "已加载全部");
                    }
                } else {
                    // page 0 here means the refresh itself returned nothing. Cache slot 18 is left
                    // as it was, so the last saved list can still appear on the next start. Later
                    // pages only mark the end of the list.
                    if (page == 0) {
                        showEmty("去搜索添加");
                    } else {
                        footerUtil.setFooterState(0, "已加载全部");
                    }
                }
            }
        });
    }

    /**
     * Only the exact text "去搜索添加" selects the search image, message and action; any other text
     * selects the login ones. The listener captures text, so each call replaces the previous
     * action.
     */
    private void showEmty(final String text) {
        recyclerView.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        btnGo.setText(text);
        if ("去搜索添加".equals(text)) {
            empty_image.setImageResource(R.drawable.common_empyt_lion);
            textViewLog.setText("添加的自选股公告将显示在这");
        } else {
            empty_image.setImageResource(R.drawable.icon_login);
            textViewLog.setText("登录后自选股公告将显示在这");
        }
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("去搜索添加".equals(text)) {
                    // The base app is reached through the clicked view's context, so this path
                    // does not use getActivity().
                    ModuleProtocolUtils.getBaseApp(v.getContext()).agreementData.turn2Activity(v.getContext(), CircleEnum.GIFT_SEARCH, null);
                } else {
                    DiscoverUtils.toLogin(getContext());
                }

            }
        });

    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_discover_notice_fragment;
    }

    @Override
    public void initData() {
        // Views are created before the cache task can post a result that touches them.
        initView();
        showProgressBar();
        new CacheDataTask().execute(new String[]{});
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks for a fresh first page, separately from the refresh started by
        // CacheDataTask.
        loadNoticeData(true, false);
    }

    /**
     * Reads and parses the cached JSON off the main thread, then applies it on the main thread.
     */
    class CacheDataTask extends AsyncTask<String, Integer, DiscoverNoticeModel> {
        @Override
        protected DiscoverNoticeModel doInBackground(String... strings) {
            String str = ModuleProtocolUtils.getBaseApp(getActivity()).getCommonModuleProtocol().getCommonType(18);
            // An empty or missing cache entry yields null, which onPostExecute treats as nothing
            // cached.
            if (!TextUtils.isEmpty(str)) {
                return (DiscoverNoticeModel) JsonUtils2.fromJsonType(str, new TypeToken<DiscoverNoticeModel>() {
                }.getType());
            }
            return null;
        }

        @Override
        protected void onPostExecute(DiscoverNoticeModel model) {
            // Cached items appear only when the user is logged in and a cache entry was parsed.
            if (DiscoverUtils.isLogin(getContext())) {
                if (model != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);
                    discoverNoticermediary.refreshData(model.getData());
                    dismissProgressBar();
                }
            }
            // The network refresh runs in every case, with isload true so its success also
            // dismisses the progress bar.
            loadNoticeData(true, true);
        }
    }

}
