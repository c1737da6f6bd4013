// Stand-in for the carrier SDK's request core (com.sdk), which no registry serves: whoever waits for a carrier request;
// no request is ever sent here, so it is never called.
package com.sdk.listener;

public interface RequestListener<T> {
}
