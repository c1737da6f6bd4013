/*
 * Pairs a type string with content declared as Object, which readers must cast.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;

public class VMCircleHomeModel extends MBaseModel implements Serializable {
    public String type;
    public Object content;
}
