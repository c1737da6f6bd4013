/*
 * Holds the package a request was sent with so it can be cancelled later; unsubscribe marks itself
 * done at once, then asks FdSocketProxy to run the removal of the request by the package's request
 * ID.
 */
package com.sina.lcs.lcs_quote_service.provider;

import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.fd.FdSocketProxy;
import com.sina.lcs.lcs_quote_service.fd.FdzqPackage;

public class SocketSubscription {

    private FdzqPackage fdzqPackage;

    public SocketSubscription(FdzqPackage fdzqPackage) {
        this.fdzqPackage = fdzqPackage;
    }

    private boolean isUnsubscripted;

    public boolean isUnsubscripted() {
        return isUnsubscripted;
    }

    public void unsubscribe() {
        // A null package makes unsubscribe a no-op that leaves isUnsubscripted false.
        if (!isUnsubscripted && fdzqPackage != null) {
            isUnsubscripted = true;

            FdSocketProxy.getInstance().run(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The request ID is cast to int, and any exception is only logged, so the
                        // package is still cleared afterwards.
                        FdSocketProxy.getInstance().remove((int) fdzqPackage.getBaseMsg().getHead().getReqID());
                    } catch (Exception e) {
                        Logger.e(e.getMessage());
                    }
                    fdzqPackage = null;
                }
            });
        }
    }
}
