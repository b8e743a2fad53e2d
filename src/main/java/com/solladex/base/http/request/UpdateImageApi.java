/*
 * Upload request for the ConstantAPI.UPDATE_IMAGE path that carries one File and reports FORM as
 * its body type.
 */
package com.solladex.base.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.File;

public final class UpdateImageApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return ConstantAPI.UPDATE_IMAGE;
    }

    private File file;

    /**
     * Replaces the file given to the constructor, so the instance holds only the last file set.
     */
    public UpdateImageApi setImage(File file) {
        this.file = file;
        return this;
    }

    public UpdateImageApi(File file) {
        this.file = file;
    }

    @Override
    public BodyType getType() {
        return BodyType.FORM;
    }

}
