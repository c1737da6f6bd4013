/*
 * Turns an index name into a configured IndexTab and keeps it in a static map shared by all
 * callers. A new tab takes the name as its type and label, then the switch gives it a view id per
 * name and, for some names, text size 10, a visible icon or another label. Containers later find
 * these tabs with findViewById by those same ids, so the id is the link between a name and its
 * tab.
 */
package com.nortevio.chart.widget.indexTab;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.nortevio.chart.R;

import java.util.HashMap;

/**
 * Builds at most one IndexTab per known index name and keeps it while the same context asks for it.
 */
public class IndexTabFactory {
    private final static String MA = "MA";
    private final static String MACD = "MACD";
    private final static String KDJ = "KDJ";
    private final static String RSI = "RSI";
    private final static String BIAS = "BIAS";
    private final static String CCI = "CCI";
    private final static String WR = "WR";
    private final static String OBV = "OBV";
    private final static String BOLL = "BOLL";
    private final static String VOLUME = "成交量";
    private final static String QFQ = "前复权";
    private final static String BFQ = "不复权";
    private static final String HJTDTREND = "黄金通道-趋势版";
    private static final String HJTDACCELERATION = "黄金通道-加速版";
    private static final String HLCD = "蓝粉彩带";
    private static final String ENE = "ENE";
    private static final String SQJZ = "神奇九转";
    private static final String BDW = "波段王";
    private static final String DKQS = "多空";
    private static final String HJBS = "黄金BS点";

    /**
     * This cache is static, so every container gets the same instances. A tab can have only one
     * parent, which is why callers detach it before adding it. A cached tab also keeps the context
     * it was first built with, so the cache is emptied when a different context asks for a tab.
     */
    private final static HashMap<String, IndexTab> indexTabMaps = new HashMap<>();

    static IndexTab getIndexTab(Context context, String index) {
        IndexTab result = indexTabMaps.get(index);
        // Context is compared by identity. A mismatch clears the whole map, not just this entry.
        // Example: MA and BOLL are built for context A; a request for MA from context B empties
        // the map and builds a new MA, and BOLL is rebuilt when B asks for it.
        if (null != result && result.getContext() != context) {
            indexTabMaps.clear();
            result = null;
        }
        if (null != result) {
            return result;
        }
        // A new view has no id (NO_ID) until a case below sets one, which the check after the
        // switch depends on.
        result = new IndexTab(context);
        result.setIndexType(index);
        result.setText(index);
        // Cases that never call setImageViewVisibility leave the icon as the tab layout sets it.
        switch (index) {
            case QFQ:
                result.setId(R.id.index_qfq);
                break;
            case BFQ:
                result.setId(R.id.index_bfq);
                break;
            case BOLL:
                result.setId(R.id.index_boll);
                break;
            case MA:
                result.setId(R.id.index_ma);
                break;
            case ENE:
                result.setId(R.id.index_ene);
                break;
            case VOLUME:
                result.setId(R.id.index_volume);
                break;
            case SQJZ:
                result.setTextSize(10f);
                result.setId(R.id.index_sqjz);
                result.setImageViewVisibility(View.VISIBLE);
                break;
            case HJTDACCELERATION:
                result.setTextSize(10f);
                result.setId(R.id.index_hjtd_js);
                result.setImageViewVisibility(View.VISIBLE);
                break;
            case HJTDTREND:
                result.setTextSize(10f);
                result.setId(R.id.index_hjtd_qs);
                result.setImageViewVisibility(View.VISIBLE);
                break;
            case BDW:
                result.setId(R.id.index_bdw);
                result.setImageViewVisibility(View.VISIBLE);
                break;
            case HJBS:
                result.setId(R.id.index_hjbs);
                // Only the label changes; the index type stays the full name, so lookups by name
                // still find this tab.
                result.setText("BS点");
                result.setImageViewVisibility(View.VISIBLE);
                break;
            case DKQS:
                result.setTextSize(10f);
                result.setId(R.id.index_dkqs);
                break;
            case HLCD:
                result.setTextSize(10f);
                result.setId(R.id.index_hlcd);
                result.setImageViewVisibility(View.VISIBLE);
                break;
            case MACD:
                result.setId(R.id.index_macd);
                break;
            case KDJ:
                result.setId(R.id.index_kdj);
                break;
            case RSI:
                result.setId(R.id.index_rsi);
                break;
            case BIAS:
                result.setId(R.id.index_bias);
                break;
            case CCI:
                result.setId(R.id.index_cci);
                break;
            case WR:
                result.setId(R.id.index_wr);
                break;
            case OBV:
                result.setId(R.id.index_obv);
                break;
            // An unknown name gets no id and ends as null below.
            default:
                break;
        }
        // Only tabs with an id are cached, so an unknown name returns null on every call and
        // builds a discarded view each time.
        if (result.getId() != RelativeLayout.NO_ID) {
            indexTabMaps.put(index, result);
        } else {
            result = null;
        }
        return result;
    }
}
