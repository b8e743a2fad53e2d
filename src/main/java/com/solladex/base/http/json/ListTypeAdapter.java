/*
 * Turns a JSON array into a new ArrayList, passing each item back to Gson with the list's declared
 * element type; any value that is not an array, such as an object or a string, gives null instead
 * of an error.
 */
package com.solladex.base.http.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * desc   : json解析容错器
 */
public class ListTypeAdapter implements JsonDeserializer<List> {
    @Override
    public List deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            // typeOfT must be parameterized, for example List<String>, which gives String here; a
            // raw List type fails this cast.
            Type itemType = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
            List list = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                list.add(context.deserialize(array.get(i), itemType));
            }
            return list;
        } else {
            return null;
        }
    }
}
