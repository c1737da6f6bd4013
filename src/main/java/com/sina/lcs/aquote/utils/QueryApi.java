/*
 * Fetches brief quotes for a list of symbols over HTTP GET with Volley and parses the text reply
 * into HoldInfoBean objects. Callers pass a DataListener: parsed results go to onSuccess and
 * Volley errors go to onFailure. Volley delivers both on its delivery thread, which is the main
 * thread by default.
 */
package com.sina.lcs.aquote.utils;

import android.content.Context;
import android.text.TextUtils;

import com.sina.lcs.aquote.bean.MAccountData;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

public class QueryApi {
    /**
     * Created on first use from that call's context, then shared by every later call.
     */
    private static RequestQueue queue;

    public static void queryQuotes(Context context, List<String> symbols, final DataListener<List<MAccountData.HoldInfoBean>> listener) {
        // For a null or empty list, nothing is sent and no listener method is called.
        if (symbols == null || symbols.size() <= 0) {
            return;
        }
        // Each symbol gets an s_ prefix and commas separate them, so [sh600008, sz000549] becomes
        // s_sh600008,s_sz000549.
        StringBuilder sbQuery = new StringBuilder();
        for (int i = 0; i < symbols.size(); i++) {
            sbQuery.append("s_");
            String str = symbols.get(i);
            sbQuery.append(str);
            if (i != symbols.size() - 1) {
                //不是最后一个
                sbQuery.append(",");
            }
        }
        String query = sbQuery.toString();
        // 0 = GET
        StringRequest stringRequest = new StringRequest(
                0,
                "http://hq.sinajs.cn/list=" + query,
                new Response.Listener<String>() {
                    /**
                     * 请求得到的数据
                     * var hq_str_s_sh600008="首创股份,4.30,-0.01,-0.23,60542,25940";
                     * var hq_str_s_sh601008="连云港,4.52,-0.01,-0.22,61767,27841";
                     * var hq_str_s_sz000549="湘火炬Ａ,6.49,-0.01,-0.15,38901,24831";
                     * var hq_str_s_sz000563="陕国投Ａ,5.02,0.00,0.00,61767,14453";
                     * var hq_str_s_sh600010="包钢股份,2.16,0.00,0.00,61767,13339";
                     * var hq_str_s_sh601002="晋亿实业,6.59,0.14,2.17,137597,89433";
                     * var hq_str_s_sh600009="上海机场,29.50,-0.16,-0.54,61767,18222";
                     * var hq_str_s_sh601003="柳钢股份,2.80,0.00,0.00,61767,17164";
                     *
                     * @param response
                     */
                    @Override
                    public void onResponse(String response) {
                        // An empty reply produces no callback at all.
                        if (!TextUtils.isEmpty(response)) {
                            ArrayList<MAccountData.HoldInfoBean> holdInfos = new ArrayList<>();
                            try {
                                //去掉前面 var hq_str_s_ , 去掉换行符
                                String data = response.replace("var hq_str_s_", "").replace("\n", "").replace("\"", "");
                                // Drops the last character, which is the trailing ';' in the
                                // sample lines above. This leaves entries such as
                                // sh600008=name,4.30,-0.01,-0.23,60542,25940, separated by ';'.
                                data = data.substring(0, data.length() - 1);
                                String[] strings = data.split(";");

                                for (String string : strings) {
                                    if (!TextUtils.isEmpty(string)) {

                                        MAccountData.HoldInfoBean holdInfoBean = new MAccountData.HoldInfoBean();
                                        // The part before '=' is the symbol, and the part after it
                                        // holds the comma-separated fields.
                                        String[] strings1 = string.split("=");

                                        for(int i = 0; i < strings1.length; i++) {

                                            if (i == 0) {
                                                // An entry with no '=' sets only the symbol, to the
                                                // whole entry.
                                                holdInfoBean.setSymbol(strings1[0]);
                                            } else if (i == 1) {
                                                String[] minfos = strings1[1].split(",");
                                                holdInfoBean.setName(minfos[0]);
                                                // Only fields 1 to 3 are parsed as numbers, and the
                                                // fields after them are not read. A bad number or a
                                                // short entry throws, which ends the loop and keeps
                                                // the entries already added.
                                                holdInfoBean.setPrice(Double.parseDouble(minfos[1]));
                                                //涨跌额
                                                holdInfoBean.setRiseValue(Double.parseDouble(minfos[2]));
                                                //涨跌幅
                                                holdInfoBean.setRiseRate(Double.parseDouble(minfos[3]));

                                            }
                                        }
                                        holdInfos.add(holdInfoBean);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // onSuccess may get a partial or empty list. onFailure is not called
                            // here; network and server errors go to the error listener below.
                            if (listener != null) {
                                listener.onSuccess(holdInfos);
                            }

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (listener != null) {
                            // -1 means there was no HTTP response, as with a timeout or no
                            // connection; a null message becomes an empty string.
                            int code = error.networkResponse != null ? error.networkResponse.statusCode : -1;
                            listener.onFailure(code, error.getMessage() != null ? error.getMessage() : "");
                        }
                    }
                });
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }
        // The request is queued and runs asynchronously, so this method returns at once.
        queue.add(stringRequest);
    }

    public interface DataListener<T> {
        void onSuccess(T result);

        void onFailure(int code, String msg);
    }


}
