/*
 * Empty serializable type with no fields or methods.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
