/*
 * Callback interface through which WebSocket message bodies are delivered to a listener.
 */
package com.sina.licaishilibrary.interf;

import com.sina.licaishilibrary.model.WebSocketMessageBody;

public interface WebSocketMessageListener {

    void onMessageComming(WebSocketMessageBody message);

}
