/*
 * Holds one watch-list entry: its quote figures, its state flags and its bookkeeping times and
 * counts, all read and written through plain getters and setters. Identity rests on symbol alone,
 * because equals and hashCode both look only at that field. Two entries with the same symbol but
 * different prices, titles or checkout flags are therefore the same element to a HashSet, a
 * HashMap key or List.remove. toString prints a subset of the fields for logging.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MOptionalModel implements Serializable {
	/**
	 * A fixed UID lets streams written before a compatible field change still deserialize;
	 * changing the value makes earlier streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String type;// 类型
	private String symbol;// 代码
	private String sort;// 排序用
	private String read_relation_time;// 已读时间
	private String c_time;// 创建时间
	private String u_time;// 更新时间
	private int ask_count;// 问股数
	private int view_count;// 浏览数
	private String last_sub_time;// 最后提醒时间
	private String title;// 名称
	/**
	 * Not part of equals or hashCode, so toggling selection never changes an entry's identity
	 * inside a set or map.
	 */
	private boolean checkout;// true选中/false取消
	/**
	 * Price and rate figures are kept as Strings exactly as received, so callers must parse them
	 * before any arithmetic, and they are null when never set.
	 */
	private String drift_rate;// 涨跌幅
	private String drift_price;// 涨跌
	private String cur_price;// 现价
	/**
	 * Defaults to "00" so an entry whose source never sets the field reads as the normal state in
	 * the code table beside it.
	 */
	private String state_code = "00";// 00 正常 01停牌 02退市
	/**
	 * Defaults to 1 rather than 0, so an unset entry reads as the second code in the table beside
	 * it, not the unknown one.
	 */
	private int state_type = 1;// 状态类型 0 未知 1 沪 2 深 3 指数
	private int id;
	private String Pre_cl_pri;//昨收价
	private String uid;
	private String all_rate;
	private String type_text;//股票分类名称
	private String drift_date;//盈亏上个交易日
	private int stockType;//股票交易类型
	private long r_count;

	public String getType_text() {
		return type_text;
	}

	public String getDrift_date() {
		return drift_date;
	}

	public String getAll_rate() {
		return all_rate;
	}

	public String getUid() {
		return uid;
	}

	public void setType_text(String type_text) {
		this.type_text = type_text;
	}

	public void setDrift_date(String drift_date) {
		this.drift_date = drift_date;
	}

	public void setAll_rate(String all_rate) {
		this.all_rate = all_rate;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setPre_cl_pri(String pre_cl_pri) {

		Pre_cl_pri = pre_cl_pri;
	}

	public String getPre_cl_pri() {

		return Pre_cl_pri;
	}

	public void setId(int id) {

		this.id = id;
	}

	public int getId() {

		return id;
	}


	public String getType() {
		return type;
	}

	public String getSymbol() {
		return symbol;
	}

	public String getSort() {
		return sort;
	}

	public String getRead_relation_time() {
		return read_relation_time;
	}

	public String getC_time() {
		return c_time;
	}

	public String getU_time() {
		return u_time;
	}

	public int getAsk_count() {
		return ask_count;
	}

	public int getView_count() {
		return view_count;
	}

	public String getLast_sub_time() {
		return last_sub_time;
	}

	public String getTitle() {
		return title;
	}

	public boolean isCheckout() {
		return checkout;
	}

	public String getDrift_rate() {
		return drift_rate;
	}

	public String getDrift_price() {
		return drift_price;
	}

	public String getCur_price() {
		return cur_price;
	}

	public String getState_code() {
		return state_code;
	}

	public int getState_type() {
		return state_type;
	}

	public long getR_count() {
		return r_count;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setRead_relation_time(String read_relation_time) {
		this.read_relation_time = read_relation_time;
	}

	public void setC_time(String c_time) {
		this.c_time = c_time;
	}

	public void setU_time(String u_time) {
		this.u_time = u_time;
	}

	public void setAsk_count(int ask_count) {
		this.ask_count = ask_count;
	}

	public void setView_count(int view_count) {
		this.view_count = view_count;
	}

	public void setLast_sub_time(String last_sub_time) {
		this.last_sub_time = last_sub_time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCheckout(boolean checkout) {
		this.checkout = checkout;
	}

	public void setDrift_rate(String drift_rate) {
		this.drift_rate = drift_rate;
	}

	public void setDrift_price(String drift_price) {
		this.drift_price = drift_price;
	}

	public void setCur_price(String cur_price) {
		this.cur_price = cur_price;
	}

	public void setState_code(String state_code) {
		this.state_code = state_code;
	}

	public void setState_type(int state_type) {
		this.state_type = state_type;
	}

	public void setR_count(long r_count) {
		this.r_count = r_count;
	}

	public int getStockType() {
		return stockType;
	}

	public void setStockType(int stockType) {
		this.stockType = stockType;
	}

	@Override
	public String toString() {
		// Leaves out drift_price, id, Pre_cl_pri, uid, all_rate, type_text, drift_date, stockType
		// and r_count, so a logged entry does not show those values.
		return "MOptionalModel{type='" + type + "', symbol='" + symbol + "', sort='" + sort
				+ "', read_relation_time='" + read_relation_time + "', c_time='" + c_time + "', u_time='"
				+ u_time + "', ask_count=" + ask_count + ", view_count=" + view_count
				+ ", last_sub_time='" + last_sub_time + "', title='" + title + "', checkout="
				+ checkout + ", drift_rate='" + drift_rate + "', cur_price='" + cur_price
				+ "', state_code='" + state_code + "', state_type=" + state_type + "}";
	}

	@Override
	public int hashCode() {
		// Hashes symbol only, matching equals; a null symbol gives 31, and two entries with the
		// same symbol always share a bucket whatever their other fields hold.
		return 31 + (symbol == null ? 0 : symbol.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact classes rather than using instanceof, so a subclass instance is never
		// equal to a plain MOptionalModel even with the same symbol, which keeps equals symmetric.
		if (MOptionalModel.class != obj.getClass())
			return false;
		MOptionalModel other = (MOptionalModel) obj;
		// Two entries whose symbols are both null count as equal; a null and a non-null symbol
		// never do.
		if (symbol == null) {
			if (other.symbol != null)
				return false;
		} else if (!symbol.equals(other.symbol))
			return false;
		return true;
	}

}
