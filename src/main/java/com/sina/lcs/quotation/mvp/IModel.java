/*
 * Marker interface for models. It declares no methods.
 */
package com.sina.lcs.quotation.mvp;

public interface IModel {
}
