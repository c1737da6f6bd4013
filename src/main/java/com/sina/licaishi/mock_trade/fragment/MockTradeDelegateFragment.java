/*
 * Shows one paged list of simulated-trade records for an account, chosen by type: the order-list
 * request serves types 2 and 4, the transaction-list request serves the others, and types 3 and 4
 * also show a start/end date header. getInstance stores type, isMatch and the account id as
 * arguments, onAttach reads them back, and initView builds the refresh layout, list, footer and
 * listeners before calling reloadData. reloadData and scrolling to the bottom both go through
 * loadData, whose callbacks feed setNetData, which updates the progress and footer views and hands
 * each page to the intermediary. The page counter, the two dates and pickType are shared between
 * these callbacks, and confirming a cancel on a row reloads from page 1.
 */
package com.sina.licaishi.mock_trade.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.licaishi.commonuilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.sina.licaishi.commonuilib.dialog.MaterialDialog;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi.commonuilib.listener.RecyclerOnScrollListener;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;
import com.sina.licaishi.commonuilib.utils.FooterUtil;
import com.sina.licaishi.commonuilib.view.LcsClassicHeader;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.sina.licaishi.commonuilib.widget.pickerview.TimePickerView;
import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.TradeBaseFragment;
import com.sina.licaishi.mock_trade.api.StockApi;
import com.sina.licaishi.mock_trade.intermediary.MockTradeDelegateListIntermediary;
import com.sina.licaishi.mock_trade.model.MDelegateStockModel;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;
import com.pelrezo.framework.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MockTradeDelegateFragment extends TradeBaseFragment {
    private static final String TAG = "MockTradeDelegateFragment";
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Backing list handed to the intermediary in initView; setNetData later points this field at
     * each fetched page rather than appending to it.
     */
    private List<MDelegateStockModel> list = new ArrayList<>();
    private MockTradeDelegateListIntermediary intermediary;
    private View footerView;
    private FooterUtil footerUtil;
    private View headerView;
    private LcsRefreshLayout smartRefreshLayout;
    private ProgressLayout progressLayout;
    /**
     * Next page number to request; reloadData resets it to 1.
     */
    private int page = 1;
    private boolean isMatch;
    private int type;   //1 当日成交   2 当日委托  3 历史成交 4 历史委托
    private String account_id;
    private TextView endDateText;
    private TextView startDateText;
    private TimePickerView timePickerView;
    /**
     * Start of the queried range for types 3 and 4; null when none is set or a picked start was
     * rejected, in which case getSt sends an empty string.
     */
    private Date startDate;
    private Date endDate;
    private static final int PICK_START_DATE = 1;
    private static final int PICK_END_DATE = 2;
    /**
     * Which date the shared picker is editing, PICK_START_DATE or PICK_END_DATE; set by the header
     * click just before the picker is shown and read back in onTimeSelect.
     */
    private int pickType;

    /**
     * Packs type, isMatch and account_id into the argument bundle under the keys onAttach reads
     * back.
     */
    public static MockTradeDelegateFragment getInstance(int type, boolean isMarch, String account_id) {
        MockTradeDelegateFragment mockTradeDelegateFragment = new MockTradeDelegateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("isMatch", isMarch);
        bundle.putString("account_id", account_id);
        mockTradeDelegateFragment.setArguments(bundle);
        return mockTradeDelegateFragment;
    }

    /**
     * Start date sent with each list request: for types 1 and 2 it is today's date as yyyy-MM-dd,
     * so the range is a single day; for other types it is the picked startDate, or an empty string
     * if none is set.
     */
    private String getSt() {
        if (this.type == 1 || this.type == 2) {
            return dateFormat(new Date());
        } else {
            if (startDate == null)
                return "";
            else
                return dateFormat(startDate);
        }
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale and time zone.
     */
    private String dateFormat(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Same rule as getSt for the end of the range: today for types 1 and 2, otherwise endDate or
     * an empty string.
     */
    private String getEt() {
        if (this.type == 1 || this.type == 2) {
            return dateFormat(new Date());
        } else {
            if (endDate == null)
                return "";
            else
                return dateFormat(endDate);
        }
    }

    /**
     * Constant sent as the is_curr argument, used only by the order-list request.
     */
    private int is_curr() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mock_trade_delegate_fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are read when the fragment attaches; with no bundle type stays 0, and a
        // missing key falls back to type 1 and isMatch false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", 1);
            isMatch = bundle.getBoolean("isMatch", false);
            account_id = bundle.getString("account_id");
        }
    }

    @Override
    public void reloadData() {
        // Restarting at page 1 makes the next request fetch the first page, and loadData(true)
        // then treats the result as a refresh.
        page = 1;
        loadData(true);
    }


    @Override
    public void initView() {
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        progressLayout = findViewById(R.id.progress_layout);
        smartRefreshLayout.setRefreshHeader(new LcsClassicHeader(mActivity));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reloadData();
            }
        });

        // Must run before the header visibility check below, which uses headerView.
        initHeaderView();

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Adds a placeholder row at index 0 before the intermediary is built around the same list.
        addFirstData();
        intermediary = new MockTradeDelegateListIntermediary(mActivity, list, type, isMatch);
        mAdapter = new RecyclerViewHeaderFooterAdapter(new LinearLayoutManager(mActivity), intermediary);
        footerUtil = new FooterUtil(mActivity);
        footerView = footerUtil.getFooterView();
        mAdapter.addFooter(footerView);
        // Only history types 3 and 4 show the date header, so the picker is built just for them;
        // for types 1 and 2 the header is gone, so its click handlers, which use timePickerView,
        // can't be reached.
        if (type == 3 || type == 4) {
            headerView.setVisibility(View.VISIBLE);
            initTimePickerView();
        } else {
            headerView.setVisibility(View.GONE);
        }
        intermediary.setAdapter(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        intermediary.setOnClickListener(new MockTradeDelegateListIntermediary.OnClickListener() {
            @Override
            public void onItemClicked(MDelegateStockModel mStockModel) {
                MaterialDialog materialDialog = new MaterialDialog(getContext());
                materialDialog.setTitle("提示")
                        .setMessage("是否确认撤单")
                        .setCanceledOnTouchOutside(true)
                        .setNegativeButton("取消", new OnSingleClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                materialDialog.dismiss();
                            }
                        })
                        .setPositiveButton("确认", new OnSingleClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                // The row's numeric id is sent as a string; on success cancelOrder
                                // reloads the list.
                                cancelOrder(account_id, mStockModel.id + "");
                                materialDialog.dismiss();
                            }
                        })
                        .show();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            // True when the list has no vertical scroll offset, that is, when it sits at its top.
            protected boolean isSlideToTop(RecyclerView recyclerView) {
                if (recyclerView == null) return false;
                return recyclerView.computeVerticalScrollOffset() <= 0;
            }

            @Override
            public void onBottom() {
                super.onBottom();
                // Shows the footer's loading state before the next page is requested; setNetData
                // or the failure callback clears it.
                footerUtil.setLoading(true);
                loadMore();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The RecyclerView is enabled only while scrolled to the top and disabled as soon
                // as it leaves it.
                if (isSlideToTop(recyclerView)) {
                    recyclerView.setEnabled(true);
                } else {
                    recyclerView.setEnabled(false);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Initial load of page 1, made once all views and listeners exist.
        reloadData();
    }

    private void initHeaderView() {
        headerView = findViewById(R.id.header_view);
        startDateText = findViewById(R.id.start_txt);
        endDateText = findViewById(R.id.end_txt);
        View sL = findViewById(R.id.start_layout);
        // Each header click reports a tracking event named for history orders when type is 4 and
        // for history fills otherwise, since the header is only visible for types 3 and 4.
        sL.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (type == 4) {
                    ReportEvent mEvent = new ReportEvent();
                    mEvent.setEventName("模拟交易_查询_历史委托_选择开始时间");
                    EventReporter.report(mEvent);
                } else {
                    ReportEvent mEvent = new ReportEvent();
                    mEvent.setEventName("模拟交易_查询_历史成交_选择开始时间");
                    EventReporter.report(mEvent);
                }
                pickType = PICK_START_DATE;
                // Opens the picker on the stored start date, or on today when none is set.
                timePickerView.setTime(startDate == null ? new Date() : startDate);
                timePickerView.show();
            }
        });
        View eL = findViewById(R.id.end_layout);
        eL.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (type == 4) {
                    ReportEvent mEvent = new ReportEvent();
                    mEvent.setEventName("模拟交易_查询_历史委托_选择结束时间");
                    EventReporter.report(mEvent);
                } else {
                    ReportEvent mEvent = new ReportEvent();
                    mEvent.setEventName("模拟交易_查询_历史成交_选择结束时间");
                    EventReporter.report(mEvent);
                }
                // Marks the end date as the target so onTimeSelect writes to endDate.
                pickType = PICK_END_DATE;
                timePickerView.setTime(endDate == null ? new Date() : endDate);
                timePickerView.show();
            }
        });
        View ts = findViewById(R.id.tv_search);
        ts.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (type == 4) {
                    ReportEvent mEvent = new ReportEvent();
                    mEvent.setEventName("模拟交易_查询_历史委托_查询按钮");
                    EventReporter.report(mEvent);
                } else {
                    ReportEvent mEvent = new ReportEvent();
                    mEvent.setEventName("模拟交易_查询_历史成交_查询按钮");
                    EventReporter.report(mEvent);
                }
                // Queries from page 1 with whatever start and end dates are stored at that moment.
                reloadData();
            }
        });
    }

    private void initTimePickerView() {
        // The default range runs from yesterday to now. Setting HOUR (the 12-hour field), MINUTE,
        // SECOND and MILLISECOND to 0, then formatting and parsing with TimeUtils.DATE_FORMAT,
        // leaves startDate holding only the fields that format keeps.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, -1);
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        String dateSt = TimeUtils.DATE_FORMAT.format(calendar.getTime());
        try {
            // If parsing fails, startDate keeps its previous value.
            startDate = TimeUtils.DATE_FORMAT.parse(dateSt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The end defaults to the current moment, not to midnight.
        endDate = new Date();
        startDateText.setText(TimeUtils.DATE_FORMAT.format(startDate));
        endDateText.setText(TimeUtils.DATE_FORMAT.format(endDate));
        timePickerView = new TimePickerView(mActivity, TimePickerView.Type.YEAR_MONTH_DAY);
        // The picker opens on today; each header click then moves it to the stored date.
        timePickerView.setTime(new Date());
        Calendar calendar1 = Calendar.getInstance();
        // Selectable years run from N - 10 to the current year N.
        timePickerView.setRange(calendar1.get(Calendar.YEAR) - 10, calendar1.get(Calendar.YEAR));
        timePickerView.setCyclic(true);
        timePickerView.setCancelable(true);
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // A null pick changes nothing.
                if (date == null) return;
                if (pickType == PICK_END_DATE) {
                    endDate = date;
                    endDateText.setText(TimeUtils.DATE_FORMAT.format(date));
                    // A result of 1 from compareDates is treated as start after end. The end just
                    // picked is then cleared, its label is reset to a prompt and a toast is shown,
                    // so the next query sends an empty end date.
                    if (TimeUtils.compareDates(startDate, endDate, 0L) == 1) {
                        endDateText.setText("请选择截止日期");
                        endDate = null;
                        ToastUtil2.showToast(mActivity, "截止日期不能小于开始日期");
                    }
                } else if (pickType == PICK_START_DATE) {
                    startDate = date;
                    startDateText.setText(TimeUtils.DATE_FORMAT.format(date));
                    // Same check for a new start date: if it falls after the stored end, the start
                    // is cleared instead.
                    if (TimeUtils.compareDates(startDate, endDate, 0L) == 1) {
                        startDateText.setText("请选择开始日期");
                        startDate = null;
                        ToastUtil2.showToast(mActivity, "开始日期不能大于截止日期");
                    }
                }
            }
        });


    }

    private void addFirstData() {
        MDelegateStockModel model = new MDelegateStockModel();
        // Placeholder row whose status is 2 for types 1 and 3 and 1 for types 2 and 4.
        model.status = type == 1 || type == 3 ? 2 : 1;
        if (list == null) list = new ArrayList<>();
        list.add(0, model);
    }

    private void loadMore() {
        loadData(false);
    }

    /**
     * A refresh re-enables load-more, which an empty later page turns off. Both requests ask for
     * 10 rows and post-increment page, and a failed request steps page back again.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            smartRefreshLayout.setEnableLoadMore(true);
        }
        // Types 2 and 4 use the order-list request, which also takes is_curr(); the other types
        // use the transaction-list request. Example: after reloadData, page 1 is requested and
        // page becomes 2; a load-more then requests 2 and leaves 3, and if that fails page goes
        // back to 2, so the next bottom scroll asks for page 2 again.
        if (type == 4 || type == 2) {
            StockApi.getTradeOrderList(this, account_id, is_curr(), getSt(), getEt(), 10, page++, new ResponseCallback<List<MDelegateStockModel>>() {
                @Override
                public void onFailure(int errorCode, String info) {
                    page--;
                    footerUtil.setLoading(false);
                    smartRefreshLayout.finishRefresh();
                    ToastUtil2.showMessage(info);
                }

                @Override
                public void onSuccess(List<MDelegateStockModel> result) {
                    setNetData(result, isRefresh);
                }
            });
        } else {
            StockApi.gettradeTransactionList(this, account_id, getSt(), getEt(), 10, page++, new ResponseCallback<List<MDelegateStockModel>>() {
                @Override
                public void onFailure(int errorCode, String info) {
                    page--;
                    // This failure path also switches the progress layout to its error view, which
                    // the order-list path does not do.
                    progressLayout.showError();
                    footerUtil.setLoading(false);
                    smartRefreshLayout.finishRefresh();
                    ToastUtil2.showMessage(info);
                }

                @Override
                public void onSuccess(List<MDelegateStockModel> result) {
                    setNetData(result, isRefresh);
                }
            });
        }
    }

    public void setNetData(List<MDelegateStockModel> result, boolean isRefresh) {
        // The field now holds only this page, not the rows gathered so far.
        list = result;
        if (isRefresh) {
            // On refresh, an empty or null first page shows the empty view; otherwise the content
            // view is shown.
            if (list == null || list.isEmpty()) {
                progressLayout.showEmpty();
            } else {
                progressLayout.showContent();
            }
            smartRefreshLayout.finishRefresh();
        } else {
            footerUtil.setLoading(false);
            // An empty later page marks the end: the footer shows the no-more text, and load-more
            // stays off until the next refresh turns it back on.
            if (list == null || list.size() == 0) {
                footerUtil.setFooterState(0, "没有更多");
                smartRefreshLayout.setEnableLoadMore(false);
            } else {
                footerUtil.showLoadMoreText();
            }
        }
        // A null page becomes an empty list before it reaches the intermediary together with the
        // refresh flag.
        if (list == null)
            list = new ArrayList<>();
        intermediary.refreshData(list, isRefresh);
    }

    private void cancelOrder(String accountId, String id) {
        // Passes getActivity() as the request context, while the list requests pass the fragment.
        StockApi.cancelOrder(getActivity(), accountId, id, new ResponseCallback<Object>() {
            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtil2.showMessage(message);
            }

            @Override
            public void onSuccess(Object object) {
                // A successful cancel reloads from page 1 so the list shows the new order state.
                ToastUtil2.showMessage("撤单成功");
                reloadData();
            }
        });
    }
}
