/*
 * Static view and quote helpers: a visibility setter that skips redundant calls, a
 * serialization-based list deep copy, a background setter split by API level, a classifier of
 * symbols into StockType values, and an age check on a millisecond timestamp.
 */
package com.sina.lcs.quotation.util;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ViewUtils {

    public static void setVisibility(View view, int visibility) {
        // A null view is ignored, and setVisibility is only called when the value actually
        // changes.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static <T> ArrayList<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        // Every element and the list itself must be serializable, or writeObject throws
        // NotSerializableException.
        out.writeObject(src);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        // The cast only holds when src is itself an ArrayList, since deserialization rebuilds the
        // same list class.
        return (ArrayList<T>) in.readObject();

    }

    @SuppressLint("NewApi")
    public static void setBackground(View view, Drawable background) {
        // setBackground exists from API 16, so older releases fall back to setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(background);
        } else {
            view.setBackground(background);
        }
    }

    public static StockType getStockTypeWithSymbol(String symbol) {
        if (TextUtils.isEmpty(symbol)) {
            return StockType.STOCK_TYPE_ERROR;
        }
        // Index prefixes must be tested before the plain sh/sz test, or a sh000 symbol would come
        // out as STOCK_TYPE_A; all matches here are case-sensitive.
        if (symbol.startsWith("sh000") || symbol.startsWith("sz399")) {
            return StockType.STOCK_TYPE_A_INDEX;
        }
        if (symbol.startsWith("sh") || symbol.startsWith("sz")) {
            return StockType.STOCK_TYPE_A;
        }
        if (symbol.equals("hsi") || symbol.equals("hscei") || symbol.equals("hscci")
                || symbol.equals("hkhsi") || symbol.equals("hkhscei") || symbol.equals("hkhscci")) {
            return StockType.STOCK_TYPE_HK_INDEX;
        }
        if (symbol.equals(".dji") || symbol.equals(".ixic") || symbol.equals(".inx")
                || symbol.equals("dji") || symbol.equals("ixic") || symbol.equals("inx")) {
            return StockType.STOCK_TYPE_US_INDEX;
        }
        return StockType.STOCK_TYPE_ERROR;
    }

    public enum StockType {
        STOCK_TYPE_A_INDEX, // A股指数
        STOCK_TYPE_A, // A股
        STOCK_TYPE_HK_INDEX, // 港股指数
        STOCK_TYPE_US_INDEX, // 美股指数
        STOCK_TYPE_ERROR
    }
    /**
     *@param timeStamp 时间戳
     *@functional 传入时间戳返回与当前时间的差是否大于1分钟
     *@return bool true or false
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean isGreaterThenSeven(long timeStamp) {
        if (timeStamp > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // Formatting and reparsing to whole seconds drops the milliseconds; integer
                // division then floors, so 119 seconds gives 1 and false, 120 seconds gives 2 and
                // true, and a future timestamp gives a negative diff and false.
                Date d = sdf.parse(sdf.format(timeStamp));
                Date d2 = new Date();
                long diff = d2.getTime() - d.getTime();
                // 计算差多少分钟
                long minutes = diff / (1000 * 60);
                // 大于1分钟
                return minutes > 1;
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

}
