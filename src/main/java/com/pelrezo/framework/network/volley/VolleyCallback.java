package com.pelrezo.framework.network.volley;

/**
 * A {@link ResponseCallback} for the calls that take this narrower type.
 */
public abstract class VolleyCallback<T> extends ResponseCallback<T> {
}
