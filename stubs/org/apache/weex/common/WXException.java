// Stand-in for Apache Weex (org.apache.weex), which no registry serves: a failed registration.
package org.apache.weex.common;

public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
