/*
 * Describes one trade in a plan, including deal price and amount, weights before and after, cost,
 * profit and reason, along with the nested plan and planner objects. The Gson SerializedName
 * annotations map snake-case keys such as c_time and wgt_after onto camel-case fields. There are
 * no setters, so the values come only from deserialization. The two public fields, single_profit
 * and is_paid, are read directly.
 */
package com.sina.licaishi_discover.model;

import com.google.gson.annotations.SerializedName;
import com.sina.licaishilibrary.model.MUserModel;

import java.io.Serializable;

public class DiscoverTransactionModel extends DiscoverBaseModel implements Serializable {
    public String single_profit; // 交易收益率
    @SerializedName("c_time")
    private String createTime;
    @SerializedName("deal_amount")
    private String dealAmount;
    @SerializedName("deal_price")
    private String dealPrice;
    @SerializedName("hold_avg_cost")
    private String holdCost;
    private String id;
    @SerializedName("pln_id")
    private String planId;
    /**
     * A nested object of type DiscoverPlanInfoModel, filled from the pln_info key.
     */
    @SerializedName("pln_info")
    private DiscoverPlanInfoModel planInfo;
    /**
     * Holds the planner as an MUserModel, filled from the planner_info key.
     */
    @SerializedName("planner_info")
    private MUserModel plannerInfo;
    private String profit;
    private String reason;
    @SerializedName("stock_name")
    private String stockName;
    private String symbol;
    @SerializedName("transaction_cost")
    private String tradeCost;
    /**
     * Has no SerializedName annotation, so it keeps the key tran_id, alongside a separate id
     * field.
     */
    private String tran_id;
    private String type;
    private String unlock;
    @SerializedName("wgt_after")
    private String weightAfter;
    @SerializedName("wgt_before")
    private String weightBefore;
    /**
     * Public int that reads 0 when the key is absent.
     */
    public int is_paid; //是否已购买

    public String getCreateTime() {
        return createTime;
    }

    public String getDealAmount() {
        return dealAmount;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public String getHoldCost() {
        return holdCost;
    }

    public String getId() {
        return id;
    }

    public String getPlanId() {
        return planId;
    }

    public DiscoverPlanInfoModel getPlanInfo() {
        return planInfo;
    }

    public MUserModel getPlannerInfo() {
        return plannerInfo;
    }

    public String getProfit() {
        return profit;
    }

    public String getReason() {
        return reason;
    }

    public String getStockName() {
        return stockName;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTradeCost() {
        return tradeCost;
    }

    public String getTran_id() {
        return tran_id;
    }

    public String getType() {
        return type;
    }

    public String getUnlock() {
        return unlock;
    }

    public String getWeightAfter() {
        return weightAfter;
    }

    public String getWeightBefore() {
        return weightBefore;
    }
}
