/*
 * Defines request bodies for the quote service. Each nested class extending Parameter is a set of
 * public fields that toJson turns into a JSON object, with @SerializedName choosing each wire key.
 * PostParamBuilder fills these fields, and the result is then turned into JSON with toJson.
 * Primitive fields left unset keep their declared default, or 0. StockFinanceRankRequestBody is
 * the only nested class that does not extend Parameter, so it has no toJson.
 */
package com.sina.lcs.lcs_quote_service.params;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.lcs_quote_service.astock.model.Jsonable;
import com.sina.lcs.lcs_quote_service.util.GsonUtil;

import java.util.List;

/**
 * 网络请求参数封装
 */
@NBSInstrumented
public class Parameter implements Jsonable {

    /**
     * Gson.toJson(Object) serializes by the runtime class, so calling this on a subclass includes
     * that subclass's fields. Any non-null Gson from GsonUtil passes the instanceof test and is
     * routed through the instrumentation wrapper's toJson.
     */
    @Override
    public String toJson() {
        Gson gson = GsonUtil.getGson();
        return !(gson instanceof Gson) ? gson.toJson(this) : NBSGsonInstrumentation.toJson(gson, this);
    }


    //新闻列表请求参数
    public static class NewsRequestBody extends Parameter {
        /**
         * InstCode goes out under the key Ei, as in most bodies below. market, PageIndex and Num
         * have no annotation, so their keys come from the field names.
         */
        @SerializedName(value = "Ei")
        public String InstCode;

        /**
         * Stays null unless the four-argument buildNewsRequestBody sets it.
         */
        public String market;

        /**
         * PageIndex 1---n
         */
        public int PageIndex;
        /**
         * Num 每页条数
         */
        public int Num;
    }

    //历史数据范围请求参数封装
    public static class HistoryDataRequestBody extends Parameter {

        /**
         * Period is a bar length in seconds, going by the list below. For example, 86400 is 24 ×
         * 3600, one day, and 604800 is 7 × 86400, one week.
         */
        @SerializedName(value = "Ei")
        public String InstCode;

        /*
           0-一分钟线
           300-5分钟线
           900-15分钟线
           1800-30分钟线
           3600-60分钟线
           86400-日线
           604800-周线
           1209600-半月线
           2592000-月线
        * */
        @SerializedName(value = "Period")
        public long Period;
        //序列个数
        @SerializedName(value = "Lmt")
        public int Lmt;
        //查询时间范围初
        @SerializedName(value = "QryTm")
        public long QryTm;
        //查询时间范围尾
        @SerializedName(value = "QryEndTm")
        public long QryEndTm;
        //ASC返回从起点时间往后的数据，DESC返回从终点时间往前的数据
        @SerializedName(value = "Sort")
        public String Sort;


    }

    //历史数据范围请求参数封装
    public static class HistoryDataRequestReBody extends Parameter {

        /**
         * Has the same wire keys as HistoryDataRequestBody plus QryType. An unset QryType is sent
         * as 0, outside the listed 1–3 range.
         */
        @SerializedName(value = "Ei")
        public String InstCode;

        /*
           0-一分钟线
           300-5分钟线
           900-15分钟线
           1800-30分钟线
           3600-60分钟线
           86400-日线
           604800-周线
           1209600-半月线
           2592000-月线
        * */
        @SerializedName(value = "Period")
        public long Period;
        //序列个数
        @SerializedName(value = "Lmt")
        public int Lmt;
        //查询时间范围初
        @SerializedName(value = "QryTm")
        public long QryTm;
        //查询时间范围尾
        @SerializedName(value = "QryEndTm")
        public long QryEndTm;
        //ASC返回从起点时间往后的数据，DESC返回从终点时间往前的数据
        @SerializedName(value = "Sort")
        public String Sort;

        // 1：前复权,2：后复权，3：不复权
        @SerializedName(value = "QryType")
        public int QryType;


    }

    //当日数据请求参数封装
    public static class TodayDataRequestBody extends Parameter {

        /**
         * Carries the history keys minus QryEndTm, so only one time value, QryTm, is sent.
         */
        @SerializedName(value = "Ei")
        public String InstCode;
        @SerializedName(value = "Lmt")
        public int Lmt;
        @SerializedName(value = "Period")
        public long Period;
        @SerializedName(value = "QryTm")
        public long QryTm;
        @SerializedName(value = "Sort")
        public String Sort;
    }

    //分笔详情请求参数封装
    public static class TradeDetailDataRequestBody extends Parameter {

        /**
         * Sends only the instrument code, under Ei.
         */
        @SerializedName(value = "Ei")
        public String InstCode;
    }

    //历史数据日线参数封装
    public static class HistoryNDayDataRequestBody extends Parameter {

        /**
         * Sends the instrument code as Ei and an int count under DayNum.
         */
        @SerializedName(value = "Ei")
        public String InstCode;
        //日线根数
        @SerializedName(value = "DayNum")
        public int DayNum;
    }

    //历史数据某一天详细数据请求参数封装
    public static class HistoryTheDayDataRequestBody extends Parameter {

        /**
         * QryDay is an int, unlike the long QryTm fields in the other bodies.
         */
        @SerializedName(value = "Ei")
        public String InstCode;
        //日期
        @SerializedName(value = "QryDay")
        public int QryDay;
    }

    //多只股票快照请求参数封装
    public static class SnapDataRequestBody extends Parameter {


        //"0000166,0000167"  合约之间用逗号','隔开
        @SerializedName(value = "Ei")
        public String InstCode;
        /**
         * Lmt, QryTm and Sort mirror TodayDataRequestBody, but Ei here is one string that may list
         * several instruments.
         */
        @SerializedName(value = "Lmt")
        public int Lmt;
        @SerializedName(value = "QryTm")
        public long QryTm;
        //ASC正常顺序，DESC 反向
        @SerializedName(value = "Sort")
        public String Sort;

    }

    //多只股票快照返回全字段参数封装
    public static class SubPushSnapRequestBody extends Parameter {

        //"0000166,0000167"  合约之间用逗号','隔开
        @SerializedName(value = "SubAry")
        public String SubAry;

    }


    //多只股票快照取消订阅返回全字段参数封装
    public static class UnSubPushSnapRequestBody extends Parameter {

        //"0000166,0000167"  合约之间用逗号','隔开
        @SerializedName(value = "UnSubAry")
        public String UnSubAry;

    }


    //板块、指数列表请求参数封装
    public static class PlateParameterRequestBody extends Parameter {

        //交易风格
        @SerializedName(value = "SelectorType")
        public int SelectorType = 0;
        //返回数据指标(乖离率、相对位置、均线值、涨速)
        @SerializedName(value = "Code")
        public String Code;
        //时间范围(1、3、5、10、20、30、60、90、120、240、Y); 日K数据请求时
        @SerializedName(value = "DateRange")
        public int DateRange = 0;
        //市值范围(盈利、亏损、1亿以下、1-10亿、10-50亿、50-200亿、200-1000亿、1000亿以上)
        @SerializedName(value = "MarketValueRange")
        public int MarketValueRange = 0;
        //排序字段
        @SerializedName(value = "OrderField")
        public int OrderField = 0;
        //排序方向
        @SerializedName(value = "OrderDirection")
        public int OrderDirection = 0;



    }

    //板块、指数列表请求参数封装
    public static class PlateFinanceRequestParameter extends Parameter {

        //类型(1-ALL股票头寸,2-行业,3-地域,4-概念)
        @SerializedName(value = "PlateType")
        public int PlateType;
        //版本号
        @SerializedName(value = "Ver")
        public int Ver = 0;
        //RankType-  1：总市值(亿）2：每股收益(元） 3：每股净资产（元）4 营业总收入(亿) 5 净利润(亿) 6 市盈率(动) 7 市净率(动)
        @SerializedName(value = "RankType")
        public int RankType = 0;
        /**
         * LeftLmt and RightLmt default to 3, Start to 0 and Lmt to 20. These defaults are sent
         * whenever a builder leaves them unset.
         */
        @SerializedName(value = "LeftLmt")
        public int LeftLmt = 3;
        @SerializedName(value = "RightLmt")
        public int RightLmt = 3;
        //　头指针 默认 0
        @SerializedName(value = "Start")
        public int Start = 0;
        //　尾指针 默认 20
        @SerializedName(value = "Lmt")
        public int Lmt = 20;
        /**
         * The Java field is PlateEi, but the wire key is PlateRankEi, default 1000001; search JSON
         * for PlateRankEi, not PlateEi.
         */
        @SerializedName(value = "PlateRankEi")
        public int PlateEi = 1000001;
        /**
         * Defaults to 0. PostParamBuilder sets it in the five-argument buildPlateFinanceParameter,
         * while the one-argument overload leaves it 0.
         */
        @SerializedName(value = "RankKind")
        public int RankKind = 0;
    }


    //板块、指数列表请求参数封装
    public static class StockCloudPlateRequestBody extends Parameter {


        /**
         * QryTm is an int here, unlike the long QryTm in the history and snapshot bodies.
         */
        @SerializedName(value = "QryTm")
        public int QryTm;
        @SerializedName(value = "PlateType")
        public int PlateType;
        @SerializedName(value = "Lmt")
        public int Lmt;

    }


    //板块、指数列表请求参数封装
    public static class StockCloudInPlateRequestBody extends Parameter {


        /**
         * PlateEi is a String in this body, while the plate-ranking bodies send an int under
         * PlateRankEi.
         */
        @SerializedName(value = "QryTm")
        public int QryTm;
        //板块EI
        @SerializedName(value = "PlateEi")
        public String PlateEi;
        @SerializedName(value = "Lmt")
        public int Lmt;

    }


    //qas登录请求参数封装
    public static class QasLoginRequestBody extends Parameter {

        //第三方组织代码/机构代码
        public String OrgCode;
        //令牌
        public String Token;
        //客户端名称
        public String AppName;
        //客户端版本
        public String AppVer;
        //AppDid
        public String Tag;
    }


    public static class RFCountParameter extends Parameter {

        /**
         * The Java field rfType is a long, sent under the wire key RFType.
         */
        @SerializedName(value = "RFType")
        public long rfType;


    }

    //涨跌幅请求参数
    public static class AllStockRankParameter extends Parameter {


        /**
         * Preset to 1101 and sent as such unless changed; RankType, Start and Lmt start at 0.
         */
        @SerializedName(value = "allAEi")
        public int allAEi = 1101;
        @SerializedName(value = "RankType")
        public int RankType;
        @SerializedName(value = "Start")
        public int Start;
        @SerializedName(value = "Lmt")
        public int Lmt;

    }


    //换手率请求参数
    public static class AllStockHandOffRankParameter extends Parameter {
        /**
         * Same shape as AllStockRankParameter, differing only in the preset allAEi of 1000002.
         */
        @SerializedName(value = "allAEi")
        public int allAEi = 1000002;
        @SerializedName(value = "RankType")
        public int RankType;
        @SerializedName(value = "Start")
        public int Start;
        @SerializedName(value = "Lmt")
        public int Lmt;

    }

    /**
     * Like AllStockRankParameter, but with no preset allAEi and an extra Ver key that defaults to
     * 0. buildStockRankParameter fills allAEi from its allType argument.
     */
    public static class StockRankParameter extends Parameter {


        @SerializedName(value = "allAEi")
        public int allAEi;
        @SerializedName(value = "RankType")
        public int RankType;
        @SerializedName(value = "Ver")
        public int Ver = 0;
        @SerializedName(value = "Start")
        public int Start;
        @SerializedName(value = "Lmt")
        public int Lmt;

    }


    /**
     * Plain holder without toJson. Its allAEi is a long, and OptList is a list of strings rather
     * than a comma-joined string.
     */
    public static class StockFinanceRankRequestBody {
        /**
         * Start 0 and Lmt 20 survive only with the second constructor, which does not assign them.
         */
        public int Start = 0;
        public int Lmt = 20;
        public int Ver = 0;
        public long allAEi;
        public int RankType;//RankType-  1：总市值(亿）2：每股收益(元） 3：每股净资产（元）4 营业总收入(亿) 5 净利润(亿) 6 市盈率(动) 7 市净率(动)
        public List<String> OptList;

        public StockFinanceRankRequestBody(long allAEi, int rankType, int start, int lmt) {
            this.allAEi = allAEi;
            RankType = rankType;
            Start = start;
            Lmt = lmt;
        }

        /**
         * Sets OptList instead of Start and Lmt, which keep their defaults of 0 and 20; Ver stays
         * 0 with both constructors.
         */
        public StockFinanceRankRequestBody(long allAEi, int rankType, List<String> optList) {
            this.allAEi = allAEi;
            RankType = rankType;
            OptList = optList;
        }

    }


    /**
     * Unlike SnapDataRequestBody, Ei here is an int, so it holds one numeric code rather than a
     * comma-separated list.
     */
    public static class SnapDataParameter extends Parameter {
        @SerializedName(value = "Ei")
        public int Ei;
        //正常顺序 DESC 反向
        @SerializedName(value = "Sort")
        public String Sort;
        //1391849537
        @SerializedName(value = "QryTm")
        public long QryTm;
        @SerializedName(value = "Lmt")
        public int Lmt;
    }

    public static class GetScoreSymbol extends Parameter{
        /**
         * Sends one string under the key symbols; any list format inside it is up to the caller.
         */
        @SerializedName(value = "symbols")
        public String symbols;
    }


    /**
     * 板块成分股排序参数
     */
    public static class StockInPlateRangeParameter extends Parameter{
        /**
         * PlateEi is sent as a String under PlateEi, unlike StockPlateRangeParameter's int
         * PlateRankEi.
         */
        @SerializedName(value = "PlateEi")
        public String PlateEi;
        @SerializedName(value = "RankType")
        public int RankType;

        /**
         * Ver, Start and Lmt default to 0, 0 and 20. buildInPlateRankParameter overwrites Start
         * and Lmt but leaves Ver at 0.
         */
        @SerializedName(value = "Ver")
        public int Ver = 0;
        @SerializedName(value = "Start")
        public int Start  = 0;

        @SerializedName(value = "Lmt")
        public int Lmt = 20;
    }


    /**
     * 指数或同行列表参数封装
     * PlateType（1-ALL股票头寸,2-行业,3-地域,4-概念 5-AH 6-自选股）
     * PlateRankEi（1000000对应大盘指数 1000001对应 板块指数 1000002对应为个股指数）
     */
    public static class StockPlateRangeParameter extends Parameter{
        /**
         * PlateType and RankType start at 0; the three-argument buildPlateRankParameter leaves
         * RankType at 0.
         */
        @SerializedName(value = "PlateType")
        public int PlateType;
        @SerializedName(value = "RankType")
        public int RankType;

        @SerializedName(value = "Ver")
        public int Ver = 0;
        @SerializedName(value = "Start")
        public int Start  = 0;

        @SerializedName(value = "Lmt")
        public int Lmt = 20;
        /**
         * The field PlateEi is sent under PlateRankEi, preset to 1000001, which PostParamBuilder
         * never changes.
         */
        @SerializedName(value = "PlateRankEi")
        public int PlateEi = 1000001;
    }




    public static class PublishParameterRequestBody extends Parameter {
        /**
         * Section is the only key of this body and is set by the one-argument
         * buildPlateParameterRequestBody.
         */
        @SerializedName(value = "Section")//专栏内容
        public String Section;
    }


}
