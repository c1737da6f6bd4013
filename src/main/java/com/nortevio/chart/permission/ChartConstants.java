package com.nortevio.chart.permission;

/**
 * 与权限相关的一些常量值
 */

public class ChartConstants {
  /**
   * 标准权限
   * */
  public static final int PERMISSION_STANDARD = 1;
  /**
   * 无权限
   * */
  public static final int PERMISSION_NONE = 0;
}
