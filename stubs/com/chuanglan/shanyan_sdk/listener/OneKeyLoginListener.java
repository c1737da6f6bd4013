// Stand-in for the one-key carrier login SDK (com.chuanglan.shanyan_sdk), which no registry serves: answer of a sign-in
// on the page; on success the result carries the token.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
