/*
 * Drives the circle message list: start issues the circle-info request and configures the image
 * gallery once, and the load methods fetch comment pages through CircleApis.getCommentList, insert
 * time-divider entries with addTimeModel and pass the result to the view. mAllMessageList caches
 * displayed messages, with history prepended and new or sent messages appended; manager-filtered
 * history is not cached, and filterCommentList rebuilds the manager view from the cache. Sending
 * goes from createLocalMsgModel to sendCircleComment, whose callback returns the server copy or
 * the failed local copy for updateComment. user_service and userFollow come from the circle-info
 * load and are copied into each local message.
 */
package com.sina.licaishicircle.sections.circledetail.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishicircle.model.MPackageBaseModel;
import com.sina.licaishicircle.model.MPlannerInfoModel;
import com.sina.licaishicircle.sections.circledetail.CircleDetailFragment;
import com.sina.licaishicircle.sections.circledetail.utils.CircleVipIconUtil;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailItemManager;
import com.sina.licaishicircle.util.CircleMsgHelper;
import com.sina.licaishilibrary.interf.OnSendMessageCallBack;
import com.sina.licaishilibrary.model.MAskModel;
import com.sina.licaishilibrary.model.MCommonUserModel;
import com.sina.licaishilibrary.model.MPlanBaseModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.model.MViewBaseModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.model.WebSocketMessage;
import com.sina.licaishilibrary.net.LCSLoadingAccessory;
import com.sina.licaishilibrary.net.LCSNetRequest;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.widget.UILImageLoader;
import com.sina.licaishilibrary.ui.widget.UILPauseOnScrollListener;
import com.pelrezo.framework.finalteam.ThemeConfig;
import com.pelrezo.framework.finalteam.CoreConfig;
import com.pelrezo.framework.finalteam.FunctionConfig;
import com.pelrezo.framework.finalteam.GalleryFinal;
import com.pelrezo.framework.network.request.batch.RequestGroup;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.google.common.base.Preconditions;
import com.pelrezo.framework.util.PrefUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表页面的 presenter.<br/>
 */
public class CircleDetailListPresenter implements CircleDetailListContract.Presenter {
    private final CircleDetailListContract.View mCircleDetailListView;
    /**
     * 所有消息的缓存
     */
    List<MCircleMSGModel> mAllMessageList = new ArrayList<>();
    /**
     * Id of the comment being replied to and the reply prefix text; callers set them, and
     * sendCircleComment resets the id to "0" once a reply send succeeds or fails.
     */
    public String mReply_cmn_id = "";
    public String mReply_cmn_tip = "";
    private boolean isLoaded;
    /**
     * Follow state and service level taken from the circle-info response; they stay null and 0
     * until that load succeeds, and createLocalMsgModel copies them into every outgoing message.
     */
    private MTalkModel.UserFollow userFollow;
    private int user_service;

    public CircleDetailListPresenter(
            @NonNull CircleDetailListContract.View circleDetailListView) {
        // Guava's checkNotNull throws a NullPointerException with this message, so every later
        // call can use the view without a null check.
        Preconditions.checkNotNull(circleDetailListView,
                "circleDetailListView cannot be null!");
        mCircleDetailListView = circleDetailListView;
    }

    /**
     * 创建理财小妹发送的消息
     *
     * @return
     */
    private MCircleMSGModel createSisiterMsgModel() {
        // Builds a plain text message marked as not sent by the current user (isSelfMsgInt 0),
        // with content from the lcs_circle_detail_item_sister_tip string resource of the view's
        // activity.
        MCircleMSGModel msgModel = new MCircleMSGModel();
        msgModel.msg_type = "LCSG:IM:TXT";
        msgModel.setName("理财小妹");
        msgModel.isSelfMsgInt = 0;
        msgModel.setContent(mCircleDetailListView.getActivity().getString(R.string.lcs_circle_detail_item_sister_tip));
        return msgModel;
    }

    /**
     * 把管主的消息挑出来
     *
     * @param listData
     * @return
     */
    private List<MCircleMSGModel> getManagerMessageList(List<MCircleMSGModel> listData, String p_uid) {
        // Returns a new list, empty when the input is null, holding only messages whose isManager
        // check passes for p_uid, in their original order; p_uid is null when the wrapper has no
        // circle_info.
        ArrayList<MCircleMSGModel> managerListData = new ArrayList<>();
        if (listData == null){ return managerListData;}
        for (MCircleMSGModel msgModel : listData) {
            if (msgModel.isManager(p_uid)){
                managerListData.add(msgModel);
            }
        }
        return managerListData;
    }

    private String getP_UID(CircleSettingWrapperModel modelWrapper) {
        // Reads the owner uid from circle_info, returning null when the wrapper or its circle_info
        // is absent.
        if (null != modelWrapper &&null != modelWrapper.circle_info){
            return modelWrapper.circle_info.p_uid;
        }
        return null;
    }

    private void initGalleryFinal() {
        // The flag is set before the try, so the gallery is configured at most once per presenter
        // and a failed init is not retried.
        if (isLoaded) return;
        isLoaded = true;
        try {
            ThemeConfig theme = ThemeConfig.TEAL;
            // Picking only: camera, editing, cropping and rotation are disabled and just preview
            // is enabled.
            FunctionConfig functionConfig = new FunctionConfig.Builder()
                    .setEnableCamera(false).setEnableEdit(false).setEnableCrop(false).setForceCrop(false)
                    .setEnableRotate(false)
                    .setEnablePreview(true).build();
            CoreConfig coreConfig = new CoreConfig.Builder(mCircleDetailListView.getActivity(), new UILImageLoader(), theme)
                    .setFunctionConfig(functionConfig).setPauseOnScrollListener(new UILPauseOnScrollListener(false, true))
                    .build();
            GalleryFinal.init(coreConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadData(final String circle_id, final Context context) {
        String logMessage = "load list data,circle_id=" + circle_id;
        try {
            final LCSNetRequest circleInfoRequest = CircleApis.getCircleInfo(mCircleDetailListView.getActivity(), circle_id);
            // The key given with the cache setting joins the user id, the circle id and a fixed
            // suffix, keeping circle-info entries apart per user and per circle.
            circleInfoRequest.setCacheResult(false, ModuleProtocolUtils.getUID(mCircleDetailListView.getActivity()) + circle_id + "presenter_circleInfo");
            // A one-request group with a loading indicator tied to the activity; its listener
            // receives the outcome of that single request.
            RequestGroup requestGroup = new RequestGroup(mCircleDetailListView.getActivity(), new LCSNetRequest[]{circleInfoRequest});

            requestGroup.setLoadingAccessory(new LCSLoadingAccessory<>(mCircleDetailListView.getActivity()));
            requestGroup.setListener(new RequestGroup.RequestGroupListener() {
                @Override
                public void onFail(RequestGroup resultList) {
                    try {
                        // The message is read through a chain of calls; any exception there is
                        // caught and printed, and the view then gets no failure callback.
                        mCircleDetailListView.firstLoadFailed(resultList.getResponse().getError().getErrorMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(RequestGroup requestGroup) {
                    try {
                        CircleSettingWrapperModel modelWrapper = (CircleSettingWrapperModel) circleInfoRequest.getDataObject();

                        // The sister-tip preference defaults to true; for an admin user it is
                        // cleared to false here, and this method does not otherwise read it.
                        boolean isShow = (boolean) PrefUtil.get(mCircleDetailListView.getActivity(),"isShowCircleSisterTip",true);
                        if (CircleUtils.isAdminUser(mCircleDetailListView.getActivity()) && isShow){
                            PrefUtil.put(mCircleDetailListView.getActivity(),"isShowCircleSisterTip",false);
                        }

                        if (modelWrapper != null) {
                            MPlannerInfoModel plannerModel = modelWrapper.planner_info;
                            final MCommonUserModel mCommonUserModel = ModuleProtocolUtils.getUserInfo(context);
                            // setUserService receives the server's user_service and the current
                            // uid, or an empty string when getUserInfo returns null; its return
                            // value is kept for createLocalMsgModel.
                            user_service = CircleVipIconUtil.getInstance().setUserService(modelWrapper.user_service,mCommonUserModel!= null?mCommonUserModel.getUid():"");
                            userFollow = modelWrapper.userFollow;
                        }
                        // The circle id is stored in the CircleDetailItemManager singleton before
                        // showFirstLoadData runs, so it is already set when the view handles the
                        // data.
                        if (modelWrapper.circle_info != null)
                            CircleDetailItemManager.getInstance().setCircle_id(modelWrapper.circle_info.circle_id);
                        mCircleDetailListView.showFirstLoadData(modelWrapper);//显示第一次加载的数据
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Nullable
    public List<MCircleMSGModel> addComment(MCircleMSGModel localCircleMSG, long timeStamp) {
        // Wraps the single message, preceded by a time divider when its timestamp is more than 60
        // past timeStamp (0 compares it with itself, so no divider), appends those entries to the
        // cache and returns them for display.
        List<MCircleMSGModel> msgModels = addTimeModel(localCircleMSG, timeStamp);

        if (msgModels == null) {
            return null;
        }
        updateAllMessage(msgModels, false);
        return msgModels;
    }

    public List<MCircleMSGModel> addTimeModel(List<MCircleMSGModel> listShow) {
        // A default of 0 makes the first message's own timestamp the baseline, so a list never
        // starts with a divider.
        return addTimeModel(listShow, 0);

    }

    /**
     * 制造发送出的本地 model
     */
    public MCircleMSGModel createLocalMsgModel(List<MCircleMSGModel> listShow, Context context, String msgType, String content, String id, String localMediaUrl, Object baseModel) {
        MCircleMSGModel localCircleMSGModel = new MCircleMSGModel();
        localCircleMSGModel.msg_type = msgType;
        final MCommonUserModel userInfo = ModuleProtocolUtils.getUserInfo(context);
        // Name, image and uid are copied only when user info exists; otherwise those fields are
        // left unset.
        if (userInfo != null) {
            localCircleMSGModel.setName(userInfo.getName());
            localCircleMSGModel.setImage(userInfo.getImage());
            localCircleMSGModel.setUid(userInfo.getUid());
        }
        localCircleMSGModel.isSelfMsgInt = 1;
        localCircleMSGModel.localMediaUrl = localMediaUrl;

        //放在这里意味着每次都更新 VIP 状态
        String team_name = ModuleProtocolUtils.getCommonModuleProtocol(context).getTeamStatus("team_name", context);
        String team_tag_color = ModuleProtocolUtils.getCommonModuleProtocol(context).getTeamStatus("team_tag_color", context);
        String is_vip_user = ModuleProtocolUtils.getCommonModuleProtocol(context).getVipStatus(context);
        localCircleMSGModel.setTeamName(team_name);
        localCircleMSGModel.setTeamTagColor(team_tag_color);
        localCircleMSGModel.is_vip_user = is_vip_user;
        // Uses the user_service kept from the circle-info load, which is 0 before that load
        // succeeds.
        localCircleMSGModel.user_service = CircleVipIconUtil.getInstance().getUserService(user_service,userInfo!= null?userInfo.getUid():"");
        localCircleMSGModel.userFollow = userFollow;
        // u_type "2" marks an admin sender and "1" any other user.
        localCircleMSGModel.setU_type(ModuleProtocolUtils.isAdminUser(context) ? "2" : "1");
        localCircleMSGModel.setContent(content);
        if (listShow != null && listShow.size() > 0) {
            //使用相同时间戳，否则会出现排序导致的顺序不一致
            localCircleMSGModel.setC_time(listShow.get(listShow.size() - 1).getC_time());
        }
        localCircleMSGModel.uploadingState = 1;//1正在发送；2发送成功
        // identifier carries the caller's id for this pending entry.
        localCircleMSGModel.identifier = id;
        // The four instanceof checks are independent; each known payload type is wrapped into its
        // own discussion field, and any other baseModel, including null, attaches nothing.
        if (baseModel instanceof MPlanBaseModel) {//组合计划消息发送
            localCircleMSGModel.setDiscussion_plan(new MPlanerModel((MPlanBaseModel) baseModel));
        }
        if (baseModel instanceof MAskModel) {//问答消息发送
            localCircleMSGModel.setDiscussion_ask((MAskModel) baseModel);
        }
        if (baseModel instanceof MPackageBaseModel) {//投顾消息发送
            localCircleMSGModel.setDiscussion_package(MPackageBaseModel.createPkgModel((MPackageBaseModel) baseModel));
        }
        if (baseModel instanceof MViewBaseModel) {//短点评消息发送
            localCircleMSGModel.setDiscussion_view(new MViewModel((MViewBaseModel) baseModel));
        }
        return localCircleMSGModel;
    }

    public List<MCircleMSGModel> filterCommentList(boolean isManagerFilter, CircleSettingWrapperModel modelWrapper) {
        List<MCircleMSGModel> msgInListView;
        // The manager filter builds a fresh list from the cache with only the owner's messages and
        // recomputed dividers; without it the cache list itself is returned, so changes to the
        // result change the cache.
        if (isManagerFilter) {
            msgInListView = addTimeModel(getManagerMessageList(mAllMessageList, getP_UID(modelWrapper)));
        } else {
            msgInListView = mAllMessageList;
        }
        return msgInListView;
    }

    public void loadMoreHistory(List<MCircleMSGModel> listShow, String circle_id, final boolean isManagerFilter) {
        String logMessage = "load more history data,circle_id=" + circle_id;
        try {
            // Pages backwards from the oldest shown entry: its timestamp goes in the last
            // argument, or "0" when nothing is shown, while the slot that loadNewestMsg fills with
            // the newest timestamp gets "0".
            String timeStampHead = listShow != null && listShow.size() > 0 ? "" + listShow.get(0).getTimeStamp() : "0";
            // The activity is cast to AppCompatActivity, so an activity of another type throws
            // here and the outer catch only prints it.
            CircleApis.getCommentList(
                    mCircleDetailListView.getActivity(),
                    (AppCompatActivity) mCircleDetailListView.getActivity(),
                    circle_id,
                    isManagerFilter,
                    "0",
                    timeStampHead,
                    new ResponseCallback<List<MCircleMSGModel>>() {
                        @Override
                        public void onSuccess(List<MCircleMSGModel> netListData) {
                            try {
                                mCircleDetailListView.setRefreshing(false);
                                // Dividers are computed within the fetched page alone, so the
                                // page's first entry gets none.
                                List<MCircleMSGModel> hisData = addTimeModel(netListData);
                                if (hisData != null && !hisData.isEmpty()) {
                                    // Only unfiltered history goes into the cache, at its front;
                                    // manager-filtered pages are shown but not cached.
                                    if (!isManagerFilter) {
                                        updateAllMessage(hisData, true);
                                    }
                                    mCircleDetailListView.showMoreHistory(hisData);
                                } else {
                                    // A null or empty page means there is no older history, and
                                    // the view is told so instead of being sent an empty list.
                                    mCircleDetailListView.loadedAllHistoryData();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // On failure only the refresh indicator is stopped; the list and cache
                            // are unchanged.
                            mCircleDetailListView.setRefreshing(false);
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadNewestMsg(List<MCircleMSGModel> listShow, String circle_id, boolean isManagerFilter) {
        // Passes both timestamp bounds as null so the full overload derives them from listShow.
        loadNewestMsg(false, listShow, circle_id, isManagerFilter, null, null);
    }

    /**
     * 发送小组评论的网络请求
     */
    public void sendCircleComment(final Context context, final SendCommentModel onSendCommentModel, final CircleDetailListContract.OnResultCallback<MCircleMSGModel> onResultCallback) {
        // The reply id is read before any change, so the value sent belongs to the reply active
        // when sending began.
        String reply_cmn_id = mReply_cmn_id;
        boolean isTextMessage = onSendCommentModel.media_type == 0;
        mReply_cmn_tip = TextUtils.isEmpty(mReply_cmn_tip) ? "" : mReply_cmn_tip;
        //只有文本消息需要更新 标签名称
        boolean isReplyMsg = isTextMessage && onSendCommentModel.content.contains(mReply_cmn_tip.replace(" ", ""));
        onSendCommentModel.reply_id = isReplyMsg ? reply_cmn_id : "0";
        // The tip text is stripped from the content of every message, text or not; in the example
        // the content sent becomes " hi".
        onSendCommentModel.content = onSendCommentModel.content.replace(mReply_cmn_tip.replace(" ", ""), "");

        CircleApis.circleComment(context, onSendCommentModel, new OnSendMessageCallBack<WebSocketMessage>() {
            @Override
            public void onSuccess(WebSocketMessage webSocketMessage) {
                try {
                    // The reply id is reset to "0" after a reply send, on success and on failure,
                    // so the next message is not sent as a reply.
                    if (isReplyMsg) {
                        mReply_cmn_id = "0";//重置回复状态
                    }

                    // A missing message, body or data ends the callback with no result delivered.
                    if (webSocketMessage == null || webSocketMessage.body == null || webSocketMessage.body.data == null)
                        return;
                    Gson gson = new Gson();
                    // The body data is turned into a string and parsed as one message through the
                    // instrumented Gson wrapper.
                    MCircleMSGModel circleMessageModel = NBSGsonInstrumentation.fromJson(gson, webSocketMessage.body.data.toString(), MCircleMSGModel.class);
                    if (circleMessageModel == null) {//发送成功，但是网络返回数据为空
                        return;
                    }
                    if (onResultCallback != null) {

                        //更新两个 id 避免完全一样的消息不显示，投顾发送的问答消息 两个 id 会相同
                        circleMessageModel.updateIdentify();//更新两个id; 避免相同
                        circleMessageModel.uploadingState = 2;//表示发送成功

                        onResultCallback.onResult(circleMessageModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(WebSocketMessage response) {
                if (isReplyMsg) {
                    mReply_cmn_id = "0";//重置回复状态
                }
                // On failure the caller's local copy is handed back, marked with uploadingState 3
                // and fresh ids; without a local copy nothing is reported.
                if (onSendCommentModel == null) {
                    return;
                }
                if (onSendCommentModel.localCircleMSGModel == null) {//本地消息为空
                    return;
                }
                if (onResultCallback != null) {
                    onSendCommentModel.localCircleMSGModel.updateIdentify();
                    onSendCommentModel.localCircleMSGModel.uploadingState = 3;
                    onResultCallback.onResult(onSendCommentModel.localCircleMSGModel);
                }
                // Error code -1401 additionally triggers the phone-binding check of the common
                // module protocol.
                if (null != response && -1401 == response.code){
                    ModuleProtocolUtils.getCommonModuleProtocol(context).isToBoundPhone(context);
                }
            }
        });
    }

    @Override
    public void start(String circle_id, Context context) {
        // loadData only issues an asynchronous request, so the gallery is configured whether or
        // not the load later succeeds.
        loadData(circle_id, context);
        initGalleryFinal();
    }

    public void updateAllMessage(List<MCircleMSGModel> msgData, boolean isHistory) {
        // Null or empty input is ignored; history is inserted at index 0 in its given order,
        // anything else is appended.
        if (msgData == null || msgData.size() == 0) {
            return;
        }
        if (mAllMessageList == null) {
            mAllMessageList = new ArrayList<>();
        }
        if (isHistory) {//放在最前面
            mAllMessageList.addAll(0, msgData);
        } else {//放在最后面
            mAllMessageList.addAll(msgData);
        }
    }

    @Nullable
    public void updateComment(MCircleMSGModel updateCircleMSGModel) {
        // indexOf relies on MCircleMSGModel equality; a match is replaced in place by removing the
        // first equal entry, which sits at position, and inserting the new object there.
        int position = mAllMessageList.indexOf(updateCircleMSGModel);
        if (position == -1) {//有可能这个集合被重新创建，而更新数据不能保存，即消失，提供替补，添加到最后一条数据的后面
            // When not found, the message is appended with dividers measured from the first cached
            // entry: first entry 1000 and message 1100 give a divider then the message if its type
            // passes isCanShow; an empty cache gives base 0 and no divider.
            long baseTimeStamp = mAllMessageList.isEmpty() ? 0 : mAllMessageList.get(0).getTimeStamp();
            List<MCircleMSGModel> updateModels = addTimeModel(updateCircleMSGModel, baseTimeStamp);
            updateAllMessage(updateModels, false);
        } else {
            mAllMessageList.remove(updateCircleMSGModel);
            mAllMessageList.add(position, updateCircleMSGModel);
        }
    }

    public List<MCircleMSGModel> addTimeModel(List<MCircleMSGModel> listShow, long defaultTimeStamp) {
        // Returns the input itself when null or empty, otherwise a new list; a divider carrying
        // the message's c_time goes before a displayable message more than 60 past the last
        // baseline, e.g. baseline 0 and timestamps 1000, 1030, 1100, 1200 give 1000, 1030,
        // divider, 1100, divider, 1200.
        ArrayList<MCircleMSGModel> modelList = new ArrayList<>();
        if (listShow == null) return listShow;
        try {
            if (listShow.size() == 0) return listShow;
            long preTimeStamp = defaultTimeStamp == 0 ? listShow.get(0).getTimeStamp() : defaultTimeStamp;

            for (MCircleMSGModel msgModel : listShow) {
                long c_time = msgModel.getTimeStamp();

                //1 分钟显示一次时间；
                if (CircleMsgHelper.isCanShow(msgModel.msg_type) && c_time - preTimeStamp > 60) {
                    MCircleMSGModel timeModel = new MCircleMSGModel();
                    timeModel.msg_type = "LCSG:IM:TIME";
                    timeModel.setC_time(msgModel.getC_time());//设置时间数字串
                    modelList.add(timeModel);
                    preTimeStamp = c_time;
                }
                modelList.add(msgModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelList;
    }

    public List<MCircleMSGModel> addTimeModel(MCircleMSGModel circleMessageModel, long timeStamp) {
        // Wraps one message so it gets the same divider rule, measured against timeStamp.
        ArrayList<MCircleMSGModel> modelList = new ArrayList<>();
        modelList.add(circleMessageModel);
        return addTimeModel(modelList, timeStamp);
    }

    public void loadNewestMsg(final boolean isAddToHead, List<MCircleMSGModel> listShow, String circle_id, boolean isManagerFilter, String updateBefore, String updateAfter) {
        try {
            // updateBefore defaults to the newest shown entry's timestamp, or "0" when nothing is
            // shown; an empty updateAfter becomes "0".
            if (TextUtils.isEmpty(updateBefore)) {
                updateBefore = listShow != null && listShow.size() > 0 ? "" + listShow.get(listShow.size() - 1).getTimeStamp() : "0";
            }

            if (TextUtils.isEmpty(updateAfter)) {
                updateAfter = "0";
            }

            CircleApis.getCommentList(
                    mCircleDetailListView.getActivity(),
                    (AppCompatActivity) mCircleDetailListView.getActivity(),
                    circle_id,
                    isManagerFilter,
                    updateBefore,
                    updateAfter,
                    new ResponseCallback<List<MCircleMSGModel>>() {
                        @Override
                        public void onSuccess(List<MCircleMSGModel> netListData) {
                            // When the view is the CircleDetailFragment and the app source is 1,
                            // the raw page is passed to player before dividers are added.
                            if (mCircleDetailListView instanceof CircleDetailFragment &&
                                    ModuleProtocolUtils.getAppSource(mCircleDetailListView.getActivity()) == 1) {
                                ((CircleDetailFragment) mCircleDetailListView).player(netListData);
                            }
                            // Fresh messages are appended to the cache even under the manager
                            // filter, unlike history; a null page yields null, which
                            // updateAllMessage skips but showNewestMSG still receives.
                            List<MCircleMSGModel> newData = addTimeModel(netListData);
                            updateAllMessage(newData, false);
                            mCircleDetailListView.showNewestMSG(newData);
                            // The fragment is scrolled to the end only when isSlideToBottom
                            // reports true.
                            if (mCircleDetailListView instanceof CircleDetailFragment) {
                                if (((CircleDetailFragment)mCircleDetailListView).isSlideToBottom())
                                    ((CircleDetailFragment)mCircleDetailListView).scrollToBottom();
                            }
                        }

                        // Failures are ignored; the list and cache stay as they were.
                        @Override
                        public void onFailure(int code, String msg) {
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request payload for sendCircleComment, where media_type 0 marks text and reply_id and
     * content are rewritten before sending.
     */
    public static class SendCommentModel implements Serializable {
        public String discussion_id;
        public String discussion_type;
        public String circle_id;
        public String reply_id;
        public int media_type;
        public String content;
        public String media;
        public String identifier;
        public int is_biglive;
        public String duration;
        public MCircleMSGModel localCircleMSGModel;//本地消息对象
    }

}
