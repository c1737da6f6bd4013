/*
 * Accessory that only acts on the answer. It writes the parsed form of getResponseString into the
 * request's public mResponseObject and returns false at every step, so it never stops the request.
 */
package com.pelrezo.framework.network.request.accessory;

import com.pelrezo.framework.json.JsonUtils2;
import com.pelrezo.framework.network.net.core.BaseNetRequest;

import java.lang.reflect.Type;

/**
 * Parses a request's answer into the given type (a String type keeps the text); an answer that
 * does not parse leaves the parsed object null.
 */
public class ParseAccessory implements RequestAccessory<BaseNetRequest<?>> {
    private final Type resultType;

    public ParseAccessory(Type resultType) {
        this.resultType = resultType;
    }

    @Override
    public int getPriority() {
        return 100;
    }

    @Override
    public boolean onRequestStart(BaseNetRequest<?> request) {
        // False lets start go on to the cache or the network.
        return false;
    }

    @Override
    public boolean onRequestResponse(BaseNetRequest<?> request) {
        String response = request.getResponseString();
        if (response == null) {
            request.mResponseObject = null;
        } else if (resultType == null || resultType == String.class) {
            request.mResponseObject = response;
        } else {
            // Any other type, such as a list type, is parsed from JSON.
            request.mResponseObject = JsonUtils2.fromJsonType(response, resultType);
        }
        // False lets deliverResponse go on to caching and the callbacks.
        return false;
    }

    @Override
    public void onRequestCancelled(BaseNetRequest<?> request) {
    }

    @Override
    public void onRequestFailed(BaseNetRequest<?> request) {
    }

    @Override
    public void onRequestResponseHandledFinished(BaseNetRequest<?> request) {
    }

    @Override
    public void onRequestFinish(BaseNetRequest<?> request) {
    }
}
