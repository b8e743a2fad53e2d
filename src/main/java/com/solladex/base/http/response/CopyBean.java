/*
 * Empty final class with no fields or methods. It can't be subclassed and holds no data.
 */
package com.solladex.base.http.response;

public final class CopyBean {

}
