package com.sina.licaishi.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.BounceInterpolator;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.uilib.listview.swipeRecyclerView.SwipeMenu;
import com.android.uilib.listview.swipeRecyclerView.SwipeMenuCreator;
import com.android.uilib.listview.swipeRecyclerView.SwipeMenuItem;
import com.android.uilib.listview.swipeRecyclerView.SwipeMenuRecyclerView;
import com.google.gson.reflect.TypeToken;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sina.licaishi.R;
import com.sina.licaishi.api.MsgApi;
import com.sina.licaishi.dialog.GuideMsgIndexReplyDialog;
import com.sina.licaishi.model.VMMsgModel;
import com.sina.licaishi.ui.adapter.MsgAdapter;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.UserUtil;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.json.JsonUtils2;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ExpsFileManager;
import com.pelrezo.framework.util.PrefUtil;
import com.pelrezo.framework.util.ScreenUtil;
import com.pelrezo.framework.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class MsgFragment extends BaseFragment {
    private SmartRefreshLayout smartRefreshLayouts;
    private SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    private static final int TYPE_DELETE = 1;
    private MsgAdapter mAdapter;
    public OnMsgUpdateListener mCallback;
    private int msg_unread_num = 0;
    private Activity mActivity;

    private List<VMMsgModel> newMsgList;
    private boolean isFirstLoad = true;

    private final String SP_KEY_SERVICE_NOTIFY_VISITED="SP_KEY_SERVICE_NOTIFY_VISITED";

    @Override
    public int getContentViewLayoutId() {
        return R.layout.base_layout_swipelistview;
    }

    private void initExpsFile() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (null != mActivity) {
                    ExpsFileManager.getInstance().init(mActivity.getApplicationContext());
                }
            }
        }).start();
    }

    private VMMsgModel initGirlMsgModel() {
        VMMsgModel girlMsgModel = new VMMsgModel();
        girlMsgModel.setType("girl");
        girlMsgModel.setTitle("理财小妹");
        girlMsgModel.setSwitch_status(LcsSharedPreferenceUtil.getMsgSettingInfo(mActivity));
        girlMsgModel.setContent(LcsSharedPreferenceUtil.getNewMsgFromGril(mActivity));
        if (UserUtil.isVisitor(-1001)) {
            girlMsgModel.setTime("0000-00-00 00:00:00");
        } else {
            long time = LcsSharedPreferenceUtil.getNewMsgTimeFromGril(mActivity);
            if (time == 0) {
                girlMsgModel.setTime("0000-00-00 00:00:00");
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                girlMsgModel.setTime(sdf.format(new Date(time)));
            }

        }
        return girlMsgModel;
    }

    private void initListView() {
        // 1. 创建侧滑按钮
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity);
                deleteItem.setType(TYPE_DELETE);
                deleteItem.setBackground(R.color.color_lcs_red);
                deleteItem.setTitleSize(16);
                deleteItem.setTitle(R.string.tv_delete);
                deleteItem.setTitleColor(ContextCompat.getColor(mActivity, R.color.white));
                deleteItem.setWidth((int) ScreenUtil.dp2px(mActivity, 90.0F));
                menu.addMenuItem(deleteItem);
            }
        };
        // 2. 设置侧滑按钮
        mSwipeMenuRecyclerView.setMenuCreator(swipeMenuCreator);

        mAdapter = new MsgAdapter(mActivity, mSwipeMenuRecyclerView, false);
        mSwipeMenuRecyclerView.setAdapter(mAdapter);
        // 打开和关闭的特效
        mSwipeMenuRecyclerView.setOpenInterpolator(new BounceInterpolator());
        mSwipeMenuRecyclerView.setCloseInterpolator(new BounceInterpolator());

    }


    @Override
    public void initData() {
        initView();
        setViewListener();
        // 预加载exp文件
        if (ExpsFileManager.getInstance().expsList.size() <= 0) {
            initExpsFile();
        }

    }

    private void initView() {
        smartRefreshLayouts = (SmartRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeMenuRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.swipe_recyclerview);
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        initListView();
        //只能下拉刷新
        smartRefreshLayouts.setEnableLoadMore(false);
    }

    public void loadData(boolean showLoadingDialog) {
        MsgApi.getMsgIndex(MsgFragment.class.getSimpleName(), this, getActivity(), new ResponseCallback<List<VMMsgModel>>() {

            @Override
            public void onFailure(int code, String errorMsg) {
                if (!UserUtil.isVisitor(code)) {
                    if (code == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                        showEmptyLayout("暂无消息提醒");
                    } else {
                        showReloadLayout(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showContentLayout();
                                loadData(true);
                            }
                        });
                    }
                }

                if (smartRefreshLayouts.getState() == RefreshState.Refreshing) {
                    smartRefreshLayouts.finishRefresh(true); // true代表 ：加载成功
                }

            }

            @Override
            public void onSuccess(List<VMMsgModel> modelArrayList) {
                renderData(modelArrayList);
                if (smartRefreshLayouts.getState() == RefreshState.Refreshing) {
                    smartRefreshLayouts.finishRefresh(true); // true代表 ：加载成功
                }
            }
        });
    }

    private void renderData(List<VMMsgModel> list) {

        if (list != null && list.size() > 0) {
            updateLocalMsgData(list);
        }

    }

    private void setViewListener() {
        smartRefreshLayouts.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(false);
            }
        });
        mSwipeMenuRecyclerView.setOnMenuItemClickListener(new SwipeMenuRecyclerView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int adapterPosition, SwipeMenu menu, int menuPosition) {
                SwipeMenuItem menuItem = menu.getMenuItem(menuPosition);
                if (menuItem.getType() == TYPE_DELETE) {
                    String msgInfo = LcsSharedPreferenceUtil.getMsgInfo(mActivity);
                    List<VMMsgModel> modelList = (List<VMMsgModel>) JsonUtils2.fromJsonType(msgInfo, new TypeToken<List<VMMsgModel>>() {
                    }.getType());

                    int local_position = newMsgList.get(adapterPosition).getLocal_position();
                    String type = newMsgList.get(adapterPosition).getType();
                    int unreadNum = newMsgList.get(adapterPosition).getUnread_num();
                    String msg_id = newMsgList.get(adapterPosition).getId();

                    modelList.get(local_position).setDelete_status(1);
                    LcsSharedPreferenceUtil.setMsgInfo(mActivity, JsonUtils2.toJson2(modelList));

                    newMsgList.remove(adapterPosition);
                    mAdapter.deleteData(adapterPosition);

                    if (unreadNum == 1) {    //已读消息不需要请求
                        updateMsgStatus(type, msg_id);
                    }
                }
                return false;
            }
        });
    }


    private void updateLocalMsgData(List<VMMsgModel> bsMsgModelList) {

        if (newMsgList == null) {
            newMsgList = new ArrayList<VMMsgModel>();
        } else {
            newMsgList.clear();
        }
        msg_unread_num = 0;     //消息中心总未读数
        boolean is_update_plan = false;     //是否有晒单未读
        int position = 0;//列表添加索引


        String msgInfo = LcsSharedPreferenceUtil.getMsgInfo(mActivity);
        if (!StringUtils.isEmpty(msgInfo)) {
            List<VMMsgModel> modelList = (List<VMMsgModel>) JsonUtils2.fromJsonType(msgInfo, new TypeToken<List<VMMsgModel>>() {
            }.getType());

            for (VMMsgModel bsModel : bsMsgModelList) {
                for (VMMsgModel model : modelList) {
                    if (bsModel.getType().equals(model.getType())) {

                        if ("plan_comment".equals(bsModel.getType()) || "package_comment".equals(bsModel.getType())) { //晒单和投顾周刊按id匹配
                            if (bsModel.getId().equals(model.getId())) {
                                bsModel.setPriority(model.getPriority());
                                //未读消息大于0的晒单和投顾周刊不删除
                                int delete_status = bsModel.getUnread_num() > 0 ? 0 : model.getDelete_status();
                                bsModel.setDelete_status(delete_status);
                            }
                        } else {
                            bsModel.setPriority(model.getPriority());
                            bsModel.setDelete_status(model.getDelete_status());
                        }
                    }
                }

                if (bsModel.getSwitch_status() == 1) {
                    //晒单消息不计入总未读消息数
                    if (bsModel.getUnread_num() > 0 && ("plan_comment".equals(bsModel.getType()) || "package_comment".equals(bsModel.getType()))) {
                        is_update_plan = true;
                    } else {
                        msg_unread_num = msg_unread_num + bsModel.getUnread_num();
                    }
                }

                bsModel.setLocal_position(position);
                newMsgList.add(bsModel);
                position++;
            }

        } else {
            newMsgList = bsMsgModelList;
            for (VMMsgModel bsModel : newMsgList) {
                bsModel.setLocal_position(position++);
            }
        }
        //新数据保存至sharedPreference
        LcsSharedPreferenceUtil.setMsgInfo(mActivity, JsonUtils2.toJson2(newMsgList));

        Collections.sort(newMsgList, new Comparator<VMMsgModel>() {
            @Override
            public int compare(VMMsgModel lhs, VMMsgModel rhs) {
                if (lhs.getPriority() > rhs.getPriority()) {
                    return -1;
                }
                return 1;
            }
        });

        for (Iterator<VMMsgModel> iter = newMsgList.iterator(); iter.hasNext(); ) {
            VMMsgModel m = iter.next();
            if (m.getDelete_status() == 1) {
                iter.remove();
            }

            //过滤掉personal_service类型的消息
            if ("personal_service".equals(m.getType())) {
                iter.remove();
            }
        }

        mAdapter.refreshData(newMsgList);

        mAdapter.refreshUnreadNum(msg_unread_num);

        if (mCallback != null) {
            mCallback.onUpdateMsgUnreadNum(msg_unread_num, is_update_plan);
        }
    }

    private void updateMsgStatus(String type, String msg_id) {
        String new_type;

        if ("plan_comment".equals(type)) {
            new_type = "1";
        } else {
            new_type = "2";
        }

        MsgApi.updateMsgStatus(MsgFragment.class.getSimpleName(), this, getActivity(), msg_id, new_type, new ResponseCallback() {
            @Override
            public void onFailure(int code, String errorMsg) {

            }

            @Override
            public void onSuccess(Object simpleResult) {
            }

        });

    }

    public interface OnMsgUpdateListener {
        void onUpdateMsgUnreadNum(int num, boolean is_update_plan);
    }


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mActivity = getActivity();
        try {
            mCallback = (OnMsgUpdateListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnMsgUpdateListener");
        }
    }

    @Override
    public void onDetach() {
        mCallback = null;
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void reloadData() {
        loadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        /**********************************************上报start**********************************************************/
        ReportEvent report = new ReportEvent();
        report.setEventName("服务通知列表页访问");
        EventReporter.report(report);
        /**********************************************上报end**********************************************************/
        if (isFirstLoad) {
            isFirstLoad = false;
            loadData(true);
        } else {
            loadData(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try{
                if (!PrefUtil.contains(FrameworkApp.getInstance(),SP_KEY_SERVICE_NOTIFY_VISITED)) {

                    GuideMsgIndexReplyDialog dialog=GuideMsgIndexReplyDialog.Companion.build();
                    dialog.show(getFragmentManager(), "GuideMsgIndexReply");

                    PrefUtil.putString(FrameworkApp.getInstance(),SP_KEY_SERVICE_NOTIFY_VISITED,"1");
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

}
