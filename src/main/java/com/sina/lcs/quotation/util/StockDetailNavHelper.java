/*
 * Static entry points that open the quotation module's screens: stock search, stock detail in
 * several forms, TD stock detail, optional-group move and plate ranking. Most calls get their
 * Intent from the target activity's own builder or from AppUtil. The rest put extras by string
 * key, and these keys must match what the target activity reads. Each method starts the activity
 * at once from the given context.
 */
package com.sina.lcs.quotation.util;

import android.content.Context;
import android.content.Intent;

import com.sina.lcs.aquote.home.InPlateRankActivity;
import com.sina.lcs.aquote.home.SearchStockActivity;
import com.sina.lcs.aquote.home.model.TDStock;
import com.sina.lcs.aquote.utils.AppUtil;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.quotation.QuotationDetailActivity;
import com.sina.lcs.quotation.TDQuotationDetailActivity;
import com.sina.lcs.quotation.optional.ui.group.OptionGroupMoveActivity;
import com.pelrezo.framework.util.ToastUtil2;

public class StockDetailNavHelper {

    public static String CHOICE_GROUP_MOVE       = "move";
    //表示自选股从文件导入
    public static String CHOICE_GROUP_IMPORT   = "localimport";
    //表示自选股从照片直接导入
    public static String CHOICE_GROUP_PICTURE_IMPORT   = "photoimport";

    public static void startStockSearchActivity(Context context) {
        AppUtil.turnToSearchHomeActivity(context);
    }

    public static void startStockSearchFromEmpty(Context context) {
        AppUtil.turnToStockSearchHomeActivity(context);
    }

    public static void startStockDetailActivity(Context context, Stock stock) {
        context.startActivity(QuotationDetailActivity.buildIntent(context, stock));
    }


    public static void startStockDetailActivity(Context context, String sinaCode) {
        context.startActivity(QuotationDetailActivity.buildIntent(context, sinaCode));
    }
    public static void startTDStockDetailActivity(Context context,TDStock tdStock) {
        Intent intent = new Intent(context, TDQuotationDetailActivity.class);
        // TDStock travels as an extra under "key_td_stock", so it has to be Serializable or
        // Parcelable.
        intent.putExtra("key_td_stock",tdStock);
        context.startActivity(intent);
    }

    public static void startStockDetailActivity(Context context, String market, String symbol) {
        context.startActivity(QuotationDetailActivity.buildIntent(context, market, symbol));
    }

    public static void startStockDetailActivity(Context context, String market, String symbol, String name) {
        context.startActivity(QuotationDetailActivity.buildIntent(context, market, symbol, name));
    }

    public static void startStockDetailActivityWithLineType(Context context, String market, String lineType) {
        context.startActivity(QuotationDetailActivity.buildIntentWithLineType(context, market, lineType));
    }

    public static void startStockDetailActivityWithLineType(Context context, String market, String lineType, boolean showDkTrendPop, boolean showSignalPop){
        // Builds the same intent as the three-argument overload and adds two boolean extras for
        // the detail screen.
        Intent intent = QuotationDetailActivity.buildIntentWithLineType(context, market, lineType);
        intent.putExtra("show_dk_trend_pop", showDkTrendPop);
        intent.putExtra("show_signal_pop", showSignalPop);
        context.startActivity(intent);
    }

    public static void startStockSearchActivity(Context context, String keyword, String from) {
        SearchStockActivity.startAction(context, keyword, from);
    }

    public static void turnToChoiceGroupActivity(Context context, String data, String type, String moveTag) {
        Intent intent = new Intent();
        intent.setClass(context, OptionGroupMoveActivity.class);
        intent.putExtra("symbols", data);
        // The type argument goes out as "from_group_id", while data goes under "symbols" and
        // moveTag under "movetag".
        intent.putExtra("from_group_id", type);
        intent.putExtra("movetag", moveTag);
        context.startActivity(intent);
    }

    public static void turn2BKDetailActivity(Context context,String bkCode){
        // A null code shows an error toast and opens nothing.
        if (bkCode==null){
            ToastUtil2.showToast("代码有误！");
            return;
        }else {
            // At most one lowercase prefix, gn, hy or dy, is stripped, and only once: "gn885001"
            // becomes "885001", while "GN885001" or a code without a prefix passes through
            // unchanged.
            if (bkCode.startsWith("gn")){
                bkCode = bkCode.substring(2);
            }else if (bkCode.startsWith("hy")){
                bkCode = bkCode.substring(2);
            }else if (bkCode.startsWith("dy")){
                bkCode = bkCode.substring(2);
            }
        }
        Intent intent = new Intent(context, InPlateRankActivity.class);
        // The possibly stripped code is what goes out under "plate_key".
        intent.putExtra("plate_key",bkCode);
        context.startActivity(intent);
    }
}
