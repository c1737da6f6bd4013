/*
 * Holds three integers, flower, egg and result, as public fields with plain getters and setters,
 * so both routes reach the same state. Each one defaults to 0.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MVoteModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public int flower;
    public int result;
    public int egg;


    public int getEgg() {
        return egg;
    }

    public int getFlower() {
        return flower;
    }

    public int getResult() {
        return result;
    }

    public void setEgg(int egg) {
        this.egg = egg;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
