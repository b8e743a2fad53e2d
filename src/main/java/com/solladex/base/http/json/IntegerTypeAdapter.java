/*
 * Narrows the lenient double read to an Integer by truncating toward zero, so 3.9 or "3.9" gives
 * 3, and JSON null stays null.
 */
package com.solladex.base.http.json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * desc   : json解析容错器
 */
public class IntegerTypeAdapter extends DoubleTypeAdapter {
    @Override
    public Number read(JsonReader in) throws IOException {
        Number number = super.read(in);
        if (number != null) {
            return number.intValue();
        } else {
            return null;
        }
    }
}
