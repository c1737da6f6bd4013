/*
 * Savings plan data: target and progress are floats, while saved_money is kept as a String.
 */
package com.sina.licaishi_library.model;

import java.io.Serializable;

public class MCashSavePlanModel implements Serializable {

    public String name;
    public float target;
    public float progress;
    public String dream_id;
    public String saved_money;

}
