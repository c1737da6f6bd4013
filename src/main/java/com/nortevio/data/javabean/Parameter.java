/*
 * Base type for request bodies. Its toJson serializes the whole subclass instance with the shared
 * Gson from GsonUtil, so subclass fields and their SerializedName keys become the JSON.
 * GoldBsRequestBody adds instrument, exchange, and begin and end times.
 */
package com.nortevio.data.javabean;

import com.nortevio.data.GsonUtil;
import com.nortevio.data.Jsonable;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 网络接口传参的参数数据结构
 */
@NBSInstrumented
public class Parameter implements Jsonable {
    @Override
    public String toJson() {
        Gson gson = GsonUtil.getGson();
        // A Gson instance is serialized through NBSGsonInstrumentation.toJson, which takes both
        // the Gson and the object.
        return !(gson instanceof Gson) ? gson.toJson(this) : NBSGsonInstrumentation.toJson(gson, this);
    }

    public static class GoldBsRequestBody extends Parameter {
        @SerializedName(value = "InstrumentID")
        public String contractCode;
        @SerializedName(value = "ExchangeID")
        public String market;
        @SerializedName(value = "BeginTime")
        public long beginTime;
        @SerializedName(value = "EndTime")
        public long endTime;
    }
}
