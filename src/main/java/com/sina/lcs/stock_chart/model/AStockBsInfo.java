/*
 * Holds a stock code and its list of entries, each a string value with a dt stamp that
 * getOptiontime multiplies by 1000.
 */
package com.sina.lcs.stock_chart.model;

import java.io.Serializable;
import java.util.List;

public class AStockBsInfo implements Serializable {


   public String stock;
   public List<BsModel> info;

   public static class BsModel implements Serializable{
      public String val;
      public long dt;

      public long getOptiontime() {
         return dt * 1000L;
      }
   }

}
