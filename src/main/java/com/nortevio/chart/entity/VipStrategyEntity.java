package com.nortevio.chart.entity;

import com.ytx.library.provider.pageConfig.PageDomainType;

/**
 * A chart index as the index lists show it: its name, the view id it is shown in and, for the paid
 * (VIP) strategies, the permission function it needs, its strategy type, its description page, the
 * texts of its list row and its marketing key.
 */
public class VipStrategyEntity {
    public String indexName;
    public int indexId;
    /** Permission function name, e.g. "HZFW.hjbs"; empty for the common indexes. */
    public String funcName;
    /** Strategy type the server names the signals by, e.g. "BS". */
    public String periodType;
    public PageDomainType pageDomainType;
    public boolean showDescriptionPage;
    /** Link text shown after the name, e.g. "信号预警>". */
    public String ext;
    public String indexTitle;
    /** Key of the strategy's marketing material. */
    public String tacticsKey;
    public boolean hasMarketingImage;

    public VipStrategyEntity(String indexName, int indexId) {
        this(indexName, indexId, "", "", null, false, "", "", "", false);
    }

    public VipStrategyEntity(String indexName, int indexId, String funcName, String periodType,
                             PageDomainType pageDomainType, boolean showDescriptionPage, String ext,
                             String indexTitle, String tacticsKey, boolean hasMarketingImage) {
        this.indexName = indexName;
        this.indexId = indexId;
        this.funcName = funcName;
        this.periodType = periodType;
        this.pageDomainType = pageDomainType;
        this.showDescriptionPage = showDescriptionPage;
        this.ext = ext;
        this.indexTitle = indexTitle;
        this.tacticsKey = tacticsKey;
        this.hasMarketingImage = hasMarketingImage;
    }
}
