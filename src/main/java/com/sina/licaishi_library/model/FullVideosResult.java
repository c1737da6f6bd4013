/*
 * Declares no fields, so an instance carries no data.
 */
package com.sina.licaishi_library.model;

import java.io.Serializable;

public class FullVideosResult implements Serializable {
}
