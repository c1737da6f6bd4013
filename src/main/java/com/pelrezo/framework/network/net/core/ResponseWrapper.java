package com.pelrezo.framework.network.net.core;

import com.pelrezo.framework.network.DataWrapper;

/**
 * A server answer in the common envelope (code, msg, data).
 */
public class ResponseWrapper<T> extends DataWrapper<T> {
}
