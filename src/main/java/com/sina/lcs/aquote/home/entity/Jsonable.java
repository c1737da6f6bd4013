/*
 * Contract for objects that render themselves as a JSON string.
 */
package com.sina.lcs.aquote.home.entity;

public interface Jsonable {
    String toJson();
}
