// Stand-in for the com.hjq.http library (not served): a PUT request.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

public final class PutRequest extends BaseRequest<PutRequest> {

    public PutRequest(LifecycleOwner lifecycle) {
        super(lifecycle, "PUT");
    }
}
