/*
 * Gives a mock stock-trading feature its static network and quote entry points: stock search,
 * order submission and cancellation, account, medal and order-history queries, and real-time quote
 * subscription. Most queries build a service interface with ApiClientFactory for a Domain, pass it
 * the common parameters from the MockTradeInitHelper service, and hand the resulting Observable to
 * a DataViewModel built from the caller's ViewModelStoreOwner. Each query then maps the
 * IViewDefImpl callbacks onto the caller's ResponseCallback. Search instead goes through
 * VolleyManager and parses a text reply by hand, and submitOrder subscribes with RxJava directly.
 * Every request reads headers or parameters from MockTradeInitHelper's service, so that service
 * must be available before any call.
 */
package com.sina.licaishi.mock_trade.api;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.ViewModelStoreOwner;

import com.google.gson.Gson;
import com.sina.lcs.co_quote_service.service.AbstractQuoteListener;
import com.sina.lcs.co_quote_service.service.QuoteService;
import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.mock_trade.MockTradeInitHelper;
import com.sina.licaishi.mock_trade.model.MAccountData;
import com.sina.licaishi.mock_trade.model.MDelegateStockModel;
import com.sina.licaishi.mock_trade.model.MInitTradeAccount;
import com.sina.licaishi.mock_trade.model.MMedalWallModel;
import com.sina.licaishi.mock_trade.model.MMedalsModel;
import com.sina.licaishi.mock_trade.model.MSearchResultModel;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.PageDataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.volley.CommonHeader;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.network.volley.VolleyClient;
import com.android.volley.RequestQueue;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import com.pelrezo.framework.network.volley.VolleyManager;

public class StockApi {
    private static RequestQueue queue;



    /**
     * Sends the encoded keywords to the suggest service as a plain-string request tagged with tag,
     * sending the common headers, and turns the reply into search models or a failure.
     */
    public static void getSearchData(String tag, String keywords, final ResponseCallback<List<MSearchResultModel>> listener) {
        Uri.Builder b = Uri.parse("http://suggest3.stockquote.example/suggest/type=111&name=suggestData&key=" + Uri.encode(keywords)).buildUpon();
        VolleyManager.getInstance().newRequest().setHeaders(getCommonHeaders().getHeaders()).pathUrl(b.toString()).fromStr().execute(tag, new RequestCallback<String>() {


            @Override
            public void onRequestError(int statusCode, String errorMessage) {
                listener.onFailure(statusCode, errorMessage);
            }

            @Override
            public void onRequestSuccess(String result) {
                // Replies of 20 characters or fewer count as empty rather than being parsed.
                if (result != null && result.length() > 20) {
                    int jsonStart = result.indexOf("suggestData=\"");
                    int jsonStop = result.indexOf("\";");
                    // Both the opening marker and the closing quote-semicolon must be present, or
                    // the reply is reported as a failure.
                    if (jsonStart == -1 || jsonStop == -1) {
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                                NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                    } else {
                        // The payload is cut from the fixed index 17 up to the first closing
                        // quote-semicolon, then split into one entry per semicolon; split drops
                        // trailing empty strings, so a payload made only of semicolons gives an
                        // empty array and takes the failure branch below.
                        String[] array = result.substring(13 + 4, jsonStop).split(";");
                        if (array.length > 0) {
                            listener.onSuccess(buildSearchResultData(array));
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                                    NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                            NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }
        });
    }

    /**
     * Wraps the header set exposed by the mock trade service, used only by the Volley search
     * request.
     */
    private static CommonHeader getCommonHeaders() {
        CommonHeader headers = MockTradeInitHelper.getInstance().getMockTradeService().getCommenHeader();
        return headers;
    }

    /**
     * Splits each search entry on commas and keeps it only if it has at least six fields, taking
     * the code, name and abbreviation from fields 3, 4 and 5; for example "a,b,c,sh600000,Name,NM"
     * yields symbol sh600000, name Name and abbreviation NM. Entries with five or fewer fields are
     * dropped, so the list can be shorter than the input or empty.
     */
    public static List<MSearchResultModel> buildSearchResultData(final String[] array) {
        List<MSearchResultModel> list = new ArrayList<>();
        if (array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                String[] data = array[i].split(",");
                MSearchResultModel model = new MSearchResultModel();
                if (data.length > 5) {
                    model.setSymbol(data[3]);//代码
                    model.setName(data[4]);//名称
                    model.setNameAbbr(data[5]);//简称
                    list.add(model);
                }
            }
        }
        return list;
    }

    /**
     * 提交订单
     */
    public static Disposable submitOrder(final Context context, String stockCode, final int volume, String price, String entrustPriceType
            , String direction, final ResponseCallback listener) {
        // The volume is sent as a string; work runs on the IO scheduler and results are delivered
        // on the Android main thread, and the returned Disposable lets the caller cancel the
        // request.
        return ApiClientFactory.create(StockUrlApi.class, Domain.APIC1).submitOrder(stockCode, volume + "", price, entrustPriceType, direction, getCommenParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        // The raw body is parsed here rather than by the service interface, so
                        // only the wrapper's code and msg are read.
                        String response = responseBody.string();
                        DataWrapper dataWrapper = new Gson().fromJson(response, DataWrapper.class);
                        // Only the string code "0" counts as success; the listener then receives
                        // true and no server data.
                        if ("0".equals(dataWrapper.code)) {
                            listener.onSuccess(true);
                        } else {
                            listener.onFailure(-100, dataWrapper.msg);
                        }

                    }
                }, new Consumer<Throwable>() {
                    // RxJava routes both request errors and exceptions thrown by the success
                    // consumer, such as a body that is not valid JSON, to this handler, so every
                    // such case reports -100 with the same parse-failure message.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (listener != null) {
                            listener.onFailure(-100, "解析失败");
                        }
                    }
                });
    }

    /**
     * Loads the trade account for the current user; a missing wrapper or data is reported as a
     * failure, unlike the account and medal queries below, which report it as a null success.
     */
    public static void queryGetTrade(ViewModelStoreOwner viewModelStoreOwner, final ResponseCallback<MInitTradeAccount> listener) {
        Observable<DataWrapper<MInitTradeAccount>> o = ApiClientFactory.create(StockUrlApi.class, Domain.APIC1).queryGetTrade(getCommenParams());

        DataViewModel.build(viewModelStoreOwner).loadAutoSwitchThread(o, new IViewDefImpl<MInitTradeAccount, DataWrapper<MInitTradeAccount>>(null) {

            @Override
            public void onError(int statusCode, String message) {
                if (listener != null) {
                    listener.onFailure(statusCode, message);
                }
            }

            @Override
            public void onSuccess(DataWrapper<MInitTradeAccount> object) {
                if (object == null || object.data == null) {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                            NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());

                } else {
                    listener.onSuccess(object.data);
                }
            }
        });
    }

    /**
     * Queries account data for userId on the APP domain; a missing payload is passed on as
     * onSuccess(null), so listeners must handle null data.
     */
    public static void queryAccountData(ViewModelStoreOwner viewModelStoreOwner, String userId, final ResponseCallback<MAccountData> listener) {
        Observable<DataWrapper<MAccountData>> o = ApiClientFactory.create(StockUrlApi.class, Domain.APP).queryAccountData(userId, getCommenParams());
        DataViewModel.build(viewModelStoreOwner).loadAutoSwitchThread(o, new IViewDefImpl<MAccountData, DataWrapper<MAccountData>>(null) {

            @Override
            public void onError(int statusCode, String message) {
                if (listener != null) {
                    listener.onFailure(statusCode, message);
                }
            }

            @Override
            public void onSuccess(DataWrapper<MAccountData> object) {
                if (object == null || object.data == null) {
                    listener.onSuccess(null);
                } else {
                    listener.onSuccess(object.data);
                }
            }
        });
    }

    /**
     * Queries the medal summary for userId on the APP domain, passing a missing payload on as
     * onSuccess(null).
     */
    public static void queryTradeMedal(ViewModelStoreOwner viewModelStoreOwner, String userId, final ResponseCallback<MMedalsModel> listener) {
        Observable<DataWrapper<MMedalsModel>> o = ApiClientFactory.create(StockUrlApi.class, Domain.APP).queryTradeMedal(userId, getCommenParams());
        DataViewModel.build(viewModelStoreOwner).loadAutoSwitchThread(o, new IViewDefImpl<MMedalsModel, DataWrapper<MMedalsModel>>(null) {

            @Override
            public void onError(int statusCode, String message) {
                if (listener != null) {
                    listener.onFailure(statusCode, message);
                }
            }

            @Override
            public void onSuccess(DataWrapper<MMedalsModel> object) {
                if (object == null || object.data == null) {
                    listener.onSuccess(null);
                } else {
                    listener.onSuccess(object.data);
                }
            }
        });
    }

    /**
     * Queries the medal wall list for userId on the APIC1 domain; an absent list arrives as
     * onSuccess(null), not as an empty list.
     */
    public static void queryTradeMedalWall(ViewModelStoreOwner viewModelStoreOwner, String userId, final ResponseCallback<List<MMedalWallModel>> listener) {
        Observable<DataWrapper<List<MMedalWallModel>>> o = ApiClientFactory.create(StockUrlApi.class, Domain.APIC1).queryTradeMedalWall(userId, getCommenParams());
        DataViewModel.build(viewModelStoreOwner).loadAutoSwitchThread(o, new IViewDefImpl<List<MMedalWallModel>, DataWrapper<List<MMedalWallModel>>>(null) {

            @Override
            public void onError(int statusCode, String message) {
                if (listener != null) {
                    listener.onFailure(statusCode, message);
                }
            }

            @Override
            public void onSuccess(DataWrapper<List<MMedalWallModel>> object) {
                if (object == null || object.data == null) {
                    listener.onSuccess(null);
                } else {
                    listener.onSuccess(object.data);
                }
            }
        });
    }


    /**
     * Supplies the parameter map that every service-interface request here sends along with its
     * own arguments.
     */
    public static Map<String, String> getCommenParams() {
        Map<String, String> params = MockTradeInitHelper.getInstance().getMockTradeService().getCommenParam();
        return params;
    }
    /**
     * Returns the header set as a map.
     */
    public static Map<String, String> getCommenHeader() {
        Map<String, String> params = MockTradeInitHelper.getInstance().getMockTradeService().getCommenHeaderMap();
        return params;
    }

    /**
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @param pageNum   页数
     * @param size      每页记录数
     */
    public static void getTradeOrderList(ViewModelStoreOwner viewModelStoreOwner, String status, int entrustType, String startDate, String endDate, int pageNum, int size, final ResponseCallback<List<MDelegateStockModel>> listener) {
        // The entrust type is sent as text, and the page size is passed before the page number,
        // matching the order of the interface method's parameters.
        Observable<DataWrapper<PageDataWrapper<ArrayList<MDelegateStockModel>>>> o = ApiClientFactory.create(StockUrlApi.class, Domain.APIC1).getTradeOrderList(status, String.valueOf(entrustType), startDate, endDate, size + "", pageNum + "", getCommenParams());
        DataViewModel.build(viewModelStoreOwner).loadAutoSwitchThread(o, new IViewDefImpl<PageDataWrapper<ArrayList<MDelegateStockModel>>, DataWrapper<PageDataWrapper<ArrayList<MDelegateStockModel>>>>(null) {
            @Override
            public void onError(int statusCode, String message) {
                if (listener != null) {
                    listener.onFailure(statusCode, message);
                }
            }

            @Override
            public void onSuccess(DataWrapper<PageDataWrapper<ArrayList<MDelegateStockModel>>> object) {
                if (object == null || object.getData() == null) {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                            NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());

                } else {
                    // Only the inner list of the page wrapper is passed on; any paging data the
                    // wrapper carries is not forwarded.
                    listener.onSuccess(object.getData().getData());
                }
            }
        });
    }

    /**
     * 成交列表
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @param index     页数
     * @param size      每页记录数
     */
    public static void gettradeTransactionList(ViewModelStoreOwner viewModelStoreOwner, String status, String startDate, String endDate, int index, int size, final ResponseCallback<List<MDelegateStockModel>> listener) {
        // Page size and page index are passed as text, size first, the same way as
        // getTradeOrderList.
        Observable<DataWrapper<PageDataWrapper<ArrayList<MDelegateStockModel>>>> o = ApiClientFactory.create(StockUrlApi.class, Domain.APIC1).gettradeTransactionList(status, startDate, endDate, size + "", index + "", getCommenParams());
        DataViewModel.build(viewModelStoreOwner).loadAutoSwitchThread(o, new IViewDefImpl<PageDataWrapper<ArrayList<MDelegateStockModel>>, DataWrapper<PageDataWrapper<ArrayList<MDelegateStockModel>>>>(null) {

            @Override
            public void onError(int statusCode, String message) {
                if (listener != null)
                    listener.onFailure(statusCode, message);
            }

            @Override
            public void onSuccess(DataWrapper<PageDataWrapper<ArrayList<MDelegateStockModel>>> object) {
                if (object == null || object.getData() == null) {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                            NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());

                } else {
                    listener.onSuccess(object.getData().getData());
                }
            }
        });
    }

    /**
     * 撤单
     */
    public static void cancelOrder(ViewModelStoreOwner viewModelStoreOwner, String orderId, String entrustPriceType, final ResponseCallback<Object> listener) {
        // Cancels the order orderId, sending its entrust price type, and passes on the wrapper's
        // data on success.
        Observable<DataWrapper<Object>> o = ApiClientFactory.create(StockUrlApi.class, Domain.APIC1).cancelOrder(orderId, entrustPriceType, getCommenParams());
        DataViewModel.build(viewModelStoreOwner).loadAutoSwitchThread(o, new IViewDefImpl<Object, DataWrapper<Object>>(null) {

            @Override
            public void onError(int statusCode, String message) {
                if (listener != null)
                    listener.onFailure(statusCode, message);
            }

            @Override
            public void onSuccess(DataWrapper<Object> object) {
                // Success here depends on the wrapper's isSuccessful flag rather than on the data,
                // and a failure passes on the server's msg.
                if (object == null || !object.isSuccessful()) {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), object.msg);
                } else {
                    listener.onSuccess(object.getData());
                }
            }
        });
    }


    /**
     * Splits each code into letters and digits and subscribes the listener once per code, so
     * "sh600000" subscribes type "sh" with stock "600000". Stripping runs over the whole string,
     * so letters and digits are each joined even if they are interleaved, and a code with no
     * letters gives an empty type.
     */
    public static void subscribeQuotes(List<String> codes, AbstractQuoteListener listener) {
        for (int i = 0; i < codes.size(); i++) {
            String code = codes.get(i);
            String type = code.replaceAll("[0-9]", "");
            String stock = code.replaceAll("[a-zA-Z]", "");
            QuoteService.getInstance().subscribe(type, stock, listener);
        }
    }

    /**
     * Undoes subscribeQuotes by handing the listener to QuoteService; pass the same listener
     * instance that was subscribed.
     */
    public static void unsubscribeQuotes(AbstractQuoteListener listener) {
        QuoteService.getInstance().unSubscribe(listener);
    }
}
