package com.solladex.base.http.json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * desc   : json解析容错器
 */
public class LongTypeAdapter extends DoubleTypeAdapter {
    @Override
    public Number read(JsonReader in) throws IOException {
        Number number = super.read(in);
        if (number != null) {
            // Read through a double first, so values past 2^53 round: 9007199254740993 becomes
            // 9007199254740992.
            return number.longValue();
        } else {
            return null;
        }
    }
}
