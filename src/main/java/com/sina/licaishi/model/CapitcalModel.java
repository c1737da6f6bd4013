package com.sina.licaishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * A bank card as the capital (fund trading) pages take it: type, usable sum, bank, the card and
 * trade account numbers, the card it came from and its capital details.
 */
public class CapitcalModel implements Serializable {

    private String cardtype;
    private String useablesum;
    private String bankname;
    private String bankacco;
    private String tradeacco;
    private MyBankCardModel bankinfo;
    private List<DetailCapitalModel> detailcapitalmode;

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public void setUseablesum(String useablesum) {
        this.useablesum = useablesum;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setBankacco(String bankacco) {
        this.bankacco = bankacco;
    }

    public void setTradeacco(String tradeacco) {
        this.tradeacco = tradeacco;
    }

    public void setBankinfo(MyBankCardModel bankinfo) {
        this.bankinfo = bankinfo;
    }

    public void setDetailcapitalmode(List<DetailCapitalModel> detailcapitalmode) {
        this.detailcapitalmode = detailcapitalmode;
    }
}
