/*
 * Writer that takes ISendable items through send, answering with a boolean, and runs through
 * write.
 */
package com.sina.lcs.lcs_quote_service.inter;

public interface IWriter<T extends ISendable>{

    void close();

    boolean send(T t);

    void write();
}
