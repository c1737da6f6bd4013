/*
 * Marker interface for views. It declares no methods.
 */
package com.sina.lcs.quotation.mvp;

public interface IView {

}
