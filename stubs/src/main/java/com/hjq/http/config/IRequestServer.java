// Stand-in for the com.hjq.http library (not served): the server a request goes to (host and default body type).
package com.hjq.http.config;

public interface IRequestServer extends IRequestHost, IRequestType {
}
