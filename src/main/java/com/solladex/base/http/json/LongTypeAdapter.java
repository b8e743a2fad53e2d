package com.solladex.base.http.json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * desc   : json解析容错器
 */
public class LongTypeAdapter extends DoubleTypeAdapter {
    @Override
    public Number read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NUMBER || in.peek() == JsonToken.STRING) {
            try {
                // Whole numbers are read as written, so values past 2^53 keep every digit.
                return in.nextLong();
            } catch (NumberFormatException e) {
                // Not a whole number: the reader keeps the text for the double path below.
            }
        }
        Number number = super.read(in);
        if (number != null) {
            // Truncates toward zero: 2.9 gives 2, -2.9 gives -2; null is kept.
            return number.longValue();
        } else {
            return null;
        }
    }
}
