package com.pelrezo.framework.network.request.accessory;

import com.pelrezo.framework.network.listener.RequestListener;

/**
 * A helper installed on a request that follows its life cycle (start, answer, failure, end).
 */
public interface RequestAccessory<T> extends RequestListener<T> {
}
