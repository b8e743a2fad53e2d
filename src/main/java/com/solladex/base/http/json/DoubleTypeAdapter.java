/*
 * Reads a JSON value as a Double leniently so one bad field does not stop the parse; the Float,
 * Integer and Long adapters call this read and narrow its result.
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
public class DoubleTypeAdapter extends TypeAdapter<Number> {
    @Override
    public Number read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NUMBER) {
            return in.nextDouble();
        } else if (in.peek() == JsonToken.STRING) {
            try {
                return Double.parseDouble(in.nextString());
            } catch (NumberFormatException ignored) {
                // A string that is not a number, such as "abc", is still consumed from the reader
                // and gives 0.
                return 0;
            }
        } else if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            // Booleans, objects and arrays are skipped whole, so the reader stays lined up for the
            // next field, and the value becomes 0.
            in.skipValue();
            return 0;
        }
    }

    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        out.value(value);
    }
}
