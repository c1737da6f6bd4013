/*
 * Wraps five promotion-domain requests on InformApi. Each call fetches the common parameter map
 * for the given activity, builds the request observable from paging or id arguments, and hands it
 * with a callback to a DataViewModel built for the owner. Each callback turns the DataWrapper
 * result into one ResponseCallback outcome. Server code "0" yields the unwrapped data, while any
 * other code or a null wrapper yields onFailure with local code -1000, except that the self-choice
 * list derives its code from the server code. Transport errors from onError are forwarded
 * unchanged, and every listener call is guarded, so a null listener is allowed.
 */
package com.sina.licaishi_discover.api;

import android.app.Activity;

import androidx.lifecycle.ViewModelStoreOwner;

import com.sina.licaishi_discover.model.DynamicListModel;
import com.sina.licaishi_discover.model.InformDynamicDetailModel;
import com.sina.licaishi_library.model.PromotionListModel;
import com.sina.licaishi_library.model.PromotionSelfChoiceDataModel;
import com.sina.licaishi_library.model.PromotionVideoDataModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.NumberUtil;

import java.util.HashMap;

public class InformApis {

    /**
     * Requests one page of the headline topic list; page and pagesize are passed through as
     * strings with no local checks.
     */
    public static void getDynamicList(ViewModelStoreOwner owner, String page, String pagesize, final ResponseCallback<DynamicListModel> listener, Activity activity) {
        DataViewModel viewModel = DataViewModel.build(owner);
        // Common request parameters come from the module protocol for this activity; the cast
        // requires that map to be a HashMap, otherwise a ClassCastException is thrown before any
        // request is made.
        HashMap<String, String> params = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        // The view model comes from owner while the parameters come from activity, so the two
        // arguments need not be the same object.
        viewModel.loadAutoSwitchThread(ApiClientFactory.getApi(InformApi.class, Domain.PROMOTION_APP).getHeadlineTopicList(params, page, pagesize), new DataCallback<DynamicListModel, DataWrapper<DynamicListModel>>() {
            @Override
            public void onError(int code, String e) {
                if (listener != null) {
                    listener.onFailure(code, e);
                }
            }

            @Override
            public void onSuccess(DataWrapper<DynamicListModel> response) {
                // Only the exact string "0" counts as success; a null code fails the equals check
                // and falls to the failure branch. With "0", getData() is passed on even when it
                // is null.
                if (response != null && "0".equals(response.code)) {
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else if (response != null) {
                    if (listener != null) {
                        // For a non-zero server code the local code is -1000 and the server code
                        // string becomes the message, for example code "2" gives onFailure(-1000,
                        // "2").
                        listener.onFailure(-1000, response.code);
                    }
                } else {
                    if (listener != null) {
                        // A null wrapper is reported as a parse failure under the same -1000 code,
                        // so callers can't tell it from a server error by the code alone.
                        listener.onFailure(-1000, "数据解析失败");
                    }
                }
            }
        });
    }

    /**
     * Same flow as getDynamicList, calling getAllRecommendList and returning a PromotionListModel.
     */
    public static void getInformAllList(ViewModelStoreOwner owner, String page, String pagesize, final ResponseCallback<PromotionListModel> listener, Activity activity) {
        DataViewModel viewModel = DataViewModel.build(owner);
        HashMap<String, String> params = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        viewModel.loadAutoSwitchThread(ApiClientFactory.getApi(InformApi.class, Domain.PROMOTION_APP).getAllRecommendList(params , page, pagesize), new DataCallback<PromotionListModel, DataWrapper<PromotionListModel>>() {
            @Override
            public void onError(int code, String e) {
                if (listener != null) {
                    listener.onFailure(code, e);
                }
            }

            @Override
            public void onSuccess(DataWrapper<PromotionListModel> response) {
                if (response != null && "0".equals(response.code)) {
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else if (response != null) {
                    if (listener != null) {
                        listener.onFailure(-1000, response.code);
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure(-1000, "数据解析失败");
                    }
                }
            }
        });
    }
    /**
     * Same flow, calling getVideoRecommendList and returning a PromotionVideoDataModel.
     */
    public static void getVideoInformAllList(ViewModelStoreOwner owner, String page, String pagesize, final ResponseCallback<PromotionVideoDataModel> listener, Activity activity) {
        DataViewModel viewModel = DataViewModel.build(owner);
        HashMap<String, String> params = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        viewModel.loadAutoSwitchThread(ApiClientFactory.getApi(InformApi.class, Domain.PROMOTION_APP).getVideoRecommendList(params , page, pagesize), new DataCallback<PromotionVideoDataModel, DataWrapper<PromotionVideoDataModel>>() {
            @Override
            public void onError(int code, String e) {
                if (listener != null) {
                    listener.onFailure(code, e);
                }
            }

            @Override
            public void onSuccess(DataWrapper<PromotionVideoDataModel> response) {
                if (response != null && "0".equals(response.code)) {
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else if (response != null) {
                    if (listener != null) {
                        listener.onFailure(-1000, response.code);
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure(-1000, "数据解析失败");
                    }
                }
            }
        });
    }
    /**
     * Same flow, calling getInformQuoteInfor; only its non-zero branch builds the failure code
     * differently.
     */
    public static void getDynamicSelfChoiseList(ViewModelStoreOwner owner, String page, String pagesize, final ResponseCallback<PromotionSelfChoiceDataModel> listener, Activity activity) {
        DataViewModel viewModel = DataViewModel.build(owner);
        HashMap<String, String> params = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        viewModel.loadAutoSwitchThread(ApiClientFactory.getApi(InformApi.class, Domain.PROMOTION_APP).getInformQuoteInfor(params,page, pagesize), new DataCallback<PromotionSelfChoiceDataModel, DataWrapper<PromotionSelfChoiceDataModel>>() {
            @Override
            public void onError(int code, String e) {
                if (listener != null) {
                    listener.onFailure(code, e);
                }
            }

            @Override
            public void onSuccess(DataWrapper<PromotionSelfChoiceDataModel> response) {
                if (response != null && "0".equals(response.code)) {
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else if (response != null) {
                    if (listener != null) {
                        // Unlike the other list calls, the server code itself becomes the numeric
                        // failure code, for example "1001" becomes 1001. A missing or
                        // non-integer code is reported under -1000.
                        listener.onFailure(NumberUtil.parseInt(response.code, -1000), response.code);
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure(-1000, "数据解析失败");
                    }
                }
            }
        });
    }
    /**
     * 当onSuccess code=0时表示成功，其他表示失败
     */
    public static void getDynamicVideoInfoDetail(ViewModelStoreOwner owner, Activity activity, final ResponseCallback<InformDynamicDetailModel> listener, String id) {
        // Fetches a single detail record by id; id is the only request argument besides the common
        // parameters.
        DataViewModel viewModel = DataViewModel.build(owner);
        HashMap<String, String> params = (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        viewModel.loadAutoSwitchThread(ApiClientFactory.getApi(InformApi.class, Domain.PROMOTION_APP).getInformVideoDetail(params ,id), new DataCallback<InformDynamicDetailModel, DataWrapper<InformDynamicDetailModel>>() {
            @Override
            public void onError(int code, String e) {
                if (listener != null) {
                    listener.onFailure(code, e);
                }
            }

            @Override
            public void onSuccess(DataWrapper<InformDynamicDetailModel> response) {
                if (response != null && "0".equals(response.code)) {
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else if (response != null) {
                    if (listener != null) {
                        // Here the failure message is the server's msg field rather than its code,
                        // while the numeric code stays -1000, for example code "3" with msg "x"
                        // gives onFailure(-1000, "x").
                        listener.onFailure(-1000, response.msg);
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure(-1000, "数据解析失败");
                    }
                }
            }
        });
    }


}
