/*
 * Failure reported by the server itself; RequestHandler.requestFail passes it on unwrapped, so its
 * message is shown as the server gave it.
 */
package com.solladex.app.model;

/**
 *    desc   : 服务器回复了失败（HTTP 状态码不是 2xx，或返回码不是 200），消息为服务器给出的提示
 */
public final class ResultException extends Exception {

    public ResultException(String message) {
        super(message);
    }
}
