/*
 * One buy or sell point: Type "B" means buy, "S" means sell, and any other value means neither.
 */
package com.nortevio.data.quote;

/**
 * 用以存储长线,短线的买卖点
 */

public class GoldBsData {

  public long TradeDay;
  public String Type;

  public boolean isBuy() {
    return "B".equals(this.Type);
  }

  public boolean isSell() {
    return "S".equals(this.Type);
  }
}
