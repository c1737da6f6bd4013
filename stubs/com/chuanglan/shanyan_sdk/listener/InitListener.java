// Stand-in for the one-key carrier login SDK (com.chuanglan.shanyan_sdk), which no registry serves: answer of start-up.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
