// Stand-in for the one-key carrier login SDK (com.chuanglan.shanyan_sdk), which no registry serves: answer of opening
// the sign-in page; 1000 means it opened.
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
