// Stand-in for the com.hjq.http library (not served): a request body holding JSON text (application/json; charset=utf-8).
package com.hjq.http.body;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class JsonBody extends RequestBody {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final String mJson;
    private final byte[] mBytes;

    /**
     * Only a String is taken in this stub; the library's JsonBody also accepts a Map or a List.
     */
    public JsonBody(String json) {
        mJson = json;
        mBytes = json.getBytes(StandardCharsets.UTF_8);
    }

    public String getJson() {
        return mJson;
    }

    @Override
    public MediaType contentType() {
        return JSON;
    }

    @Override
    public long contentLength() {
        return mBytes.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(mBytes);
    }
}
