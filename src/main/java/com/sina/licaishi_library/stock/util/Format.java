/*
 * Two enum constants, xml and json, for choosing a data format.
 */
package com.sina.licaishi_library.stock.util;

public enum Format
{
    xml, json;
}
