/*
 * Socket payload with an int t and an untyped b, so callers must check and cast b before use.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;

public class MCircleSocketModel implements Serializable {
    private Object b;

    private int t;

    public Object getB() {
        return b;
    }

    public int getT() {
        return t;
    }

    public void setB(Object b) {
        this.b = b;
    }

    public void setT(int t) {
        this.t = t;
    }


}
