/*
 * Shows a paged list of stock news. The list is first filled from a JSON copy in common-type cache
 * slot 17, then replaced by a network refresh. initData builds the views and starts CacheDataTask,
 * whose onPostExecute shows any cached list to a logged-in user and then calls loadNoticeData as a
 * refresh; onResume also calls it as a refresh. loadNoticeData shares page, data_size and
 * isLoadingMore with the scroll listener: each non-empty reply advances page, and reaching the
 * bottom asks for the next page only when the last non-empty reply held at least 15 items. Refresh
 * failures and an empty first page swap the list for an empty view offering search or login.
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
import com.sina.licaishi_discover.model.UserStocksNewBean;
import com.sina.licaishi_discover.sections.modiary.DiscoverNewIndexrmediary;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.fragment.BaseFragment;
import com.pelrezo.framework.json.JsonUtils2;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

public class Lcs_Discover_NewsIndex_fragment extends BaseFragment {
    public SmartRefreshLayout smartRefreshLayouts;
    private RecyclerView recyclerView;
    private LinearLayout linearLayout;
    private Button btnGo;
    private TextView textViewLog;
    private ImageView empty_image;
    private RecyclerViewHeaderFooterAdapter lcsNoticeAdapter;
    private DiscoverNewIndexrmediary discoverNewIndexrmediary;
    private FooterUtil footerUtil;
    private View footerView;
    /**
     * Page number sent with the next request. A refresh resets it to 1 and each non-empty reply
     * adds one, so after a refresh returning 15 items the next load-more sends "2".
     */
    private int page = 1;
    /**
     * Item count of the last non-empty reply, which onBottom compares with 15 to decide whether
     * more pages may exist; empty or failed replies leave it unchanged.
     */
    private int data_size = 0;
    /** True while a load-more request is awaiting its reply. */
    private boolean isLoadingMore = false;

    /**
     * Must run before any load, since loadNoticeData, showEmty and CacheDataTask all use the views
     * and adapter set here.
     */
    private void initView() {
        smartRefreshLayouts = (SmartRefreshLayout) findViewById(R.id.discover_newsindex_swiprefreshlayout);
        recyclerView = (RecyclerView) findViewById(R.id.discover_newindex_recycleview);
        linearLayout = (LinearLayout) findViewById(R.id.lcs_lin_hide);
        btnGo = (Button) findViewById(R.id.btn_go_search);
        textViewLog = (TextView) findViewById(R.id.text_log);
        empty_image = (ImageView) findViewById(R.id.empty_image);
        // The refresh layout's own load-more stays off; paging is driven only by the scroll
        // listener's onBottom.
        smartRefreshLayouts.setEnableLoadMore(false);
        smartRefreshLayouts.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadNoticeData(true, false);
                smartRefreshLayouts.setEnableLoadMore(false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            // A null view counts as not at the top; otherwise the list is at the top when its
            // vertical scroll offset is zero or less.
            protected boolean isSlideToTop(RecyclerView recyclerView) {
                if (recyclerView == null) return false;
                return recyclerView.computeVerticalScrollOffset() <= 0;
            }

            @Override
            public void onBottom() {
                super.onBottom();
                // 15 is the full page size used throughout loadNoticeData, so a shorter last page
                // stops paging. The flag keeps repeated bottom events from sending a second
                // request before the reply clears it.
                if (data_size >= 15 && !isLoadingMore) {
                    isLoadingMore = true;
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
        // The mediary supplies the rows and is handed the wrapping adapter so it can notify it;
        // the FooterUtil view is appended as the last row and shows loading or end-of-list text.
        discoverNewIndexrmediary = new DiscoverNewIndexrmediary(getContext());
        lcsNoticeAdapter = new RecyclerViewHeaderFooterAdapter(manager, discoverNewIndexrmediary);
        discoverNewIndexrmediary.setAdapter(lcsNoticeAdapter);
        footerUtil = new FooterUtil(getContext());
        footerView = footerUtil.getFooterView();
        lcsNoticeAdapter.addFooter(footerView);
        recyclerView.setAdapter(lcsNoticeAdapter);
    }

    /**
     * With isRef true, page goes back to 1 and a successful reply replaces the list; with false,
     * the next page is appended. isload is true only for the refresh started by CacheDataTask, and
     * then a successful reply also dismisses the progress bar.
     */
    private void loadNoticeData(final boolean isRef, final boolean isload) {
        if (isRef) {
            if (isRef) {
                dismissProgressBar();
            }
        }
        if (isRef) {
            page = 1;
        }
        DiscoverApis.getHomeNewsIndex(Lcs_Discover_Notice_fragment.class.getSimpleName(), this, getActivity(), page + "", new ResponseCallback<UserStocksNewBean>() {
            @Override
            public void onFailure(int code, String error) {
                // Clearing the flag on a failed load-more lets the next bottom event retry.
                if (!isRef) isLoadingMore = false;
                dismissProgressBar();
                if (isRef) {
                    smartRefreshLayouts.finishRefresh(true);
                    // Code -1001 selects the login variant of the empty view; any other refresh
                    // failure shows the search variant plus a toast.
                    if (code == -1001) {
                        smartRefreshLayouts.finishRefresh(true);
                        showEmty("去登录");
                    } else {
                        showEmty("去搜索添加");
                        ToastUtil2.show("网络异常，无法刷新");
                    }
                } else {
                    // A failed load-more keeps the list and page unchanged and resets the footer,
                    // so the same page can be asked for again.
                    footerUtil.setLoading(false);
                    footerUtil.showLoadMoreText();
                    ToastUtil2.show("网络异常，加载失败");
                }
            }

            @Override
            public void onSuccess(UserStocksNewBean bean) {
                if (!isRef) isLoadingMore = false;
                smartRefreshLayouts.finishRefresh(true);
                if (isRef) {
                    page = 1;
                }
                if (isRef && isload) {
                    dismissProgressBar();
                }
                // A null bean, null data and an empty list are all handled as no data.
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    // page advances only here, so a failed or empty reply leaves the same page
                    // number for the next request.
                    page++;
                    data_size = bean.getData().size();
                    // Fewer than 15 items marks the last page. For example, a reply of 9 sets
                    // data_size to 9, so onBottom sends nothing more until a refresh brings a full
                    // page.
                    if (bean.getData().size() < 15) {
                        footerUtil.setLoading(false);
                    } else {
                        footerUtil.setLoading(true);
                    }
                    if (isRef) {
                        recyclerView.setVisibility(View.VISIBLE);
                        linearLayout.setVisibility(View.GONE);
                        discoverNewIndexrmediary.refreshData(bean.getData());
                        // 17 is the cache slot of the news list
                        ModuleProtocolUtils.getBaseApp(getActivity()).getCommonModuleProtocol().saveCommonType(17, JsonUtils2.toJsonOrNull(bean));
                    } else {
                        footerUtil.setLoading(false);
                        discoverNewIndexrmediary.addData(bean.getData());
                    }
                    if (bean.getData().size() >= 15) {
                        footerUtil.showLoadMoreText();
                    } else {
                        footerUtil.setFooterState(0, "已加载全部");
                    }
                } else {
                    // An empty reply to page 1 clears cache slot 17, so the next CacheDataTask
                    // reads an empty string and shows nothing from cache. On later pages an empty
                    // reply only marks the end of the list.
                    if (page == 1) {
                        ModuleProtocolUtils.getBaseApp(getActivity()).getCommonModuleProtocol().saveCommonType(17, "");
                        showEmty("去搜索添加");
                    } else {
                        footerUtil.setLoading(false);
                        footerUtil.setFooterState(0, "已加载全部");
                    }
                }
            }
        });
    }

    /**
     * The exact text "去搜索添加" selects the search image, message and action; any other text selects
     * the login ones. The click listener captures text, so each call replaces the previous action.
     */
    private void showEmty(final String text) {
        recyclerView.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        btnGo.setText(text);
        if ("去搜索添加".equals(text)) {
            empty_image.setImageResource(R.drawable.common_empyt_lion);
            textViewLog.setText("添加的自选股新闻将显示在这");
        } else {
            empty_image.setImageResource(R.drawable.icon_login);
            textViewLog.setText("登录后自选股新闻将显示在这");
        }
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("去搜索添加".equals(text)) {
                    // Search navigation reaches the base app through the activity, so a click
                    // while detached does nothing.
                    if (getActivity() != null) {
                        ModuleProtocolUtils.getBaseApp(getActivity()).agreementData.turn2Activity(v.getContext(), CircleEnum.GIFT_SEARCH, null);
                    }
                } else {
                    DiscoverUtils.toLogin(getContext());
                }

            }
        });

    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_discover_newindex_fragment;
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
        // Each resume asks for a fresh first page, separately from the refresh that CacheDataTask
        // starts.
        loadNoticeData(true, false);
    }

    /**
     * Reads and parses the cached JSON off the main thread, then updates the list on the main
     * thread.
     */
    class CacheDataTask extends AsyncTask<String, Integer, UserStocksNewBean> {
        @Override
        protected UserStocksNewBean doInBackground(String... strings) {
            String str = ModuleProtocolUtils.getBaseApp(getActivity()).getCommonModuleProtocol().getCommonType(17);
            // An empty or missing cache entry yields null, which onPostExecute treats as nothing
            // cached.
            if (!TextUtils.isEmpty(str)) {
                return (UserStocksNewBean) JsonUtils2.fromJsonType(str, new TypeToken<UserStocksNewBean>() {
                }.getType());
            }
            return null;
        }

        @Override
        protected void onPostExecute(UserStocksNewBean model) {
            // Cached items are shown only when the user is logged in and a cache entry was parsed.
            if (DiscoverUtils.isLogin(getContext())) {
                if (model != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);
                    discoverNewIndexrmediary.refreshData(model.getData());
                    dismissProgressBar();
                }
            }
            // The network refresh runs in every case, with isload true so its success also
            // dismisses the progress bar.
            loadNoticeData(true, true);
        }
    }

}
