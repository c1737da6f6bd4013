/*
 * Marker interface for presenters, typed by model and view. It declares no methods.
 */
package com.sina.lcs.quotation.mvp;

public interface IPresenter<M, V> {
}
