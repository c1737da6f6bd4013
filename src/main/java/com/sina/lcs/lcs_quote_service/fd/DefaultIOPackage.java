/*
 * Wraps a plain text message as an IOPackage. It has no primary key (null), a fixed type of 3,
 * never expires, and parse returns an empty byte array, so only toText carries content.
 */
package com.sina.lcs.lcs_quote_service.fd;

public class DefaultIOPackage implements IOPackage {

    private String message;

    public DefaultIOPackage(String message) {
        this.message = message;
    }

    @Override
    public String getPrimaryKey() {
        return null;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public String toText() {
        return message;
    }

    @Override
    public byte[] parse() {
        return new byte[0];
    }
}
