package com.sina.lcs.quotation.optional.net;

/**
 * The error of an answer whose code is not 0: keeps the server's code and message.
 */
public class ServerException extends RuntimeException {

    public int code;

    public ServerException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
