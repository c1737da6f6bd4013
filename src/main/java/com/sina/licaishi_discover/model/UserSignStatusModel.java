/*
 * Wraps one int, signed, behind a getter and setter; it reads 0 until set.
 */
package com.sina.licaishi_discover.model;

import java.io.Serializable;

public class UserSignStatusModel implements Serializable {
    private int signed;
    public int getSigned() {
        return signed;
    }

    public void setSigned(int signed) {
        this.signed = signed;
    }
}
