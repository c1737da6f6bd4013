/*
 * A Throwable that carries its cause and an optional API Result; getErrorMsg prefers the result's
 * message over a fixed fallback text, and catch (Exception) does not catch it.
 */
package com.sina.lcs.quotation.util;

import com.sina.lcs.stock_chart.model.Result;

/**
 * 接口错误的自定义异常
 */
public class GmgException extends Throwable{
    public Result errorResult;

    /**
     * t must be non-null, since its message is read here.
     */
    public GmgException(Throwable t, Result errorResult){
        super(t.getMessage(), t);
        this.errorResult = errorResult;
    }

    public String getErrorMsg(){
        if(errorResult != null){
            return errorResult.message;
        }
        return "网络异常，请稍后重试";
    }
}
