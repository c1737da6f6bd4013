package com.sina.lcs.aquote.quote.enums;

/**
 * Kinds of plates (sectors) ranked on the plate pages, in the order of their tabs. The type number
 * is 1-based and is what the plate requests and the "plate_type" extra carry.
 */
public enum PlateRankType {
    INDUSTRY(1),
    CONCEPT(2),
    AREA(3);

    private final int type;

    PlateRankType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
