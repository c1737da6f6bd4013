/*
 * Base for app-side listeners on quote subscription pushes. shouldProcess accepts only packets
 * whose header command is one of the four subscription commands. onReceiveMessage parses the
 * packet's JSON body into an AQuote with a Gson whose DateTime adapter tries a date-string parse
 * and then epoch seconds, and passes the quote with its command to onProcess. Malformed JSON goes
 * to onFailure with the exception, and error messages go to onFailure with null.
 */
package com.sina.lcs.lcs_quote_service.astock;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.lcs_quote_service.listener.MessageListener;
import com.sina.lcs.lcs_quote_service.retrofit.HttpApiFactory;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

/**
 * app层监听socket回来的数据包
 */

@NBSInstrumented
public abstract class AQuoteListener implements MessageListener<Packet> {
    @Override
    public void onErrorMessage(Packet packet) {
        onFailure(null);
    }

    @Override
    public void onReceiveMessage(Packet packet) {
        // Only JsonSyntaxException is caught; a packet that is not an AQuotePucket throws
        // ClassCastException out of this method.
        try {
            AQuotePucket aQuotePucket = (AQuotePucket) packet;
            Gson gson = new GsonBuilder().registerTypeAdapter(DateTime.class,
                    new JsonDeserializer<DateTime>() {
                        @Override
                        public DateTime deserialize(JsonElement json, Type typeOfT,
                                                    JsonDeserializationContext context)
                                throws JsonParseException {
                            try {
                                return HttpApiFactory.parse_yyyyddMM(json.getAsString());
                            } catch (Exception e) {
                                // ignore here
                            }
                            try {
                                // Fallback treats the value as seconds since the epoch, so
                                // 1700000000 becomes 1700000000000 milliseconds.
                                return new DateTime(json.getAsJsonPrimitive().getAsLong() * 1000);
                            } catch (Exception e) {
                                // ignore here
                            }
                            // When both parses fail the field is left null rather than failing the
                            // whole parse.
                            return null;
                        }
                    }).create();

            String jsonContent = ((AQuotePucket) packet).jsonContent;
            AQuote aQuote;
            if (gson instanceof Gson) {
                aQuote = NBSGsonInstrumentation.fromJson(gson, jsonContent, AQuote.class);
            } else {
                aQuote = gson.fromJson(jsonContent, AQuote.class);
            }

            // Quotes lacking a quoteId or UpdTm are dropped silently: neither onProcess nor
            // onFailure is called.
            if (aQuote != null && !TextUtils.isEmpty(aQuote.quoteId) && aQuote.UpdTm != null) {
                onProcess(Command.fromId(aQuotePucket.header.wCmd), aQuote);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            onFailure(e);
        }
    }

    @Override
    public boolean shouldProcess(Packet packet) {
        AQuotePucket pucket = (AQuotePucket) packet;
        return pucket.header.wCmd == Command.SUBSCRIBE_QUOTE.getId()
                || pucket.header.wCmd == Command.SUBSCRIBE_QUOTE_BACK.getId()
                || pucket.header.wCmd == Command.SUBSCRIBE_QUOTE_BACK_HK.getId()
                || pucket.header.wCmd == Command.SUBSCRIBE_QUOTE_BACK_US.getId();
    }

    public abstract void onProcess(Command port, AQuote aQuote);

    public abstract void onFailure(Throwable e);
}
