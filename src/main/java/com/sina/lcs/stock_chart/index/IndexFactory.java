/*
 * Builds indicator line objects from Index keys and caches one per symbol and indicator in a
 * static cache shared by all callers. getIndexLine first checks the cache and builds on a miss
 * through the createIndexLine switch. isValidIndexLine reuses that path to test whether a name is
 * recognized. clear empties the cache, so every later lookup builds a new line.
 */
package com.sina.lcs.stock_chart.index;

import com.sina.lcs.stock_chart.index.line.AVG;
import com.sina.lcs.stock_chart.index.line.BIAS;
import com.sina.lcs.stock_chart.index.line.BOLL;
import com.sina.lcs.stock_chart.index.line.CCI;
import com.sina.lcs.stock_chart.index.line.DMI;
import com.sina.lcs.stock_chart.index.line.GKPCBX;
import com.sina.lcs.stock_chart.index.line.GKPGZ;
import com.sina.lcs.stock_chart.index.line.GKPTDX;
import com.sina.lcs.stock_chart.index.line.GKPZJLX;
import com.sina.lcs.stock_chart.index.line.KDJ;
import com.sina.lcs.stock_chart.index.line.KP;
import com.sina.lcs.stock_chart.index.line.MA;
import com.sina.lcs.stock_chart.index.line.MACD;
import com.sina.lcs.stock_chart.index.line.OBV;
import com.sina.lcs.stock_chart.index.line.PriceRange;
import com.sina.lcs.stock_chart.index.line.RSI;
import com.sina.lcs.stock_chart.index.line.VOLUME;
import com.sina.lcs.stock_chart.index.line.WR;
import com.sina.lcs.stock_chart.util.FixedSizeCache;

public class IndexFactory {

    /**
     * Keyed by "symbol_indexName". It is constructed with size 15, and the handling of more than
     * 15 entries is left to FixedSizeCache.
     */
    private static FixedSizeCache<String, IndexLine> indexLines = new FixedSizeCache<>(15);

    public static void clear() {
        // Drops every cached line, so each symbol and indicator pair gets a newly constructed line
        // on its next lookup.
        indexLines.clear();
    }

    /**
     * Returns a new line for a recognized key. Any other name, such as INDEX_EMPTY or
     * INDEX_DYNAMIC_AVG, falls to default and returns null. A null indexName makes the String
     * switch throw NullPointerException.
     */
    private static IndexLine createIndexLine(String indexName) {
        IndexLine indexLine = null;
        switch (indexName) {
            case Index.INDEX_PRICE_RANGE:
                indexLine = new PriceRange();
                break;
            case Index.INDEX_MA:
                indexLine = new MA();
                break;
            case Index.INDEX_BOLL:
                indexLine = new BOLL();
                break;
            case Index.INDEX_MACD:
                indexLine = new MACD();
                break;
            case Index.INDEX_KDJ:
                indexLine = new KDJ();
                break;
            case Index.INDEX_RSI:
                indexLine = new RSI();
                break;
            case Index.INDEX_BIAS:
                indexLine = new BIAS();
                break;
            case Index.INDEX_VOLUME:
                indexLine = new VOLUME();
                break;
            case Index.INDEX_AVG:
                indexLine = new AVG();
                break;
            case Index.INDEX_CCI:
                indexLine = new CCI();
                break;
            case Index.INDEX_WR:
                indexLine = new WR();
                break;
            case Index.INDEX_DMI:
                indexLine = new DMI();
                break;
            case Index.INDEX_OBV:
                indexLine = new OBV();
                break;
            case Index.INDEX_KP:
                indexLine = new KP();
                break;
            case Index.INDEX_CBX:
                indexLine = new GKPCBX();
                break;
            case Index.INDEX_TDX:
                indexLine = new GKPTDX();
                break;

            case Index.INDEX_ZJLX:
                indexLine = new GKPZJLX();
                break;

            case Index.INDEX_GKPGZ:
                indexLine = new GKPGZ();
                break;

            default:
                break;
        }
        return indexLine;
    }

    public static IndexLine getIndexLine(String symbol, String indexName) {
        String key = getKey(symbol, indexName);
        // On a hit the cached line is reused, so any data already set on it for this symbol stays
        // in place.
        IndexLine indexLine = indexLines.get(key);
        if (indexLine == null) {
            indexLine = createIndexLine(indexName);
            // For an unrecognized name the put stores null, so that key stays a miss and every
            // later call builds and stores again.
            indexLines.put(key, indexLine);
        }
        // Reads back whatever the cache holds after the put rather than returning the local
        // variable.
        indexLine = indexLines.get(key);
        return indexLine;
    }

    private static String getKey(String symbol, String indexName) {
        // For example, symbol "600000" with "MA" gives "600000_MA". Symbols with the same text
        // under different indicators get separate entries.
        return symbol + "_" + indexName;
    }

    public static boolean isValidIndexLine(String symbol, String indexName) {
        // Goes through getIndexLine, so checking validity also creates and caches the line when it
        // is missing.
        IndexLine indexLine = getIndexLine(symbol, indexName);
        return indexLine != null;
    }
}
