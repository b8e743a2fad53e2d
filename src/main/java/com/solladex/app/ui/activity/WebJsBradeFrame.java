/*
 * Demo screen that loads a local HTML page into a BridgeWebView and passes messages both ways with
 * its JavaScript. initData wires two buttons that send data to the page: one goes through the
 * page's default receiver, the other to the named handler functionInJs. It also registers Java
 * handlers the page can call: a default handler plus submitFromWeb and callFromWeb. Each Java
 * handler shows what it received and answers through CallBackFunction, whose string goes back to
 * the page's callback.
 */
package com.solladex.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.solladex.app.R;
import com.solladex.app.common.MyActivity;
import com.socks.library.KLog;

public class WebJsBradeFrame extends MyActivity {
    Button defaultBt, specBt;
    BridgeWebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.frame_web_js;
    }

    @Override
    protected void initView() {
        defaultBt = findViewById(R.id.default_bt);
        specBt = findViewById(R.id.special_bt);
        mWebView = findViewById(R.id.webview);
    }

    @Override
    protected void initData() {
        OnButtonClick onButtonClick = new OnButtonClick();
        defaultBt.setOnClickListener(onButtonClick);
        specBt.setOnClickListener(onButtonClick);

        mWebView.setDefaultHandler(new DefaultHandler());

        mWebView.loadUrl("file:////android_asset/test.html");//加载asset目录下面的html

        // Answers messages the page sends without naming a handler, and returns a fixed reply
        // string.
        mWebView.setDefaultHandler(new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String str = "默认接收到js的数据：" + data;
                Toast.makeText(WebJsBradeFrame.this, str, Toast.LENGTH_LONG).show();
                function.onCallBack("java默认接收数据，并回传数据给js");//回调函数
            }
        });
        // The page calls this handler by name; the reply includes the special button's label, read
        // at the moment of the call.
        mWebView.registerHandler("submitFromWeb", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                KLog.e("TAG", "js返回：" + data);
                toast("js返回:" + data);
                function.onCallBack("我是js调用Android返回数据：" + specBt.getText().toString());
            }

        });
        mWebView.registerHandler("callFromWeb", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String str = "指定接收到js的数据：" + data;
                Toast.makeText(WebJsBradeFrame.this, str, Toast.LENGTH_LONG).show();
                function.onCallBack("java指定接收数据，并回传数据给js");//回调函数
            }
        });
    }

    /**
     * Tells the buttons apart by object identity, so one instance serves both.
     */
    class OnButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == defaultBt) {
                /**
                 * 没有指定默认处理类的情况，要用以下方式调用js
                 */
                mWebView.send("java发送数据给js数据， 对方使用默认接收", new CallBackFunction() {   //调用默认接收需要用send方法，类似发广播的感觉
                    @Override
                    public void onCallBack(String data) {
                        Toast.makeText(WebJsBradeFrame.this, data, Toast.LENGTH_LONG).show();
                    }
                });
            } else if (v == specBt) {
                /**
                 * 指定js的处理函数，调用js的时候用callHandler， 接收方便调用registerHandler进行接受
                 */
                mWebView.callHandler("functionInJs", "发送数据给js指定接收....", new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        Toast.makeText(WebJsBradeFrame.this, data, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

}
