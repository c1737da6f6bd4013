/*
 * Static factory methods that each create one request body from Parameter, copy their arguments
 * into its public fields and return it, without checking any value. Fields a method does not take
 * keep the defaults declared in Parameter. The same class can therefore go out with different
 * contents depending on the overload chosen. Most methods return the base Parameter type, ready
 * for toJson, while a few return the concrete subclass.
 */
package com.sina.lcs.lcs_quote_service.params;

public class PostParamBuilder {

    //K线
    public static Parameter buildHistoryDataRequestBody(String instCode, long Period, int Lmt,
                                                        long QryTm, long QryEndTm, String Sort
                                                              ) {
        // Copies all six arguments unchanged. Period is in seconds, so 300 is 5 × 60, a
        // five-minute bar, and Sort is sent exactly as passed.
        Parameter.HistoryDataRequestBody parameter = new Parameter.HistoryDataRequestBody();
        parameter.InstCode = instCode;
        parameter.Period = Period;
        parameter.Lmt = Lmt;
        parameter.QryTm = QryTm;
        parameter.QryEndTm = QryEndTm;
        parameter.Sort = Sort;
        return parameter;

    }


//添加Qry请求
    public static Parameter buildHistoryDataRequestReBody(String instCode, long Period, int Lmt,
                                                        long QryTm, long QryEndTm, String Sort
                                                        ,int qryType) {
        // Same as buildHistoryDataRequestBody plus qryType, which lands in QryType; pass 1, 2 or 3
        // to pick one of the modes listed on that field.
        Parameter.HistoryDataRequestReBody parameter = new Parameter.HistoryDataRequestReBody();
        parameter.InstCode = instCode;
        parameter.Period = Period;
        parameter.Lmt = Lmt;
        parameter.QryTm = QryTm;
        parameter.QryEndTm = QryEndTm;
        parameter.Sort = Sort;
        parameter.QryType=qryType;
        return parameter;

    }


    //日线K线图
    public static Parameter buildHistoryNDayDataRequestBody(String instCode, int dayNum) {
        // dayNum is copied unchecked, so zero or negative values go out as they are.
        Parameter.HistoryNDayDataRequestBody parameter = new Parameter.HistoryNDayDataRequestBody();
        parameter.InstCode = instCode;
        parameter.DayNum = dayNum;
        return parameter;

    }


    //板块成分股排序
    public static Parameter buildInPlateRankParameter(String plateEi, int rankType, int start, int lmt) {
        // Ver keeps its default 0, while start and lmt replace the defaults 0 and 20.
        Parameter.StockInPlateRangeParameter parameter = new Parameter.StockInPlateRangeParameter();
        parameter.PlateEi = plateEi;
        parameter.RankType = rankType;
        parameter.Start = start;
        parameter.Lmt = lmt;
        return parameter;
    }


    //当日K线图
    public static Parameter buildTodayDataRequestBody(String instCode, long Period, int Lmt, long QryTm, String Sort) {
        // Takes no end time, since TodayDataRequestBody has no QryEndTm field.
        Parameter.TodayDataRequestBody parameter = new Parameter.TodayDataRequestBody();
        parameter.InstCode = instCode;
        parameter.Lmt = Lmt;
        parameter.QryTm = QryTm;
        parameter.Sort = Sort;
        parameter.Period = Period;
        return parameter;

    }

    //新闻列表
    public static Parameter.NewsRequestBody buildNewsRequestBody(String instCode, int PageIndex, int Num) {
        // This overload leaves market null.
        Parameter.NewsRequestBody parameter = new Parameter.NewsRequestBody();
        parameter.InstCode = instCode;
        parameter.PageIndex = PageIndex;
        parameter.Num = Num;
        return parameter;

    }



    //新闻列表
    public static Parameter.NewsRequestBody buildNewsRequestBody(String market,String instCode, int PageIndex, int Num) {
        // market comes before instCode and both are Strings, so swapping them compiles but sends
        // the code under the wrong key.
        Parameter.NewsRequestBody parameter = new Parameter.NewsRequestBody();
        parameter.InstCode = instCode;
        parameter.market = market;
        parameter.PageIndex = PageIndex;
        parameter.Num = Num;
        return parameter;

    }




    //分笔详情列表
    public static Parameter.TradeDetailDataRequestBody buildTradeDetailDataRequestBody(String instCode) {
        Parameter.TradeDetailDataRequestBody parameter = new Parameter.TradeDetailDataRequestBody();
        parameter.InstCode = instCode;
        return parameter;

    }


    //快照反回字段
    //0000166  合约之间用逗号','隔开
    public static Parameter buildSubPushSnapRequestBody(String SubAry) {
        // SubAry is passed through as one string; joining several codes with commas is the
        // caller's job.
        Parameter.SubPushSnapRequestBody parameter = new Parameter.SubPushSnapRequestBody();
        parameter.SubAry = SubAry;

        return parameter;
    }



    //快照反回字段
    //0000166  合约之间用逗号','隔开
    public static Parameter buildUnSubPushSnapRequestBody(String UnSubAry) {
        // Mirrors the subscribe builder, filling UnSubAry instead.
        Parameter.UnSubPushSnapRequestBody parameter = new Parameter.UnSubPushSnapRequestBody();
        parameter.UnSubAry = UnSubAry;

        return parameter;
    }




    //选择条件
    public static Parameter.PlateParameterRequestBody buildPlateParameterRequestBody(int selectorType, String Code, int dateRange, int marketValueRange, int orderField, int OrderDirection) {
        // Sets all six fields, overwriting the 0 defaults of the int ones.
        Parameter.PlateParameterRequestBody parameter = new Parameter.PlateParameterRequestBody();
        parameter.SelectorType = selectorType;
        parameter.Code = Code;
        parameter.DateRange = dateRange;
        parameter.MarketValueRange = marketValueRange;
        parameter.OrderField = orderField;
        parameter.OrderDirection = OrderDirection;
        return parameter;
    }

    //专栏内容
    public static Parameter.PublishParameterRequestBody buildPlateParameterRequestBody( String section) {
        // Shares its name with the six-argument builder, but through overloading it returns a
        // PublishParameterRequestBody carrying only Section.
        Parameter.PublishParameterRequestBody parameter = new Parameter.PublishParameterRequestBody();
        parameter.Section = section;
        return parameter;
    }



    //选择条件
    public static Parameter buildPlateFinanceParameter( int plateType) {
        // Only PlateType is set. RankType 0, RankKind 0, Start 0, Lmt 20, LeftLmt and RightLmt 3,
        // Ver 0 and PlateRankEi 1000001 go out as defaults.
        Parameter.PlateFinanceRequestParameter parameter = new Parameter.PlateFinanceRequestParameter();
        parameter.PlateType = plateType;
        return parameter;
    }



    //选择条件
    public static Parameter buildPlateFinanceParameter( int plateType,
                                                        int rankType,int rankKind,int start,int lmt) {
        // Sets five fields; LeftLmt, RightLmt, Ver and PlateRankEi keep their defaults.
        Parameter.PlateFinanceRequestParameter parameter = new Parameter.PlateFinanceRequestParameter();
        parameter.PlateType = plateType;
        parameter.RankType = rankType;
        parameter.RankKind = rankKind;
        parameter.Start = start;
        parameter.Lmt = lmt;

        return parameter;
    }



    //选择条件
    public static Parameter buildPlateRankParameter(int plateType,
                                                    int rankType,int start,int lmt) {
        // Fills a StockPlateRangeParameter, where Ver stays 0 and PlateRankEi stays 1000001.
        Parameter.StockPlateRangeParameter parameter = new Parameter.StockPlateRangeParameter();
        parameter.PlateType = plateType;
        parameter.RankType = rankType;
        parameter.Start = start;
        parameter.Lmt = lmt;

        return parameter;
    }


    //选择条件
    public static Parameter buildPlateRankParameter(int plateType, int start,int lmt) {
        // Omits rankType, so RankType is sent as 0.
        Parameter.StockPlateRangeParameter parameter = new Parameter.StockPlateRangeParameter();
        parameter.PlateType = plateType;
        parameter.Start = start;
        parameter.Lmt = lmt;

        return parameter;
    }


    //qas登录
    public static Parameter.QasLoginRequestBody buildQasLoginRequestBody( String OrgCode, String Token, String AppName, String AppVer) {
        // Tag is not taken as an argument and stays null.
        Parameter.QasLoginRequestBody parameter = new Parameter.QasLoginRequestBody();
        parameter.OrgCode = OrgCode;
        parameter.Token = Token;
        parameter.AppName = AppName;
        parameter.AppVer = AppVer;
        return parameter;
    }




    //云图选择条件
    public static Parameter buildStockCloudPlateRequestBody( int lmt,int plateType,int qryTm) {
        // Arguments come in the order lmt, plateType, qryTm, all int, so a misordered call still
        // compiles and silently swaps values.
        Parameter.StockCloudPlateRequestBody parameter = new Parameter.StockCloudPlateRequestBody();
        parameter.PlateType = plateType;
        parameter.QryTm = qryTm;
        parameter.Lmt = lmt;
        return parameter;
    }





    //云图 个股涨跌幅
    public static Parameter buildStockCloudInPlateRequestBody( int lmt,String plateEi,int qryTm) {
        // Takes lmt, plateEi and qryTm; plateEi is a String here, which keeps it apart from the
        // two int arguments.
        Parameter.StockCloudInPlateRequestBody parameter = new Parameter.StockCloudInPlateRequestBody();
        parameter.PlateEi = plateEi;
        parameter.QryTm = qryTm;
        parameter.Lmt = lmt;
        return parameter;
    }



    public static Parameter buildRFCountParameter(long rtType) {
        // The argument rtType is stored in rfType and sent under RFType.
        Parameter.RFCountParameter parameter = new Parameter.RFCountParameter();
        parameter.rfType = rtType;
        return parameter;
    }


    public static Parameter buildStockRankParameter(int allType,
                                                    int rankType, int start, int lmt) {
        // allType becomes allAEi, which has no preset in StockRankParameter, so the caller's value
        // is what is sent; Ver stays 0.
        Parameter.StockRankParameter parameter = new Parameter.StockRankParameter();
        parameter.allAEi = allType;
        parameter.RankType = rankType;
        parameter.Start = start;
        parameter.Lmt = lmt;

        return parameter;
    }




}
