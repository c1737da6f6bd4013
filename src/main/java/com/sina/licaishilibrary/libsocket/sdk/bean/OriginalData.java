package com.sina.licaishilibrary.libsocket.sdk.bean;

import java.io.Serializable;

/**
 * One packet read from the socket: its header bytes (as long as the header protocol says) and
 * its body bytes.
 */
public class OriginalData implements Serializable {
    private byte[] mHeadBytes;
    private byte[] mBodyBytes;

    public byte[] getHeadBytes() {
        return mHeadBytes;
    }

    public void setHeadBytes(byte[] headBytes) {
        mHeadBytes = headBytes;
    }

    public byte[] getBodyBytes() {
        return mBodyBytes;
    }

    public void setBodyBytes(byte[] bodyBytes) {
        mBodyBytes = bodyBytes;
    }
}
