package com.sina.lcs.stock_chart.service.typeAdapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a boolean that the quote servers send as 1/0, "1"/"0", "true"/"false" or a JSON boolean;
 * writes it as a JSON boolean. A null stays null.
 */
public class BooleanAsIntAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            case NUMBER:
                return in.nextInt() != 0;
            case STRING:
                String text = in.nextString();
                return "1".equals(text) || Boolean.parseBoolean(text);
            default:
                throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + token);
        }
    }
}
