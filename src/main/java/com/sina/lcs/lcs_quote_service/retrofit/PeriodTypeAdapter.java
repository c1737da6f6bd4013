/*
 * Gson adapter that stores the protobuf PeriodType enum as its numeric value: read maps the next
 * JSON integer through forNumber, and write emits the number only for non-null values.
 */
package com.sina.lcs.lcs_quote_service.retrofit;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

import java.io.IOException;

public class PeriodTypeAdapter extends TypeAdapter<ServiceProto.PeriodType> {
    @Override
    public ServiceProto.PeriodType read(JsonReader in) throws IOException {
        // forNumber yields null for numbers the enum does not define, so an unknown period arrives
        // as a null field rather than an error.
        return ServiceProto.PeriodType.forNumber(in.nextInt());
    }

    @Override
    public void write(JsonWriter out, ServiceProto.PeriodType value) throws IOException {
        if (value != null) {
            out.value(value.getNumber());
        }
    }

}
