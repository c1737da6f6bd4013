/*
 * Declares three constants, CN, HK and US, with no fields or methods.
 */
package cn.com.galvevio.parser;

public enum StockType {
    CN, HK, US
}
