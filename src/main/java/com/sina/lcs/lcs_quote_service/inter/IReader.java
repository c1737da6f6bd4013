/*
 * Reader that is run with read and stopped with close.
 */
package com.sina.lcs.lcs_quote_service.inter;

public interface IReader {

    void close();

    void read();
}
