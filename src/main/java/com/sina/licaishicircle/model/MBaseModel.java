/*
 * Empty base type whose only effect is to make every subclass Serializable.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;

public class MBaseModel implements Serializable {
}
