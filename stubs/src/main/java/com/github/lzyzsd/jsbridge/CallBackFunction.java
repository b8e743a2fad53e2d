// Stand-in for the com.github.lzyzsd.jsbridge library (JsBridge, not served): the reply to the other side of the bridge.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
