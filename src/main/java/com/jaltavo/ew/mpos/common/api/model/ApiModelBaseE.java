/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.jaltavo.ew.mpos.common.api.model;

public abstract class ApiModelBaseE {
}
