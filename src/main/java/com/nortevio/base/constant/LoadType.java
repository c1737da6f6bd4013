/*
 * Three load modes, refresh, normal and load more, with no data or behavior attached.
 */
package com.nortevio.base.constant;

public enum LoadType {
    TYPE_LOAD_REFRESH,
    TYPE_LOAD_NORMAL,
    TYPE_LOAD_MORE
}
