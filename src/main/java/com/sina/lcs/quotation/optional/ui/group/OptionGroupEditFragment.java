/*
 * Shows the user's stock groups in a list. Tapping a row reports the choice and closes the screen,
 * and the user can also add a group or switch into an edit area held by a child
 * OptionGroupEditInnerFragment. onViewCreated first reads the current group from the arguments;
 * initData then builds the views, the adapter and the child fragment, and loads the list. Group
 * lists come from IMOptStockImpl on load and from the add-group API on success. The fragment stays
 * registered with EventBus for its lifetime, so an ApiEvent of type 10086, which it also posts
 * after adding a group, reloads the list.
 */
package com.sina.lcs.quotation.optional.ui.group;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ReportEvent;
import com.reporter.EventReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.fragment.BaseFragment;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil;
import com.sina.lcs.quotation.optional.net.APIClient;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;
import com.sina.lcs.quotation.optional.ui.adapter.SelfGroupAdapter;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.licaishi.commonuilib.dialog.CenterEditLimitDialog;
import com.sina.licaishi.commonuilib.dialog.DialogUtil;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.util.ToastUtil2;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class OptionGroupEditFragment extends BaseFragment implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    private RecyclerView recyclerView;
    private SelfGroupAdapter mAdapter;
    private TextView self_group_edit;
    private TextView add_group;
    private TextView finish;
    private FrameLayout editLayout;
    private Dialog dialog = null;
    private MGroupModel mGroupModel;//选中的

    @Override
    public int getLayoutResource() {
        return R.layout.lcs_quotation_fragment_self_group;
    }

    public void initData() {
        self_group_edit = rootView.findViewById(R.id.self_group_edit);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        add_group = rootView.findViewById(R.id.add_group);
        finish = rootView.findViewById(R.id.finish);
        editLayout = rootView.findViewById(R.id.editLayout);
        self_group_edit.setOnClickListener(this);
        add_group.setOnClickListener(this);
        finish.setOnClickListener(this);

        // The current group's group_id decides which row is tinted red in CREATE mode; with no
        // current group no row is.
        mAdapter = new SelfGroupAdapter(mGroupModel == null ? "" : mGroupModel.group_id);
        mAdapter.setOnItemClickListener(new SelfGroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MGroupModel model) {
                ReportEvent reportEvent = new ReportEvent();
                reportEvent.setEventName("自选_导航栏_切换自选分组");
                EventReporter.report(reportEvent);
                // The switch is reported to analytics before chooseGroup closes the page, so the
                // report always goes out first.
                chooseGroup(model);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        // initFragment passes mGroupModel on, so getIntentData must have run before this.
        initFragment();
        getStockGroupList();
    }

    private void activityFinish(){
        // getActivity returns null once the fragment is detached, and then nothing is finished.
        if (getActivity() != null) {
            getActivity().finish();
            getActivity().overridePendingTransition(0, R.anim.lcs_quotation_popup_top_out);
        }
    }

    /**
     * 初始化编辑区的子fragment
     */
    private void initFragment() {
        Fragment inerFragment = new OptionGroupEditInnerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupModel", mGroupModel);
        inerFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.editLayout, inerFragment, "OptionGroupEditInnerFragment").commit();
    }

    private boolean isEdit() {
        // The edit state lives only in the button label: "编辑" means the list is showing, and "保存"
        // means the edit area is showing.
        return ((TextView) self_group_edit).getText().toString().equals("编辑");
    }

    private void refreshEdit() {
        // Each press flips the label and swaps which of the list and the edit layout is visible.
        if (isEdit()) {
            ((TextView) self_group_edit).setText("保存");
            recyclerView.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
        } else {
            ((TextView) self_group_edit).setText("编辑");
            recyclerView.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.self_group_edit) {
            refreshEdit();
        } else if (v.getId() == R.id.add_group) {

            add_group();
        } else if (v.getId() == R.id.finish) {

            activityFinish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void add_group() {
        // The dialog opens only when isToLogin returns false; otherwise this method does nothing
        // more.
        if (!QuotationHelper.getInstance().getNavigator().isToLogin(getActivity())) {
            // The dialog's limit argument caps input at 10 characters.
            DialogUtil.showCenterLimitedEditDialog(getActivity(), "请输入分组名称", "最多输入10个字", "", 10, new DialogUtil.EditLimitDialogCallback() {
                @Override
                public void sure(CenterEditLimitDialog dialog, EditText editText, View view, String content) {
                    try {
                        // Empty input sends no request, but the dialog still closes. An exception
                        // thrown before dismiss leaves the dialog open and is only printed.
                        if (!content.isEmpty()){
                            addStockGroup(content);
                        }
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void cancel(View view) {

                }
            });
        }
    }

    private void addStockGroup(String content) {
        DataViewModel.build(getActivity()).loadAutoSwitchThread(
                ApiClientFactory.create(APIClient.class, Domain.APP).newAddStockGroup(content),
                new DataCallback<List<MGroupModel>, DataWrapper<List<MGroupModel>>>() {
                    @Override
                    public void onSuccess(DataWrapper<List<MGroupModel>> listDataWrapper) {
                        // An empty or missing list leaves the rows alone and posts nothing.
                        // Otherwise the rows are replaced and event 10086 is posted, which this
                        // fragment also receives and uses to fetch the list again.
                        if (listDataWrapper != null && listDataWrapper.getData() != null && listDataWrapper.getData().size() > 0){
                            mAdapter.setData(listDataWrapper.getData());
                            EventBus.getDefault().post(new ApiEvent(10086,1));
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Concatenating with "" turns a null msg into the text "null".
                        OptionDialogUtil.showErrorDialog(msg+"");
                    }
                });
    }

    private void getIntentData() {
        // Arguments are required; without a "groupModel" entry mGroupModel stays null, as the
        // one-argument startAction leaves it.
        mGroupModel = (MGroupModel) getArguments().getSerializable("groupModel");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(OptionGroupEditFragment.class.getName());
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events keep arriving while the
        // fragment exists, even when its view is gone.
        EventBus.getDefault().register(this);
        NBSFragmentSession.fragmentOnCreateEnd(OptionGroupEditFragment.class.getName());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(OptionGroupEditFragment.class.getName(),
                "com.sina.lcs.quotation.optional.ui.group.OptionGroupEditFragment", container);
        if (getLayoutResource() != 0) {
            // content view is created once and reused together with the status bar view
            if (this.rootView == null) {
                this.rootView = StatusBarUtil.getContentAndStatusBarView(container, getLayoutResource(),
                        R.drawable.bg_white, true);
            }
            View contentView = this.rootView;
            NBSFragmentSession.fragmentOnCreateViewEnd(OptionGroupEditFragment.class.getName(),
                    "com.sina.lcs.quotation.optional.ui.group.OptionGroupEditFragment");
            return contentView;
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(OptionGroupEditFragment.class.getName(),
                "com.sina.lcs.quotation.optional.ui.group.OptionGroupEditFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initData reads mGroupModel for the adapter's highlighted row and for the
        // child fragment's arguments.
        getIntentData();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取自选分组列表
     */
    private void getStockGroupList() {
        // A null result keeps the current rows, and errors show a toast with the message.
        Disposable disposable = IMOptStockImpl.getOptionStockController().getStockGroupList()
                .subscribe(new ConsumerResult<List<MGroupModel>>() {
                    @Override
                    public void accept(List<MGroupModel> mGroupModelList) {
                        if (mGroupModelList != null) {
                            mAdapter.setData(mGroupModelList);
                        }

                    }
                }, new ConsumerError<Throwable>() {
                    @Override
                    public void onError(int code, String errorMessage) {
                        ToastUtil2.showToast(errorMessage);
                    }
                });
        // Kept in compositeDisposable, inherited from BaseFragment, together with the fragment's
        // other subscriptions.
        compositeDisposable.add(disposable);

    }
    /**
     * Delivered on the main thread, since the handler ends up updating the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent event) {
        // Only type 10086 is handled; every other ApiEvent type is ignored.
        switch (event.getType()){
            case 10086:
                getStockGroupList();
                break;
            default:break;
        }

    }

    /**
     * 切换分组后关闭页面
     */
    private void chooseGroup(MGroupModel model) {
        // Sends the chosen group as an ApiEvent of type 10100 to every EventBus subscriber, then
        // closes the screen with the slide-out animation.
        EventBus.getDefault().post(new ApiEvent(10100,model));
        activityFinish();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(OptionGroupEditFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(OptionGroupEditFragment.class.getName(),
                "com.sina.lcs.quotation.optional.ui.group.OptionGroupEditFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(OptionGroupEditFragment.class.getName(),
                "com.sina.lcs.quotation.optional.ui.group.OptionGroupEditFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(OptionGroupEditFragment.class.getName(),
                "com.sina.lcs.quotation.optional.ui.group.OptionGroupEditFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(OptionGroupEditFragment.class.getName(),
                "com.sina.lcs.quotation.optional.ui.group.OptionGroupEditFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, OptionGroupEditFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
