/*
 * No-op WebSocketMessageListener that subclasses can override selectively; its public circleId
 * field starts as null.
 */
package com.sina.licaishilibrary.interf;

import com.sina.licaishilibrary.model.WebSocketMessageBody;

public class SimpleWebSocketMessageListener implements WebSocketMessageListener {

    public String circleId = null;

    @Override
    public void onMessageComming(WebSocketMessageBody message) {

    }
}
