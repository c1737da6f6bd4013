package com.sina.licaishilibrary.libsocket.sdk.bean;

import java.io.Serializable;

/**
 * A packet to send, as the bytes that go on the wire. Serializable, since the write-complete
 * broadcast carries it.
 */
public interface ISendable extends Serializable {
    byte[] parse();
}
