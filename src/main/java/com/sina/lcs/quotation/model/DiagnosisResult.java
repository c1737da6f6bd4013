package com.sina.lcs.quotation.model;

/**
 * Answer of the diagnosis token request.
 */
public class DiagnosisResult {
    public int code;
    public String msg;
    public String data;
}
