/*
 * Shared helpers for indicator calculation: an EMA step, a low/high scan over a trailing window, a
 * mean-deviation helper, and lazy growth of the per-bar KLineTech list. _getNLowHigh reports
 * through the limit field rather than a return value, so callers read limit right after the call.
 */
package cn.com.galvevio.widget.data;

import cn.com.galvevio.parser.KLineItem;

import java.util.List;

/**
 * 计算技术指标用到的类。
 * 
 */
public class KLineTechParams {

    public class ParamsLimit {
        public float _max = 0.0f;
        public float _min = 0.0f;
    }

    public class RSIMaData {
        protected float ma1 = 0.0f;
        protected float ma2 = 0.0f;
        protected float ma3 = 0.0f;
        protected float ma4 = 0.0f;
        protected float ma5 = 0.0f;
        protected float ma6 = 0.0f;
    }

    protected ParamsLimit limit = new ParamsLimit();
    protected List<KLineTech> listParams = null;

    /**
     * Weights the previous EMA by (n-1)/(n+1) and the new sample by 2/(n+1); with n 12, previous
     * 10 and data 13 this gives (110 + 26) / 13, about 10.46.
     */
    public float _calcEMA(float fInitValue, float data, int nPara) {
        return (((nPara - 1) * fInitValue) / ((float) (nPara + 1))) + ((2.0f * data) / ((float) (nPara + 1)));
    }

    /**
     * Scans up to nNumPara items ending at index: index 10 with 9 covers items 2 to 10, and index
     * 3 covers 0 to 3. _max starts at 0.01, so the result is never below that.
     */
    public void _getNLowHigh(int index, List<KLineItem> listData, int nNumPara) {
        this.limit._min = Float.MAX_VALUE;
        this.limit._max = 0.01f;
        int start = 0;
        if (index >= nNumPara) {
            start = (index - nNumPara) + 1;
        }
        for (int i = start; i <= index; i++) {
            KLineItem item = listData.get(i);
            if (item.low < this.limit._min) {
                this.limit._min = item.low;
            }
            if (item.high > this.limit._max) {
                this.limit._max = item.high;
            }
        }
    }

    /**
     * Mean absolute distance of data from d over the same kind of trailing window; index 2 with
     * days 5 sums three entries and divides by 3, while index 10 divides by 5.
     */
    public float _getMD(float[] d, float data, int index, int days) {
        int start, num;
        int end = index + 1;
        if (index < days) {
            start = 0;
        } else {
            start = end - days;
        }
        float retVal = 0.0f;
        int i = start;
        while (i < end) {
            retVal += Math.abs(data - d[i]);
            i++;
        }
        if (i >= days) {
            num = days;
        } else {
            num = i;
        }
        return retVal / ((float) num);
    }

    /**
     * Appends blank items until nIndex exists and returns the one at nIndex; with size 3 and
     * nIndex 5, three are added and the last lands at index 5.
     */
    protected KLineTech getTechItem(int nIndex) {
        int num = this.listParams.size();
        KLineTech ret = null;
        if (nIndex >= num) {
            int i = nIndex - num;
            while (i >= 0) {
                ret = new KLineTech();
                this.listParams.add(ret);
                i--;
            }
            return ret;
        }
        return this.listParams.get(nIndex);
    }
}
