/*
 * Lets the user manage the stocks of one watch-list group. It loads the group's stocks from the
 * option-stock controller into a drag-sortable list, where rows can be selected, deleted, moved to
 * another group, pinned to the top, reordered or opened for alert settings. The group id comes
 * from the launching intent and is the argument of every server call; a "-1" id is swapped for the
 * id the server returns on the first load. stockList is shared with the adapter, and checkedMap
 * holds the current selection keyed by symbol, which the bottom bar labels mirror. Successful
 * server calls set the "local_optional_change" flag and post ApiEvents on EventBus, and this
 * activity listens for some of those codes to reload the list.
 */
package com.sina.lcs.quotation.optional.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.reporter.ReportEvent;
import com.reporter.EventReporter;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.event.CloseActivityEvent;
import com.sina.lcs.baseui.dslv.DragSortListView;
import com.sina.lcs.quotation.LcsQuotationInitHelper;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MGroupStocksModel;
import com.sina.lcs.quotation.model.MStocksModel;
import com.sina.lcs.quotation.optional.SPUtil;
import com.sina.lcs.quotation.optional.constant.OptEventConstant;
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;
import com.sina.lcs.quotation.optional.ui.strategy.StrategyStockFragment;
import com.sina.lcs.quotation.optional.ui.warn.WarnSettingActivity;
import com.sina.lcs.quotation.util.FragmentUtils;
import com.sina.lcs.quotation.util.MyStockHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi.commonuilib.dialog.CenterTitleDialog;
import com.sina.licaishi.commonuilib.dialog.DialogUtil;
import com.pelrezo.framework.network.volley.ApiEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each network call returns a Disposable that is added to compositeDisposable, a field this class
 * uses but does not declare, so it is inherited.
 */
public class OptionStockEditActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_all;
    private TextView tv_group_name;
    private CheckedTextView ctv_all;
    private RelativeLayout rl_all;
    private TextView tv_move;
    private ImageView iv_move;
    private LinearLayout layout_move;
    private TextView tv_delete;
    private DragSortListView option_listview;
    private NestedScrollView llEmpty;
    private ConstraintLayout lladdStock;
    private RelativeLayout optionlayout;
    private View mStrategyContainer;

    /**
     * The adapter keeps this same List instance, so clearing and refilling it and then calling
     * notifyDataSetChanged, or calling adapter.remove and insert, changes the data behind both.
     * The positions captured by the row click listeners index into it.
     */
    private List<MStocksModel> stockList = new ArrayList<>();
    private StockSortListAdapter adapter;

    /**
     * The selection, keyed by symbol, so two rows with the same symbol share one entry. Select-all
     * state is decided by comparing its size with the size of stockList, so it has to be cleared
     * whenever stockList is replaced.
     */
    private Map<String, MStocksModel> checkedMap = new HashMap<>();

    /**
     * The group whose stocks are shown. It is replaced after the first load when it was "-1".
     */
    private String groupId;
    private String groupName;
    private MGroupModel mGroupModel;

    /**
     * Intent extra keys read by getIntentData; callers put the group id and group name under
     * these.
     */
    public static final String GROUP_ID = "cur_group_id";
    public static final String GROUP_NAME = "cur_group_name";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_quotation_activity_stock_sort2);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // The order matters: groupId is read first because it is the request argument, and
        // initView must run before getStockList, whose callback touches llEmpty, optionlayout and
        // adapter.
        getIntentData();
        initView();
        setViewListener();
        getStockList(groupId);

        // Pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Receives every posted object on the main thread and filters by type. A CloseActivityEvent
     * finishes the screen, and an ApiEvent with the add-stock, delete-all or 10090 code reloads
     * the current group. Because deleteStock posts OPTION_STOCK_DELETE_ALL while this activity is
     * registered, emptying the group also triggers a reload here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {
        if (object instanceof CloseActivityEvent) {
            if (object != null) {
                finish();
            }
        } else if (object instanceof ApiEvent) {
            ApiEvent event = (ApiEvent) object;
            if (OptEventConstant.OPTION_STOCK_ADD_STOCK == event.getCode()
                    || OptEventConstant.OPTION_STOCK_DELETE_ALL == event.getCode()
                    || 10090 == event.getCode()) {
                getStockList(groupId);
            }
        }
    }


    private StrategyStockFragment mStrategyStockFragment;

    /**
     * Stores the new fragment in mStrategyStockFragment. The group id and name are taken at call
     * time, so once a "-1" id has been replaced the fragment gets the server's id.
     */
    private StrategyStockFragment createStrategyStockFragment() {
        mStrategyStockFragment = new StrategyStockFragment();
        Bundle bundle = new Bundle();
        bundle.putString("strategy_group_id", groupId);
        bundle.putString("strategy_group_name", groupName);
        mStrategyStockFragment.setArguments(bundle);
        return mStrategyStockFragment;
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // groupId and groupName are null when the launching intent lacks these extras.
        groupId = intent.getStringExtra(GROUP_ID);
        groupName = intent.getStringExtra(GROUP_NAME);
        String s = "intent" + "==" + "groupId" + "==" + groupId + "==" + "groupName" + "===" + groupName;
    }

    private void initView() {

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_all = (TextView) findViewById(R.id.stocl_cancel);
        ctv_all = (CheckedTextView) findViewById(R.id.ctv_all);
        rl_all = (RelativeLayout) findViewById(R.id.rl_all);
        tv_move = (TextView) findViewById(R.id.stocl_move);
        iv_move = (ImageView) findViewById(R.id.iv_move);
        layout_move = (LinearLayout) findViewById(R.id.layout_move);
        tv_delete = (TextView) findViewById(R.id.stocl_detele);
        option_listview = (DragSortListView) findViewById(R.id.stock_option_listview);
        optionlayout = (RelativeLayout) findViewById(R.id.stock_optionlayout);

        tv_group_name = (TextView) findViewById(R.id.tv_symbol_name);
        llEmpty = (NestedScrollView) findViewById(R.id.llEmpty);
        lladdStock = (ConstraintLayout) findViewById(R.id.ll_add_Stock);

        mStrategyContainer = findViewById(R.id.fragment_strategy_stock);

        iv_back.setOnClickListener(this);

        // Created with the still-empty stockList; getStockList fills it later.
        adapter = new StockSortListAdapter(stockList);

        option_listview.setAdapter(adapter);


    }

    private void setViewListener() {
        // A drop goes to onDrop, which reorders the rows and syncs the new order; the other
        // listeners all route to onClick, which switches on the view id.
        option_listview.setDropListener(onDrop);
        rl_all.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        layout_move.setOnClickListener(this);
        lladdStock.setOnClickListener(this);
    }

    /**
     * Clears the selection and returns the bottom bar to its nothing-selected look: the select-all
     * label and check are off, move and delete are greyed, and the delete label has no count. Runs
     * after each reload and each successful delete so the labels match the now empty checkedMap.
     */
    private void setDefaultstyle() {
        checkedMap.clear();

        tv_all.setText("全选");
        ctv_all.setChecked(false);
        tv_delete.setText("删除");
        tv_delete.setTextColor(getResources().getColor(R.color.lcs_color_gray2));
        tv_delete.setTextColor(getResources().getColor(R.color.lcs_color_gray2));
        tv_move.setTextColor(getResources().getColor(R.color.lcs_color_gray2));
        iv_move.setImageResource(R.drawable.lcs_quotation_stock_edit_gray);
    }

    /**
     * 拖动排序监听
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {

        // Moves the item through the adapter, which edits stockList in place, then sends the whole
        // new order to the server. For a list A,B,C, drop(0,2) removes A to give B,C and inserts
        // it at index 2 to give B,C,A, which syncStocklist sends as "B,C,A".
        @Override
        public void drop(int from, int to) {
            MStocksModel item = adapter.getItem(from);
            adapter.remove(item);
            adapter.insert(item, to);

            syncStocklist();
        }
    };

    /**
     * 自选股列表adapter
     */
    private class StockSortListAdapter extends ArrayAdapter<MStocksModel> {

        /**
         * ArrayAdapter writes each item's default text into tv_invisible; getView fills the
         * visible fields itself.
         */
        public StockSortListAdapter(List<MStocksModel> stocks) {
            super(OptionStockEditActivity.this, R.layout.lcs_quotation_list_item_checkable2, R.id.tv_invisible, stocks);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);

            // A ViewHolder is built only when super.getView inflated a new view; a recycled
            // convertView already carries its holder as its tag.
            if (view != convertView && view != null) {
                ViewHolder holder = new ViewHolder();
                holder.tv_symbol_code = (TextView) view.findViewById(R.id.tv_symbol_code);
                holder.tv_symbol_name = (TextView) view.findViewById(R.id.tv_symbol_name);
                holder.iv_up = (RelativeLayout) view.findViewById(R.id.layout_iv_up);
                holder.iv_warn = (RelativeLayout) view.findViewById(R.id.layout_iv_warn);
                holder.checkedTextView = (CheckedTextView) view.findViewById(R.id.stockcheckbox);
                holder.check_layout = (LinearLayout) view.findViewById(R.id.check_layout);

                view.setTag(holder);
            }

            MStocksModel stock = getItem(position);
            ViewHolder holder = (ViewHolder) view.getTag();

            String symbolname = stock.name;
            String symbolcode = stock.symbol;
            // Type 3 symbols are shown in full; for other types gettwo drops the first two
            // characters.
            if (3 == stock.type) {
                holder.tv_symbol_code.setText(symbolcode);
            } else {
                holder.tv_symbol_code.setText(gettwo(symbolcode));
            }
            holder.tv_symbol_name.setText(symbolname);

            // New listeners are created on every bind, so each one captures the row's current
            // position. After a reorder and notifyDataSetChanged, the rows are rebound and the
            // positions update.
            holder.iv_up.setOnClickListener(new IvUpClickListener(position));
            holder.iv_warn.setOnClickListener(new IvWarnClickListener(position));
            holder.check_layout.setOnClickListener(new CheckClickListener(position));

            // The checkbox follows checkedMap by symbol, so a row's checked state survives view
            // recycling.
            if (checkedMap.containsKey(symbolcode)) {
                holder.checkedTextView.setChecked(true);
            } else {
                holder.checkedTextView.setChecked(false);
            }
            return view;
        }
    }

    /**
     * Returns the string without its first two characters, so "ab1234" becomes "1234". Null or
     * empty input is returned unchanged.
     */
    private String gettwo(String string) {
        if (!TextUtils.isEmpty(string)) {
            return string.substring(2);
        }
        return string;
    }

    private class ViewHolder {
        public TextView tv_symbol_code;
        public TextView tv_symbol_name;
        public RelativeLayout iv_up;
        public RelativeLayout iv_warn;
        public CheckedTextView checkedTextView;
        public LinearLayout check_layout;
    }

    @Override
    public void onClick(View v) {
        // Move, delete and select-all send their analytics event whether or not they acted.
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.rl_all) {
            // Toggles the selection. When every row is selected it is cleared and the labels
            // reset; otherwise all rows are selected. With 5 rows and 5 selected, a tap clears
            // them all; with 5 rows and 2 selected, it selects all five and the delete label
            // becomes 删除(5).
            if (stockList.size() == checkedMap.size()) {
                tv_all.setText("全选");
                ctv_all.setChecked(false);
                tv_move.setTextColor(getResources().getColor(R.color.lcs_color_gray2));
                iv_move.setImageResource(R.drawable.lcs_quotation_stock_edit_gray);
                tv_delete.setTextColor(getResources().getColor(R.color.lcs_color_gray2));
                tv_delete.setText("删除");
                checkedMap.clear();
            } else {
                tv_all.setText("取消");
                ctv_all.setChecked(true);

                int size = stockList.size();

                tv_move.setTextColor(getResources().getColor(R.color.lcs_color_black));
                iv_move.setImageResource(R.drawable.lcs_quotation_stock_edit);
                tv_delete.setTextColor(getResources().getColor(R.color.lcs_color_black));
                tv_delete.setText("删除(" + size + ")");

                // Putting every stock again overwrites the entries already selected, so the map
                // ends up sized to the number of distinct symbols.
                for (int i = 0; i < stockList.size(); i++) {
                    MStocksModel stock = stockList.get(i);
                    String symbol = stock.symbol;
                    checkedMap.put(symbol, stock);
                }
            }

            //自选-自选股管理-全选点击
            ReportEvent reportEvent = new ReportEvent();
            reportEvent.setEventName("自选-自选股管理-全选点击");
            EventReporter.report(reportEvent);

            // Rebinds the rows so each checkbox follows the new checkedMap.
            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.layout_move) {
            // Moving and deleting need a selection; with none, only the analytics event is sent.
            if (!checkedMap.isEmpty()) {
                moveGroup();
            }
            //自选-自选股管理-修改至分组点击
            ReportEvent reportEvent = new ReportEvent();
            reportEvent.setEventName("自选-自选股管理-修改至分组点击");
            EventReporter.report(reportEvent);
        } else if (v.getId() == R.id.stocl_detele) {
            if (!checkedMap.isEmpty()) {
                showDeleteDialog();
            }
            //自选-自选股管理-删除点击
            ReportEvent reportEvent = new ReportEvent();
            reportEvent.setEventName("自选-自选股管理-删除点击");
            EventReporter.report(reportEvent);
        }else if(v.getId() == R.id.ll_add_Stock){
            //自选_空态_默认添加自选按钮
            ReportEvent reportEvent = new ReportEvent();
            reportEvent.setEventName("自选_空态_默认添加自选按钮");
            EventReporter.report(reportEvent);
            // Opens stock search. If an OPTION_STOCK_ADD_STOCK event is posted afterwards,
            // onMessageEvent reloads the list.
            StockDetailNavHelper.startStockSearchActivity(OptionStockEditActivity.this);
        }
    }

    /**
     * Joins the selected symbols with commas and opens the group-move screen with them and
     * groupId. The trailing comma is cut off, so keys A and B give "A,B," and then "A,B". The
     * order follows HashMap iteration, not the list order. Only called with a non-empty selection.
     */
    private void moveGroup() {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<String> iterator = checkedMap.keySet().iterator();
        while (iterator.hasNext()) {
            stringBuilder.append(iterator.next());
            stringBuilder.append(",");
        }

        String symbols = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        MyStockHelper.INSTANCE.turnToOptionGroupMoveActivity(OptionStockEditActivity.this, symbols, groupId);
    }


    /**
     * Loads the group's stocks and chooses between the list and the empty state. A null result or
     * null list leaves the screen as it is. A non-empty list resets the selection before replacing
     * the contents of stockList, so no stale symbols stay selected. An error leaves the screen
     * unchanged.
     */
    private void getStockList(final String id) {
        Disposable disposable = IMOptStockImpl.getOptionStockController().getStockList(id).subscribe(new ConsumerResult<MGroupStocksModel>() {
            @Override
            public void accept(MGroupStocksModel data) {
                if (data == null || data.list == null) {
                    return;
                }

                // When the screen was opened with the "-1" id, the id from the response replaces
                // it, so later delete, pin, sync and move calls use that id.
                if (TextUtils.equals(id, "-1")) {
                    groupId = data.group_id;
                }


                if (data.list.size() > 0) {
                    llEmpty.setVisibility(View.GONE);
                    optionlayout.setVisibility(View.VISIBLE);
                    setDefaultstyle();
                    stockList.clear();
                    stockList.addAll(data.list);

                    adapter.notifyDataSetChanged();
                } else {
                    // An empty group hides the list and shows the strategy card in its place.
                    llEmpty.setVisibility(View.VISIBLE);
                    optionlayout.setVisibility(View.GONE);
                    showStrategyStockCard();
                }
            }
        }, new ConsumerError<Throwable>() {
            @Override
            public void onError(int errorCode, String message) {
                String s = "message=" + message;
            }
        });

        compositeDisposable.add(disposable);
    }

    /**
     * Creates the fragment once per activity instance and adds it only while it is not yet added.
     * It first removes any other fragment registered under the same tag, so the container holds a
     * single strategy card.
     */
    private void showStrategyStockCard() {
        if (mStrategyStockFragment == null) {
            createStrategyStockFragment();
        }

        if (!mStrategyStockFragment.isAdded()) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("StrategyStockFragment");
            if (fragment != null) {
                FragmentUtils.removeFragment(getSupportFragmentManager(), fragment);
            }

            FragmentUtils.pushFragment(getSupportFragmentManager(), R.id.fragment_strategy_stock, mStrategyStockFragment, "StrategyStockFragment");
        }
    }

    /**
     * With an empty list it finishes at once; otherwise it only sends the current order to the
     * server and does not call finish itself.
     */
    private void doFinish() {


        if (stockList == null || stockList.isEmpty()) {
            finish();
            return;
        }

        syncStocklist();
    }

    private void showDeleteDialog() {
        // Confirming runs deleteStock; cancelling does nothing and keeps the selection.
        DialogUtil.showCenterTitleDialog(OptionStockEditActivity.this, "确认删除嘛？", new DialogUtil.TitleDialogCallback() {
            @Override
            public void sure(CenterTitleDialog dialog, View view) {
                deleteStock();
            }

            @Override
            public void cancel(CenterTitleDialog dialog, View view) {

            }
        });

    }

    /**
     * Returns without a request when nothing is selected. Otherwise it joins the selected symbols
     * with commas, drops the trailing comma, and passes them with groupId to the request overload.
     */
    private void deleteStock() {
        if (checkedMap == null || checkedMap.isEmpty()) {
            return;
        }

        Iterator<String> iterator = checkedMap.keySet().iterator();
        StringBuilder stringBuilder = new StringBuilder();
        while (iterator.hasNext()) {
            stringBuilder.append(iterator.next());
            stringBuilder.append(",");
        }

        String symbols = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);

        deleteStock(groupId, symbols);
    }


    /**
     * Sends the delete request and, on success, brings local state in line with the server: the
     * deleted symbols leave the list, the selection resets and an ApiEvent is posted. A null or
     * empty response is ignored, and an error shows a dialog; in both cases the list and selection
     * stay unchanged.
     */
    private void deleteStock(String groupId, final String symbols) {
        Disposable disposable = IMOptStockImpl.getOptionStockController().deleteStock(groupId, symbols).subscribe(new ConsumerResult<List<MGroupModel>>() {
            @Override
            public void accept(List<MGroupModel> data) {
                if (data == null || data.size() == 0) {
                    return;
                }

                // When the first returned group has stock_num "0", the "local_optional_list"
                // preference is removed.
                if (data.get(0) != null && data.get(0).stock_num.equals("0")) {
                    SPUtil.remove(OptionStockEditActivity.this, "local_optional_list");
                }

                // Marks the local watch list as changed for any code that reads this flag.
                SPUtil.setParam(getApplicationContext(), "local_optional_change", true);


                // This keeps only the stocks whose symbol is not one of the comma-separated
                // symbols that were sent for deletion.
                List<String> deletedSymbols = Arrays.asList(symbols.split(","));
                List<MStocksModel> tempList = new ArrayList<>();
                for (MStocksModel stock : stockList) {
                    if (!deletedSymbols.contains(stock.symbol)) {
                        tempList.add(stock);
                    }
                }

                stockList.clear();
                stockList.addAll(tempList);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Runs after the list update so that select-all compares against the new, smaller
                // stockList.
                setDefaultstyle();

                // Emptying the group posts OPTION_STOCK_DELETE_ALL, which this screen's
                // onMessageEvent also receives and answers with getStockList, bringing up the
                // empty state. A partial delete posts code 2000001 instead, which this screen does
                // not reload on.
                if (stockList.size() == 0) {
                    SPUtil.remove(OptionStockEditActivity.this, "local_optional_list");
                    EventBus.getDefault().post(new ApiEvent(OptEventConstant.OPTION_STOCK_DELETE_ALL, symbols));
                } else {
                    EventBus.getDefault().post(new ApiEvent(2000001, symbols));
                }
            }
        }, new ConsumerError<Throwable>() {
            @Override
            public void onError(int errorCode, String message) {
                OptionDialogUtil.showErrorDialog(message);
            }
        });

        compositeDisposable.add(disposable);
    }


    /**
     * 点击勾选监听
     */
    private class CheckClickListener implements View.OnClickListener {
        /**
         * The position captured at bind time, used as an index into stockList.
         */
        private int postion;

        CheckClickListener(int postion) {
            this.postion = postion;
        }

        @Override
        public void onClick(View view) {

            // Toggles this row's symbol in checkedMap, then refreshes the bar. Any selection turns
            // move and delete black and shows the count, so three selected gives 删除(3); no
            // selection greys them. The select-all label shows 取消 only when every row is selected.
            MStocksModel stock = stockList.get(postion);

            if (stock != null) {
                String symbolcode = stock.symbol;

                if (checkedMap.containsKey(symbolcode)) {
                    checkedMap.remove(symbolcode);
                } else {
                    checkedMap.put(symbolcode, stock);
                }
            }


            int size = checkedMap.size();

            if (checkedMap.size() > 0) {
                tv_move.setTextColor(getResources().getColor(R.color.lcs_color_black));
                iv_move.setImageResource(R.drawable.lcs_quotation_stock_edit);
                tv_delete.setTextColor(getResources().getColor(R.color.lcs_color_black));
                tv_delete.setText("删除(" + size + ")");
            } else {
                tv_move.setTextColor(getResources().getColor(R.color.lcs_color_gray2));
                iv_move.setImageResource(R.drawable.lcs_quotation_stock_edit_gray);
                tv_delete.setTextColor(getResources().getColor(R.color.lcs_color_gray2));
                tv_delete.setText("删除");
            }

            if (stockList.size() == checkedMap.size()) {
                tv_all.setText("取消");
                ctv_all.setChecked(true);
            } else {
                tv_all.setText("全选");
                ctv_all.setChecked(false);
            }

            //自选-自选股管理-复选框点击
            ReportEvent reportEvent = new ReportEvent();
            // This event also carries the symbol and name of the tapped row.
            reportEvent.setEventName("自选-自选股管理-复选框点击");
            reportEvent.setSymbol(stock.symbol);
            reportEvent.setName(stock.name);
            EventReporter.report(reportEvent);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 点击置顶监听
     */
    private class IvUpClickListener implements View.OnClickListener {

        public int position;

        IvUpClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The row is moved to the top locally before the server call. An error from
            // setTopStock reloads the list from the server.
            MStocksModel mStock = stockList.get(position);
            // Tapping the row already at position 0 removes and reinserts that same row, so the
            // order is unchanged, but the pin request is still sent.
            stockList.remove(position);
            stockList.add(0, mStock);
            adapter.notifyDataSetChanged();

            setTopStock(mStock);

            //自选-自选股管理-置顶点击
            ReportEvent reportEvent = new ReportEvent();
            reportEvent.setEventName("自选-自选股管理-置顶点击");
            EventReporter.report(reportEvent);
        }
    }

    /**
     * 点击预警监听
     */
    private class IvWarnClickListener implements View.OnClickListener {

        public int position;

        IvWarnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Opens alert settings for this row's symbol, passed under the "symbol" extra.
            MStocksModel stock = stockList.get(position);
            //进入个股预警页面
            Intent intent = new Intent(OptionStockEditActivity.this, WarnSettingActivity.class);
            intent.putExtra("symbol", stock.symbol);
            startActivity(intent);
        }
    }

    /**
     * Pins one symbol within groupId on the server; the caller has already reordered the local
     * list. On success it sets the change flag and posts ApiEvent code 2000002 with the value 1.
     */
    public void setTopStock(MStocksModel stock) {
        Disposable disposable = IMOptStockImpl.getOptionStockController().setTopStock(groupId, stock.symbol).subscribe(new ConsumerResult<List<MGroupStocksModel>>() {
            @Override
            public void accept(List<MGroupStocksModel> data) {

                SPUtil.setParam(getApplicationContext(), "local_optional_change", true);
                EventBus.getDefault().post(new ApiEvent(2000002, 1));
            }
        }, new ConsumerError<Throwable>() {
            @Override
            public void onError(int errorCode, String message) {
                OptionDialogUtil.showErrorDialog(message);
                getStockList(groupId);
            }
        });

        compositeDisposable.add(disposable);

    }


    /**
     * Sends the full current order of stockList as comma-joined symbols: stocks A,B,C give
     * "A,B,C," and then "A,B,C" once the trailing comma is cut. Success sets the change flag
     * through the app-wide context from LcsQuotationInitHelper. Failure shows the error dialog but
     * keeps the local order.
     */
    private void syncStocklist() {

        StringBuilder stringBuilder = new StringBuilder();

        for (MStocksModel mStocksModel : stockList) {
            stringBuilder.append(mStocksModel.symbol);
            stringBuilder.append(",");
        }

        String syncsymbols = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        Disposable disposable = IMOptStockImpl.getOptionStockController().syncStockList(groupId, syncsymbols).subscribe(new ConsumerResult<Object>() {
            @Override
            public void accept(Object data) {

                SPUtil.setParam(LcsQuotationInitHelper.getInstance().getContext(), "local_optional_change", true);
            }
        }, new ConsumerError<Throwable>() {
            @Override
            public void onError(int errorCode, String message) {
                OptionDialogUtil.showErrorDialog(message);
            }
        });

        compositeDisposable.add(disposable);
    }
}
