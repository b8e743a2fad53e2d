// Stand-in for the com.hjq.http library (not served): how POST/PUT parameters are sent.
package com.hjq.http.model;

public enum BodyType {

    /**
     * multipart/form-data 表单
     */
    FORM,

    /**
     * JSON 文本
     */
    JSON
}
