/*
 * Empty Serializable root; extending it makes subclasses serializable without further
 * declarations.
 */
package com.sina.lcs.lcs_integral_store.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
