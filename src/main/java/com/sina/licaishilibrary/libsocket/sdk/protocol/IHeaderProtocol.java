package com.sina.licaishilibrary.libsocket.sdk.protocol;

import java.nio.ByteOrder;

/**
 * Header protocol: describes the length of the header
 * and reads the length of the body from it
 */
public interface IHeaderProtocol {

    /**
     * Number of header bytes to read before the body length can be known.
     */
    int getHeaderLength();
    /**
     * return the data length defined by the protocol
     * @param header header
     * @return result
     */
    int getBodyLength(byte[] header, ByteOrder byteOrder);
}
