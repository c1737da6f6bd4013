package com.sina.lcs.lcs_quote_service.fd;

/**
 * InstrumentStatus状态
 */
public interface Status {
    // 基础
    int TypeInst_Trade_Invalid = 1; // 非交易时间
    /**
     * Plain int codes delivered through onInstrumentStatus, numbered 1 to 21 without gaps. Nothing
     * checks that a received value is one of these, so renumbering changes how received statuses
     * are read.
     */
    int TypeInst_Trade_Start = 2; // 启动
    int TypeInst_Trade_Ing = 3; // 交易中
    int TypeInst_Trade_Close = 4; // 闭市
    // 单独
    int TypeInst_Trade_Rest = 5; // 休市
    int TypeInst_Trade_Halted = 6; // 停牌
    // 港交所
    int TypeInst_Trade_OpenAuction = 7; // 开市集合竞价( Open Auction )
    int TypeInst_Trade_VolatilityAuction = 8; // 波动性中断( Volatility Auction )
    int TypeInst_Trade_IntradayAuction = 9; // 盘中集合竞价( Intraday Auction )
    int TypeInst_Trade_ClosingAuction = 10; // 收市集合竞价( Closing Auction )
    //美股
    int TypeInst_Trade_NoActiveSession = 11; // 非活动时段( No Active Session ) 美股
    int TypeInst_Trade_PreMarket = 12; // 盘前交易( Pre Market ) 美股
    int TypeInst_Trade_PostMarket = 13; // 盘后交易( Post Market ) 美股
    int TypeInst_Trade_IntradayClose = 14; // 盘中休市
    int TypeInst_Trade_QuotationOnly = 15; // 行情收集时段
    // 个股停牌
    int TypeInst_Trade_Halted_OneHour = 16; // 停牌一小时
    int TypeInst_Trade_Halted_OneDay = 17; // 停牌一天
    int TypeInst_Trade_Halted_Continuity = 18; // 连续停牌
    int TypeInst_Trade_Halted_Middle = 19; // 停牌到中午
    int TypeInst_Trade_Halted_HalfDay = 20; // 停牌半天
    int TypeInst_Trade_Pause = 21; //暂停交易
}
