/*
 * Wraps an IOPackage for the ISendable send path, adding an expired flag and a resend counter kept
 * outside the wrapped package. Each behaviour flag is derived from the package type on every call:
 * type 3 means resendable and ready, and any type but 1 gets a timeout task.
 */
package com.sina.lcs.lcs_quote_service.fd;

import com.sina.lcs.lcs_quote_service.inter.ISendable;

public class WrapperIOPackage implements ISendable{
    /**
     * Reported by isExpired; starts false and changes only through setExpired.
     */
    private boolean isExpired;
    private IOPackage ioPackage;
    private int resendCount;

    public static WrapperIOPackage build(IOPackage iop){
        return new WrapperIOPackage(iop);
    }

    public WrapperIOPackage(IOPackage ioPackage){
        this.ioPackage = ioPackage;
    }

    public IOPackage getIoPackage() {
        return ioPackage;
    }

    public String getPrimaryKey() {
        return ioPackage.getPrimaryKey();
    }

    public int getResendCount() {
        return resendCount;
    }

    public int getType() {
        return ioPackage.getType();
    }

    public boolean hasResendHandler() {
        return ioPackage.getType() == 3;
    }

    public boolean hasTimeOutTask() {
        return ioPackage.getType() != 1;
    }

    @Override
    public boolean isExpired() {
        return isExpired;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    public void setIoPackage(IOPackage ioPackage) {
        this.ioPackage = ioPackage;
    }

    public void setResendCount(int resendCount) {
        this.resendCount = resendCount;
    }

    /**
     * Uses the same type-3 test as hasResendHandler, so the two always agree.
     */
    public boolean shouldReady() {
        return ioPackage.getType() == 3;
    }

    @Override
    public byte[] parse() {
        return new byte[0];
    }
}
