/*
 * Declares a configuration ability: option takes OkSocketOptions and returns an
 * IConnectionManager, and getOption returns OkSocketOptions.
 */
package com.sina.licaishilibrary.libsocket.sdk.connection.abilities;

import com.sina.licaishilibrary.libsocket.sdk.OkSocketOptions;
import com.sina.licaishilibrary.libsocket.sdk.connection.IConnectionManager;

public interface IConfiguration {
    IConnectionManager option(OkSocketOptions okOptions);
    OkSocketOptions getOption();
}
