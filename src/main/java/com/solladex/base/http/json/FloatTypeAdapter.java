/*
 * Narrows the lenient double read from DoubleTypeAdapter to a Float, so "2.5" gives 2.5f, a bad
 * string gives 0f, and JSON null stays null.
 */
package com.solladex.base.http.json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * desc   : json解析容错器
 */
public class FloatTypeAdapter extends DoubleTypeAdapter {
    @Override
    public Number read(JsonReader in) throws IOException {
        Number number = super.read(in);
        if (number != null) {
            return number.floatValue();
        } else {
            return null;
        }
    }
}
