/*
 * A FileProvider subclass that adds no behaviour of its own.
 */
package com.sina.licaishi.provider;

import androidx.core.content.FileProvider;

public class Lcsprovider extends FileProvider {

}
