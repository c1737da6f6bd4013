/*
 * Public-field payload keeping data and datas as raw Gson trees for later parsing, plus routing
 * strings and params.
 */
package com.sina.licaishilibrary.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class WebSocketMessageBody {
    public String route;
    public String relation_id;
    public String device_id;
    public JsonObject data;
    public JsonArray datas;
    public String fr;
    public String fc_v;
    public WebSocketMessageParamsInfo params;
}
