/*
 * Wraps the integral-store HTTP endpoints for callers that hold a ViewModelStoreOwner and a
 * VolleyCallback. Each method builds an IntegralStoreUrlApi proxy for Domain.APP or Domain.APIC1
 * and attaches the host's common parameters from the service. Most methods feed the resulting
 * Observable through a DataViewModel with an IViewDefImpl adapter; that adapter forwards failures
 * as onFailure(errorCode, msg). On success, every such method except getMallDataWithLogin unwraps
 * the response with getData before calling onSuccess. userHitGuess instead subscribes directly
 * with RxJava and passes on the raw response body text.
 */
package com.sina.lcs.lcs_integral_store.api;

import androidx.lifecycle.ViewModelStoreOwner;

import com.sina.lcs.lcs_integral_store.LcsIntegralStoreInitHelper;
import com.sina.lcs.lcs_integral_store.model.ExperienceVoucherModel;
import com.sina.lcs.lcs_integral_store.model.MallModel;
import com.sina.lcs.lcs_integral_store.model.NDataWrapper;
import com.sina.lcs.lcs_integral_store.model.RichListDetailModel;
import com.sina.lcs.lcs_integral_store.model.RichListExchangeModel;
import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.HttpApiFactory;
import com.pelrezo.framework.network.volley.VolleyCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class IntegralStoreApi {

    /**
     * Returns the host service's header map unchanged. It is null when only the fallback service
     * exists.
     */
    public static Map<String, String> getCommenHeader() {
        return LcsIntegralStoreInitHelper.getInstance().getLcsIntegralStoreService().getHeaderParams();
    }

    /**
     * Fetched anew on every request, so a change in the host's values takes effect on the next
     * call.
     */
    public static Map<String, String> getCommenParams() {
        return LcsIntegralStoreInitHelper.getInstance().getLcsIntegralStoreService().getCommenParams();
    }

    /**
     * Requests the mall listing from Domain.APP, passing tabId, tapType and page through as
     * strings. On success, only the inner MallModel reaches the listener.
     */
    public static void getMallData(ViewModelStoreOwner owner, String tabId, String tapType, String page, final VolleyCallback<MallModel> listener) {
        Observable<DataWrapper<MallModel>> observable = HttpApiFactory.createApi(IntegralStoreUrlApi.class, Domain.APP).getMallData(tabId, tapType, page, getCommenParams());
        DataViewModel.<MallModel, DataWrapper<MallModel>>build(owner).loadAutoSwitchThread(observable, new IViewDefImpl<MallModel, DataWrapper<MallModel>>(null) {

            @Override
            public void onError(int errorCode, String msg) {
                // The listener is checked for null on this error path before it is used.
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(DataWrapper<MallModel> mallModelDataWrapper) {
                listener.onSuccess(mallModelDataWrapper.getData());
            }
        });
    }

    /**
     * Hits the login variant of the mall endpoint. The listener receives the whole NDataWrapper
     * rather than only its data, so callers can read the wrapper's own fields as well as the
     * MallModel.
     */
    public static void getMallDataWithLogin(ViewModelStoreOwner owner, String tabId, String tapType, String page, final VolleyCallback<NDataWrapper<MallModel>> listener) {
        Observable<NDataWrapper<MallModel>> observable = HttpApiFactory.createApi(IntegralStoreUrlApi.class, Domain.APP).getMallDataWithLogin(tabId, tapType, page, getCommenParams());
        DataViewModel.<MallModel, NDataWrapper<MallModel>>build(owner).loadAutoSwitchThread(observable, new IViewDefImpl<MallModel, NDataWrapper<MallModel>>(null) {

            @Override
            public void onError(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(NDataWrapper<MallModel> mallModelDataWrapper) {
                listener.onSuccess(mallModelDataWrapper);
            }
        });
    }

    /**
     * Requests the fortune detail list from Domain.APIC1. The int page is turned into text with
     * page + "", so page 3 is sent as "3", and IntegralStoreConstants.SYSTEM_ID ("2") is added to
     * the request.
     */
    public static void getUserFortuneDetails(ViewModelStoreOwner owner, String userId, int page, String type, final VolleyCallback<RichListDetailModel> listener) {
        Observable<DataWrapper<RichListDetailModel>> observable = HttpApiFactory.createApi(IntegralStoreUrlApi.class,
                Domain.APIC1).getUserFortuneDetails(userId, page + "", IntegralStoreConstants.SYSTEM_ID, getCommenParams());
        DataViewModel.<RichListDetailModel, DataWrapper<RichListDetailModel>>build(owner).loadAutoSwitchThread(observable, new IViewDefImpl<RichListDetailModel, DataWrapper<RichListDetailModel>>(null) {

            @Override
            public void onError(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(DataWrapper<RichListDetailModel> richListDetailModelDataWrapper) {
                listener.onSuccess(richListDetailModelDataWrapper.getData());
            }
        });
    }

    /**
     * Has the same request shape as getUserFortuneDetails, but calls the exchange endpoint and
     * delivers a RichListExchangeModel.
     */
    public static void getUserFortuneExchange(ViewModelStoreOwner owner, String userId, int page, String type, final VolleyCallback<RichListExchangeModel> listener) {
        Observable<DataWrapper<RichListExchangeModel>> observable = HttpApiFactory.createApi(IntegralStoreUrlApi.class,
                Domain.APIC1).getUserFortuneExchange(userId, page + "", IntegralStoreConstants.SYSTEM_ID, getCommenParams());
        DataViewModel.<RichListExchangeModel, DataWrapper<RichListExchangeModel>>build(owner).loadAutoSwitchThread(observable, new IViewDefImpl<RichListExchangeModel, DataWrapper<RichListExchangeModel>>(null) {

            @Override
            public void onError(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(DataWrapper<RichListExchangeModel> richListDetailModelDataWrapper) {
                listener.onSuccess(richListDetailModelDataWrapper.getData());
            }
        });
    }


    /**
     * Sends worth and SYSTEM_ID to Domain.APIC1 and delivers the unwrapped ExperienceVoucherModel.
     */
    public static void getExperienceVoucher(ViewModelStoreOwner owner, String worth, final VolleyCallback<ExperienceVoucherModel> listener) {
        Observable<DataWrapper<ExperienceVoucherModel>> observable = HttpApiFactory.createApi(IntegralStoreUrlApi.class,
                Domain.APIC1).getExperienceVoucher(worth, IntegralStoreConstants.SYSTEM_ID, getCommenParams());
        DataViewModel.<ExperienceVoucherModel, DataWrapper<ExperienceVoucherModel>>build(owner).loadAutoSwitchThread(observable, new IViewDefImpl<ExperienceVoucherModel, DataWrapper<ExperienceVoucherModel>>(null) {

            @Override
            public void onError(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(DataWrapper<ExperienceVoucherModel> data) {
                listener.onSuccess(data.getData());
            }
        });
    }

    // 领取任务奖励
    public static void getTaskAward(ViewModelStoreOwner owner, String type, String idx, final VolleyCallback<MallModel.NTaskAward> listener) {
        // Sends type and idx to Domain.APP. The response arrives as an NDataWrapper, but only its
        // NTaskAward payload is passed on.
        Observable<NDataWrapper<MallModel.NTaskAward>> observable = HttpApiFactory.createApi(IntegralStoreUrlApi.class,
                Domain.APP).getTaskAward(type, idx, getCommenParams());
        DataViewModel.<MallModel.NTaskAward, NDataWrapper<MallModel.NTaskAward>>build(owner).loadAutoSwitchThread(observable, new IViewDefImpl<MallModel.NTaskAward, NDataWrapper<MallModel.NTaskAward>>(null) {

            @Override
            public void onError(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(NDataWrapper<MallModel.NTaskAward> data) {
                listener.onSuccess(data.getData());
            }
        });
    }

    /**
     * Takes the same parameters as getExperienceVoucher, but the payload delivered is a plain
     * String taken from the DataWrapper.
     */
    public static void getExchangeGift(ViewModelStoreOwner owner, String worth, final VolleyCallback<String> listener) {
        Observable<DataWrapper<String>> observable = HttpApiFactory.createApi(IntegralStoreUrlApi.class,
                Domain.APIC1).getExchangeGift(worth, IntegralStoreConstants.SYSTEM_ID, getCommenParams());
        DataViewModel.<String, DataWrapper<String>>build(owner).loadAutoSwitchThread(observable, new IViewDefImpl<String, DataWrapper<String>>(null) {

            @Override
            public void onError(int errorCode, String msg) {
                if (listener != null) {
                    listener.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(DataWrapper<String> data) {
                listener.onSuccess(data.getData());
            }
        });
    }


    /**
     * Sends the user's pick (uid, requestId, optionId) to Domain.APIC1 without SYSTEM_ID. The
     * reply is handed back as raw text rather than a parsed model.
     */
    public static void userHitGuess(ViewModelStoreOwner owner, String uid, String requestId, String optionId, final VolleyCallback<String> listener) {
        // The request runs on Schedulers.io and results are observed on the Android main thread,
        // so both listener callbacks run on the main thread.
        HttpApiFactory.createApi(IntegralStoreUrlApi.class, Domain.APIC1).userHitGuess(uid, requestId, optionId, getCommenParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                               @Override
                               public void accept(ResponseBody responseBody) throws Exception {
                                   // string() reads the whole body as text. If it or the listener
                                   // throws, RxJava's two-Consumer subscribe routes that exception
                                   // to the error Consumer below, so such failures also reach
                                   // onFailure.
                                   listener.onSuccess(responseBody.string());
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (listener != null) {
                                    // Every error, whether from the network, reading the body or
                                    // the success callback, is reported with the fixed code -100
                                    // and the same message. The Throwable itself is not passed on.
                                    listener.onFailure(-100, "解析失败");
                                }
                            }
                        }
                );

    }
}
