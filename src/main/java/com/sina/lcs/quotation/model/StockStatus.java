/*
 * Mirrors the trade status in InstStatusProto.InstStatus as a local enum that can travel in
 * Parcels and Java serialization. convert maps each proto status type to the constant with the
 * same name, except that IntradayAuction and IntradayClose map to In_Trade_Day_Auction and
 * In_Trade_Day_Close. Parcelling writes only the ordinal, so the declaration order of the
 * constants is part of the parcel format.
 */
package com.sina.lcs.quotation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.lcs.lcs_quote_service.proto.quote.InstStatusProto;

import java.io.Serializable;

public enum StockStatus implements Parcelable, Serializable{
  TypeInst_Trade_Invalid,   // 无效的状态
  TypeInst_Trade_Start,     // 尚未开始交易
  TypeInst_Trade_Ing,       // 交易中
  TypeInst_Trade_Close,     // 收盘
  TypeInst_Trade_Rest,      // 中场休息
  TypeInst_Trade_Halted,    // 暂停交易
  TypeInst_Trade_OpenAuction,   // 开盘集合竞价
  TypeInst_Trade_VolatilityAuction, // 波动性中断
  TypeInst_Trade_In_Trade_Day_Auction, // 盘中集合竞价
  TypeInst_Trade_ClosingAuction,    // 收盘集合竞价
  TypeInst_Trade_NoActiveSession,   // 无有效交易时段
  TypeInst_Trade_PreMarket,         // 盘前交易
  TypeInst_Trade_PostMarket,        // 盘后交易
  TypeInst_Trade_In_Trade_Day_Close,  // 盘中收盘
  TypeInst_Trade_QuotationOnly,     // 仅行情，不可交易
  TypeInst_Trade_Halted_OneHour,    // 停牌一小时
  TypeInst_Trade_Halted_OneDay,     // 停牌一天
  TypeInst_Trade_Halted_Continuity, // 持续停牌
  TypeInst_Trade_Halted_Middle,     // 盘中停牌
  TypeInst_Trade_Halted_HalfDay,    // 停牌半天
  TypeInst_Trade_Pause;             // 暂停交易

  /**
   * Switches on getStatusType(). Any proto value without a case here falls through to the final
   * return null, so callers must null-check the result.
   */
  public static StockStatus convert(InstStatusProto.InstStatus instStatus){
    switch (instStatus.getStatusType()){
      case TypeInst_Trade_Invalid:
        return TypeInst_Trade_Invalid;
      case TypeInst_Trade_Start:
        return TypeInst_Trade_Start;
      case TypeInst_Trade_Ing:
        return TypeInst_Trade_Ing;
      case TypeInst_Trade_Close:
        return TypeInst_Trade_Close;
      case TypeInst_Trade_Rest:
        return TypeInst_Trade_Rest;
      case TypeInst_Trade_Halted:
        return TypeInst_Trade_Halted;
      case TypeInst_Trade_OpenAuction:
        return TypeInst_Trade_OpenAuction;
      case TypeInst_Trade_VolatilityAuction:
        return TypeInst_Trade_VolatilityAuction;
      case TypeInst_Trade_IntradayAuction:
        return TypeInst_Trade_In_Trade_Day_Auction;
      case TypeInst_Trade_ClosingAuction:
        return TypeInst_Trade_ClosingAuction;
      case TypeInst_Trade_NoActiveSession:
        return TypeInst_Trade_NoActiveSession;
      case TypeInst_Trade_PreMarket:
        return TypeInst_Trade_PreMarket;
      case TypeInst_Trade_PostMarket:
        return TypeInst_Trade_PostMarket;
      case TypeInst_Trade_IntradayClose:
        return TypeInst_Trade_In_Trade_Day_Close;
      case TypeInst_Trade_QuotationOnly:
        return TypeInst_Trade_QuotationOnly;
      case TypeInst_Trade_Halted_OneHour:
        return TypeInst_Trade_Halted_OneHour;
      case TypeInst_Trade_Halted_OneDay:
        return TypeInst_Trade_Halted_OneDay;
      case TypeInst_Trade_Halted_Continuity:
        return TypeInst_Trade_Halted_Continuity;
      case TypeInst_Trade_Halted_Middle:
        return TypeInst_Trade_Halted_Middle;
      case TypeInst_Trade_Halted_HalfDay:
        return TypeInst_Trade_Halted_HalfDay;
      case TypeInst_Trade_Pause:
        return TypeInst_Trade_Pause;
    }
    return null;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // CREATOR reads the ordinal back
    dest.writeInt(ordinal());
  }

  /**
   * Java serialization of enums goes by constant name, so only this parcel path depends on
   * declaration order.
   */
  public static final Creator<StockStatus> CREATOR = new Creator<StockStatus>() {
    @Override
    public StockStatus createFromParcel(Parcel source) {
      // Indexes values() with the int that writeToParcel wrote. Reordering, inserting or removing
      // a constant between writer and reader changes which status comes back, and an int outside 0
      // to 20 throws ArrayIndexOutOfBoundsException.
      return StockStatus.values()[source.readInt()];
    }

    @Override
    public StockStatus[] newArray(int size) {
      return new StockStatus[size];
    }
  };
}
