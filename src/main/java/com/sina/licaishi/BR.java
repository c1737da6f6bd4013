/*
 * Holds two fixed int constants with distinct values, 0 and 1.
 */
package com.sina.licaishi;

public class BR {
  public static final int _all = 0;

  public static final int vm = 1;
}
