/*
 * An empty class with no fields or methods; it holds no request state.
 */
package com.jaltavo.ew.mpos.common.api;

public class ApiRequest {
}
