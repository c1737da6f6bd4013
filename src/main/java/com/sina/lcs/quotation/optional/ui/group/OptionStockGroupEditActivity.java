/*
 * Runs the screen where the user manages stock groups: it loads the group list, shows every group
 * except the one named "我的自选" in a drag-sortable list, and lets the user select and delete,
 * rename, hide or show, add and reorder groups. Two lists hold the same model objects:
 * completeList keeps the full server order including "我的自选", and groupList, which excludes it,
 * backs the adapter directly. checkedMap holds the current selection by group_id and drives the
 * delete label, the select-all toggle and the delete request. Each server reply updates these
 * lists in place, saves completeList as tab title JSON through MyStockConstantsKt, and posts
 * RefreshTabEvent on EventBus so other screens can reload.
 */
package com.sina.lcs.quotation.optional.ui.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.MyStockConstantsKt;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.event.RefreshTabEvent;
import com.sina.lcs.baseui.dslv.DragSortListView;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil;
import com.sina.lcs.quotation.optional.net.APIClient;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.licaishi.commonuilib.dialog.CenterEditLimitDialog;
import com.sina.licaishi.commonuilib.dialog.CenterTitleDialog;
import com.sina.licaishi.commonuilib.dialog.DialogUtil;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.util.ToastUtil2;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 自选管理
 **/
@NBSInstrumented
public class OptionStockGroupEditActivity extends BaseActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    private View rootView;
    private ImageView iv_back;
    private TextView tv_group_name;
    private TextView tv_all;
    private CheckedTextView ctv_all;
    private RelativeLayout rl_all;
    private TextView tv_delete;
    private DragSortListView option_listview;
    private StockSortListAdapter adapter;
    private RelativeLayout layout_empty;
    private RelativeLayout optionlayout;
    private TextView tv_add;
    private TextView tv_empty_add;
    private List<MGroupModel> myStockGroupInfo;
    /**
     * Group this screen was opened with, read from the "groupModel" intent extra; deleteStockGroup
     * compares its group_id with the deleted ids.
     */
    private MGroupModel mGroupModel;
    /**
     * Editable groups in display order; it is the same list instance handed to the adapter, so
     * changing it and then calling notifyDataSetChanged updates the rows.
     */
    private List<MGroupModel> groupList = new ArrayList<>();
    /**
     * Full group list in server order, including "我的自选"; it is what gets serialized as the tab
     * title JSON.
     */
    private List<MGroupModel> completeList = new ArrayList<>();
    /**
     * Selected groups keyed by group_id, so selecting the same id twice cannot count twice; being
     * a HashMap, its iteration order, and so the order of ids sent on delete, is unspecified.
     */
    private Map<String, MGroupModel> checkedMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(OptionStockGroupEditActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_quotation_activity_stock_group);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Order matters: the adapter must exist (initView) before getStockGroupList's reply calls
        // notifyDataSetChanged through resetTabtitle.
        getIntentData();
        initView();
        setViewListener();
        getStockGroupList();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getIntentData() {
        // The caller must pass a "groupModel" extra, because the next line reads its fields and a
        // missing extra throws NullPointerException.
        mGroupModel = (MGroupModel) getIntent().getSerializableExtra("groupModel");
        String intentlog = "intent==mGroupModel==" + mGroupModel.group_name + "--" + mGroupModel.group_id;
    }

    private void initView() {
        rootView = this.findViewById(R.id.rootView);
        iv_back = (ImageView) this.findViewById(R.id.iv_back);
        tv_all = (TextView) this.findViewById(R.id.stocl_cancel);
        ctv_all = (CheckedTextView) this.findViewById(R.id.ctv_all);
        rl_all = (RelativeLayout) this.findViewById(R.id.rl_all);
        tv_add = (TextView) this.findViewById(R.id.stocl_add);
        tv_empty_add = findViewById(R.id.tv_add);
        tv_delete = (TextView) this.findViewById(R.id.stocl_detele);
        option_listview = (DragSortListView) this.findViewById(R.id.stock_option_listview);
        optionlayout = findViewById(R.id.stock_optionlayout);
        layout_empty = findViewById(R.id.layout_empty);
        // The adapter wraps groupList itself rather than a copy, so every later change to
        // groupList is what the list shows.
        adapter = new StockSortListAdapter(groupList);
        option_listview.setAdapter(adapter);
    }

    private void setViewListener() {
        // A finished drag reaches onDrop, which reorders the lists locally and then sends the new
        // order to the server.
        option_listview.setDropListener(onDrop);
        iv_back.setOnClickListener(this);
        rl_all.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        tv_empty_add.setOnClickListener(this);
    }

    private void showDeleteDialog() {
        // On confirm, the checked ids are joined with commas, e.g. keys "12" and "15" give
        // "12,15", and sent as a single delete request.
        DialogUtil.showCenterTitleDialog(this, "确认删除该分组？", new DialogUtil.TitleDialogCallback() {
            @Override
            public void sure(CenterTitleDialog dialog, View view) {
                // Guards the trailing-comma cut below, which needs at least one id; onClick
                // already refuses to open this dialog with nothing selected.
                if (null == checkedMap || checkedMap.isEmpty()) {
                    return;
                }
                Iterator<String> keys = checkedMap.keySet().iterator();
                StringBuilder ids = new StringBuilder();
                while (keys.hasNext()) {
                    ids.append(keys.next());
                    ids.append(",");
                }
                // Drops the final comma appended by the loop above.
                String delGroupIds = ids.toString().substring(0, ids.toString().length() - 1);
                deleteStockGroup(delGroupIds);
            }

            @Override
            public void cancel(CenterTitleDialog dialog, View view) {

            }
        });
    }

    private class StockSortListAdapter extends ArrayAdapter<MGroupModel> {

        public StockSortListAdapter(List<MGroupModel> stockList) {
            // The base ArrayAdapter inflates the row and writes the item's toString into the
            // hidden tv_invisible view; all visible fields are bound by hand in getView.
            super(OptionStockGroupEditActivity.this, R.layout.lcs_quotation_list_item_groupedit, R.id.tv_invisible, stockList);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The base class inflates a new view only when convertView is null; a newly inflated
            // row gets its ViewHolder built and tagged once, while recycled rows already carry
            // one.
            View v = super.getView(position, convertView, parent);
            if (v != convertView && v != null) {
                ViewHolder holder = new ViewHolder();
                holder.tv_group_name = (TextView) v.findViewById(R.id.tv_group_name);
                holder.layout_edit = v.findViewById(R.id.layout_edit);
                holder.switchbutton = (Switch) v.findViewById(R.id.switchbutton);
                holder.layout_switchbutton = v.findViewById(R.id.layout_switchbutton);
                holder.checkedTextView = v.findViewById(R.id.stockcheckbox);
                holder.check_layout = v.findViewById(R.id.check_layout);
                v.setTag(holder);
            }
            final MGroupModel model = getItem(position);
            final ViewHolder holder = (ViewHolder) v.getTag();
            String name = model.group_name;
            if (TextUtils.isEmpty(name)) {
                name = "--";
            }
            // A row for the group named "我的自选" shows no checkbox, edit button or switch, so that
            // group cannot be selected, renamed or hidden here.
            if (name.equals("我的自选")) {
                holder.checkedTextView.setVisibility(View.INVISIBLE);
                holder.layout_edit.setVisibility(View.INVISIBLE);
                holder.switchbutton.setVisibility(View.INVISIBLE);
            } else {
                holder.checkedTextView.setVisibility(View.VISIBLE);
                holder.layout_edit.setVisibility(View.VISIBLE);
                holder.switchbutton.setVisibility(View.VISIBLE);
            }
            holder.tv_group_name.setText(name);
            final String mid = model.group_id;
            // The check state is read from checkedMap on every bind, so a recycled row shows the
            // selection of its current group and not of the group it showed before.
            if (checkedMap.containsKey(mid)) {
                holder.checkedTextView.setChecked(true);
            } else {
                holder.checkedTextView.setChecked(false);
            }
            // Listeners capture the position at bind time; since getView runs again after each
            // notifyDataSetChanged, they are rebuilt whenever the list changes.
            holder.check_layout.setOnClickListener(new CheckClickListener(position));
            holder.layout_edit.setOnClickListener(new ChangeEditListener(position));
            // Removing the old listener before setChecked stops the recycled row's previous
            // listener from firing and uploading a visibility change for the group the row used to
            // show.
            holder.switchbutton.setOnCheckedChangeListener(null);
            // is_hide "1" means hidden and shows the switch off; any other value, including null,
            // shows it on.
            if (TextUtils.equals(model.is_hide, "1")) {
                holder.switchbutton.setChecked(false);
            } else {
                holder.switchbutton.setChecked(true);
            }
            holder.switchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    holder.switchbutton.setChecked(isChecked);
                    // Changes the model object that completeList also holds, so the JSON saved in
                    // uploadStockTab after a successful reply contains the new is_hide.
                    if (isChecked) {
                        model.is_hide = "0";
                    } else {
                        model.is_hide = "1";
                    }
                    uploadStockTab(model.group_id, model.is_hide);
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            });
            return v;
        }
    }

    private class ViewHolder {
        public TextView tv_group_name;
        public RelativeLayout layout_edit;
        public Switch switchbutton;
        public RelativeLayout layout_switchbutton;
        public CheckedTextView checkedTextView;
        public LinearLayout check_layout;

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.rl_all) {
            // Equal sizes are read as "everything is selected", so this tap clears the selection;
            // e.g. with three groups and three checked, all three are unchecked and the label goes
            // back to "删除".
            if (groupList.size() == checkedMap.size()) {
                tv_all.setText("全选");
                ctv_all.setChecked(false);
                tv_delete.setTextColor(getResources().getColor(R.color.lcs_color_gray2));
                tv_delete.setText("删除");
                checkedMap.clear();
            } else {
                for (int i = 0; i < groupList.size(); i++) {
                    MGroupModel groupModle = groupList.get(i);
                    // "我的自选" is never added; since resetTabtitle removes it from groupList,
                    // selecting all makes the two sizes equal, so the next tap takes the clear
                    // branch.
                    if (!TextUtils.equals(groupModle.group_name, "我的自选")) {
                        checkedMap.put(groupModle.group_id, groupModle);
                    }
                }
                int select_num = checkedMap.size();
                tv_delete.setTextColor(getResources().getColor(R.color.lcs_color_black));
                // Shows the selected count, e.g. "删除(3)" after selecting three groups.
                tv_delete.setText("删除(" + select_num + ")");
                tv_all.setText("取消");
                ctv_all.setChecked(true);
            }
            ReportEvent clickEvent = new ClickEvent();
            clickEvent.setEventName("自选-分组管理-全选点击");
            EventReporter.report(clickEvent);
            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.stocl_add) {
            ReportEvent clickEvent = new ClickEvent();
            clickEvent.setEventName("自选-分组管理-新建分组点击");
            EventReporter.report(clickEvent);
            addGroupDialog();
        } else if (v.getId() == R.id.tv_add) {
            // The add button on the empty layout opens the same dialog but reports no click event.
            addGroupDialog();
        } else if (v.getId() == R.id.stocl_detele) {
            ReportEvent clickEvent = new ClickEvent();
            clickEvent.setEventName("自选-分组管理-删除点击");
            EventReporter.report(clickEvent);
            // A delete tap with nothing selected only shows a toast; the confirm dialog needs at
            // least one checked group.
            if (!checkedMap.isEmpty()) {
                showDeleteDialog();
            } else {
                ToastUtil2.showToast("没有勾选");
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @NBSInstrumented
    private class ChangeEditListener implements View.OnClickListener {
        /**
         * Row position captured when the row was bound; it indexes groupList when the edit button
         * is tapped.
         */
        private int po;

        ChangeEditListener(int position) {
            po = position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(final View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // The current name fills the dialog, which allows at most 10 characters.
            final String old_name = groupList.get(po).group_name;
            ReportEvent clickEvent = new ClickEvent();
            clickEvent.setEventName("自选-分组管理-分组项编辑点击");
            EventReporter.report(clickEvent);
            DialogUtil.showCenterLimitedEditDialog(view.getContext(), "请输入分组名称", "最多输入10个字", old_name, 10, new DialogUtil.EditLimitDialogCallback() {
                @Override
                public void sure(CenterEditLimitDialog dialog, EditText editText, View v, String name) {
                    try {
                        // An empty name sends nothing, but the dialog is still dismissed; any
                        // exception thrown inside is caught and printed so the click does not
                        // crash.
                        if (!name.isEmpty()) {
                            String groupid = groupList.get(po).group_id;
                            // Passes the row's model object so a successful reply can rename it in
                            // place without reloading the list.
                            updateStockGroupName(groupid, name, groupList.get(po));
                        }
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void cancel(View v) {
                }
            });
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    @NBSInstrumented
    private class CheckClickListener implements View.OnClickListener {
        private int postion;

        CheckClickListener(int state) {
            postion = state;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Toggles this group in checkedMap by its id: a second tap on the same row removes it.
            MGroupModel data = groupList.get(postion);
            if (data != null) {
                String id = data.group_id;
                if (checkedMap.containsKey(id)) {
                    checkedMap.remove(id);
                } else {
                    checkedMap.put(id, data);
                }
            }
            // Label and colour follow the selection count: black "删除(n)" when n is greater than 0,
            // grey "删除" when it is 0.
            int select_num = checkedMap.size();
            if (checkedMap.size() > 0) {
                tv_delete.setTextColor(getResources().getColor(R.color.lcs_color_black));
                tv_delete.setText("删除(" + select_num + ")");
            } else {
                tv_delete.setTextColor(getResources().getColor(R.color.lcs_color_gray2));
                tv_delete.setText("删除");
            }
            // Keeps the select-all control in step with single taps, e.g. checking the last
            // unchecked row by hand switches it to "取消".
            if (groupList.size() == checkedMap.size()) {
                tv_all.setText("取消");
                ctv_all.setChecked(true);
            } else {
                tv_all.setText("全选");
                ctv_all.setChecked(false);
            }
            ReportEvent clickEvent = new ClickEvent();
            clickEvent.setEventName("自选-分组管理-分组项复选框点击");
            clickEvent.setTitle(data.group_name);
            EventReporter.report(clickEvent);
            adapter.notifyDataSetChanged();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Reorder runs locally first so the list updates at once; syncStockGroup then sends the whole
     * new order.
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(final int from, final int to) {
            ReportEvent clickEvent = new ClickEvent();
            clickEvent.setEventName("自选-分组管理-分组项拖动点击");
            EventReporter.report(clickEvent);
            sortData(from, to);
            syncStockGroup();
        }
    };

    /**
     * Moves the item at start to end, e.g. groupList [A,B,C] with start 0 and end 2 becomes
     * [B,C,A].
     */
    public void sortData(final int start, final int end) {
        if (groupList != null && groupList.size() > 0) {
            MGroupModel mMgroup = groupList.get(start);
            groupList.remove(start);
            groupList.add(end, mMgroup);
            // completeList takes the new order in the slots held by editable groups, so "我的自选"
            // keeps its place.
            int slot = 0;
            // E.g. completeList [M,A,B,C] with M as "我的自选" and groupList now [B,C,A]: slots 1 to 3
            // receive B, C, A in turn, giving [M,B,C,A].
            for (int i = 0; i < completeList.size(); i++) {
                if (groupList.contains(completeList.get(i))) {
                    completeList.set(i, groupList.get(slot++));
                }
            }
        }
        // Posts RefreshTabEvent with 3, the same value used after rename and delete; visibility
        // changes and adding a group post 2.
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new RefreshTabEvent(3));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press with the NBS agent and then returns whatever the base activity
        // decides.
        NBSActionInstrumentation.onKeyDownAction(keyCode, OptionStockGroupEditActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // NBS resume tracing brackets the base onResume call: begin before, end after.
        NBSAppInstrumentation.activityResumeBeginIns(OptionStockGroupEditActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // The NBS agent is told the activity stopped before the base onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(OptionStockGroupEditActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onRestart() {
        // NBS restart tracing brackets the base onRestart call in the same way.
        NBSAppInstrumentation.activityRestartBeginIns(OptionStockGroupEditActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * 获取我的分组
     **/
    private void getStockGroupList() {
        // A null or empty reply shows the empty layout and hides the list; otherwise resetTabtitle
        // fills both lists with isLogin false, so no RefreshTabEvent is posted for this first
        // load.
        Disposable disposable = IMOptStockImpl.getOptionStockController().getStockGroupList()
                .subscribe(new ConsumerResult<List<MGroupModel>>() {
                    @Override
                    public void accept(List<MGroupModel> mGroupModelList) {
                        if (null == mGroupModelList || mGroupModelList.size() <= 0) {
                            layout_empty.setVisibility(View.VISIBLE);
                            optionlayout.setVisibility(View.GONE);
                            return;
                        }
                        layout_empty.setVisibility(View.GONE);
                        optionlayout.setVisibility(View.VISIBLE);
                        resetTabtitle(mGroupModelList, false);
                    }
                }, new ConsumerError<Throwable>() {
                    @Override
                    public void onError(int code, String info) {
                        // A failed load only shows a toast, which leaves the views as set up by
                        // initView.
                        ToastUtil2.showToast(info);
                    }
                });
        // The subscription is handed to the base activity's compositeDisposable rather than kept
        // here.
        compositeDisposable.add(disposable);
    }

    /**
     * 新增分组
     */
    private void addStockGroup(String group_name) {
        // The reply carries the full group list after the add; resetTabtitle rebuilds both lists
        // from it and posts RefreshTabEvent(2), then the group list and tab title JSON are saved
        // from the reply.
        DataViewModel.build(this).loadAutoSwitchThread(ApiClientFactory.create(APIClient.class, Domain.APP).newAddStockGroup(group_name, LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getCommenParams()), new DataCallback<List<MGroupModel>, DataWrapper<List<MGroupModel>>>() {
            @Override
            public void onError(int code, String error) {
                OptionDialogUtil.showErrorDialog("" + error);
            }

            @Override
            public void onSuccess(DataWrapper<List<MGroupModel>> wrapper) {
                // An empty or missing reply list changes nothing on screen and saves nothing.
                if (null != wrapper && null != wrapper.getData() && wrapper.getData().size() > 0) {
                    resetTabtitle(wrapper.getData(), true);
                    MyStockConstantsKt.setMyStockGroupJson(OptionStockGroupEditActivity.this, null, (ArrayList<MGroupModel>) wrapper.getData());
                    MyStockConstantsKt.setMyStockTabTitleJson(OptionStockGroupEditActivity.this, null, com.alibaba.fastjson.JSON.toJSONString(wrapper.getData()));
                }
            }
        });
    }

    /**
     * 删除分组
     */
    private void deleteStockGroup(final String group_id) {
        // The ids argument is the comma-joined string built in showDeleteDialog.
        Disposable disposable = IMOptStockImpl.getOptionStockController().deleteStockGroup(group_id)
                .subscribe(new ConsumerResult<List<MGroupModel>>() {
                    @Override
                    public void accept(List<MGroupModel> mGroupModelList) {
                        // Only a non-empty reply removes the checked models from both lists,
                        // matching them by the model objects stored in checkedMap.
                        if (null != mGroupModelList && mGroupModelList.size() > 0) {
                            Iterator<String> keys = checkedMap.keySet().iterator();
                            while (keys.hasNext()) {
                                MGroupModel removed = checkedMap.get(keys.next());
                                groupList.remove(removed);
                                completeList.remove(removed);
                            }
                            adapter.notifyDataSetChanged();
                            EventBus.getDefault().post(new RefreshTabEvent(3));
                        }
                        // The selection and its labels are reset whatever the reply held, so an
                        // empty reply leaves the rows in place but unchecked.
                        checkedMap.clear();
                        tv_delete.setTextColor(getResources().getColor(R.color.lcs_color_gray2));
                        tv_delete.setText("删除");
                        tv_all.setText("全选");
                        ctv_all.setChecked(false);
                        // The equality test compares the whole joined id string, so it matches
                        // only when exactly one group, the one this screen was opened with, was
                        // deleted: id "12" with delete "12" matches, "12,15" does not.
                        if (null != mGroupModel && null != mGroupModel.group_id && mGroupModel.group_id.equals(group_id)) {
                            for (int i = 0; i < mGroupModelList.size(); i++) {
                                // Every group in the reply named "我的自选" is sent on EventBus as an
                                // ApiEvent with code 10100.
                                if (mGroupModelList.get(i).group_name.equals("我的自选")) {
                                    EventBus.getDefault().post(new ApiEvent(10100, mGroupModelList.get(i)));
                                }
                            }
                        }
                    }
                }, new ConsumerError<Throwable>() {
                    @Override
                    public void onError(int code, String info) {
                        // A failed delete shows an error dialog; the selection is kept, so the
                        // user can try again.
                        OptionDialogUtil.showErrorDialog(info);
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 分组修改事件
     *
     * @param is_hide:0显示、1移除
     */
    private void uploadStockTab(String group_id, final String is_hide) {
        // Called from the row switch after model.is_hide was already changed locally, so the list
        // shows the new state even before the server answers.
        DataViewModel.build(this).loadAutoSwitchThread(ApiClientFactory.create(APIClient.class, Domain.APP).stockGroupHide(group_id, is_hide), new DataCallback<String, DataWrapper<String>>() {
            @Override
            public void onError(int code, String error) {
                OptionDialogUtil.showErrorDialog("" + error);
            }

            @Override
            public void onSuccess(DataWrapper<String> wrapper) {
                // Only a reply code of "0" saves completeList, which holds the changed is_hide, as
                // tab title JSON and posts RefreshTabEvent(2).
                if (TextUtils.equals(wrapper.code, "0")) {
                    MyStockConstantsKt.setMyStockTabTitleJson(OptionStockGroupEditActivity.this, null, com.alibaba.fastjson.JSON.toJSONString(completeList));
                    EventBus.getDefault().post(new RefreshTabEvent(2));
                }
            }
        });
    }

    /**
     * 修改分组名称
     */
    private void updateStockGroupName(String group_id, final String group_name, final MGroupModel mGroupModel) {
        // The server reply is used only as a success check; its contents are not read.
        DataViewModel.build(this).loadAutoSwitchThread(ApiClientFactory.create(APIClient.class, Domain.APP).newUpdateStockGroupName(group_id, group_name), new DataCallback<List<MGroupModel>, DataWrapper<List<MGroupModel>>>() {
            @Override
            public void onError(int code, String error) {
                OptionDialogUtil.showErrorDialog("" + error);
            }

            @Override
            public void onSuccess(DataWrapper<List<MGroupModel>> wrapper) {
                // On a non-empty reply the row's model is renamed in place; completeList holds the
                // same object, so both lists see the new name.
                if (null != wrapper && null != wrapper.getData() && wrapper.getData().size() > 0) {
                    mGroupModel.group_name = group_name;
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new RefreshTabEvent(3));
                }
            }
        });
    }

    private void addGroupDialog() {
        // When the navigator's isToLogin check returns true, no dialog is shown.
        if (QuotationHelper.getInstance().getNavigator().isToLogin(this)) {
            return;
        }
        DialogUtil.showCenterLimitedEditDialog(this, "新建分组", "最多输入10个字", "", 10, new DialogUtil.EditLimitDialogCallback() {
            @Override
            public void sure(CenterEditLimitDialog dialog, EditText editText, View v, String name) {
                try {
                    // Same rules as the rename dialog: an empty name is ignored, the dialog is
                    // dismissed either way, and exceptions are caught and printed.
                    if (!name.isEmpty()) {
                        addStockGroup(name);
                    }
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void cancel(View v) {

            }
        });
    }

    /**
     * Both lists are rebuilt from the same reply, so they share the same model objects, which is
     * what lets sortData and the delete callback find items across the two lists.
     */
    private void resetTabtitle(List<MGroupModel> groupModles, boolean isLogin) {
        groupList.clear();
        completeList.clear();
        completeList.addAll(groupModles);
        groupList.addAll(groupModles);
        for (MGroupModel model : groupList) {
            if (TextUtils.equals("我的自选", model.group_name)) {
                // Only the first group named "我的自选" is removed; the break is required because the
                // loop is a for-each over groupList, and going on after a removal would throw
                // ConcurrentModificationException.
                groupList.remove(model);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        // Saves the full list, "我的自选" included, as tab title JSON; only callers passing isLogin
        // true also post RefreshTabEvent(2).
        MyStockConstantsKt.setMyStockTabTitleJson(this, null, com.alibaba.fastjson.JSON.toJSONString(completeList));
        if (isLogin) {
            EventBus.getDefault().post(new RefreshTabEvent(2));
        }
    }

    /**
     * Sends the new order as group_ids in display order, e.g. groupList [B,C,A] with ids 5, 7 and
     * 3 gives "5,7,3"; "我的自选" is not in groupList, so its id is never sent.
     */
    private void syncStockGroup() {
        if (null == groupList || groupList.isEmpty()) return;
        StringBuilder ids = new StringBuilder();
        for (MGroupModel groupModel : groupList) {
            ids.append(groupModel.group_id);
            ids.append(",");
        }
        String group_ids = ids.toString().substring(0, ids.toString().length() - 1);
        // A successful reply is ignored because the local lists already hold the new order; a
        // failure only shows an error dialog and does not undo the local move.
        Disposable disposable = IMOptStockImpl.getOptionStockController().syncStockGroupList(group_ids)
                .subscribe(new ConsumerResult<List<MGroupModel>>() {
                    @Override
                    public void accept(List<MGroupModel> mGroupModelList) {

                    }
                }, new ConsumerError<Throwable>() {
                    @Override
                    public void onError(int code, String info) {
                        OptionDialogUtil.showErrorDialog(info);
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void onStart() {
        // The NBS agent is told the activity started before the base onStart runs, and start
        // tracing ends after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(OptionStockGroupEditActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
