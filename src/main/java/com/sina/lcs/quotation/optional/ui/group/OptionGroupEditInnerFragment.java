/*
 * Shows the user's stock groups in a drag-sortable list where each row can be renamed or deleted,
 * and sends every change to the server. The shared groupList backs the adapter. Server replies
 * replace its contents through setGroupList, and a drop reorders it locally before syncStockGroup
 * sends the new order as a comma-joined id string. Successful changes post event code 10086 on
 * EventBus, which this fragment also receives and answers by reloading the list. The "groupModel"
 * argument marks the group the screen was opened for: its row is drawn bold, and deleting it posts
 * event 10100 with the group named 我的自选.
 */
package com.sina.lcs.quotation.optional.ui.group;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.baseui.dslv.DragSortListView;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.fragment.BaseFragment;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil;
import com.sina.lcs.quotation.optional.net.APIClient;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;
import com.sina.licaishi.commonuilib.dialog.CenterEditLimitDialog;
import com.sina.licaishi.commonuilib.dialog.CenterTitleDialog;
import com.sina.licaishi.commonuilib.dialog.DialogUtil;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.volley.ApiEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptionGroupEditInnerFragment extends BaseFragment {
    private DragSortListView group_listview;
    /**
     * Built before the adapter and handed to it in initView, so the list and the adapter share one
     * instance. Later updates refill this list rather than assigning a new one.
     */
    private List<MGroupModel> groupList = new ArrayList<>();
    private StockSortListAdapter2 adapter2;
    private Dialog dialog;
    /**
     * Read from the arguments in onViewCreated and null before that. Only its group_id is
     * compared, against row items and against the id of a deleted group.
     */
    private MGroupModel mGroupModel;

    /**
     * The order of steps matters: the local list is reordered, then redrawn, then its full order
     * is sent. For example, drop(0, 2) on [A, B, C] gives [B, C, A], and the ids are sent in that
     * order.
     */
    private DragSortListView.DropListener onDrop2 = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            sortData(from, to);
            adapter2.notifyDataSetChanged();
            syncStockGroup();
        }
    };

    /**
     * The server replies with the groups that remain, and that reply replaces the whole local list
     * instead of removing one row locally.
     */
    private void deleteStockGroup(String group_id) {
        Disposable disposable = IMOptStockImpl.getOptionStockController().deleteStockGroup(group_id).subscribe(new ConsumerResult<List<MGroupModel>>() {
            @Override
            public void accept(List<MGroupModel> data) {
                setGroupList(data);
                adapter2.notifyDataSetChanged();
                // If the deleted group is the one this screen was opened for, each group named
                // 我的自选 in the reply is posted under code 10100, once per match.
                if (mGroupModel != null && mGroupModel.group_id != null && mGroupModel.group_id.equals(group_id)) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).group_name.equals("我的自选")) {
                            EventBus.getDefault().post(new ApiEvent(10100, data.get(i)));
                        }
                    }
                }
                // Posted after every successful delete, whether or not the branch above ran. This
                // fragment's own subscriber then reloads the list from the server.
                EventBus.getDefault().post(new ApiEvent(10086, 1));
            }
        }, new ConsumerError<Throwable>() {
            @Override
            public void onError(int errorCode, String msg) {
                OptionDialogUtil.showErrorDialog(msg);
            }
        });
        // Added to the inherited compositeDisposable, as the other Rx requests in this class are.
        compositeDisposable.add(disposable);
    }

    /**
     * A null reply leaves the current rows in place, and errors are dropped without any message.
     */
    private void getStockGroupList() {
        Disposable disposable = IMOptStockImpl.getOptionStockController().getStockGroupList().subscribe(new ConsumerResult<List<MGroupModel>>() {
            @Override
            public void accept(List<MGroupModel> data) {
                if (data == null) {
                    return;
                }
                setGroupList(data);
                adapter2.notifyDataSetChanged();
            }
        }, new ConsumerError<Throwable>() {
            @Override
            public void onError(int errorCode, String msg) {
            }
        });
        compositeDisposable.add(disposable);
    }

    private void initView() {
        group_listview = (DragSortListView) rootView.findViewById(R.id.stock_group_listview);
        adapter2 = new StockSortListAdapter2(groupList);
        group_listview.setAdapter(adapter2);
        group_listview.setDropListener(onDrop2);
    }

    /**
     * Sends the current on-screen order of all group ids. The empty-list return also keeps the
     * substring below from running on an empty builder.
     */
    private void syncStockGroup() {
        if (groupList == null || groupList.isEmpty()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (MGroupModel model : groupList) {
            builder.append(model.group_id);
            builder.append(",");
        }
        // Drops the trailing comma. Ids 3 and 7 build "3,7," and become "3,7".
        String group_ids = builder.toString().substring(0, builder.toString().length() - 1);
        Disposable disposable = IMOptStockImpl.getOptionStockController().syncStockGroupList(group_ids).subscribe(new ConsumerResult<List<MGroupModel>>() {
            @Override
            public void accept(List<MGroupModel> data) {
                // The reply's list is not used here. The 10086 event makes this fragment fetch the
                // list again.
                EventBus.getDefault().post(new ApiEvent(10086, 1));
            }
        }, new ConsumerError<Throwable>() {
            @Override
            public void onError(int errorCode, String msg) {
                OptionDialogUtil.showErrorDialog(msg);
            }
        });
        compositeDisposable.add(disposable);
    }

    /**
     * Goes through DataViewModel with an APIClient request instead of the option-stock controller.
     * Only a non-empty reply list replaces the rows and posts 10086. A null or empty reply changes
     * nothing and posts nothing.
     */
    private void updateStockGroupName(String group_id, String group_name) {
        DataViewModel.build(getActivity()).loadAutoSwitchThread(ApiClientFactory.create(APIClient.class, Domain.APP).newUpdateStockGroupName(group_id, group_name), new DataCallback<List<MGroupModel>, DataWrapper<List<MGroupModel>>>() {

            @Override
            public void onError(int errorCode, String msg) {
                // Appending "" turns a null message into the string "null" instead of passing null
                // on.
                OptionDialogUtil.showErrorDialog(msg + "");
            }

            @Override
            public void onSuccess(DataWrapper<List<MGroupModel>> response) {
                if (response != null && response.data != null && response.data.size() > 0) {
                    setGroupList(response.data);
                    adapter2.notifyDataSetChanged();
                    EventBus.getDefault().post(new ApiEvent(10086, 1));
                }
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.lcs_quotation_fragment_edit_group;
    }

    /**
     * initView must run first, so that adapter2 exists before any reply callback calls
     * notifyDataSetChanged.
     */
    public void initData() {
        initView();
        reloadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The event subscription lasts from onCreate to onDestroy, which is longer than the view's
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent event) {
        // Only code 10086 is handled. This includes the events this fragment posts itself, so each
        // successful change triggers a reload.
        switch (event.getCode()) {
            case 10086:
                getStockGroupList();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments() is used without a null check. If "groupModel" is absent, mGroupModel
        // stays null and no row is drawn bold.
        mGroupModel = (MGroupModel) bundle.getSerializable("groupModel");
        initData();
    }


    public void reloadData() {
        getStockGroupList();
    }

    /**
     * Clears and refills the existing list so adapter2, which holds this same instance, sees the
     * new rows. The null check only matters if groupList was set to null elsewhere.
     */
    public void setGroupList(List<MGroupModel> optionStockList) {
        if (groupList == null) {
            groupList = new ArrayList<>();
        }
        groupList.clear();
        groupList.addAll(optionStockList);
    }

    /**
     * The item is removed first, so `to` counts positions in the shortened list. For example, from
     * 2 to 0 on [A, B, C] removes C, giving [A, B], then inserts it at 0, giving [C, A, B].
     */
    public void sortData(int from, int to) {
        if (groupList != null && groupList.size() > 0) {
            MGroupModel model = (MGroupModel) groupList.get(from);
            groupList.remove(from);
            groupList.add(to, model);
        }
    }

    /**
     * ArrayAdapter inflates the row layout and writes each item's toString into tv_invisible.
     * getView then fills the visible fields itself.
     */
    private class StockSortListAdapter2 extends ArrayAdapter<MGroupModel> {

        public StockSortListAdapter2(List<MGroupModel> list) {
            super(getActivity(), R.layout.lcs_quotation_list_item_checkable3, R.id.tv_invisible, list);
        }

        @Override
        public View getView(int position, View convertView1, ViewGroup parent) {
            View convertView = super.getView(position, convertView1, parent);
            // A holder is made only when ArrayAdapter inflated a new row, that is, when the
            // returned view is non-null and not the recycled one. Recycled rows keep the holder in
            // their tag.
            if (!(convertView == convertView1 || convertView == null)) {
                ViewHolder2 mViewHolder = new ViewHolder2();
                mViewHolder.tv_symbol_name = (TextView) convertView.findViewById(R.id.tv_symbol_name);
                mViewHolder.edit_change = (RelativeLayout) convertView.findViewById(R.id.stock_iv_edit_);
                mViewHolder.remove = (RelativeLayout) convertView.findViewById(R.id.click_remove_new);
                convertView.setTag(mViewHolder);
            }
            MGroupModel item = (MGroupModel) getItem(position);
            ViewHolder2 mViewHolder = (ViewHolder2) convertView.getTag();
            String name = item.group_name;
            if (TextUtils.isEmpty(name)) {
                name = "--";
            }
            // Bold is set in both directions because a recycled row may still be bold from an
            // earlier item. With no mGroupModel, the paint is left as it was.
            if (mGroupModel != null && mGroupModel.group_id != null) {
                if (mGroupModel.group_id.equals(item.group_id)) {
                    mViewHolder.tv_symbol_name.getPaint().setFakeBoldText(true);
                } else {
                    mViewHolder.tv_symbol_name.getPaint().setFakeBoldText(false);
                }
            }
            // The group named 我的自选 cannot be removed or renamed. INVISIBLE hides both buttons but
            // keeps their space, so rows stay aligned.
            if (name.equals("我的自选")) {
                mViewHolder.remove.setVisibility(View.INVISIBLE);
                mViewHolder.edit_change.setVisibility(View.INVISIBLE);
            } else {
                mViewHolder.remove.setVisibility(View.VISIBLE);
                mViewHolder.edit_change.setVisibility(View.VISIBLE);
            }
            mViewHolder.tv_symbol_name.setText(name);

            // New listeners are made on every bind, so a recycled row acts on the position it
            // currently shows.
            mViewHolder.remove.setOnClickListener(new RemoveClickListener(position));
            mViewHolder.edit_change.setOnClickListener(new ChangeEditListener(position));

            return convertView;
        }
    }

    private class ViewHolder2 {

        public RelativeLayout edit_change;
        public RelativeLayout remove;
        public TextView tv_symbol_name;
    }

    /**
     * Asks for confirmation before deleting the group at the captured position. The prompt names
     * the stock count when there is one.
     */
    @NBSInstrumented
    private class RemoveClickListener implements View.OnClickListener {

        public int index;
        public int size;
        public String titl;

        RemoveClickListener(int index) {
            this.index = index;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            MGroupModel model = (MGroupModel) groupList.get(index);
            String group_id = model.group_id;

            try {
                // If stock_num does not parse, size keeps its earlier value, which is 0 on the
                // first click.
                size = Integer.valueOf(model.stock_num);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // For example, stock_num "5" gives a prompt containing 5, while "0" gives the shorter
            // prompt without a count.
            if (size > 0) {
                titl = "该分组内含" + size + "只股票，确认删除该分组?";
            } else {
                titl = "确认删除该分组?";
            }

            DialogUtil.showCenterTitleDialog(getActivity(), titl, new DialogUtil.TitleDialogCallback() {
                @Override
                public void sure(CenterTitleDialog dialog, View view) {
                    // The delete request is sent only from the confirm button. Cancel does
                    // nothing.
                    deleteStockGroup(group_id);
                }

                @Override
                public void cancel(CenterTitleDialog dialog, View view) {
                }
            });
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Opens a rename dialog prefilled with the current name and limited to 10 characters.
     */
    @NBSInstrumented
    private class ChangeEditListener implements View.OnClickListener {

        private int po;

        ChangeEditListener(int po) {
            this.po = po;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            final String group_name = groupList.get(po).group_name;
            DialogUtil.showCenterLimitedEditDialog(getActivity(), "请输入分组名称", "最多输入10个字", group_name, 10, new DialogUtil.EditLimitDialogCallback() {
                @Override
                public void sure(CenterEditLimitDialog dialog, EditText editText, View rootView, String nickname) {
                    try {
                        // An empty name closes the dialog without a request. Any exception is
                        // printed, and in that case the dialog stays open.
                        if (!nickname.isEmpty()) {
                            String group_id = groupList.get(po).group_id;
                            updateStockGroupName(group_id, nickname);
                        }
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void cancel(View rootView) {
                }
            });
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
