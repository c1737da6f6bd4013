/*
 * Serializable holder for one colored item. It keeps a fill color, a number, a text, and that
 * text's color and gravity as plain ints and a float.
 */
package com.sina.lcs.quotation.widget;

import java.io.Serializable;

public class ColorItem implements Serializable {
    private int color;
    private float number;
    private String text;
    private int textColor;
    private int textGravity;

    /**
     * Stores each argument as given, with no checks; every field can be changed later through its
     * setter.
     */
    public ColorItem(int color, float number, String text, int textColor, int textGravity) {
        this.color = color;
        this.number = number;
        this.text = text;
        this.textColor = textColor;
        this.textGravity = textGravity;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getNumber() {
        return number;
    }

    public void setNumber(float number) {
        this.number = number;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextGravity() {
        return textGravity;
    }

    public void setTextGravity(int textGravity) {
        this.textGravity = textGravity;
    }
}
