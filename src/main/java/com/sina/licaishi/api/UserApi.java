/*
 * Wraps the endpoints of UserInterfaceApi (login, registration, phone binding, profile, planner
 * details, live and content feeds) as static calls that each build one request and answer through
 * a ResponseCallback. Most calls go through DataViewModel.build(owner).loadAutoSwitchThread with a
 * DataCallback or IViewDefImpl, which calls onError or onSuccess. A few run a plain RxJava chain
 * instead: work on the io scheduler, results on the Android main thread. Request parameters come
 * either from getHeaders or from an activity's module protocol. Success handlers unwrap
 * DataWrapper.data and usually turn a missing payload into a NetworkErrorCode failure. Only
 * getUserInfo and saveUserInfo also write the result into the stored user held by UserUtil.
 */
package com.sina.licaishi.api;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.fastjson.JSONObject;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.business.aidiagnosisstock.AILandingPageModel;
import com.sina.licaishi.business.dynamicdetail.DynamicDetailLauchModel;
import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.model.LiveSubscribedRspModel;
import com.sina.licaishi.model.LoginModel;
import com.sina.licaishi.model.LoginModel2;
import com.sina.licaishi.model.MRandomUserNameModel;
import com.sina.licaishi.model.MSaveUserInfoModel;
import com.sina.licaishi.model.PhoneToken;
import com.sina.licaishi.model.PlannerRelationMsgModel;
import com.sina.licaishi.model.SevenTwentyfourModel;
import com.sina.licaishi.model.TrendForceastModel;
import com.sina.licaishi.model.VMPkgModel;
import com.sina.licaishi.model.VMPlanModel;
import com.sina.licaishi.model.VMViewAndPkgListMode;
import com.sina.licaishi.model.kotlin.LiveShareModel;
import com.sina.licaishi.model.kotlin.NUserAttribute;
import com.sina.licaishi.util.RSAUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi_library.huawei.HuaweiToken;
import com.sina.licaishi_library.model.ReCommendNewModel;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.AlivcWelfarmDataModel;
import com.sina.licaishicircle.model.UserAdvertisingModel;
import com.sina.licaishilibrary.bootstrap.LcsWebSocketManager;
import com.sina.licaishilibrary.model.EvaluateDataModel;
import com.sina.licaishilibrary.model.LcsNewPageModel;
import com.sina.licaishilibrary.model.MBulletinModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.MViewStateModel;
import com.sina.licaishilibrary.model.PlannerInfoModel;
import com.sina.licaishilibrary.model.VMAskMode;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.sina.licaishilibrary.model.VMViewMode;
import com.sina.licaishilibrary.model.WbUserModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.json.JsonUtils2;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.TimeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The class has no fields, and each method builds its own api client and request per call. The
 * state that calls share is the parameter map returned by getHeaders, which some methods add keys
 * to, and the user info that UserUtil stores. Many success paths call responseCallback without a
 * null check, so those methods expect a callback to be passed.
 */
public class UserApi {

    /**
     * Loads the current user's profile on the APP domain, sending the common parameters and a
     * fixed "1". On success with data, the profile goes through UserUtil.updateUserInfo before the
     * callback hears of it, so code running in onSuccess already sees the stored user updated. A
     * reply without data becomes NET_CONNECTION_ERROR. A null callback is accepted on every path.
     */
    public static void getUserInfo(String str, ViewModelStoreOwner viewModelStoreOwner, ResponseCallback<VMLUserModel> responseCallback) {
        UserInterfaceApi api_app = ApiClientFactory.createApi(UserInterfaceApi.class, Domain.APP);
        DataViewModel.build(viewModelStoreOwner).loadAutoSwitchThread(api_app.getUserInfo(getHeaders(),"1"), new DataCallback<VMLUserModel, DataWrapper<VMLUserModel>>() {
            @Override
            public void onError(int i, String msg) {
                if(responseCallback !=null){
                    responseCallback.onFailure(i,msg);
                }
            }

            @Override
            public void onSuccess(DataWrapper<VMLUserModel> resp) {
                VMLUserModel dataModel = resp.data;
                if (dataModel != null) {
                    UserUtil.updateUserInfo(dataModel);
                    if(responseCallback !=null){
                        responseCallback.onSuccess(dataModel);
                    }

                } else {
                    if(responseCallback !=null){
                        responseCallback.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                    }
                }
            }
        });

    }


    /**
     * 获取用户信息
     */
    public static void getUserInfo(String str,  ResponseCallback<VMLUserModel> responseCallback) {
        // This is the same request and data handling as the owner-bound overload, but as a raw
        // RxJava chain. The call runs on Schedulers.io() and both consumers run on the Android
        // main thread, so it does not depend on any ViewModelStoreOwner. Any thrown error reaches
        // onFailure as -1 with "请求错误" rather than a NetworkErrorCode.
        ApiClientFactory.getApi(UserInterfaceApi.class, Domain.APP)
                .getUserInfo(getHeaders(),"1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataWrapper<VMLUserModel>>() {
                    @Override
                    public void accept(DataWrapper<VMLUserModel> resp) throws Exception {
                        VMLUserModel dataModel = resp.data;
                        if (dataModel != null) {
                            UserUtil.updateUserInfo(dataModel);
                            if(responseCallback !=null){
                                responseCallback.onSuccess(dataModel);
                            }
                        } else {
                            if(responseCallback !=null){
                                responseCallback.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(responseCallback !=null){
                            responseCallback.onFailure(-1, "请求错误");
                        }
                    }
                });
    }

    /**
     * Logs in with a phone number and password and returns LoginModel2. Success needs both a
     * wrapper and its data; anything else is reported as NET_CONNECTION_EMPTY. responseCallback is
     * called without a null check on all paths.
     */
    public static void phoneLogin(String str,ViewModelStoreOwner viewModelStoreOwner, String tel, String pwd, ResponseCallback<LoginModel2> responseCallback){
        // RSAUtils encrypts the password, then every space in the encrypted text is replaced with
        // '+'. For example, "ab c" would be sent as "ab+c". The plain password is never sent.
        String securityPwd = RSAUtils.encryptWithRSAPwd(pwd).replaceAll(" ", "+");
        UserInterfaceApi userApi = ApiClientFactory.createApi(UserInterfaceApi.class, Domain.APP);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String,String> headers = getHeaders();
        Observable<DataWrapper<LoginModel2>> observableLogin = userApi.phoneLogin(headers, tel, securityPwd);
        // If the api hands back no Observable, the method returns silently. The caller then gets
        // neither onSuccess nor onFailure, and nothing is loaded.
        if(observableLogin ==null){
            return;
        }
        dataViewModel.loadAutoSwitchThread(observableLogin,  new DataCallback<LoginModel2, DataWrapper<LoginModel2>>() {
            @Override
            public void onError(int i, String msg) {
                responseCallback.onFailure(i,msg);
            }

            @Override
            public void onSuccess(DataWrapper<LoginModel2> resp) {
                if(resp !=null &&resp.getData()!=null){
                    responseCallback.onSuccess(resp.getData());
                }else{
                    responseCallback.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }
        });
    }


    /**
     * 获取用户卖点展示的专栏
     */
    public static void userAdvertising(String str, Activity activity, ViewModelStoreOwner viewModelStoreOwner, String tab, ResponseCallback<UserAdvertisingModel> responseCallback) {
        // Common parameters are read from the given activity's module protocol rather than from
        // getHeaders, then the columns for tab are requested. Success forwards resp.data
        // unchecked, so a reply without data reaches onSuccess as null. Only onError tests the
        // callback for null.
        HashMap<String, String> commenMap = ((HashMap) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams());
        UserInterfaceApi api_app = ApiClientFactory.getApi(UserInterfaceApi.class, Domain.APP);
        Observable<DataWrapper<UserAdvertisingModel>> observable = api_app.userAdvertising(commenMap, tab);
        DataViewModel.build(viewModelStoreOwner).loadAutoSwitchThread(observable, new DataCallback<UserAdvertisingModel, DataWrapper<UserAdvertisingModel>>() {
            @Override
            public void onError(int i, String msg) {
                if(responseCallback !=null){
                    responseCallback.onFailure(i,msg);
                }
            }

            @Override
            public void onSuccess(DataWrapper<UserAdvertisingModel> resp) {
                UserAdvertisingModel dataModel = resp.data;
                responseCallback.onSuccess(dataModel);
            }
        });


    }

    /**
     * Sends nickname, gender and head image to the APIC1 domain with the common parameters. The
     * reply counts as success only when it carries user_info. In that case the stored user is
     * patched before the callback is told, so a listener reading UserUtil inside onSuccess sees
     * the new values.
     */
    public static void saveUserInfo(String type, ViewModelStoreOwner viewModelStoreOwner, String nickName , String gender, String headImg, ResponseCallback<MSaveUserInfoModel> responseCallback  ) {
        UserInterfaceApi api_c = ApiClientFactory.createApi(UserInterfaceApi.class, Domain.APIC1);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> headers = getHeaders();
        dataViewModel.loadAutoSwitchThread(api_c.saveUserInfo(headers, nickName, gender, headImg), new DataCallback<MSaveUserInfoModel, DataWrapper<MSaveUserInfoModel>>() {
            @Override
            public void onError(int i, String msg) {
                responseCallback.onFailure(i,msg);
            }

            @Override
            public void onSuccess(DataWrapper<MSaveUserInfoModel> resp) {
                MSaveUserInfoModel dataModel = resp.data;
                if(dataModel !=null && dataModel.getUser_info() !=null){
                    WbUserModel wbUserModel = dataModel.getUser_info();
                    // Only name and gender are taken from the returned WbUserModel. The head image
                    // sent in the request is not written into the stored model here.
                    VMLUserModel info = UserUtil.getUserInfo(LCSApp.getInstance());
                    // If the stored model has no user object, the name and gender are skipped. The
                    // unchanged model is still passed to updateUserModel and stored, and success
                    // is still reported.
                    if (info.getUser() != null) {
                        info.getUser().setName(wbUserModel.getName());
                        info.getUser().setGender(wbUserModel.getGender());
                    }
                    // The in-memory model is updated first. It is then serialised with JsonUtils2
                    // and persisted through UserUtil.storeUserInfo, so memory and storage hold the
                    // same edited copy.
                    VMLUserModel.updateUserModel(info);
                    UserUtil.storeUserInfo(LCSApp.getInstance(), JsonUtils2.toJson2(info));
                    responseCallback.onSuccess(dataModel);
                }
                else{
                    responseCallback.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());

                }
            }


        });
    }

    //注册
    public static void register(String str, ViewModelStoreOwner viewModelStoreOwner, String sms_phone, String sms_code, String sms_pass, int encryption , ResponseCallback<PhoneToken> responseCallback  ) {
        // Registers a phone account. The password is encrypted and space-fixed as in phoneLogin,
        // then sent with the literal "rsa" and with encryption converted by String.valueOf (1
        // becomes "1"). A null Observable returns without any callback. Success needs both the
        // wrapper and its data, else NET_CONNECTION_EMPTY.
        String securityPwd = RSAUtils.encryptWithRSAPwd(sms_pass).replaceAll(" ", "+");
        UserInterfaceApi api_c = ApiClientFactory.createApi(UserInterfaceApi.class, Domain.APIC1);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> headers = getHeaders();
        Observable<DataWrapper<PhoneToken>> observable = api_c.register(headers, sms_phone, sms_code, securityPwd,"rsa", String.valueOf(encryption));
        if(observable ==null ){
            return;
        }
        dataViewModel.loadAutoSwitchThread(observable, new DataCallback<PhoneToken, DataWrapper<PhoneToken>>() {
            @Override
            public void onError(int i, String msg) {
                responseCallback.onFailure(i,msg);
            }

            @Override
            public void onSuccess(DataWrapper<PhoneToken> resp) {
                if(resp !=null &&resp.getData() !=null){
                    responseCallback.onSuccess(resp.getData());
                }else{
                    responseCallback.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }
        });
    }

    // 检测手机是否绑定
    public static void verifyPhone(String str, ViewModelStoreOwner viewModelStoreOwner, String tel, String code, int type, ResponseCallback<String> responseCallback  ) {

        // Checks a phone number or asks for a code on the APIC1 domain. The reply is reduced to a
        // String for the caller.
        UserInterfaceApi api_c = ApiClientFactory.createApi(UserInterfaceApi.class, Domain.APIC1);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> headers = getHeaders();
        // sms_code is put into the same map object that getHeaders returned, and only when code is
        // non-null. A null code sends the request without that key.
        if (code != null) {
            headers.put("sms_code", code);
        }
        Observable<DataWrapper<String>> observable = null;
        // type selects the endpoint: 1 checks the number and 2 sends a code. No other value builds
        // a request; the caller is answered with a failure instead.
        if (type == 1) {//验证手机号的有效性
            observable = api_c.checkTel(headers, tel);
        } else if (type == 2) {
            observable = api_c.sendcode(headers, tel);
        } else {
            responseCallback.onFailure(-1, "请求错误");
            return;
        }

        dataViewModel.loadAutoSwitchThread(observable, new DataCallback<String, DataWrapper<String>>() {
            @Override
            public void onError(int i, String msg) {
                responseCallback.onFailure(i,msg);
            }

            @Override
            public void onSuccess(DataWrapper<String> resp) {
                // For type 1 or 2 the else branch applies. The callback receives the wrapper's
                // msg, or "" when the wrapper is null, and the data field is not read. Every reply
                // that arrives here is reported as success.
                if (type == 3) {
                    if (resp != null && resp.getData() != null) {
                        responseCallback.onSuccess(resp.getData());
                    } else {
                        responseCallback.onSuccess("");
                    }
                } else {
                    if (resp == null) {
                        responseCallback.onSuccess("");
                    } else {
                        responseCallback.onSuccess(resp.getMsg());
                    }
                }

            }


        });


    }

    // 绑定手机
    public static void bindPhone(String str, ViewModelStoreOwner viewModelStoreOwner, String phone_number, String code, int type, ResponseCallback<String> responseCallback) {

        // Saves phone_number for the user through savePhone, with sms_code added to the parameter
        // map when present. Here type does not choose an endpoint; it only shapes the result. For
        // 3 the callback gets the data JSONObject serialised with toJSONString, or "" if absent.
        // For any other type it gets the wrapper's msg, or "" for a null wrapper.
        UserInterfaceApi api_c = ApiClientFactory.createApi(UserInterfaceApi.class, Domain.APIC1);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> headers = getHeaders();
        if (code != null) {
            headers.put("sms_code", code);
        }
        Observable<DataWrapper<JSONObject>> observable = api_c.savePhone(headers, phone_number);
        dataViewModel.loadAutoSwitchThread(observable, new DataCallback<JSONObject, DataWrapper<JSONObject>>() {
            @Override
            public void onError(int i, String msg) {
                responseCallback.onFailure(i,msg);
            }

            @Override
            public void onSuccess(DataWrapper<JSONObject> resp) {
                if (type == 3) {
                    if (resp != null && resp.getData() != null) {
                        responseCallback.onSuccess(resp.getData().toJSONString());
                    } else {
                        responseCallback.onSuccess("");
                    }
                } else {
                    if (resp == null) {
                        responseCallback.onSuccess("");
                    } else {
                        responseCallback.onSuccess(resp.getMsg());
                    }
                }
            }
        });
    }


    public static void wechatLogin(String str, ViewModelStoreOwner viewModelStoreOwner, String wechatCode, ResponseCallback<LoginModel> responseCallback) {
        // Sends wechatCode with the common parameters to the APP domain and returns a LoginModel.
        // A null wrapper or null data is reported as NET_CONNECTION_EMPTY rather than as an empty
        // success.
        UserInterfaceApi api_c = ApiClientFactory.createApi(UserInterfaceApi.class, Domain.APP);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> headers = getHeaders();
        dataViewModel.loadAutoSwitchThread(api_c.wechatLogin(headers, wechatCode), new DataCallback<LoginModel, DataWrapper<LoginModel>>() {
            @Override
            public void onError(int i, String msg) {
                responseCallback.onFailure(i,msg);
            }

            @Override
            public void onSuccess(DataWrapper<LoginModel> resp) {
                // Any non-null wrapper carrying data is delivered as success, whatever its code. The wrapper's
                // code and msg are copied onto the LoginModel so the caller can read the server
                // result from the model.
                if(resp !=null && resp.data !=null){
                    LoginModel dataModel = resp.data;
                    dataModel.setCode(resp.code);
                    dataModel.setMsg(resp.msg);
                    responseCallback.onSuccess(dataModel);
                }else{
                    responseCallback.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

        });

    }

    /**
     * The callback is raw and receives the whole DataWrapper<String> on success, not its data.
     * Callers must therefore read code, msg or data from the wrapper themselves. A null wrapper
     * becomes NET_CONNECTION_EMPTY.
     */
    public static void wxLoginBindPhone(String str, ViewModelStoreOwner viewModelStoreOwner, String phone, String params, ResponseCallback responseCallback ) {
        UserInterfaceApi api_c = ApiClientFactory.createApi(UserInterfaceApi.class, Domain.APP);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> headers = getHeaders();
        dataViewModel.loadAutoSwitchThread(api_c.wxLoginBindPhone(headers,phone,params), new DataCallback<String, DataWrapper<String>>() {
            @Override
            public void onError(int i, String msg) {
                responseCallback.onFailure(i,msg);
            }

            @Override
            public void onSuccess(DataWrapper<String> resp ) {
                if(resp !=null){
                    responseCallback.onSuccess(resp);
                }else{
                    responseCallback.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }


        });
    }

    public static void huaweiLogin(String str, ViewModelStoreOwner viewModelStoreOwner,  HuaweiToken huaweiToken, ResponseCallback<LoginModel> responseCallback) {
        // A null huaweiToken returns before any request is built. The callback is not called, so
        // the caller gets no answer.
        if(huaweiToken ==null){
            return;
        }
        UserInterfaceApi api_c = ApiClientFactory.createApi(UserInterfaceApi.class, Domain.APP);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> headers = getHeaders();
        // The token's openid, image and name go to huaweiLogin as three separate arguments. The
        // request map holds only the common parameters.
        dataViewModel.loadAutoSwitchThread(api_c.huaweiLogin(headers, huaweiToken.openid,huaweiToken.image,huaweiToken.name), new DataCallback<LoginModel, DataWrapper<LoginModel>>() {
            @Override
            public void onError(int i, String msg) {
                responseCallback.onFailure(i,msg);
            }

            @Override
            public void onSuccess(DataWrapper<LoginModel> resp) {
                // Same handling as wechatLogin: code and msg are copied onto the model and any
                // non-null wrapper carrying data counts as success.
                if(resp !=null && resp.data !=null){
                    LoginModel dataModel = resp.data;
                    dataModel.setCode(resp.code);
                    dataModel.setMsg(resp.msg);
                    responseCallback.onSuccess(dataModel);
                }else{
                    responseCallback.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

        });

    }

    /**
     * Binds a phone number after a huaweiLogin-style sign-in. Unlike huaweiLogin, the token's
     * openid, image and name are put into the parameter map under those keys. A null token is
     * allowed here and only leaves those keys out. Code and msg are read through getters and
     * copied onto the model, as in the other login calls.
     */
    public static void huaweiLoginBindPhone(String str, ViewModelStoreOwner viewModelStoreOwner, String phone, String params, HuaweiToken huaweiToken, ResponseCallback<LoginModel> responseCallback ) {
        UserInterfaceApi api_c = ApiClientFactory.createApi(UserInterfaceApi.class, Domain.APP);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> headers = getHeaders();
        if(huaweiToken != null){
            headers.put("openid",huaweiToken.openid);
            headers.put("image",huaweiToken.image);
            headers.put("name",huaweiToken.name);
        }

        dataViewModel.loadAutoSwitchThread(api_c.huaweiLoginBindPhone(headers,phone,params), new DataCallback<LoginModel, DataWrapper<LoginModel>>() {
            @Override
            public void onError(int i, String msg) {
                responseCallback.onFailure(i,msg);
            }

            @Override
            public void onSuccess(DataWrapper<LoginModel> resp ) {
                if(resp !=null && resp.data !=null){
                    LoginModel dataModel = resp.data;
                    dataModel.setCode(resp.getCode());
                    dataModel.setMsg(resp.getMsg());
                    responseCallback.onSuccess(dataModel);
                }else{
                    responseCallback.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }


        });
    }

    //微博登录
    public static void weiboLogin(String str, ViewModelStoreOwner viewModelStoreOwner,  ResponseCallback<LoginModel> responseCallback) {
        // Signs in using the api access token that UserUtil reads for the app instance, so a token
        // must already be stored. The code/msg copying and the NET_CONNECTION_EMPTY rule match
        // wechatLogin.
        UserInterfaceApi api_c = ApiClientFactory.createApi(UserInterfaceApi.class, Domain.APP);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> headers = getHeaders();
        dataViewModel.loadAutoSwitchThread(api_c.weiboLogin(headers, UserUtil.getApiAccessToken(LCSApp.getInstance())), new DataCallback<LoginModel, DataWrapper<LoginModel>>() {
            @Override
            public void onError(int i, String msg) {
                responseCallback.onFailure(i,msg);
            }

            @Override
            public void onSuccess(DataWrapper<LoginModel> resp) {
                if(resp !=null && resp.data !=null){
                    LoginModel dataModel = resp.data;
                    dataModel.setCode(resp.code);
                    dataModel.setMsg(resp.msg);
                    responseCallback.onSuccess(dataModel);
                }else{
                    responseCallback.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }
        });
    }

    //获取头像名称等
    public static void getRandomUserName(String str, ViewModelStoreOwner viewModelStoreOwner, ResponseCallback<MRandomUserNameModel> responseCallback) {


        // Fetches a suggested user name and avatar data from the APIC1 domain using the common
        // parameters.
        UserInterfaceApi api_c = ApiClientFactory.createApi(UserInterfaceApi.class, Domain.APIC1);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> headers = getHeaders();
        dataViewModel.loadAutoSwitchThread(api_c.getRandomUserName(headers), new DataCallback<MRandomUserNameModel, DataWrapper<MRandomUserNameModel>>() {
            @Override
            public void onError(int i, String msg) {
                responseCallback.onFailure(i,msg);
            }

            @Override
            public void onSuccess(DataWrapper<MRandomUserNameModel> resp) {
                MRandomUserNameModel dataModel = resp.data;
                // Success needs data, a user_info object and a non-empty name. For example, a
                // reply whose name is "" or null is reported as NET_CONNECTION_ERROR, not passed
                // on.
                if (dataModel != null && dataModel.getUser_info() != null && !TextUtils.isEmpty(dataModel.getUser_info().getName())) {
                    responseCallback.onSuccess(dataModel);
                } else {
                    responseCallback.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                }
            }


        });


    }

    /**
     * Loads a list of AlivcWelfarmDataModel for a circle id on the APP domain. The callback may be
     * null on both paths.
     */
    public static void getLcsCircleDetail( String id,ViewModelStoreOwner viewModelStoreOwner,ResponseCallback<List<AlivcWelfarmDataModel>> callback) {
        // A null or empty id is sent as "", so the request is always built.
        if (TextUtils.isEmpty(id)) {
            id = "";
        }

        UserInterfaceApi api_c = ApiClientFactory.getApi(UserInterfaceApi.class, Domain.APP);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> headers = getHeaders();
        dataViewModel.loadAutoSwitchThread(api_c.getLcsCircleDetail(headers, id), new DataCallback<List<AlivcWelfarmDataModel>, DataWrapper<List<AlivcWelfarmDataModel>>>() {
            @Override
            public void onError(int i, String msg) {
                if(callback !=null){
                    callback.onFailure(i,msg);
                }
            }

            @Override
            public void onSuccess(DataWrapper<List<AlivcWelfarmDataModel>> resp) {
                if(callback !=null){
                    // resp.data is passed through unchecked, so an empty payload arrives as
                    // onSuccess(null) rather than as a failure.
                    callback.onSuccess(resp.data);
                }
            }
        });

    }

    /**
     * Loads an LcsNewPageModel using CircleUtils.getCommenMap(mActivity) instead of getHeaders.
     * Success needs wrapper and data, else -1 with "解析失败".
     */
    public static void getLcsInfo(Activity mActivity,ViewModelStoreOwner viewModelStoreOwner, String lcsId, String name, ResponseCallback<LcsNewPageModel> callback) {
        UserInterfaceApi api_c = ApiClientFactory.getApi(UserInterfaceApi.class, Domain.APP);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        // The id falls back to "" and the name falls back to the id. For example, ("88", null)
        // sends "88","88"; (null, "abc") sends "","abc"; and (null, null) sends "", null.
        Observable<DataWrapper<LcsNewPageModel>> observable = api_c.getLcsInfo(TextUtils.isEmpty(lcsId)?"":lcsId, !TextUtils.isEmpty(name)?name:lcsId, CircleUtils.getCommenMap(mActivity));
        dataViewModel.loadAutoSwitchThread(observable, new IViewDefImpl<LcsNewPageModel, DataWrapper<LcsNewPageModel>>(null) {
            @Override
            public void onError(int code, String msg) {
                if(callback!=null){callback.onFailure(code,msg);}
            }
            @Override
            public void onSuccess(DataWrapper<LcsNewPageModel> resp) {
                if(resp!=null&&resp.getData()!=null){
                    callback.onSuccess(resp.getData());
                }else{
                    callback.onFailure(-1,"解析失败");
                }

            }
        });


    }
    /**
     * 获取个人中心tab状态
     */
    public static void getTabImgList(String str, ViewModelStoreOwner viewModelStoreOwner, String lcsId,ResponseCallback<PlannerInfoModel.NCustomerTabLabelModel> responseCallback) {

        // Loads the tab state for a planner on the APP domain.
        UserInterfaceApi api_c = ApiClientFactory.createApi(UserInterfaceApi.class, Domain.APP);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> headers = getHeaders();
        // A fixed "fc_v" entry is added to the map that getHeaders returned, before the request is
        // built.
        headers.put("fc_v","5.3.0");
        dataViewModel.loadAutoSwitchThread(api_c.getTabImgList(headers, lcsId), new DataCallback<PlannerInfoModel.NCustomerTabLabelModel, DataWrapper<PlannerInfoModel.NCustomerTabLabelModel>>() {
            @Override
            public void onError(int i, String msg) {
                responseCallback.onFailure(i,msg);
            }

            @Override
            public void onSuccess(DataWrapper<PlannerInfoModel.NCustomerTabLabelModel> resp) {
                // A non-null wrapper passes its data, which may be null. A null wrapper produces
                // no callback at all.
                if(resp !=null){
                    responseCallback.onSuccess(resp.data);
                }
            }


        });


    }
    /**
     * This is the parameter source for most methods here. It asks ModuleProtocolUtils for the
     * common params of the LCSApp instance and casts them to HashMap. Methods that put keys into
     * the result (verifyPhone, bindPhone, huaweiLoginBindPhone, getTabImgList) write into this
     * returned object.
     */
    public static HashMap<String,String> getHeaders(){
        HashMap<String, String> commenMap = ((HashMap) ModuleProtocolUtils.getCommonModuleProtocol(LCSApp.getInstance()).getCommenParams());
        return commenMap;
    }



    //一键登录，绑定手机
    public static void oneKeyBind(String str, ViewModelStoreOwner viewModelStoreOwner, String token, ResponseCallback<LoginModel> responseCallback) {
        // A null or empty token returns at once: no request is made and no callback fires.
        if(TextUtils.isEmpty(token)){
            return;
        }
        UserInterfaceApi api_c = ApiClientFactory.createApi(UserInterfaceApi.class, Domain.APP);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> headers = getHeaders();
        dataViewModel.loadAutoSwitchThread(api_c.oneKeyBind(headers, token), new DataCallback<LoginModel, DataWrapper<LoginModel>>() {
            @Override
            public void onError(int i, String msg) {
                responseCallback.onFailure(i,msg);
            }

            @Override
            public void onSuccess(DataWrapper<LoginModel> resp) {
                // Any non-null wrapper is reported as success, even when data is null. In that
                // case onSuccess(null) is called and code/msg are not copied, since there is no
                // model to copy them onto.
                if(resp !=null){
                    if(resp.data!=null){
                        resp.data.setCode(resp.getCode());
                        resp.data.setMsg(resp.getMsg());
                    }
                    responseCallback.onSuccess(resp.data);
                }else{
                    responseCallback.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }
        });

    }

    public static void oneKeyLogin(String str, ViewModelStoreOwner viewModelStoreOwner, String token, ResponseCallback<LoginModel> responseCallback) {
        // Has the same empty-token guard as oneKeyBind. Unlike oneKeyBind, code and msg are never
        // copied onto the LoginModel, and null data is still forwarded as success.
        if(TextUtils.isEmpty(token)){
            return;
        }
        UserInterfaceApi api_c = ApiClientFactory.createApi(UserInterfaceApi.class, Domain.APP);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> headers = getHeaders();
        dataViewModel.loadAutoSwitchThread(api_c.oneKeyLogin(headers, token), new DataCallback<LoginModel, DataWrapper<LoginModel>>() {
            @Override
            public void onError(int i, String msg) {
                responseCallback.onFailure(i,msg);
            }

            @Override
            public void onSuccess(DataWrapper<LoginModel> resp) {
                if(resp !=null){
                    responseCallback.onSuccess(resp.data);
                }else{
                    responseCallback.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }
        });


    }

    /**
     * Loads a ReCommendNewModel from the APP domain. min_id is the only value the caller supplies;
     * the other three arguments are fixed as "2", "15" and "2". Success needs wrapper and data,
     * else -1 with "解析失败".
     */
    public static void newsList(ViewModelStoreOwner viewModelStoreOwner, String min_id, ResponseCallback<ReCommendNewModel> responseCallback) {


        UserInterfaceApi userApi = ApiClientFactory.getApi(UserInterfaceApi.class, Domain.APP);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        Observable<DataWrapper< ReCommendNewModel>> observable = userApi.newsList(getHeaders(), "2", min_id, "15","2");
        dataViewModel.loadAutoSwitchThread(observable, new IViewDefImpl<ReCommendNewModel, DataWrapper<ReCommendNewModel>>(null) {
            @Override
            public void onError(int code, String msg) {
                if(responseCallback!=null){responseCallback.onFailure(code,msg);}
            }
            @Override
            public void onSuccess(DataWrapper<ReCommendNewModel> resp) {
                if(resp!=null&& resp.getData()!=null){
                    responseCallback.onSuccess(resp.data);
                }else{
                    responseCallback.onFailure(-1,"解析失败");
                }

            }
        });


    }

    /**
     * Sends a timing record through a raw RxJava chain on the io scheduler. A null or empty type
     * is sent as "". Successful replies do nothing, so the callback only ever hears about errors,
     * as -1 with "请求错误" on the main thread.
     */
    public static void realTimeCount(String str, String userId, String roomId, String label, String userClickTime, String livingTime, String belongTag, String type, ResponseCallback<String> responseCallback) {
        if (TextUtils.isEmpty(type)) {
            type = "";
        }

        UserInterfaceApi api_app = ApiClientFactory.getApi(UserInterfaceApi.class, Domain.APP);
        api_app.realTimeCount(getHeaders(), userId, roomId, label, userClickTime, livingTime, belongTag, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataWrapper<String>>() {
                    @Override
                    public void accept(DataWrapper<String> resp) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        responseCallback.onFailure(-1, "请求错误");

                    }
                });
    }

    /**
     * Loads a list of strings from the APIC1 domain with the common parameters. An empty payload
     * becomes -1 with "解析失败".
     */
    public static void stockImg(ViewModelStoreOwner viewModelStoreOwner, ResponseCallback<List<String>> responseCallback) {

        UserInterfaceApi userApi = ApiClientFactory.getApi(UserInterfaceApi.class, Domain.APIC1);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        Observable<DataWrapper<List<String>>> observable = userApi.stockImg(getHeaders());
        dataViewModel.loadAutoSwitchThread(observable, new IViewDefImpl<List<String>, DataWrapper<List<String>>>(null) {
            @Override
            public void onError(int code, String msg) {
              if(responseCallback !=null){responseCallback.onFailure(code,msg);}
            }
            @Override
            public void onSuccess(DataWrapper<List<String>> resp) {
                if(resp!=null&&resp.getData()!=null){
                    responseCallback.onSuccess(resp.data);
                }else{
                    responseCallback.onFailure(-1,"解析失败");
                }

            }
        });


    }

    /**
     * Sends plannerId and relation to the APP domain. Success always calls onSuccess(null), so
     * callers only learn that the call completed, never what it returned. A null wrapper produces
     * no callback.
     */
    public static void userPlanner(String str, ViewModelStoreOwner viewModelStoreOwner, String plannerId, String relation, ResponseCallback<Object> responseCallback) {

        UserInterfaceApi api_c = ApiClientFactory.createApi(UserInterfaceApi.class, Domain.APP);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> headers = getHeaders();
        dataViewModel.loadAutoSwitchThread(api_c.userPlanner(headers, plannerId, relation), new DataCallback<String, DataWrapper<String>>() {
            @Override
            public void onError(int i, String msg) {
                responseCallback.onFailure(i,msg);

            }

            @Override
            public void onSuccess(DataWrapper<String> resp) {
                if(resp !=null){
                    responseCallback.onSuccess(null);
                }
            }

        });

    }


    /**
     * Sends id with the common parameters and gives no result back. Both handlers are empty, so
     * success and error look the same to the caller.
     */
    public static void reportWrongIsRead(String str, ViewModelStoreOwner viewModelStoreOwner, String id) {


        UserInterfaceApi api_c = ApiClientFactory.createApi(UserInterfaceApi.class, Domain.APP);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> headers = getHeaders();
        dataViewModel.loadAutoSwitchThread(api_c.reportWrongIsRead(headers, id), new DataCallback<String, DataWrapper<String>>() {
            @Override
            public void onError(int i, String msg) {

            }

            @Override
            public void onSuccess(DataWrapper<String> resp) {

            }

        });

    }

    /**
     * Runs on a raw RxJava chain, with type sent as Integer.toString(type), so 2 becomes "2".
     */
    public static void SubscribeLive(String str, String liveId, int type, ResponseCallback<Boolean> responseCallback) {

        UserInterfaceApi api_app = ApiClientFactory.getApi(UserInterfaceApi.class, Domain.APP);
        api_app.subscribeLive(getHeaders(), liveId, Integer.toString(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataWrapper<LiveSubscribedRspModel>>() {
                    @Override
                    public void accept(DataWrapper<LiveSubscribedRspModel> resp) throws Exception {
                        // The boolean is true only when getIs_bind_weixin() returns 1. For
                        // example, 0 or 2 both give false.
                        responseCallback.onSuccess( resp.data.getIs_bind_weixin() == 1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        responseCallback.onFailure(-1, "请求错误");

                    }
                });
    }
    /**
     * Loads an NUserAttribute through a raw RxJava chain. Success forwards resp.data as is, and
     * any error becomes -1 with "请求错误".
     */
    public static void getUserAttribute(String str, ResponseCallback<NUserAttribute> responseCallback) {

        UserInterfaceApi api_c = ApiClientFactory.getApi(UserInterfaceApi.class, Domain.APP);
        api_c.getUserAttribute(getHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataWrapper<NUserAttribute>>() {
                    @Override
                    public void accept(DataWrapper<NUserAttribute> resp) throws Exception {
                        responseCallback.onSuccess( resp.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        responseCallback.onFailure(-1, "请求错误");

                    }
                });


    }

    /**
     * Makes no HTTP request: the praise goes out as a message through the LcsWebSocketManager
     * instance, and nothing is reported back.
     */
    public static void lcsPraise(String user_id, String live_id, String baseType) {
        LcsWebSocketManager.getInstance().sendPraiseMessage(user_id, live_id, baseType);
    }

    /**
     * Loads a list of TrendForceastModel from the APIC1 domain. A null callback is only tolerated
     * on the error path. Empty data becomes -1 with "解析失败".
     */
    public static void stockPerspective( ViewModelStoreOwner viewModelStoreOwner, ResponseCallback<List<TrendForceastModel>> responseCallback) {

        UserInterfaceApi api_c = ApiClientFactory.getApi(UserInterfaceApi.class, Domain.APIC1);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        Observable<DataWrapper<List<TrendForceastModel>>> observable = api_c.stockPerspective(getHeaders());
        dataViewModel.loadAutoSwitchThread(observable, new IViewDefImpl<List<TrendForceastModel>, DataWrapper<List<TrendForceastModel>>>(null) {
            @Override
            public void onError(int code, String msg) {
                if(responseCallback!=null){responseCallback.onFailure(code,msg);}
            }
            @Override
            public void onSuccess(DataWrapper<List<TrendForceastModel>> resp) {
                if(resp!=null&&resp.getData()!=null){
                    responseCallback.onSuccess(resp.data);
                }else{
                    responseCallback.onFailure(-1,"解析失败");
                }

            }
        });


    }

    /**
     * type and page are sent as strings, with info_id and a fixed last argument of "15". For
     * example, type 2 and page 1 send "2" and "1". A reply without data is reported as
     * NET_CONNECTION_ERROR.
     */
    public static void getUserView(String str, ViewModelStoreOwner viewModelStoreOwner, int type, String info_id, int page, ResponseCallback<VMViewMode> responseCallback) {
        UserInterfaceApi api_c = ApiClientFactory.createApi(UserInterfaceApi.class, Domain.APIC1);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> headers = getHeaders();
        dataViewModel.loadAutoSwitchThread(api_c.getUserView(headers, String.valueOf(type), String.valueOf(page), info_id, "15"), new DataCallback<VMViewMode, DataWrapper<VMViewMode>>() {
            @Override
            public void onError(int i, String msg) {
                responseCallback.onFailure(i,msg);
            }

            @Override
            public void onSuccess(DataWrapper<VMViewMode> resp) {
                VMViewMode dataModel = resp.data;
                if (dataModel != null) {
                    responseCallback.onSuccess( dataModel);
                } else {
                    responseCallback.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                }
            }

        });



    }

    /**
     * info_id is passed twice, as both the first and second id arguments, followed by the page as
     * a string and the fixed "15". A reply without data becomes NET_CONNECTION_ERROR.
     */
    public static void getUserViewUnlocked(String str, ViewModelStoreOwner viewModelStoreOwner,String info_id, int page, ResponseCallback<VMViewMode> responseCallback) {

        UserInterfaceApi api_c = ApiClientFactory.createApi(UserInterfaceApi.class, Domain.APIC1);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> headers = getHeaders();
        dataViewModel.loadAutoSwitchThread(api_c.getUserViewUnlocked(headers, info_id,info_id, String.valueOf(page), "15"), new DataCallback<VMViewMode, DataWrapper<VMViewMode>>() {
            @Override
            public void onError(int i, String msg) {
                responseCallback.onFailure(i,msg);
            }

            @Override
            public void onSuccess(DataWrapper<VMViewMode> resp) {

                VMViewMode dataModel = resp.data;
                if (dataModel != null) {
                    responseCallback.onSuccess(dataModel);
                } else {
                    responseCallback.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                }
            }

        });



    }

    //上传播放时间
    public static void lcsUpdateCache(String str, ViewModelStoreOwner viewModelStoreOwner, String showTimeStatistics, ResponseCallback<String> responseCallback) {

        // Sends the showTimeStatistics string to the APP domain. Only failures reach the callback,
        // and it may be null. A successful reply triggers nothing.
        UserInterfaceApi api_c = ApiClientFactory.getApi(UserInterfaceApi.class, Domain.APP);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        Observable<DataWrapper<String>> observable = api_c.lcsUpdateCache(getHeaders(), showTimeStatistics);
        dataViewModel.loadAutoSwitchThread(observable, new DataCallback<String, DataWrapper<String>>() {
            @Override
            public void onError(int i, String msg) {
                if(responseCallback !=null){responseCallback.onFailure(i,msg);}
            }
            @Override
            public void onSuccess(DataWrapper<String> resp) {
            }

        });

    }
    /**
     * The api receives dynamicId first, then liveId and name, which is a different order from this
     * method's parameters. The outcome is not reported: both handlers are empty.
     */
    public static void dynamicReport(ViewModelStoreOwner viewModelStoreOwner, Activity mActivity, String liveId, String name, String dynamicId) {
        UserInterfaceApi api_c = ApiClientFactory.getApi(UserInterfaceApi.class, Domain.APP);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        Observable<DataWrapper<String>> observable = api_c.dynamicReport(getHeaders(), dynamicId, liveId, name);
        dataViewModel.loadAutoSwitchThread(observable, new IViewDefImpl<String, DataWrapper<String>>(null) {
            @Override
            public void onError(int code, String msg) {
            }
            @Override
            public void onSuccess(DataWrapper<String> resp) {
            }

        });
    }
    /**
     * Loads a SevenTwentyfourModel for lcsId from the APIC1 domain. The callback may be null.
     * Success forwards resp.data unchecked, so a missing payload arrives as null.
     */
    public static void get_7_24_detail(String str, ViewModelStoreOwner viewModelStoreOwner, String lcsId, ResponseCallback<SevenTwentyfourModel> callback) {

        UserInterfaceApi userApi = ApiClientFactory.getApi(UserInterfaceApi.class, Domain.APIC1);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        Observable<DataWrapper<SevenTwentyfourModel>> observable = userApi.get_7_24_detail(getHeaders(), lcsId);
        dataViewModel.loadAutoSwitchThread(observable, new DataCallback<SevenTwentyfourModel , DataWrapper<SevenTwentyfourModel>>() {
            @Override
            public void onError(int code, String msg) {
                if(callback!=null){callback.onFailure(code,msg);}
            }

            @Override
            public void onSuccess(DataWrapper<SevenTwentyfourModel> resp) {
                if(callback!=null){callback.onSuccess(resp.data);}        }

        });





    }

    /**
     * Reports a completed share for liveId, using the activity's module-protocol parameters. The
     * returned LiveShareModel and any error are not passed anywhere.
     */
    public static void shareComplete(Activity activity, ViewModelStoreOwner viewModelStoreOwner, String liveId) {
        HashMap<String, String> commenMap = ((HashMap) ModuleProtocolUtils.getCommonModuleProtocol(activity).getCommenParams());
        UserInterfaceApi api_app = ApiClientFactory.getApi(UserInterfaceApi.class, Domain.APP);
        Observable<DataWrapper<LiveShareModel>> observable = api_app.shareComplete(commenMap, liveId);
        DataViewModel.build(viewModelStoreOwner).loadAutoSwitchThread(observable, new DataCallback<LiveShareModel, DataWrapper<LiveShareModel>>() {
            @Override
            public void onError(int i, String msg) {
            }

            @Override
            public void onSuccess(DataWrapper<LiveShareModel> resp) {

            }
        });


    }

    /**
     * Asks for a code for phone and country. On any successful reply the callback receives the
     * fixed string "success", whatever the wrapper holds.
     */
    public static void sendIdentifyCode(ViewModelStoreOwner viewModelStoreOwner, String phone, String country, ResponseCallback<String> responseCallback) {

        UserInterfaceApi api_c = ApiClientFactory.getApi(UserInterfaceApi.class, Domain.APP);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        Observable<DataWrapper<String>> observable = api_c.sendIdentifyCode(getHeaders(), phone, country);
        dataViewModel.loadAutoSwitchThread(observable, new IViewDefImpl<String, DataWrapper<String>>(null) {
            @Override
            public void onError(int code, String msg) {
                if(responseCallback!=null){responseCallback.onFailure(code,msg);}
            }
            @Override
            public void onSuccess(DataWrapper<String> resp) {
                responseCallback.onSuccess("success");
            }

        });




    }

    /**
     * Logs in with phone and code, adding a fixed "1" as the last argument. Success needs both
     * wrapper and data; otherwise -1 with "解析失败".
     */
    public static void identifyCodeLogin(String str, ViewModelStoreOwner viewModelStoreOwner, String phone, String code, ResponseCallback<LoginModel2> responseCallback) {

        UserInterfaceApi api_c = ApiClientFactory.getApi(UserInterfaceApi.class, Domain.APP);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        Observable<DataWrapper<LoginModel2>> observable = api_c.identifyCodeLogin(getHeaders(), phone, code, "1");
        dataViewModel.loadAutoSwitchThread(observable, new IViewDefImpl<LoginModel2, DataWrapper<LoginModel2>>(null) {
            @Override
            public void onError(int code, String msg) {
                if(responseCallback!=null){responseCallback.onFailure(code,msg);}
            }
            @Override
            public void onSuccess(DataWrapper<LoginModel2> resp) {

                if(resp!=null&&resp.getData()!=null){
                    responseCallback.onSuccess(resp.getData());
                }else{
                    responseCallback.onFailure(-1,"解析失败");
                }

            }
        });




    }

    /**
     * 获取直播间买点信息
     *
     * @param mActivity
     * @param plannerID
     */
    public static void plannerLiveShare(String str, Activity mActivity, ViewModelStoreOwner viewModelStoreOwner, String plannerID, ResponseCallback<Integer> callback) {
        // Common parameters come from mActivity. On success only getIntegral() of the
        // LiveShareModel is delivered, as an Integer. With a null callback nothing is reported,
        // even for a successful reply. A reply without data becomes NET_CONNECTION_EMPTY.
        HashMap<String, String> commenMap = ((HashMap) ModuleProtocolUtils.getCommonModuleProtocol(mActivity).getCommenParams());
        UserInterfaceApi api_app = ApiClientFactory.getApi(UserInterfaceApi.class, Domain.APP);
        Observable<DataWrapper<LiveShareModel>> observable = api_app.plannerLiveShare(commenMap, plannerID);
        DataViewModel.build(viewModelStoreOwner).loadAutoSwitchThread(observable, new DataCallback<LiveShareModel, DataWrapper<LiveShareModel>>() {
            @Override
            public void onError(int i, String msg) {
                if (callback != null) callback.onFailure(i, msg);
            }

            @Override
            public void onSuccess(DataWrapper<LiveShareModel> resp) {
                if (callback != null) {
                    if (resp.data != null) {
                        callback.onSuccess(resp.data.getIntegral());
                    } else {
                        callback.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                    }
                }
            }
        });

    }

    public static void aiLandingPage(ViewModelStoreOwner viewModelStoreOwner, String stockCode, ResponseCallback<AILandingPageModel> responseCallback) {
        // Loads an AILandingPageModel for stockCode from the APIC1 domain. Wrapper and data must
        // both be present, else -1 with "解析失败".
        UserInterfaceApi userInterfaceApi = ApiClientFactory.getApi(UserInterfaceApi.class, Domain.APIC1);
        Observable<DataWrapper<AILandingPageModel>> observable = userInterfaceApi.aiLandingPage(getHeaders(), stockCode);
        DataViewModel.build(viewModelStoreOwner).loadAutoSwitchThread(observable, new IViewDefImpl<AILandingPageModel, DataWrapper<AILandingPageModel>>(null) {
            @Override
            public void onError(int code, String msg) {
                if (responseCallback != null) {
                    responseCallback.onFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(DataWrapper<AILandingPageModel> resp) {
                if (resp != null && resp.getData() != null) {
                    responseCallback.onSuccess(resp.getData());
                } else {
                    responseCallback.onFailure(-1, "解析失败");
                }

            }
        });
    }

    /**
     * 动态 详情接口
     */
    public static void dynamicDetail(ViewModelStoreOwner viewModelStoreOwner, String dynamicId, ResponseCallback<DynamicDetailLauchModel> responseCallback) {
        // Loads a DynamicDetailLauchModel for dynamicId from the APP domain. The success rule and
        // failure text match aiLandingPage.
        UserInterfaceApi userInterfaceApi = ApiClientFactory.getApi(UserInterfaceApi.class, Domain.APP);
        Observable<DataWrapper<DynamicDetailLauchModel>> observable = userInterfaceApi.dynamicDetail(getHeaders(), dynamicId);
        DataViewModel.build(viewModelStoreOwner).loadAutoSwitchThread(observable, new IViewDefImpl<DynamicDetailLauchModel, DataWrapper<DynamicDetailLauchModel>>(null) {
            @Override
            public void onError(int code, String msg) {
                if (responseCallback != null) {
                    responseCallback.onFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(DataWrapper<DynamicDetailLauchModel> resp) {
                if (resp != null && resp.getData() != null) {
                    responseCallback.onSuccess(resp.getData());
                } else {
                    responseCallback.onFailure(-1, "解析失败");
                }
            }
        });
    }

    /**
     * The FragmentActivity named str serves as both the ViewModelStoreOwner and the source of
     * ModuleProtocolUtils.getCommenMap. Here sharemId is the first argument to the api. The raw
     * callback receives the JSONObject data, which may be null. A null wrapper or null callback
     * leads to no success call.
     */
    public static void getShareInfo(FragmentActivity str, String sharemId, ResponseCallback callback) {
        UserInterfaceApi api_c = ApiClientFactory.getApi(UserInterfaceApi.class, Domain.APP);
        DataViewModel dataViewModel = DataViewModel.build(str);
        Observable<DataWrapper<JSONObject>> observable = api_c.getShareInfo(sharemId, ModuleProtocolUtils.getCommenMap(str));
        dataViewModel.loadAutoSwitchThread(observable, new DataCallback<JSONObject, DataWrapper<JSONObject>>() {
            @Override
            public void onError(int i, String msg) {
                if (callback != null) {
                    callback.onFailure(i, msg);
                }
            }

            @Override
            public void onSuccess(DataWrapper<JSONObject> resp) {
                if (resp != null && callback != null) {
                    callback.onSuccess(resp.data);
                }
            }


        });

    }

    public static void plannerDetail(String str, ViewModelStoreOwner viewModelStoreOwner, int type, String plannerId, String info_trim, ResponseCallback<Object> responseCallback) {
        // Delegates to the full overload with extra set to "", so both forms send the same request
        // when no extra is needed.
        plannerDetail(str, viewModelStoreOwner, type, plannerId, info_trim, "", responseCallback);
    }

    /**
     * 按 info_trim 返回理财师详情中的对应部分
     */
    public static void plannerDetail(String str, ViewModelStoreOwner viewModelStoreOwner, int type, String plannerId, String info_trim, String extra, ResponseCallback<Object> responseCallback) {
        // Requests planner details from the APIC1 domain, with type converted to a string. The
        // info_trim value picks which part of PlannerRelationMsgModel is handed back. That is why
        // the callback is typed Object, and callers must cast according to the info_trim they
        // sent. Missing data fails as NET_CONNECTION_EMPTY before any branch is tried.
        UserInterfaceApi api_c = ApiClientFactory.createApi(UserInterfaceApi.class, Domain.APIC1);
        DataViewModel dataViewModel = DataViewModel.build(viewModelStoreOwner);
        HashMap<String, String> headers = getHeaders();
        dataViewModel.loadAutoSwitchThread(api_c.plannerDetail(headers, String.valueOf(type), info_trim, plannerId, extra), new DataCallback<PlannerRelationMsgModel, DataWrapper<PlannerRelationMsgModel>>() {
            @Override
            public void onError(int i, String msg) {
                responseCallback.onFailure(i,msg);
            }

            @Override
            public void onSuccess(DataWrapper<PlannerRelationMsgModel> resp) {
                PlannerRelationMsgModel dataModel = resp.data;
                if (dataModel == null) {
                    responseCallback.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                    return;
                }
                // For "128" only the ask list is delivered. A reply without it fails as
                // NET_CONNECTION_EMPTY.
                if ("128".equals(info_trim)) {
                    VMAskMode askList = dataModel.getAsk_list();
                    if (askList != null) {
                        responseCallback.onSuccess(askList);
                    } else {
                        responseCallback.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                    }
                } else if (info_trim.equals("14") || info_trim.equals("15") || info_trim.equals("527")) {
                    // For "14", "15" and "527" the planner is the result. Grade page, bulletin and
                    // view stat from the same reply are copied into it when present, so the caller
                    // gets one MUserModel instead of several pieces.
                    MUserModel planner = dataModel.getPlanner();
                    if (planner != null) {
                        EvaluateDataModel gradePage = dataModel.getGrade_page();
                        if (gradePage != null) {
                            planner.setGrade_page(gradePage);
                        }
                        MBulletinModel bulletin = dataModel.getBulletin();
                        if (bulletin != null) {
                            planner.setBulletin(bulletin);
                        }
                        MViewStateModel viewStat = dataModel.getView_stat();
                        if (viewStat != null) {
                            planner.setView_stat(viewStat);
                        }
                        String sysTime = resp.getSys_time();
                        // The server's sys_time is kept when present. When absent, the current
                        // device time formatted with TimeUtils.DATE_FORMAT is used, so the planner
                        // always carries a time string.
                        planner.setSys_time(sysTime == null ? TimeUtils.DATE_FORMAT.format(new Date()) : sysTime);
                        responseCallback.onSuccess(planner);
                    } else {
                        responseCallback.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                    }
                } else if (info_trim.equals("96")) {
                    VMViewMode viewList = dataModel.getView_list();
                    VMPkgModel pkgList = dataModel.getPkg_list();
                    // For "96" the combined model is built before the check. Failure happens only
                    // when both lists are null. If just one is missing, success is still reported,
                    // and that part is null inside VMViewAndPkgListMode.
                    VMViewAndPkgListMode viewAndPkgList = new VMViewAndPkgListMode(pkgList, viewList);
                    if (viewList == null && pkgList == null) {
                        responseCallback.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                    } else {
                        responseCallback.onSuccess(viewAndPkgList);
                    }
                } else if (info_trim.equals("64")) {
                    // For "64" only the package list is delivered; otherwise NET_CONNECTION_EMPTY.
                    VMPkgModel pkgList = dataModel.getPkg_list();
                    if (pkgList != null) {
                        responseCallback.onSuccess(pkgList);
                    } else {
                        responseCallback.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                    }
                } else if (info_trim.equals("32")) {
                    // For "32" only the view list is delivered; otherwise NET_CONNECTION_EMPTY.
                    VMViewMode viewList = dataModel.getView_list();
                    if (viewList != null) {
                        responseCallback.onSuccess(viewList);
                    } else {
                        responseCallback.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                    }
                } else if (info_trim.equals("256")) {
                    VMPlanModel planList = dataModel.getPlan_list();
                    if (planList != null) {
                        // For "256" the reply's sys_time is copied onto every plan in the list,
                        // null included. An empty or null plan list skips the loop and is still
                        // delivered as success.
                        String sysTime = resp.getSys_time();
                        if (planList.getData() != null && !planList.getData().isEmpty()) {
                            for (MPlanerModel plan : planList.getData()) {
                                plan.setSys_time(sysTime);
                            }
                        }
                        responseCallback.onSuccess(planList);
                    } else {
                        responseCallback.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                    }
                } else {
                    // Any info_trim not matched above gets the whole PlannerRelationMsgModel, so a
                    // new value added by a caller needs no change here to receive data.
                    responseCallback.onSuccess(dataModel);
                }
            }
        });
    }
}
