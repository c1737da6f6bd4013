package com.sina.lcs.stock_chart.service.typeAdapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.joda.time.DateTime;

import java.io.IOException;

/**
 * Reads a time that the quote servers send as milliseconds or as an ISO text such as
 * "2020-01-02T09:30:00.000+08:00"; writes milliseconds. A null stays null.
 */
public class DateTimeTypeAdapter extends TypeAdapter<DateTime> {

    @Override
    public void write(JsonWriter out, DateTime value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value.getMillis());
        }
    }

    @Override
    public DateTime read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (token == JsonToken.NUMBER) {
            return new DateTime(in.nextLong());
        }
        String text = in.nextString();
        if (text.matches("-?\\d+")) {
            return new DateTime(Long.parseLong(text));
        }
        return DateTime.parse(text);
    }
}
