// Stand-in for the com.hjq.http library (not served): entry point; each request is tied to a LifecycleOwner and gets
// no callbacks after it is destroyed.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.hjq.http.request.PutRequest;

public final class EasyHttp {

    private EasyHttp() {}

    public static GetRequest get(LifecycleOwner lifecycle) {
        return new GetRequest(lifecycle);
    }

    public static PostRequest post(LifecycleOwner lifecycle) {
        return new PostRequest(lifecycle);
    }

    /**
     * Only GET, POST and PUT exist in this stub; EasyHttp also offers delete, head, patch and
     * download.
     */
    public static PutRequest put(LifecycleOwner lifecycle) {
        return new PutRequest(lifecycle);
    }
}
