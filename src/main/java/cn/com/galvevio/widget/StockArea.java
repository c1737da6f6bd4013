package cn.com.galvevio.widget;

/**
 * Minute sets columns and time labels only for AREA_CN, AREA_HK and AREA_US.
 */
public enum StockArea {
	/**
	 * 大陆
	 */
	AREA_CN,

	/**
	 * 香港
	 */
	AREA_HK,

	/**
	 * 美国
	 */
	AREA_US,

	/**
	 * 外汇
	 */
	AREA_WH,


	/**
	 * 基金净值
	 */
	AREA_FUND,

	/**
	 * 全球股指久期
	 */
	AREA_WORLD,
	
	
	AREA_USCHINA,

	/**
	 * 基金货币
	 */
	AREA_FUNDMONEY,

}
