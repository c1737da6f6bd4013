// Stand-in for the Weibo SDK (com.sina.weibo.sdk), the maker's own and not served: how a share ended.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
