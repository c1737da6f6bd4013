/*
 * One time-series data point: trading day, time, price, volume, amount, tick count and the inner
 * and outer values. It implements Parcelable so it can travel in an Intent or Bundle.
 * writeToParcel writes the eight fields in a fixed order, the Parcel constructor reads them back
 * in the same order, and CREATOR is how Android rebuilds instances.
 */
package com.sina.lcs.aquote.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QuotationMinBean implements Parcelable {

	    private long TradingDay;
	    private long Time;
		private double  price;
	    /**
	     * Volume is an int, so values above 2,147,483,647 do not fit; Amount is a double.
	     */
	    private int Volume;
	    private double Amount;
	    private int TickCount;
	    private int Inner;
		private int Outter;

		public QuotationMinBean() {}

		public double getAmount() {
			return Amount;
		}

		public int getInner() {
			return Inner;
		}

		public int getOutter() {
			return Outter;
		}

		public double getPrice() {
			return price;
		}

		public int getTickCount() {
			return TickCount;
		}

		public long getTime() {
			return Time;
		}

		public long getTradingDay() {
			return TradingDay;
		}

		public int getVolume() {
			return Volume;
		}

		public void setAmount(double amount) {
			Amount = amount;
		}

		public void setInner(int inner) {
			Inner = inner;
		}

		public void setOutter(int outter) {
			Outter = outter;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public void setTickCount(int tickCount) {
			TickCount = tickCount;
		}

		public void setTime(long time) {
			Time = time;
		}

		public void setTradingDay(long tradingDay) {
			TradingDay = tradingDay;
		}

		public void setVolume(int volume) {
			Volume = volume;
		}

		@Override
		public int describeContents() {
			// 0 means the parcel carries no file descriptors.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The order is TradingDay, Time, price, Volume, Amount, TickCount, Inner, Outter. The
			// constructor below must read in exactly this order, so a new field has to be added in
			// both places at the same position.
			dest.writeLong(this.TradingDay);
			dest.writeLong(this.Time);
			dest.writeDouble(this.price);
			dest.writeInt(this.Volume);
			dest.writeDouble(this.Amount);
			dest.writeInt(this.TickCount);
			dest.writeInt(this.Inner);
			dest.writeInt(this.Outter);
		}

	/**
	 * Protected; only CREATOR calls it, reading the same eight values in write order.
	 */
	protected QuotationMinBean(Parcel in) {
			this.TradingDay = in.readLong();
			this.Time = in.readLong();
			this.price = in.readDouble();
			this.Volume = in.readInt();
			this.Amount = in.readDouble();
			this.TickCount = in.readInt();
			this.Inner = in.readInt();
			this.Outter = in.readInt();
		}

		public static final Creator<QuotationMinBean> CREATOR = new Creator<QuotationMinBean>() {
			@Override
			public QuotationMinBean createFromParcel(Parcel source) {
				return new QuotationMinBean(source);
			}

			@Override
			public QuotationMinBean[] newArray(int size) {
				// Returns an array of nulls of the requested size, which Android fills when it
				// unparcels a list.
				return new QuotationMinBean[size];
			}
		};
	}
