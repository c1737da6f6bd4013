/*
 * Formats stock names with a coloured change rate or price, and an optional grey trading-status
 * suffix, into a single TextView. The colour follows the sign of the value: COLOR_RISE above zero,
 * COLOR_FALL below, COLOR_GREY_EQUAL at zero. String values take their colour from QuoteUtil. Each
 * setStockTextView hides the TextView and stops when content is empty.
 */
package com.sina.licaishi_library.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.licaishilibrary.util.NumberUtil;

public class StockUtils {
    /**
     * All four constants are ARGB ints with full alpha.
     */
    public static final int COLOR_RISE = 0xfff22121;
    public static final int COLOR_FALL = 0xff19bd7a;
    public static final int COLOR_EQUAL = 0xff333333;
    public static final int COLOR_GREY_EQUAL = 0xff666666;

    /**
     * Colour for a string value is decided entirely by QuoteUtil, not by the sign rules of the
     * double overload.
     */
    public static int getStockColor(String value) {
        return QuoteUtil.getStockColor(value);
    }

    /**
     * Zero returns COLOR_GREY_EQUAL; COLOR_EQUAL is not returned here.
     */
    public static int getStockColor(double value) {
        if(value > 0) {
            return COLOR_RISE;
        } else if(value < 0) {
            return COLOR_FALL;
        }
        return COLOR_GREY_EQUAL;
    }

    /**
     * For content "AB" and a positive rate, the text is "AB +" followed by the formatted rate and
     * "%". The colour span starts at index 2, so it also covers the space and sign. For a negative
     * rate, the minus sign comes from the formatted number itself.
     */
    public static void setStockTextView(TextView textView, String content, double rate){
        textView.setVisibility(TextUtils.isEmpty(content)? View.GONE:View.VISIBLE);
        if(TextUtils.isEmpty(content)) return;


        int contentLength = content.length();
        String rateStr = NumberUtil.formatWithTwoDecimal(""+rate);
        String temp = "";
        if(rate>0){
            temp = content+" +"+rateStr+"%";
        }else if(rate<0){
            temp = content+" "+rateStr+"%";
        }else{
            temp = content+" "+rateStr+"%";
        }
        SpannableStringBuilder spb = new SpannableStringBuilder(temp);
        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the end of the span take the same colour.
        spb.setSpan(new ForegroundColorSpan(getStockColor(rate)),contentLength,temp.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spb);
    }


    /**
     * An empty status falls back to the three-argument overload, which gives identical output
     * without the suffix.
     */
    public static void setStockTextView(TextView textView, String content, double rate,String trd_st_val){
        if(TextUtils.isEmpty(trd_st_val)){
            setStockTextView(textView,content,rate);
            return;
        }
        textView.setVisibility(TextUtils.isEmpty(content)? View.GONE:View.VISIBLE);
        if(TextUtils.isEmpty(content)) return;

        
        int contentLength = content.length();
        String rateStr = NumberUtil.formatWithTwoDecimal(""+rate);
        String temp = "";
        if(rate>0){
            temp = content+" +"+rateStr+"%";
        }else if(rate<0){
            temp = content+" "+rateStr+"%";
        }else{
            temp = content+" "+rateStr+"%";
        }
        // The length is taken before the status is appended, so the rate colour ends exactly where
        // the status part begins.
        int contentAndRateLength = temp.length();
        //显示状态
        if(!TextUtils.isEmpty(temp)){
            temp = temp+" "+trd_st_val;
        }

        SpannableStringBuilder spb = new SpannableStringBuilder(temp);
        spb.setSpan(new ForegroundColorSpan(getStockColor(rate)),contentLength,contentAndRateLength,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Colours the last trd_st_val.length() characters, which is just the status text, in
        // #808080.
        spb.setSpan(new ForegroundColorSpan(Color.parseColor("#808080")),temp.length()-trd_st_val.length(),temp.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spb);

    }

    /**
     * Shows content, a space and the price string, coloured by QuoteUtil from that price, followed
     * by an optional grey status.
     */
    public static void setStockTextView(TextView textView, String content, String price,String trd_st_val){
        textView.setVisibility(TextUtils.isEmpty(content)? View.GONE:View.VISIBLE);
        if(TextUtils.isEmpty(content)) return;

        int contentLength = content.length();
        String temp = content+" "+price;
        int contentAndRateLength = temp.length();
        // Stays 0 when there is no status, so the grey span below becomes an empty range at the
        // end of the text.
        int statusLength = 0;
        //显示状态
        if(!TextUtils.isEmpty(trd_st_val)){
            temp = temp+" "+trd_st_val;
            statusLength = trd_st_val.length();
        }

        SpannableStringBuilder spb = new SpannableStringBuilder(temp);
        spb.setSpan(new ForegroundColorSpan(getStockColor(price)),contentLength,contentAndRateLength,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spb.setSpan(new ForegroundColorSpan(Color.parseColor("#808080")),temp.length()-statusLength,temp.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spb);
    }
}
