/*
 * Marker interface with no methods, so implementing it adds no behaviour by itself.
 */
package com.solladex.base.http.response;

public interface ISingleable {

}
