// Stand-in for Apache Weex (org.apache.weex), which no registry serves: a page's callback.
package org.apache.weex.bridge;

public interface JSCallback {
    /** Answers once; the callback is gone afterwards. */
    void invoke(Object data);

    /** Answers and keeps the callback for later answers. */
    void invokeAndKeepAlive(Object data);
}
