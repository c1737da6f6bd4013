/*
 * Lets the user choose which of their groups hold the stocks given in the "symbls" argument, add a
 * new group, and submit the choice. getStockGroupList starts two requests together, one for all
 * groups and one for the groups already holding the stocks. fillAdapterIfBothLoaded fills the
 * multi-select adapter only when the second of the two replies arrives, using isRefresh as its
 * marker. On OK, the adapter's selected ids are joined with commas and sent with the symbols.
 * Success posts event 10086 and closes the activity, and close or cancel closes it without a
 * request.
 */
package com.sina.lcs.quotation.optional.ui.group;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.utils.NetworkUtil;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.fragment.BaseFragment;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;
import com.sina.lcs.quotation.optional.ui.adapter.SelfGroupAdapter;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.licaishi.commonuilib.dialog.CenterEditLimitDialog;
import com.sina.licaishi.commonuilib.dialog.DialogUtil;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.util.ToastUtil2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

@NBSInstrumented
public class OptionGroupModifyFragment extends BaseFragment implements View.OnClickListener {

    private List<MGroupModel> groupList = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView add_group;
    private TextView cancel;
    private TextView ok;
    private ImageView close;
    private Subscription subscription;
    /**
     * Read in onAttach, which runs before onViewCreated starts any request that uses it.
     */
    private String symbls;
    /**
     * Null until the lookup replies. A failed lookup sets it to an empty list, meaning no group is
     * preselected.
     */
    private List<Integer> selectGroupIds = null;
    private SelfGroupAdapter mAdapter;

    /**
     * False until the first of the two initial replies arrives. Once set to true it stays true, so
     * after that every reply refills the adapter directly.
     */
    private boolean isRefresh;


    private void activityFinish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 集中提交用户选中的分组
     */
    private void addStock() {
        // For example, selected ids [2, 5, 9] give "2,5,9". With nothing selected, an empty string
        // is still sent.
        List<Integer> groupIds = mAdapter.getSelectList();
        StringBuilder builder = new StringBuilder();
        if (groupIds != null && groupIds.size() > 0) {
            for (int i = 0; i < groupIds.size(); i++) {
                builder.append(String.valueOf(groupIds.get(i)));
                if (i != groupIds.size() - 1) {
                    builder.append(",");
                }
            }
        }
        updateStockGroup(builder.toString());
    }

    private void addStockGroup(String group_name) {
        // The server replies with the full group list, which replaces groupList. It is passed to
        // the adapter without a selection list.
        Disposable disposable = IMOptStockImpl.getOptionStockController().addStockGroup(group_name).subscribe(new ConsumerResult<List<MGroupModel>>() {
            @Override
            public void accept(List<MGroupModel> data) {
                if (data == null) {
                    return;
                }
                groupList.clear();
                groupList.addAll(data);
                mAdapter.setData(groupList);
            }
        }, new ConsumerError<Throwable>() {
            @Override
            public void onError(int errorCode, String msg) {
                OptionDialogUtil.showErrorDialog(msg);
            }
        });
        compositeDisposable.add(disposable);
    }


    private void add_group() {
        // When the navigator reports that a login is needed, no dialog is shown.
        boolean isToLogin = QuotationHelper.getInstance().getNavigator().isToLogin(getActivity());
        if (isToLogin) {
            return;
        }

        DialogUtil.showCenterLimitedEditDialog(getActivity(), "请输入分组名称", "最多输入10个字", "", 10, new DialogUtil.EditLimitDialogCallback() {
            @Override
            public void sure(CenterEditLimitDialog dialog, EditText editText, View rootView, String nickname) {
                try {
                    // An empty name just closes the dialog. An exception is printed, and in that
                    // case the dialog stays open.
                    if (!nickname.isEmpty()) {
                        addStockGroup(nickname);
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
    }

    /**
     * 根据股票id查找用户分组
     */
    private void findStockGroup() {
        // Without a network connection, no lookup is made and fillAdapterIfBothLoaded is not
        // called from here.
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            return;
        }
        Disposable disposable = IMOptStockImpl.getOptionStockController().getUserStockInGroups(symbls).subscribe(new ConsumerResult<List<Integer>>() {
            @Override
            public void accept(List<Integer> data) {
                selectGroupIds = data;
                fillAdapterIfBothLoaded();
            }
        }, new ConsumerError<Throwable>() {
            @Override
            public void onError(int errorCode, String msg) {
                // A failure counts as "no groups selected", so the group list can still be shown.
                if (selectGroupIds == null) {
                    selectGroupIds = new ArrayList<>();
                }
                fillAdapterIfBothLoaded();
            }
        });
        compositeDisposable.add(disposable);
    }

    /**
     * Whichever reply comes first only sets the flag, and the second fills the adapter. Replies
     * can arrive in either order.
     */
    private void fillAdapterIfBothLoaded() {
        if (isRefresh) {
            mAdapter.setData(groupList, selectGroupIds);
        } else {
            isRefresh = true;
        }
    }

    private void getStockGroupList() {
        Disposable disposable = IMOptStockImpl.getOptionStockController().getStockGroupList().subscribe(new ConsumerResult<List<MGroupModel>>() {
            @Override
            public void accept(List<MGroupModel> data) {
                if (data == null) {
                    return;
                }
                groupList.clear();
                groupList.addAll(data);
                fillAdapterIfBothLoaded();
            }
        }, new ConsumerError<Throwable>() {
            @Override
            public void onError(int errorCode, String msg) {
            }
        });
        compositeDisposable.add(disposable);
        // Runs right after the group-list request is issued, so both requests are in flight at the
        // same time.
        findStockGroup();
    }

    private void updateStockGroup(String groupIds) {
        // On success, a dialog is shown, 10086 is posted with a null payload, and the activity
        // finishes. On failure, only a toast is shown.
        Disposable disposable = IMOptStockImpl.getOptionStockController().updateStockGroup(groupIds, symbls).subscribe(new ConsumerResult<Object>() {
            @Override
            public void accept(Object data) {
                OptionDialogUtil.showSuccessDialog("操作成功");
                EventBus.getDefault().post(new ApiEvent(10086, null));
                activityFinish();
            }
        }, new ConsumerError<Throwable>() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtil2.showToast(msg);
            }
        });
        compositeDisposable.add(disposable);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.lcs_quotation_fragment_self_group_select;
    }

    public void initData() {
        close = (ImageView) rootView.findViewById(R.id.close);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        add_group = (TextView) rootView.findViewById(R.id.add_group);
        cancel = (TextView) rootView.findViewById(R.id.cancel);
        ok = (TextView) rootView.findViewById(R.id.ok);
        close.setOnClickListener(this);
        ok.setOnClickListener(this);
        add_group.setOnClickListener(this);
        cancel.setOnClickListener(this);

        mAdapter = new SelfGroupAdapter();
        mAdapter.setMode(1);//多选模式
        mAdapter.setOnItemClickListener(new SelfGroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MGroupModel model) {

            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);

        // Runs after the adapter is attached, because the reply callbacks write into mAdapter.
        reloadData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            symbls = getArguments().getString("symbls");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dispatches by view id. The close and cancel buttons behave the same way.
        if (v.getId() == R.id.ok) {
            addStock();
        } else if (v.getId() == R.id.add_group) {
            add_group();
        } else if (v.getId() == R.id.close || v.getId() == R.id.cancel) {
            activityFinish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent event) {
        // Code 10086 reloads both the group list and the selection lookup.
        switch (event.getCode()) {
            case 10086:
                getStockGroupList();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    public void reloadData() {
        getStockGroupList();
    }

}
