/*
 * Per-market counters zhangCount, dieCount and pingCount, tagged by marketCode.
 */
package com.sina.lcs.lcs_quote_service.model;

public class IndexZdp {
    public String marketCode;//交易市场代码 SH SZ
    public long zhangCount;
    public long dieCount;
    public long pingCount;
}
