/*
 * Serializable record of one trade in a plan: the stock, deal price and amount, status and
 * direction, position weights before and after, profit figures and lock state. It links to its
 * plan through plan_info, an MPlanerModel whose own transaction_info field is of this type, so the
 * two classes can reference each other; Java serialization writes a shared object once and
 * restores such links. Optional partner and risk details hang off partner_info and risk_info.
 * Every accessor stores or returns the value unchanged, with no range checks.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MPlanerDynamicModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String c_time;// 创建时间
    private String c_time_fmt;// 创建时间(格式化)
    /**
     * deal_amount and deal_price are strings while the cost and profit figures are floats, so the
     * price must be parsed before it can be combined with hold_avg_cost or transaction_cost.
     */
    private String deal_amount;// 成交数量
    private String deal_price;// 成交价格
    /**
     * Float fields keep only about seven significant digits, so large cumulative amounts can lose
     * precision in their low digits.
     */
    private float hold_avg_cost;// 持股成本
    /**
     * Defaults to 0 when not set, and a caller cannot tell that apart from a real id of 0.
     */
    private int id;// 交易序列标示
    /**
     * is_encrypt and unlock are int flags but is_trans_unlock is a String flag, so code that
     * checks lock state compares against different types for these three.
     */
    private int is_encrypt;// 是否加密
    private String is_trans_unlock;// 是否可解锁
    private MPartnerInfoModel partner_info;// 合伙人信息(合伙人计划才有)
    private MPlanerModel plan_info;// 计划信息
    private String pln_id;// 计划编号
    /**
     * profit and profit_ratio form an amount-and-ratio pair for the running total; single_profit
     * and single_ratio form the same pair for this one trade.
     */
    private float profit;// 累计浮动盈亏（含盈亏比例)
    private float profit_ratio;// 累计浮动盈亏比例（含盈亏)
    private String reason;// 操作理由
    private RiskAssessResultModel risk_info;// 风险等级信息
    private float single_profit;// 交易盈亏(含盈亏比例)
    private float single_ratio;// 交易盈亏比例(含盈亏)
    /**
     * Only 1, 2 and 3 are valid codes; an object whose status was never set holds 0, which matches
     * none of them, so branching on it needs a default case.
     */
    private int status;// 1:交易中, 2: 已撤单 , 3: 成交
    private String stock_name;// 股票名称
    private String symbol;// 股票编码
    private float total_profit;// 累计盈亏
    private float transaction_cost;// 交易成本
    /**
     * Follows the same rule as status: 1 and 2 are the only named codes, and an unset value reads
     * as 0.
     */
    private int type;// 1买入, 2卖出
    private int unlock;// 是否已解锁
    /**
     * The change this trade makes to the holding is wgt_after minus wgt_before; for example,
     * wgt_before 0.10 and wgt_after 0.25 give a rise of 0.15.
     */
    private float wgt_after;// 调仓后持仓比例
    private float wgt_before;// 调仓前持仓比例

    public String getC_time() {
        return c_time;
    }

    public String getC_time_fmt() {
        return c_time_fmt;
    }

    public String getDeal_amount() {
        return deal_amount;
    }

    public String getDeal_price() {
        return deal_price;
    }

    public float getHold_avg_cost() {
        return hold_avg_cost;
    }

    public int getId() {
        return id;
    }

    public int getIs_encrypt() {
        return is_encrypt;
    }

    public String getIs_trans_unlock() {
        return is_trans_unlock;
    }

    public MPartnerInfoModel getPartner_info() {
        return partner_info;
    }

    /**
     * Returns the linked plan object itself, whose transaction_info can in turn hold a trade, so
     * code that follows both links must guard against looping.
     */
    public MPlanerModel getPlan_info() {
        return plan_info;
    }

    public String getPln_id() {
        return pln_id;
    }

    public float getProfit() {
        return profit;
    }

    public float getProfit_ratio() {
        return profit_ratio;
    }

    public String getReason() {
        return reason;
    }

    public RiskAssessResultModel getRisk_info() {
        return risk_info;
    }

    public float getSingle_profit() {
        return single_profit;
    }

    public float getSingle_ratio() {
        return single_ratio;
    }

    public int getStatus() {
        return status;
    }

    public String getStock_name() {
        return stock_name;
    }

    public String getSymbol() {
        return symbol;
    }

    public float getTotal_profit() {
        return total_profit;
    }

    public float getTransaction_cost() {
        return transaction_cost;
    }

    public int getType() {
        return type;
    }

    public int getUnlock() {
        return unlock;
    }

    public float getWgt_after() {
        return wgt_after;
    }

    public float getWgt_before() {
        return wgt_before;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public void setC_time_fmt(String c_time_fmt) {
        this.c_time_fmt = c_time_fmt;
    }

    public void setDeal_amount(String deal_amount) {
        this.deal_amount = deal_amount;
    }

    public void setDeal_price(String deal_price) {
        this.deal_price = deal_price;
    }

    public void setHold_avg_cost(float hold_avg_cost) {
        this.hold_avg_cost = hold_avg_cost;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_encrypt(int is_encrypt) {
        this.is_encrypt = is_encrypt;
    }

    public void setIs_trans_unlock(String is_trans_unlock) {
        this.is_trans_unlock = is_trans_unlock;
    }

    public void setPartner_info(MPartnerInfoModel partner_info) {
        this.partner_info = partner_info;
    }

    public void setPlan_info(MPlanerModel plan_info) {
        this.plan_info = plan_info;
    }

    public void setPln_id(String pln_id) {
        this.pln_id = pln_id;
    }

    public void setProfit(float profit) {
        this.profit = profit;
    }

    public void setProfit_ratio(float profit_ratio) {
        this.profit_ratio = profit_ratio;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRisk_info(RiskAssessResultModel risk_info) {
        this.risk_info = risk_info;
    }

    public void setSingle_profit(float single_profit) {
        this.single_profit = single_profit;
    }

    public void setSingle_ratio(float single_ratio) {
        this.single_ratio = single_ratio;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStock_name(String stock_name) {
        this.stock_name = stock_name;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTotal_profit(float total_profit) {
        this.total_profit = total_profit;
    }

    public void setTransaction_cost(float transaction_cost) {
        this.transaction_cost = transaction_cost;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnlock(int unlock) {
        this.unlock = unlock;
    }

    public void setWgt_after(float wgt_after) {
        this.wgt_after = wgt_after;
    }

    public void setWgt_before(float wgt_before) {
        this.wgt_before = wgt_before;
    }

}
