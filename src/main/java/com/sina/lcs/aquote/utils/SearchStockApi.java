/*
 * Sends stock search, suggestion and quote requests through the shared Volley manager and turns
 * each reply into a result for the caller's ResponseCallback. The search and hot-stock calls get
 * their query parameters from getCommenParams. The search, hot-stock and suggest calls get Referer
 * and deviceId headers from headerBuild. Both helpers read the quotation service's global maps on
 * every call. getQHInfo is the odd one out: it sends neither and parses a plain-text reply, three
 * lines per requested code, into one MStockHqModel per code.
 */
package com.sina.lcs.aquote.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedHashTreeMap;
import com.google.gson.reflect.TypeToken;
import com.sina.lcs.aquote.home.model.NSearchResult;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.pelrezo.framework.model.MStockHqModel;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.CommonHeader;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.VolleyManager;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SearchStockApi {
    /**
     * Base URL for getHotStocks, which appends the key "hotStocks". Unlike SUGGEST_URL, it carries
     * a single type value and uses https.
     */
    public static final String A_SUGGEST_URL = "https://suggest.quotes.example/suggest/type=11&name=suggestData&key=";
    private static final String SUGGEST_URL = "http://suggest.quotes.example/suggest/type=11,31,41&name=suggestData&key=";
    /**
     * getQHInfo appends a comma-separated code list to this URL, and the reply comes back as plain
     * text with one line per requested entry.
     */
    public static final String HQ_URL = "http://hq.quotes.example?format=text&list=";

    /**
     * Appends six parameters from the service's common map to the given builder and returns that
     * same builder. A key missing from the map is still sent, with an empty value, so all six
     * names always appear in the query.
     */
    public static Uri.Builder getCommenParams(Uri.Builder uri) {
        //global params

        HashMap<String, String> globalMap = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getCommenParams();

        uri.appendQueryParameter("fr", globalMap.containsKey("fr") ? globalMap.get("fr") : "");
        uri.appendQueryParameter("fc_v", globalMap.containsKey("fc_v") ? globalMap.get("fc_v") : "");
        uri.appendQueryParameter("wb_actoken", globalMap.containsKey("wb_actoken") ? globalMap.get("wb_actoken") : "");

        uri.appendQueryParameter("token_fr", globalMap.containsKey("token_fr") ? globalMap.get("token_fr") : "");
        uri.appendQueryParameter("channel", globalMap.containsKey("channel") ? globalMap.get("channel") : "");

        uri.appendQueryParameter("client_token", globalMap.containsKey("client_token") ? globalMap.get("client_token") : "");

        return uri;
    }

    public static void getHotStocks(String logTag, final ResponseCallback listener) {
        // The key sits right after key= in the suggest URL, and the common parameters are then
        // added as a query.
        Uri.Builder uri = Uri.parse(A_SUGGEST_URL + "hotStocks").buildUpon();
        uri = SearchStockApi.getCommenParams(uri);
        // The manager returns the raw body as a string (fromJSONString), and the callback below
        // parses it by hand.
        VolleyManager.getInstance().newRequest().setHeaders(headerBuild().getHeaders())
                .pathUrl(uri.toString()).fromJSONString().execute(logTag, new RequestCallback<String>() {

            @Override
            public void onRequestSuccess(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    // A "code" of 0 counts as success, and so does a missing code, because optInt
                    // falls back to 0. The list is read from "data" as a JSON array of strings,
                    // e.g. ["a","b"]. A missing "data" key or malformed JSON throws and lands in
                    // the catch.
                    if (isSucc(object)) {
                        List<String> hot = new Gson().fromJson(object.getString("data"), new TypeToken<List<String>>() {
                        }.getType());
                        // An empty list is still delivered through onSuccess, not reported as a
                        // failure.
                        if (hot.size() > 0) {
                            listener.onSuccess(hot);
                        } else {
                            listener.onSuccess(hot);
                        }
                    } else {
                        listener.onFailure(object.optInt("code"), object.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse exception is reported as a connection error, not as the server's
                    // own code.
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                }
            }

            @Override
            public void onRequestError(int statusCode, String error) {
                listener.onFailure(statusCode, error);
            }
        });
    }

    /**
     * 获取期货 指数 实时信息
     *
     * @param logTag
     * @param qhList
     * @param listener
     */
    public static void getQHInfo(String logTag, final List<String> qhList, final ResponseCallback listener) {
        // Builds the code list from qhList. A null or empty list still sends the request, with
        // nothing after list=.
        StringBuilder sb = new StringBuilder();
        if (qhList != null) {
            if (!qhList.isEmpty()) {
                int size = qhList.size();
                for (int i = 0; i < size; i++) {
                    String s = qhList.get(i);
                    // Each code s adds the items s_i, s, an empty item and s_s. For "X" and "Y"
                    // this gives "X_i,X,,s_X,Y_i,Y,,s_Y".
                    sb.append(s).append("_i,").append(s).append(",").append(",s_").append(s);
                    if (i < size - 1) {
                        sb.append(",");
                    }
                }
            }
        }
        Uri.Builder uri = Uri.parse(HQ_URL + sb.toString()).buildUpon();
        // This request carries no common headers or parameters, and the body is read as a plain
        // string.
        VolleyManager.getInstance().newRequest()
                .pathUrl(uri.toString()).fromStr().execute(logTag, new RequestCallback<String>() {

            @Override
            public void onRequestSuccess(String json) {
                String[] split = json.split("\\n");
                if (split == null || qhList == null || split.length != qhList.size() * 3) {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                } else {
                    // Keyed by code and kept in insertion order, so results follow qhList order.
                    // If a code repeats, the later model replaces the earlier one.
                    LinkedHashTreeMap<Object, Object> map = new LinkedHashTreeMap<>();
                    for (int i = 0; i < qhList.size(); i++) {
                        MStockHqModel m = new MStockHqModel();
                        m.setCode(qhList.get(i));

                        String state_type = split[i * 3];

                        // Only the part after "=" is used, and only when the line contains exactly
                        // one "=".
                        String[] stateTypeArr = state_type.split("=");
                        if (stateTypeArr.length == 2) {
                            String hsStateType = stateTypeArr[1];
                            String[] hs_state_type = hsStateType.split(",");
                            if (hs_state_type != null) {
                                // state_type is set only when the value has exactly 19 comma
                                // fields, taken from index 15. A non-integer there leaves it
                                // unset.
                                if (hs_state_type.length == 19) {
                                    try {
                                        m.setState_type(Integer.valueOf(hs_state_type[15]));
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        String state_code = split[i * 3 + 1];
                        String[] stateCodeArr = state_code.split("=");
                        if (stateCodeArr.length == 2) {
                            String[] hs_state_code = stateCodeArr[1].split(",");
                            if (hs_state_code != null) {
                                // state_code is set only when the value has exactly 33 fields,
                                // taken from the last one (index 32).
                                if (hs_state_code.length == 33) {
                                    m.setState_code(hs_state_code[32]);
                                }
                            }
                            // For this one code, the second line also fills the name, price and
                            // change. The third line, handled next, overwrites them if it has
                            // exactly six fields.
                            if (qhList.get(i).equals("rt_hkHSI")) {
                                resoluteHSStock(m, stateCodeArr[1].split(","));
                            }
                        }
                        //名称、最新价、涨跌幅、涨跌率
                        String info = split[i * 3 + 2];
                        String[] infoArr = info.split("=");
                        if (infoArr.length == 2) {
                            String[] hq_info = infoArr[1].split(",");
                            DecimalFormat df = new DecimalFormat("0.00");
                            if (hq_info != null) {
                                // Used only when there are exactly six fields: 0 is the name, 1
                                // the price, 2 the change and 3 the rate. Fields 4 and 5 are
                                // ignored.
                                if (hq_info.length == 6) {
                                    m.setName(hq_info[0]);
                                    String cur = hq_info[1];
                                    if (!TextUtils.isEmpty(cur)) {
                                        // Rounds to two decimals, e.g. "9.8" becomes "9.80". An
                                        // empty price is stored as it is.
                                        cur = df.format(Float.parseFloat(cur));
                                    }
                                    m.setCur_price(cur);

                                    String drift = hq_info[2];
                                    if (!TextUtils.isEmpty(drift)) {
                                        try {
                                            // Formats to two decimals, e.g. "-0.5" becomes
                                            // "-0.50". A value that fails to parse is stored as
                                            // received.
                                            drift = String.format("%.2f", Double.parseDouble(drift));
                                            m.setDrift_price(drift);
                                        } catch (Exception e) {
                                            m.setDrift_price(drift);
                                        }
                                    } else {
                                        m.setDrift_price(drift);
                                    }

                                    String rate = hq_info[3];
                                    // The rate is stored exactly as received, without formatting.
                                    m.setDrift_rate(rate);
                                }
                            }
                        }
                        // An empty code is still requested and parsed, but it is left out of the
                        // result map.
                        if (!TextUtils.isEmpty(qhList.get(i))) {
                            map.put(qhList.get(i), m);
                        }
                    }
                    // A model whose lines lacked the expected field counts arrives with only its
                    // code and whatever fields did match.
                    listener.onSuccess(map);
                }
            }

            @Override
            public void onRequestError(int statusCode, String error) {
                listener.onFailure(statusCode, error);
            }
        });
    }

    /**
     * Fills the model from the comma fields of the second quote line: index 1 is the name, 6 the
     * price, 7 the change and 8 the rate. A missing name or change becomes "", while a missing
     * price or rate leaves that setter uncalled. Price and rate are rounded to two decimals, e.g.
     * "3.14159" becomes "3.14". The change is kept as received.
     */
    private static void resoluteHSStock(MStockHqModel m, String[] hq_info) {
        m.setName(hq_info.length > 1 ? hq_info[1] : "");

        DecimalFormat df = new DecimalFormat("0.00");
        if (hq_info.length > 6) {
            String cur = hq_info[6];
            if (!TextUtils.isEmpty(cur)) {
                cur = df.format(Float.parseFloat(cur));
            }
            m.setCur_price(cur);
        }

        m.setDrift_price(hq_info.length > 7 ? hq_info[7] : "");

        if (hq_info.length > 8) {
            String rate = hq_info[8];
            if (!TextUtils.isEmpty(rate)) {
                rate = df.format(Float.parseFloat(rate));
            }
            m.setDrift_rate(rate);
        }
    }


    public static void getStockSearch(String logTag, String keyword, int page, int num, final ResponseCallback<NSearchResult> listener) {
        Uri.Builder uri = Uri.parse("https://api.search.example/app/search").buildUpon();
        uri = SearchStockApi.getCommenParams(uri);
        // An empty or null keyword leaves out the key parameter entirely.
        if (!TextUtils.isEmpty(keyword)) {
            uri.appendQueryParameter("key", keyword);
        }
        // Page 0 is sent and a negative page is omitted, whereas num is sent only when it is
        // positive.
        if (page >= 0) {
            uri.appendQueryParameter("page", String.valueOf(page));
        }
        if (num > 0) {
            uri.appendQueryParameter("num", String.valueOf(num));
        }
        // Here the manager maps the JSON body straight into NSearchResult, so no manual parsing
        // happens.
        VolleyManager.getInstance().newRequest().setHeaders(headerBuild().getHeaders())
                .pathUrl(uri.toString()).fromJsonObject().mappingInto(new TypeToken<NSearchResult>() {
        }).execute(logTag, new RequestCallback<NSearchResult>() {

            @Override
            public void onRequestSuccess(NSearchResult json) {
                // A null or unsuccessful mapped result is reported with code -1 and a fixed
                // parse-failure message.
                if (json != null && json.isSuccess()) {
                    listener.onSuccess(json);
                } else {
                    listener.onFailure(-1, "解析失败");
                }
            }

            @Override
            public void onRequestError(int statusCode, String error) {
                listener.onFailure(statusCode, error);
            }
        });
    }


    public static void getSuggestData(String logTag, String keyword, final ResponseCallback<String[]> listener) {
        // The keyword is URL-encoded and placed after key=. This request adds no common
        // parameters.
        Uri.Builder uri = Uri.parse(SUGGEST_URL + Uri.encode(keyword)).buildUpon();
        VolleyManager.getInstance().newRequest().setHeaders(headerBuild().getHeaders())
                .pathUrl(uri.toString()).fromStr().execute(logTag, new RequestCallback<String>() {

            @Override
            public void onRequestSuccess(String json) {
                // Replies of 20 characters or fewer are treated as empty.
                if (json != null && json.length() > 20) {
                    int i = json.indexOf("suggestData=\"");//13
                    // j marks the first closing quote followed by a semicolon, which ends the
                    // payload.
                    int j = json.indexOf("\";");
                    if (i != -1 && j != -1) {
                        // The payload is cut from fixed offset 17 up to j, not from i. This
                        // matches the marker only when it begins at offset 4, since 4 + 13 = 17.
                        String content = json.substring(17, j);
                        // Entries are separated by ";", and trailing empty entries are dropped, so
                        // "a;b;" gives two. Empty content gives one empty entry, so the length is
                        // 0 only when the content is nothing but semicolons.
                        String[] array = content.split(";");
                        if (array.length > 0) {
                            listener.onSuccess(array);
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    } else {
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                    }

                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int statusCode, String error) {
                listener.onFailure(statusCode, error);

            }
        });

    }


    /**
     * Sends an empty string for any key missing from the service's header map. Every request here
     * uses these headers except getQHInfo.
     */
    public static CommonHeader headerBuild() {
        String Referer = "";
        String deviceId = "";

        HashMap<String, String> globalHeader = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams();
        if (globalHeader.containsKey("Referer")) {
            Referer = globalHeader.get("Referer");
        }
        if (globalHeader.containsKey("deviceId")) {
            deviceId = globalHeader.get("deviceId");
        }

        CommonHeader headers = new CommonHeader.Builder()
                .add("Referer", Referer)
                .add("deviceId", deviceId)
                .build();
        return headers;
    }

    public static boolean isSucc(JSONObject object) {
        if (object == null) {
            return false;
        }
        // optInt returns 0 for a missing or non-numeric code, so such replies count as success.
        return object.optInt("code") == 0;
    }

}
