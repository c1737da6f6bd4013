/*
 * Base for I/O handlers of an ISendable type: subclasses supply the read, write and exception
 * callbacks, while both IIOManager close methods are empty overrides here.
 */
package com.sina.lcs.lcs_quote_service;

import com.sina.lcs.lcs_quote_service.inter.IIOManager;
import com.sina.lcs.lcs_quote_service.inter.ISendable;

public abstract class IOManager<A extends ISendable> implements IIOManager {

    public abstract void socketRead(A connect);

    public abstract boolean socketWrite(A connect);

    public abstract void readException(A connect,Exception e);

    public abstract void writeException(A connect,Exception e);

    @Override
    public void close(){

    }

    @Override
    public void close(Exception e) {

    }

}
