/*
 * Wraps the broker calls of UserInterfaceApi on the APIC1 domain. Every method builds a
 * DataViewModel from the given owner, takes the shared query parameters from the module protocol
 * for the activity, casts them to HashMap for the client call, hands the request to
 * loadAutoSwitchThread and forwards onError to the listener unchanged. They differ in what reaches
 * onSuccess: some check the data and fail with NET_CONNECTION_EMPTY when it is missing, one passes
 * the whole DataWrapper, several pass only the wrapper's code, and some pass data that may be
 * null. Methods taking a raw ResponseCallback leave the listener's value type to the caller, who
 * must match what is delivered.
 */
package com.sina.licaishi.api;

import android.app.Activity;

import androidx.lifecycle.ViewModelStoreOwner;

import com.sina.licaishi.model.BrokerModel;
import com.sina.licaishi.model.BrokerPageModel;
import com.sina.licaishi.model.IsMyBrokerModel;
import com.sina.licaishi.model.VMMyBrokerModel;
import com.alibaba.fastjson.JSONObject;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class BrokerApi {
    public static void getMyBrokerList(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity activity, final ResponseCallback<VMMyBrokerModel> listener) {
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        Map<String, String> params = ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        // The reply is read as a VMMyBrokerModel; the callback below is the one place in this file
        // that guards a null wrapper as well as null data.
        dataViewModel.loadAutoSwitchThread(ApiClientFactory.create(UserInterfaceApi.class, Domain.APIC1).getMyBrokerList((HashMap<String, String>) params), new DataCallback<VMMyBrokerModel, DataWrapper<VMMyBrokerModel>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(DataWrapper<VMMyBrokerModel> result) {
                // A null wrapper and a wrapper without data are both treated as an empty reply, so
                // the listener's onSuccess only sees a non-null model.
                VMMyBrokerModel vmMyBrokerModel = result == null ? null : result.getData();

                if (vmMyBrokerModel == null) {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                    return;
                }
                listener.onSuccess(vmMyBrokerModel);

            }
        });
    }


    /**
     * pageIndex and pageSize are sent as decimal strings, e.g. 2 and 20 become "2" and "20";
     * brokerOptions goes through exactly as given.
     */
    public static void getBrokerList(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity activity, int pageIndex, int pageSize, String brokerOptions, final ResponseCallback<DataWrapper<BrokerPageModel>> listener) {
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        Map<String, String> params = ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        dataViewModel.loadAutoSwitchThread(
                ApiClientFactory.create(UserInterfaceApi.class, Domain.APIC1).getBrokerList((HashMap<String, String>) params,
                        String.valueOf(pageIndex),
                        String.valueOf(pageSize),
                        brokerOptions),
                new DataCallback<BrokerPageModel, DataWrapper<BrokerPageModel>>() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        listener.onFailure(errorCode, errorMessage);
                    }

                    @Override
                    public void onSuccess(DataWrapper<BrokerPageModel> result) {
                        // Only a missing wrapper counts as failure here; the wrapper is passed on
                        // whole, so the listener must check its data itself and can read its other
                        // fields, such as the code.
                        if (result == null) {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                            return;
                        }
                        listener.onSuccess(result);
                    }
                });
    }


    /**
     * brokerId is sent next to the shared parameters; the reply is read as a BrokerModel for that
     * broker.
     */
    public static void getNewMyBrokerStatus(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity activity, final String brokerId, final ResponseCallback<BrokerModel> listener) {
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        Map<String, String> params = ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        dataViewModel.loadAutoSwitchThread(ApiClientFactory.create(UserInterfaceApi.class, Domain.APIC1).getNewMyBrokerStatus((HashMap<String, String>) params, brokerId),
                new DataCallback<BrokerModel, DataWrapper<BrokerModel>>() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        listener.onFailure(errorCode, errorMessage);
                    }

                    @Override
                    public void onSuccess(DataWrapper<BrokerModel> result) {
                        // Missing data becomes a NET_CONNECTION_EMPTY failure, so onSuccess only
                        // receives a non-null BrokerModel.
                        if (result.data == null) {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                            return;
                        }

                        listener.onSuccess(result.data);

                    }
                });
    }

    /**
     * Both brokerId and the caller's fr value are passed to the client after the shared
     * parameters; the reply data is read as a String.
     */
    public static void brokerLoginHis(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity activity, final String brokerId, final String fr, final ResponseCallback listener) {
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        Map<String, String> params = ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        dataViewModel.loadAutoSwitchThread(ApiClientFactory.create(UserInterfaceApi.class, Domain.APIC1).brokerLoginHis((HashMap<String, String>) params, brokerId,
                fr), new DataCallback<String, DataWrapper<String>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(DataWrapper<String> result) {
                // The reply data is ignored and the listener gets the wrapper's code instead, so
                // any check of the outcome has to be made on that code.
                listener.onSuccess(result.code);

            }
        });
    }

    /**
     * mobile is sent next to the shared parameters; as with brokerLoginHis, only the reply's code
     * reaches the listener.
     */
    public static void getValidCode(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity activity, final String mobile, final ResponseCallback listener) {
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        Map<String, String> params = ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        dataViewModel.loadAutoSwitchThread(ApiClientFactory.create(UserInterfaceApi.class, Domain.APIC1).getValidCode((HashMap<String, String>) params, mobile), new DataCallback<String, DataWrapper<String>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(DataWrapper<String> result) {
                listener.onSuccess(result.code);
            }
        });
    }


    /**
     * mobileCode is sent next to the shared parameters and the reply is read as an
     * IsMyBrokerModel.
     */
    public static void brokerBindingDel(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity activity, final String mobileCode, final ResponseCallback listener) {
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        Map<String, String> params = ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        dataViewModel.loadAutoSwitchThread(ApiClientFactory.create(UserInterfaceApi.class, Domain.APIC1).brokerBindingDel((HashMap<String, String>) params, mobileCode), new DataCallback<IsMyBrokerModel, DataWrapper<IsMyBrokerModel>>() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        listener.onFailure(errorCode, errorMessage);
                    }

                    @Override
                    public void onSuccess(DataWrapper<IsMyBrokerModel> result) {
                        // The data is forwarded without a null check, so the listener may receive
                        // null when the reply carried no model.
                        listener.onSuccess(result.data);
                    }
                }
        );
    }

    /**
     * The numeric status is turned into a string for the request, e.g. 1 becomes "1", and sent
     * with brokerId.
     */
    public static void updateMyBrokerStatus(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity activity, final int status, final String brokerId, final ResponseCallback listener) {
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        Map<String, String> params = ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        dataViewModel.loadAutoSwitchThread(ApiClientFactory.create(UserInterfaceApi.class, Domain.APIC1).updateMyBrokerStatus((HashMap<String, String>) params, status + "", brokerId),
                new DataCallback<String, DataWrapper<String>>() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        listener.onFailure(errorCode, errorMessage);
                    }

                    @Override
                    public void onSuccess(DataWrapper<String> result) {
                        // Only the wrapper's code is delivered, so the listener decides from it
                        // whether the change was accepted.
                        listener.onSuccess(result.code);
                    }
                });
    }

    /**
     * brokerId is sent next to the shared parameters; the reply is read as an IsMyBrokerModel.
     */
    public static void isAddMyBroker(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity activity, final String brokerId, final ResponseCallback listener) {
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        Map<String, String> params = ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        dataViewModel.loadAutoSwitchThread(ApiClientFactory.create(UserInterfaceApi.class, Domain.APIC1).isAddMyBroker(
                (HashMap<String, String>) params, brokerId), new DataCallback<IsMyBrokerModel, DataWrapper<IsMyBrokerModel>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(DataWrapper<IsMyBrokerModel> result) {
                // The data goes to the listener as is, so a reply without a model reaches
                // onSuccess as null.
                listener.onSuccess(result.data);
            }
        });
    }

    public static void toValidateCode(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity activity, final String mobile, final String validCode,
                                      final ResponseCallback listener) {
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        Map<String, String> params = ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        // The reply data is read as a fastjson JSONObject, not the org.json type used in ApiUtil,
        // but it is not looked at; mobile and validCode are sent together after the shared
        // parameters.
        dataViewModel.loadAutoSwitchThread(ApiClientFactory.create(UserInterfaceApi.class, Domain.APIC1).toValidateCode((HashMap<String, String>) params, mobile, validCode), new DataCallback<JSONObject, DataWrapper<JSONObject>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(DataWrapper<JSONObject> result) {
                // The listener gets only the wrapper's code, so the check of the entered code is
                // judged from that value.
                listener.onSuccess(result.code);
            }
        });
    }

    public static void saveUserClickTrade(String tag, ViewModelStoreOwner viewModelStoreOwner, Activity activity, final int clickTy, final String brokerId, final String channel, final ResponseCallback listener) {
        // clickTy 3 maps to "transaction" and any other value, e.g. 1 or 2, maps to "openAccount";
        // only these two strings are ever sent as the click type.
        String clickType = clickTy == 3 ? "transaction" : "openAccount";
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        Map<String, String> params = ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams();
        dataViewModel.loadAutoSwitchThread(ApiClientFactory.create(UserInterfaceApi.class, Domain.APIC1).saveUserClickTrade((HashMap<String, String>) params, clickType, brokerId, channel),
                new DataCallback<String, DataWrapper<String>>() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        listener.onFailure(errorCode, errorMessage);
                    }

                    @Override
                    public void onSuccess(DataWrapper<String> result) {
                    }
                });
    }
}
