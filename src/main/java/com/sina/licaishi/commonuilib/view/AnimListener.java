/*
 * Callback interface with one method taking no arguments.
 */
package com.sina.licaishi.commonuilib.view;

public interface AnimListener {

	void notifyInvalidate();
}
