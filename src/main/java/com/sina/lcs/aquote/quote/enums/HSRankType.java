package com.sina.lcs.aquote.quote.enums;

/**
 * Kinds of A-share stock rankings. The type number travels in intents ("rank_type") and is turned
 * back with getFromType; the name titles a ranking and the column name heads its value column.
 */
public enum HSRankType {
    RISE(0, "涨幅榜", "涨跌幅"),
    FASTRISE(1, "涨速榜", "涨速"),
    FALL(2, "跌幅榜", "涨跌幅"),
    HANDOFF(3, "换手率榜", "换手率"),
    SHAKE(4, "振幅榜", "振幅"),
    RATIO(5, "量比榜", "量比"),
    TURNOVER(6, "成交额榜", "成交额"),
    MACDCROSS(7, "MACD金叉", "涨跌幅"),
    MACDAWAY(8, "MACD底背离", "涨跌幅"),
    KDJCROSS(9, "KDJ金叉", "涨跌幅"),
    KDJAWAY(10, "KDJ底背离", "涨跌幅"),
    BEHAVIOUR(11, "次新股表现", "今日涨幅"),
    CONSTANT_RISE(12, "连续涨停", "累计涨幅"),
    PRICE_LIMIT(13, "涨停率", "涨跌停率"),
    IPO_TUMBLE(14, "破发股", "破发跌幅");

    private final int type;
    private final String name;
    private final String columnName;

    HSRankType(int type, String name, String columnName) {
        this.type = type;
        this.name = name;
        this.columnName = columnName;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getColumnName() {
        return columnName;
    }

    /** The ranking of the given type number; an unknown number gives RISE. */
    public static HSRankType getFromType(int type) {
        for (HSRankType rankType : values()) {
            if (rankType.type == type) {
                return rankType;
            }
        }
        return RISE;
    }
}
