/*
 * Reads a JSON value as a String leniently: numbers keep their literal text, booleans become
 * "true" or "false", and null, objects and arrays all give null.
 */
package com.solladex.base.http.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * desc   : json解析容错器
 */
public class StringTypeAdapter extends TypeAdapter<String> {
    @Override
    public String read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NUMBER || in.peek() == JsonToken.STRING) {
            // For a number token, nextString returns the text as written, so 1.50 stays "1.50" and
            // is not reformatted through a double.
            return in.nextString();
        } else if (in.peek() == JsonToken.BOOLEAN) {
            return Boolean.toString(in.nextBoolean());
        } else if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            // 跳过对象
            in.skipValue();
            return null;
        }
    }

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        out.value(value);
    }
}
