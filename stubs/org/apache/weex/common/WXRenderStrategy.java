// Stand-in for Apache Weex (org.apache.weex), which no registry serves: how a page is rendered.
package org.apache.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC
}
