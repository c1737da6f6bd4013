/*
 * Callbacks reporting a wallet dialog's dismissal and its payment success, cancellation or
 * failure.
 */
package com.sina.licaishilibrary.protocol;

/**
 * 钱包的接口
 */
public interface WalletDialogListener {

    void onDialogDissmiss();

    void onPaySucc(String skey, boolean isRank);

    void onPayCancle();

    void onPayFail();

}
