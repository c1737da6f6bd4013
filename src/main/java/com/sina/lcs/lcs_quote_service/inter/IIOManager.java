/*
 * Lets an IO owner be shut down, with or without a causing exception.
 */
package com.sina.lcs.lcs_quote_service.inter;

public interface IIOManager {

    void close();

    void close(Exception e);

}
