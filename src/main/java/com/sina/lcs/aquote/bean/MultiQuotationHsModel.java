/*
 * Bean for one section of a market overview feed. It holds a type key, a trade-day flag and one
 * public field for each kind of section payload. type_arr lists ten of the TYPE_ keys in a fixed
 * order. TYPE_GOOD_SHAPE_STOCK and TYPE_IPO are defined but left out of that list.
 */
package com.sina.lcs.aquote.bean;

import com.sina.lcs.aquote.logic.QuoteLogic;
import com.sina.lcs.quotation.model.FloatAdvBean;
import com.sina.lcs.quotation.model.HsRankModel;
import com.sina.lcs.quotation.model.MarketContentModel;
import com.sina.lcs.quotation.model.NHSStockModel;
import com.sina.lcs.quotation.model.NIPOModel;
import com.sina.lcs.quotation.model.NMarketChanceModel;
import com.sina.lcs.quotation.model.NShapeStock;
import com.sina.lcs.quotation.model.NStockModel;
import com.sina.lcs.quotation.model.NWinnerListModel;

import java.util.List;

/**
 * The TYPE_ constants are static final String literals, which makes them compile-time constants.
 * type_arr therefore gets their values even though it is declared above them.
 */
public class MultiQuotationHsModel{
	//<editor-fold desc=" 各模块的类型">
	public static String[] type_arr = {
			MultiQuotationHsModel.TYPE_INDEX,  //股票指数,
			MultiQuotationHsModel.TYPE_BANNER, //闪讯
			MultiQuotationHsModel.TYPE_BEIXIANG, //北向
			MultiQuotationHsModel.TYPE_DIANPING, //收评点评
			MultiQuotationHsModel.TYPE_GAIKUANG, //A股概况
			MultiQuotationHsModel.TYPE_YIDONG, //今日异动
			MultiQuotationHsModel.TYPE_BANKUAI, //热点板块
			MultiQuotationHsModel.TYPE_JIHUI, //交易机会
			MultiQuotationHsModel.TYPE_QIANGSHI, //走势强势股
			MultiQuotationHsModel.TYPE_PAIHANG //八达榜

	};
    //</editor-fold>
	public String type;
/**
 * Compared against 1 in isTradeDay. It reads as 0 when unset, which counts as not a trading day.
 */
public int is_trade_day ;

	public boolean isTradeDay(){
		// Any value of 1 or more means a trading day; for example 2 gives true, while 0 or a
		// negative value gives false.
		return is_trade_day >= 1;
	}


	// 股票指数
	public List<QuoteLogic.Result> indexList ;
	// A股概况
	public NHSStockModel.MarketBean market;
	// 今日异动
	public List<NHSStockModel.MarketChgItemBean> market_changes;
	public NHSStockModel.PlateBean plate;
	// 公用
	public NHSStockModel.StockChgBean stock_changes;
	/**
	 * Holds several PlateChangesBean entries, separate from the single plate field above.
	 */
	public List<NHSStockModel.PlateChangesBean> plate_changes;
	// 交易机会
	public List<NMarketChanceModel> stock_signal;
	// 八达榜
	public HsRankModel stock_ranking;
	public NWinnerListModel longhu;
	public MarketContentModel northCapital;
	public NHSStockModel.ChartsBean charts;
	public NShapeStock good_shape_stock;
	/**
	 * Uses the same NMarketChanceModel element type as stock_signal.
	 */
	public List<NMarketChanceModel> new_ipo;
	// 收评点评
	public NHSStockModel.MarketCommentBean market_comment;

	public FloatAdvBean market_banner;
	//走势强势股
	public List<NStockModel> strong_stock;

	/**
	 * Filled under the TYPE_IPO key, which type_arr does not include.
	 */
	public NIPOModel ipo;

	public static final String TYPE_JIHUI = "stock_signal";
	public static final String TYPE_QIANGSHI = "strong_stock";
	public static final String TYPE_PAIHANG = "stock_ranking";
	public static final String TYPE_DIANPING = "market_comment";
	public static final String TYPE_GAIKUANG = "market";
	public static final String TYPE_BANKUAI = "hot_plate";
	public static final String TYPE_INDEX = "market_index";
	public static final String TYPE_YIDONG = "plate_changes";
	public static final String TYPE_BANNER = "market_banner";
	public static final String TYPE_BEIXIANG = "beixiang";
	public static final String TYPE_GOOD_SHAPE_STOCK = "good_shape_stock";
	public static final String TYPE_IPO = "ipo";
}
