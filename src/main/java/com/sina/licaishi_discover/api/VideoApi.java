/*
 * Static helpers that send the discover module's video-list, node, tag, channel, praise and follow
 * requests and pass the results to a ResponseCallback. Each request method builds a DataViewModel
 * from the given owner and starts from the common parameter map from the activity's module
 * protocol. It adds any optional fields, creates the LcsHomeAPI call for a Domain, and hands it to
 * loadAutoSwitchThread. The anonymous DataCallback passes errors on unchanged, while the list, tab
 * and channel requests turn a missing payload into failure code -1. The class has no fields, so
 * calls share no state, and adpterFrom separately turns a RecommendModel into an NVideoPageModel.
 */
package com.sina.licaishi_discover.api;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelStoreOwner;

import com.sina.licaishi_discover.model.NChannelModel;
import com.sina.licaishi_discover.model.NVideoListModel;
import com.sina.licaishi_discover.model.NVideoModel;
import com.sina.licaishi_discover.model.NVideoPageModel;
import com.sina.licaishi_discover.model.NVideoPlannerModel;
import com.sina.licaishi_discover.model.NodeModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.RecommendModel;
import com.sina.licaishilibrary.model.VMUserModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * The common parameter map is used as a raw HashMap, so every put is an unchecked call; this
 * suppression covers the whole class.
 */
@SuppressWarnings("unchecked")
public class VideoApi {

    /**
     * Builds a new page model from a recommendation by filling a video part and a planner part.
     * The recommendation's single image field is used both as the video cover and as the planner
     * image, and String.valueOf turns the duration into text for the string setter.
     */
    public static NVideoPageModel adpterFrom(RecommendModel d) {
        NVideoPageModel m = new NVideoPageModel();

        NVideoModel v = new NVideoModel();
        v.setVideo_id(d.video_id);
        v.setId(d.id);
        v.setCover_images(d.image);

        v.setVideo_duration(String.valueOf(d.video_duration));
        m.setVideo(v);

        NVideoPlannerModel p = new NVideoPlannerModel();
        p.setImage(d.image);
        p.setP_uid(d.p_uid);
        p.setName(d.planner_name);
        m.setPlanner_info(p);
        m.setUnique_value(d.unique_value);
        return m;
    }

    /**
     * Sends the feed with type "1"; because that type is "1", the full overload also puts its
     * fifth argument into show_planner_id. The activity is cast to ViewModelStoreOwner, so it must
     * implement that interface or a ClassCastException is thrown.
     */
    public static void getLcsVideoList(final String reqTag, String prevValue, String showPlannerId, String uniqueValue, Activity activity,
                                       final ResponseCallback<NVideoListModel> callback) {
        getVideoList(reqTag, (ViewModelStoreOwner) activity, activity, "1", prevValue, showPlannerId, uniqueValue, callback);
    }

    /**
     * Sends the feed with type "2"; for that type the full overload sends no show_planner_id, so
     * its fifth argument is not sent.
     */
    public static void getLcsLookVideoList(final String reqTag, String prevValue, String showPlannerId, String uniqueValue, Activity activity, final ResponseCallback<NVideoListModel> callback) {
        getVideoList(reqTag, (ViewModelStoreOwner) activity, activity, "2", prevValue, showPlannerId, uniqueValue, callback);
    }

    /**
     * Sends the default feed with type "0" and an empty show planner id. prevValue and uniqueValue
     * go into the positions the full overload reads as prevValue and uniqueValue.
     */
    public static void getVideoList(final String reqTag, String prevValue, String uniqueValue, Activity activity,
                                    final ResponseCallback<NVideoListModel> callback) {
        getVideoList(reqTag, (ViewModelStoreOwner) activity, activity, "0", "", prevValue, uniqueValue, callback);
    }

    /**
     * Full video-list request, used by the three overloads above. The parameter order is type,
     * showPlannerId, prevValue, uniqueValue, so callers must pass values by position in exactly
     * that order.
     */
    public static void getVideoList(final String reqTag, ViewModelStoreOwner owner, Activity activity, String type, String showPlannerId, String prevValue, String uniqueValue,
                                    final ResponseCallback<NVideoListModel> callback) {
        DataViewModel viewModel = DataViewModel.build(owner);
        HashMap params = (HashMap) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        // A null or empty type falls back to "0". show_planner_id is only added when the type
        // equals "1", ignoring case, and even an empty or null id is put in that case.
        if (TextUtils.isEmpty(type)) {
            params.put("type", "0");
        } else {
            params.put("type", type);
            if ("1".equalsIgnoreCase(type)) {
                params.put("show_planner_id", showPlannerId);
            }
        }
        // prev_value and unique_value are left out entirely when empty, so the first page sends
        // neither of them.
        if (!TextUtils.isEmpty(prevValue)) {
            params.put("prev_value", prevValue);
        }
        if (!TextUtils.isEmpty(uniqueValue)) {
            params.put("unique_value", uniqueValue);
        }
        // The page size for this feed is fixed at five items per request.
        params.put("num", "5");
        viewModel.loadAutoSwitchThread(ApiClientFactory.create(LcsHomeAPI.class, Domain.APP).getVideoList(params),
                new DataCallback<NVideoListModel, DataWrapper<NVideoListModel>>() {

                    @Override
                    public void onError(int code, String msg) {
                        callback.onFailure(code, msg);
                    }


                    @Override
                    public void onSuccess(DataWrapper<NVideoListModel> data) {
                        // A null wrapper or a null payload counts as failure -1 with a fixed
                        // parse-failure message, so onSuccess never gets null here.
                        if (data != null && data.getData() != null) {
                            callback.onSuccess(data.getData());
                        } else {
                            callback.onFailure(-1, "解析失败");
                        }

                    }
                });
    }


    /**
     * Fetches the node for showTag. It sends only the common parameters, and the success branch
     * passes data.getData() on without a null check, so the callback can receive null.
     */
    public static void getVideoNode(ViewModelStoreOwner owner, final Activity activity, String showTag, final ResponseCallback<NodeModel> callback) {
        DataViewModel viewModel = DataViewModel.build(owner);
        HashMap params = (HashMap) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();

        viewModel.loadAutoSwitchThread(ApiClientFactory.create(LcsHomeAPI.class, Domain.APP).getVideoNode(showTag, params),
                new DataCallback<NodeModel, DataWrapper<NodeModel>>() {
                    @Override
                    public void onError(int code, String msg) {
                        callback.onFailure(code, msg);
                    }

                    @Override
                    public void onSuccess(DataWrapper<NodeModel> data) {
                        callback.onSuccess(data.getData());
                    }
                });
    }

    /**
     * Playback list request. Only value is optional and sent as prev_value; plannerId, num, vId
     * and the literal "5" are passed as separate arguments to the API method, in that order.
     */
    public static void getPlayBackVideoList(final String reqTag, ViewModelStoreOwner owner, final Activity activity, String num, String value, String plannerId, String vId,
                                            final ResponseCallback<NVideoListModel> callback) {

        DataViewModel viewModel = DataViewModel.build(owner);
        HashMap params = (HashMap) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        if (!TextUtils.isEmpty(value)) {
            params.put("prev_value", value);
        }
        viewModel.loadAutoSwitchThread(ApiClientFactory.create(LcsHomeAPI.class, Domain.APP).getPlayBackVideoList(params, plannerId, num, vId, "5"),
                new DataCallback<NVideoListModel, DataWrapper<NVideoListModel>>() {
                    @Override
                    public void onError(int code, String msg) {
                        callback.onFailure(code, msg);
                    }

                    @Override
                    public void onSuccess(DataWrapper<NVideoListModel> data) {
                        // Same null handling as the main list: a missing wrapper or payload
                        // becomes failure -1.
                        if (data != null && data.getData() != null) {
                            callback.onSuccess(data.getData());
                        } else {
                            callback.onFailure(-1, "解析失败");
                        }
                    }
                });
    }

    /**
     * Praise on the APP domain. dId and did are different parameters: dId is passed as its own API
     * argument, while did is put into the map only when StringUtil reports it as non-empty.
     */
    public static void dynamicPraise(final String reqTag, ViewModelStoreOwner owner, Activity activity, String dId, String did, final ResponseCallback<String> callback) {

        DataViewModel viewModel = DataViewModel.build(owner);
        HashMap params = (HashMap) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        if (!StringUtil.isEmpty(did)) {
            params.put("did", did);
        }
        viewModel.loadAutoSwitchThread(ApiClientFactory.create(LcsHomeAPI.class, Domain.APP).dynamicPraise(params, dId),
                new DataCallback<String, DataWrapper<String>>() {
                    @Override
                    public void onError(int code, String msg) {
                        callback.onFailure(code, msg);
                    }

                    @Override
                    public void onSuccess(DataWrapper<String> data) {
                        // The payload string is passed on as is, with no null check, unlike the
                        // list requests.
                        callback.onSuccess(data.getData());
                    }
                });
    }

    /**
     * Praise on the APIC1 domain rather than APP. vId goes into the map as v_id only when
     * non-empty, and dId is a separate argument.
     */
    public static void viewPraise(final String reqTag, ViewModelStoreOwner owner, Activity activity, String dId, String vId, final ResponseCallback<String> callback) {
        DataViewModel viewModel = DataViewModel.build(owner);
        HashMap params = (HashMap) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        if (!StringUtil.isEmpty(vId)) {
            params.put("v_id", vId);
        }
        viewModel.loadAutoSwitchThread(ApiClientFactory.create(LcsHomeAPI.class, Domain.APIC1).viewPraise(params, dId),
                new DataCallback<String, DataWrapper<String>>() {
                    @Override
                    public void onError(int code, String msg) {
                        callback.onFailure(code, msg);
                    }

                    @Override
                    public void onSuccess(DataWrapper<String> data) {
                        callback.onSuccess(data.getData());
                    }
                });
    }

    /**
     * Tag video list. It returns the page models directly as a list rather than wrapped in
     * NVideoListModel, and plannerId, value and vId are passed to the API as separate arguments.
     */
    public static void getTagVideoList(final String reqTag, ViewModelStoreOwner owner, Activity activity, String plannerId, String value, String vId,
                                       final ResponseCallback<List<NVideoPageModel>> callback) {
        DataViewModel viewModel = DataViewModel.build(owner);
        HashMap params = (HashMap) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        viewModel.loadAutoSwitchThread(ApiClientFactory.create(LcsHomeAPI.class, Domain.APP).getTagVideoList(params, plannerId, value, vId),
                new DataCallback<List<NVideoPageModel>, DataWrapper<List<NVideoPageModel>>>() {
                    @Override
                    public void onError(int code, String msg) {
                        callback.onFailure(code, msg);
                    }

                    @Override
                    public void onSuccess(DataWrapper<List<NVideoPageModel>> data) {
                        // An empty list still counts as success; only a null wrapper or null list
                        // becomes failure -1.
                        if (data != null && data.getData() != null) {
                            callback.onSuccess(data.getData());
                        } else {
                            callback.onFailure(-1, "解析失败");
                        }
                    }
                });
    }

    /**
     * Followed planners come from the APIC1 domain with the fixed arguments "1" and "100". The
     * VMUserModel wrapper is unwrapped so the listener gets the inner List of MUserModel.
     */
    public static void getFollowedPlanners(final String reqTag, ViewModelStoreOwner owner, Activity activity, final ResponseCallback<List<MUserModel>> listener) {
        DataViewModel viewModel = DataViewModel.build(owner);
        HashMap params = (HashMap) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        viewModel.loadAutoSwitchThread(ApiClientFactory.create(LcsHomeAPI.class, Domain.APIC1).getFollowedPlanners(params, "1", "100"),
                new DataCallback<VMUserModel, DataWrapper<VMUserModel>>() {
                    @Override
                    public void onError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }

                    @Override
                    public void onSuccess(DataWrapper<VMUserModel> data) {
                        // Reads the public data field directly; if it is null the listener gets
                        // the NET_CONNECTION_EMPTY code and description instead of -1.
                        VMUserModel message = data.data;
                        if (message != null) {
                            listener.onSuccess(message.getData());
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }
                });
    }

    /**
     * pageSize is an int turned into text, so 10 is sent as "10". The API argument order is vId,
     * value, plannerId, num, then pageSize, which differs from this method's own parameter order.
     */
    public static void getLivePlayBackVideoTab(final String reqTag, ViewModelStoreOwner owner, Activity activity, int pageSize, String num, String plannerId, String vId, String value,
                                               final ResponseCallback<NVideoListModel> callback) {
        DataViewModel viewModel = DataViewModel.build(owner);
        HashMap params = (HashMap) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        viewModel.loadAutoSwitchThread(ApiClientFactory.create(LcsHomeAPI.class, Domain.APP).getLivePlayBackVideoTab(params, vId, value, plannerId, num,
                Integer.toString(pageSize)), new DataCallback<NVideoListModel, DataWrapper<NVideoListModel>>() {
            @Override
            public void onError(int code, String msg) {
                callback.onFailure(code, msg);
            }

            @Override
            public void onSuccess(DataWrapper<NVideoListModel> data) {
                if (data != null && data.getData() != null) {
                    callback.onSuccess(data.getData());
                } else {
                    callback.onFailure(-1, "解析失败");
                }
            }
        });
    }

    /**
     * Channel list for a tab. allCount, channelMsg and tabId are passed to the API in that order,
     * after the common parameters.
     */
    public static void getChannelList(final String reqTag, ViewModelStoreOwner owner, Activity activity, String tabId, String allCount, String channelMsg, final ResponseCallback<NChannelModel> callback) {
        DataViewModel viewModel = DataViewModel.build(owner);
        HashMap params = (HashMap) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        viewModel.loadAutoSwitchThread(ApiClientFactory.create(LcsHomeAPI.class, Domain.APP).getChannelList(params, allCount, channelMsg, tabId),
                new DataCallback<NChannelModel, DataWrapper<NChannelModel>>() {
                    @Override
                    public void onError(int code, String msg) {
                        callback.onFailure(code, msg);
                    }

                    @Override
                    public void onSuccess(DataWrapper<NChannelModel> data) {
                        if (data != null && data.getData() != null) {
                            callback.onSuccess(data.getData());
                        } else {
                            callback.onFailure(-1, "解析失败");
                        }
                    }
                });
    }

    /**
     * Follow toggle: isFollowed true sends "del" to unfollow and false sends "add", so callers
     * pass the current state, not the one they want.
     */
    public static void userPlanner(final String reqTag, ViewModelStoreOwner owner, Activity activity, String plannerId, boolean isFollowed, final ResponseCallback<String> callback) {
        DataViewModel viewModel = DataViewModel.build(owner);
        HashMap params = (HashMap) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        viewModel.loadAutoSwitchThread(ApiClientFactory.create(LcsHomeAPI.class, Domain.APP).userPlanner(params, plannerId, isFollowed ? "del" : "add"),
                new DataCallback<String, DataWrapper<String>>() {
                    @Override
                    public void onError(int code, String msg) {
                        callback.onFailure(code, msg);
                    }

                    @Override
                    public void onSuccess(DataWrapper<String> data) {
                        // Passes the raw data field on without a null check.
                        callback.onSuccess(data.data);
                    }
                });
    }
}
