/*
 * Stores one bar's values for eight technical indicators and serves them to chart code by
 * indicator type and line number. getBundle writes the lowest and highest compared value for a
 * type into a caller's ParamsLimit. getTech returns the value of one line. getTechInfo builds a
 * label-plus-value string using the KLine widget's formatter. All three switch on the same
 * KLineParams.ParamsType and read the public fields directly, so the indicators must be written
 * into these fields before any of these methods is called.
 */
package cn.com.galvevio.widget.data;

import cn.com.galvevio.widget.KLine;

/**
 * 技术指标数据封装
 *
 */
public class KLineTech {

    /**
     * Each field starts at zero, so a bar whose indicators were never filled reports zero from
     * every getter instead of failing.
     */
    public float dif = 0.0f;
    public float dea = 0.0f;
    public float macd = 0.0f;
    public float k = 0.0f;
    public float d = 0.0f;
    public float j = 0.0f;
    public float boll = 0.0f;
    public float upper = 0.0f;
    public float lower = 0.0f;
    public float psy = 0.0f;
    public float psyma = 0.0f;
    public float obv = 0.0f;
    public float obvma = 0.0f;
    public float rsi1 = 0.0f;
    public float rsi2 = 0.0f;
    public float rsi3 = 0.0f;
    public float wvad = 0.0f;
    public float wvadma = 0.0f;
    public float cci = 0.0f;

    /**
     * Overwrites limit._max and limit._min with the range of the values compared for type pt,
     * discarding whatever limit held before; an unhandled type leaves limit untouched.
     */
    public void getBundle(KLineParams.ParamsType pt, KLineTechParams.ParamsLimit limit) {
        switch (pt) {
            case EMACD:
                limit._max = dif;
                limit._min = dea;
                // The dif/dea pair is ordered first and macd then widens either end; dif 1.2, dea
                // 0.8 and macd -0.3 give max 1.2 here and min -0.3 after the next check.
                if (limit._max < limit._min) {
                    limit._max = dea;
                    limit._min = dif;
                }
                if (limit._min > macd) {
                    limit._min = macd;
                }
                if (limit._max < macd) {
                    limit._max = macd;
                }
                return;
            case EKDJ:
                // Only d and j are compared for this type; k does not enter the range.
                if (d > j) {
                    limit._max = d;
                    limit._min = j;
                    return;
                }
                limit._max = j;
                limit._min = d;
                return;
            // Only the band edges are used here; the middle value boll is not consulted.
            case EBOLL:
                limit._max = upper;
                limit._min = lower;
                return;
            case EPSY:
                if (psy > psyma) {
                    limit._max = psy;
                    limit._min = psyma;
                    return;
                }
                limit._max = psyma;
                limit._min = psy;
                return;
            case EOBV:
                if (obv > obvma) {
                    limit._max = obv;
                    limit._min = obvma;
                    return;
                }
                limit._max = obvma;
                limit._min = obv;
                return;
            // Same pattern as MACD: rsi1 and rsi3 form the first pair and rsi2 can widen it.
            // Values 40, 55 and 70 for rsi1 to rsi3 give min 40 and max 70.
            case ERSI:
                limit._max = rsi1;
                limit._min = rsi3;
                if (limit._max < limit._min) {
                    limit._max = rsi3;
                    limit._min = rsi1;
                }
                if (limit._min > rsi2) {
                    limit._min = rsi2;
                }
                if (limit._max < rsi2) {
                    limit._max = rsi2;
                    return;
                }
                return;
            case EWVAD:
                if (wvad > wvadma) {
                    limit._max = wvad;
                    limit._min = wvadma;
                    return;
                }
                limit._max = wvadma;
                limit._min = wvad;
                return;
            // A single value gives a zero-width range, with min equal to max.
            case ECCI:
                limit._min = cci;
                limit._max = cci;
                return;
            // Types without a case keep whatever limit already held.
            default:
                return;
        }
    }

    /**
     * Maps nLine to one field of the type's group; an nLine outside the handled cases falls
     * through the inner switch and returns the initial 0.0f.
     */
    public float getTech(KLineParams.ParamsType pt, int nLine) {
        float f = 0.0f;
        switch (pt) {
            case EMACD:
                switch (nLine) {
                    case 0:
                        f = dif;
                        break;
                    case 1:
                        f = dea;
                        break;
                    case 2:
                        f = macd;
                        break;
                }
                return f;
            case EKDJ:
                switch (nLine) {
                    case 0:
                        f = k;
                        break;
                    case 1:
                        f = d;
                        break;
                    case 2:
                        f = j;
                        break;
                }
                return f;
            case EBOLL:
                switch (nLine) {
                    case 0:
                        f = boll;
                        break;
                    case 1:
                        f = upper;
                        break;
                    case 2:
                        f = lower;
                        break;
                }
                return f;
            case EPSY:
                switch (nLine) {
                    case 1:
                        f = psy;
                        break;
                    case 2:
                        f = psyma;
                        break;
                }
                return f;
            case EOBV:
                switch (nLine) {
                    case 1:
                        f = obv;
                        break;
                    case 2:
                        f = obvma;
                        break;
                }
                return f;
            case ERSI:
                switch (nLine) {
                    case 0:
                        f = rsi1;
                        break;
                    case 1:
                        f = rsi2;
                        break;
                    case 2:
                        f = rsi3;
                        break;
                }
                return f;
            case EWVAD:
                switch (nLine) {
                    case 1:
                        f = wvad;
                        break;
                    case 2:
                        f = wvadma;
                        break;
                }
                return f;
            // CCI returns its one value for any nLine.
            case ECCI:
                return cci;
            default:
                return f;
        }
    }

    /**
     * Picks a label and value with the same nLine numbering as getTech and appends the value as
     * formatted by kline.getDisplayTech at the given precision. It returns null when the type and
     * line pair has no label, so callers must check the result before drawing it.
     */
    public String getTechInfo(KLine kline, KLineParams.ParamsType pt, int precision, int nLine) {
        String info = null;
        String str = null;
        float value = 0.0f;
        // isStock is never changed, so the flag passed to getDisplayTech is true for OBV and false
        // for every other type.
        boolean isStock = true;
        switch (pt) {
            case EMACD:
                switch (nLine) {
                    case 0:
                        str = "DIF: ";
                        value = dif;
                        break;
                    case 1:
                        str = "DEA: ";
                        value = dea;
                        break;
                    case 2:
                        str = "MACD: ";
                        value = macd;
                        break;
                }
                break;
            case EKDJ:
                switch (nLine) {
                    case 0:
                        str = "K: ";
                        value = k;
                        break;
                    case 1:
                        str = "D: ";
                        value = d;
                        break;
                    case 2:
                        str = "J: ";
                        value = j;
                        break;
                }
                break;
            case EBOLL:
                switch (nLine) {
                    case 0:
                        str = "BOLL: ";
                        value = boll;
                        break;
                    case 1:
                        str = "UPPER: ";
                        value = upper;
                        break;
                    case 2:
                        str = "LOWER: ";
                        value = lower;
                        break;
                }
                break;
            case EPSY:
                switch (nLine) {
                    case 1:
                        str = "PSY: ";
                        value = psy;
                        break;
                    case 2:
                        str = "PSYMA6: ";
                        value = psyma;
                        break;
                }
                break;
            case EOBV:
                switch (nLine) {
                    case 1:
                        str = "OBV: ";
                        value = obv;
                        break;
                    case 2:
                        str = "OBVMA30: ";
                        value = obvma;
                        break;
                }
                break;
            case ERSI:
                switch (nLine) {
                    case 0:
                        str = "RSI6: ";
                        value = rsi1;
                        break;
                    case 1:
                        str = "RSI12: ";
                        value = rsi2;
                        break;
                    case 2:
                        str = "RSI24: ";
                        value = rsi3;
                        break;
                }
                break;
            case EWVAD:
                switch (nLine) {
                    case 1:
                        str = "WVAD: ";
                        value = wvad;
                        break;
                    case 2:
                        str = "WVADMA6: ";
                        value = wvadma;
                        break;
                }
                break;
            case ECCI:
                // Unlike getTech, CCI yields text here only for nLine 1.
                if (nLine == 1) {
                    str = "CCI: ";
                    value = cci;
                }
                break;
            default:
                break;
        }

        // str stays null for unmatched type and line pairs, which produces the null result; kline
        // is only used past this check.
        if (str != null) {
            info = new StringBuilder(String.valueOf(str)).append(
                    kline.getDisplayTech(value, precision, pt == KLineParams.ParamsType.EOBV ? isStock : false)).toString();
        }
        return info;
    }
}
