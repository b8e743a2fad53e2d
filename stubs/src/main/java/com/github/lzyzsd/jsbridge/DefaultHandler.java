// Stand-in for the com.github.lzyzsd.jsbridge library (JsBridge, not served): the handler for messages sent without a handler name; it only acknowledges them with an empty reply.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            // Replies with an empty string in this stub; JsBridge's DefaultHandler replies
            // "DefaultHandler response data".
            function.onCallBack("");
        }
    }
}
