package com.sina.lcs.lcs_quote_service.fd;

import com.sina.lcs.lcs_quote_service.inter.ISendable;

/**
 * A package of the quote socket's IO layer. Its type decides how the writer treats it: 1 is a
 * heartbeat (no timeout), 3 waits to be ready and may be resent.
 */
public interface IOPackage extends ISendable {

    /**
     * Identifies the package among those in flight (its request id), or null.
     */
    String getPrimaryKey();

    int getType();

    /**
     * A readable form for the log, or null.
     */
    String toText();
}
