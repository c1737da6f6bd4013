/*
 * Declares an interface with no methods or constants, so implementing it adds only a type.
 */
package com.pelrezo.framework.util;

public interface Marker {
}
