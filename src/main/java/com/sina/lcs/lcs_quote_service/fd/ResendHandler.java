/*
 * Retries writing a WrapperIOPackage through FdIOManager when both the global config and the
 * package allow resending, and the attempt count is kept on the package itself. Once the limit is
 * reached, or maxResendCount is 0 or less, it instead calls writeException with null as the second
 * argument.
 */
package com.sina.lcs.lcs_quote_service.fd;

import com.sina.lcs.lcs_quote_service.Logger;

/**
 * 消息重发处理器
 * 检测该消息是否配置重发
 */
public class ResendHandler {
    private FdIOManager fdIOManager;

    public ResendHandler(FdIOManager fdIOManager) {
        this.fdIOManager = fdIOManager;
    }

    private void resendIoPackage(WrapperIOPackage ioPackage) {
        int maxResendCount = fdIOManager.getConfig().getMaxResendCount();
        boolean resendHandler = fdIOManager.getConfig().isResendHandler();
        int resendCount = ioPackage.getResendCount();
        // With a maximum of 3, the package is resent at counts 0, 1 and 2, and the fourth call
        // reports an exception.
        if (resendHandler && maxResendCount > 0 && resendCount < maxResendCount) {
            ioPackage.setResendCount(++resendCount);
            fdIOManager.socketWrite(ioPackage);
        } else {
            Logger.i("该消息不支持重发或重发字数达到上限");
            fdIOManager.writeException(ioPackage, null);
        }
    }


    /**
     * 处理单次消息重发
     *
     * @param ioPackage 消息
     */
    public void handle(WrapperIOPackage ioPackage) {
        // Expired packages are dropped without a resend and without any exception report.
        if (ioPackage.isExpired()) {
            return;
        }

        if (!fdIOManager.getConfig().isResendHandler()) {
            return;
        }
        if (!ioPackage.hasResendHandler()) {
            return;
        }
        resendIoPackage(ioPackage);
    }
}
