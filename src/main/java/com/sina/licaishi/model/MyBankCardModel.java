/*
 * Describes one bank card as string fields with accessor pairs, and can turn itself into a
 * CapitcalModel for other code. toCapitcalModel reads fields through their getters and copies a
 * subset into a new CapitcalModel. It also hands over this object and its detail list, so the two
 * objects share those references after conversion. Every field is null until set, and the setters
 * store values without checking them.
 */
package com.sina.licaishi.model;

import java.io.Serializable;
import java.util.List;

public class MyBankCardModel implements Serializable {

	/**
	 * Fixed so that serialized cards stay compatible across field additions; changing it makes
	 * earlier serialized data unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String tradeacco;

	private String bankacconame;

	private String bankacco;

	// 用于前端显示的银行卡号
	private String bankacco_form;
	private String bankname;

	private String bankserial;

	private String bankfullname;

	private String useablesum;

	private String capitalmode;

	private String cardtype;

	private String bank_code;

	private String bank_img;
	private String bank_img_s;

	private String bank_once_quota;

	private String bank_day_quota;

	/**
	 * Null until set; the getter returns this same list reference, which toCapitcalModel passes
	 * on.
	 */
	private List<DetailCapitalModel> detailcapitalmode;

	public String getBankacco_form() {
		return bankacco_form;
	}

	public void setBankacco_form(String bankacco_form) {
		this.bankacco_form = bankacco_form;
	}

	public void setTradeacco(String tradeacco) {
		this.tradeacco = tradeacco;
	}

	public String getTradeacco() {
		return this.tradeacco;
	}

	public void setBankacconame(String bankacconame) {
		this.bankacconame = bankacconame;
	}

	public String getBankacconame() {
		return this.bankacconame;
	}

	public void setBankacco(String bankacco) {
		this.bankacco = bankacco;
	}

	public String getBankacco() {
		return this.bankacco;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getBankname() {
		return this.bankname;
	}

	public void setBankserial(String bankserial) {
		this.bankserial = bankserial;
	}

	public String getBankserial() {
		return this.bankserial;
	}

	public void setBankfullname(String bankfullname) {
		this.bankfullname = bankfullname;
	}

	public String getBankfullname() {
		return this.bankfullname;
	}

	public void setUseablesum(String useablesum) {
		this.useablesum = useablesum;
	}

	public String getUseablesum() {
		return this.useablesum;
	}

	public void setCapitalmode(String capitalmode) {
		this.capitalmode = capitalmode;
	}

	public String getCapitalmode() {
		return this.capitalmode;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}

	public String getCardtype() {
		return this.cardtype;
	}

	public String getBank_code() {
		return bank_code;
	}

	public void setBank_code(String bank_code) {
		this.bank_code = bank_code;
	}

	public String getBank_img() {
		return bank_img;
	}

	public void setBank_img(String bank_img) {
		this.bank_img = bank_img;
	}

	public String getBank_once_quota() {
		return bank_once_quota;
	}

	public void setBank_once_quota(String bank_once_quota) {
		this.bank_once_quota = bank_once_quota;
	}

	public String getBank_day_quota() {
		return bank_day_quota;
	}

	public void setBank_day_quota(String bank_day_quota) {
		this.bank_day_quota = bank_day_quota;
	}

	public List<DetailCapitalModel> getDetailcapitalmode() {
		return detailcapitalmode;
	}

	public void setDetailcapitalmode(List<DetailCapitalModel> detailcapitalmode) {
		this.detailcapitalmode = detailcapitalmode;
	}

	public String getBank_img_s() {
		return bank_img_s;
	}

	public void setBank_img_s(String bank_img_s) {
		this.bank_img_s = bank_img_s;
	}

    /**
     * Builds a fresh CapitcalModel on each call, so repeated calls do not share the result object,
     * though they do share this card and its detail list.
     */
    public CapitcalModel toCapitcalModel(){
        CapitcalModel capitcalModel = new CapitcalModel();
        capitcalModel.setCardtype(getCardtype());
        capitcalModel.setUseablesum(getUseablesum());
        capitcalModel.setBankname(getBankname());
        // Uses the display form from getBankacco_form, not getBankacco. For example, with bankacco
        // set and bankacco_form never set, the value passed here is null.
        capitcalModel.setBankacco(getBankacco_form());
        capitcalModel.setTradeacco(getTradeacco());
        // Passes this card object itself, rather than copies of its remaining fields such as
        // bank_code or the quota strings.
        capitcalModel.setBankinfo(this);
        capitcalModel.setDetailcapitalmode(getDetailcapitalmode());
        return capitcalModel;
    }
}
