/*
 * Generic response envelope holding Rc, a version, an error code and message, a single payload in
 * data, a list payload in datas, a count and Comm; toJson writes it back through the shared Gson.
 */
package com.sina.lcs.lcs_quote_service.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.lcs_quote_service.astock.model.Jsonable;
import com.sina.lcs.lcs_quote_service.util.GsonUtil;

import java.util.List;

@NBSInstrumented
public class Result<T> implements Jsonable {

    public int Rc = -1;
    @SerializedName(value = "Ver")
    public String version = "";
    /**
     * Starts at -1, so isSuccess stays false unless the response sets errorCode to 0.
     */
    @SerializedName(value = "errorCode")
    public int errorCode = -1;
    @SerializedName("errorMsg")
    public String errorMsg = "";

    @SerializedName("data")
    public T data;

    @SerializedName("Comm")
    Object Comm;

    /**
     * Read from either dataCount or dataSize, but written back as dataCount.
     */
    @SerializedName(value = "dataCount" , alternate = "dataSize")
    public int dataSize;

    @SerializedName("datas")
    public List<T> datas;



    public boolean isSuccess(){
        return errorCode == 0;
    }


    @Override
    public String toJson(){
        Gson gson = GsonUtil.getGson();
        return !(gson instanceof Gson) ? gson.toJson(this) : NBSGsonInstrumentation.toJson(gson, this);
    }
}
