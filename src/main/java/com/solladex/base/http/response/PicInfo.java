/*
 * Holds the annexUrl that an upload reply returns. It stays null if the reply omits it.
 */
package com.solladex.base.http.response;

import java.io.Serializable;

/**
 * Result of an image upload: the address of the stored image.
 */
public class PicInfo implements Serializable {

    private String annexUrl;

    public String getAnnexUrl() {
        return annexUrl;
    }
}
