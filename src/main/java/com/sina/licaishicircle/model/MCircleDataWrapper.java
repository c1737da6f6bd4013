/*
 * Adds an identify string to the framework's generic DataWrapper response.
 */
package com.sina.licaishicircle.model;

import com.pelrezo.framework.network.DataWrapper;

public class MCircleDataWrapper<T> extends DataWrapper<T> {
    public String identify;
}
