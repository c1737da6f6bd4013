/*
 * Protocol command ids carried in Header.wCmd; fromId maps a received id back to its constant.
 */
package com.sina.lcs.lcs_quote_service.astock;

public enum Command {

    // 用于心跳包 -----------------------------------------------------------------------

    HEART_HEAT(1004),

    // 订阅数据 -------------------------------------------------------------------------
    SUBSCRIBE_QUOTE(1002),
    TRADE_DAY_CHANGE(1007),

    // 推送消息 -------------------------------------------------------------------------
    SUBSCRIBE_QUOTE_BACK(2003),
    SUBSCRIBE_QUOTE_BACK_HK(2005),
    SUBSCRIBE_QUOTE_BACK_US(2004),
    SUBSCRIBE_QUOTE_STATE_BACK(1006),
    // ---------------------------------------------------------------------------------

    ;

    private int id;

    Command(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Linear scan that returns null for unlisted ids, which AQuotePucket.toString checks before
     * naming the command.
     */
    public static Command fromId(int id) {
        for (Command cmd : values()) {
            if (id == cmd.getId())
                return cmd;
        }
        return null;
    }
}
