// Stand-in for the com.github.lzyzsd.jsbridge library (JsBridge, not served): handles a message that the page sends to the app.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
