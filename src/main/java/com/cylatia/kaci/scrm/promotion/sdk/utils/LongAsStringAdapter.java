package com.cylatia.kaci.scrm.promotion.sdk.utils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Long 以字符串写出，避免长整型 id 在前端丢失精度；读取时数字和字符串都可接受
 */
public class LongAsStringAdapter extends TypeAdapter<Long> {

    @Override
    public void write(JsonWriter out, Long value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(String.valueOf(value));
    }

    @Override
    public Long read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String value = in.nextString();
        if (value.isEmpty()) {
            return null;
        }
        return Long.parseLong(value);
    }
}
