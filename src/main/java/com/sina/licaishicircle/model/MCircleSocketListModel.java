/*
 * Socket payload whose b field is typed as a list of MCircleMSGModel messages, alongside the int
 * t. Its counterpart MCircleSocketModel leaves b as a plain Object.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;
import java.util.List;

public class MCircleSocketListModel implements Serializable {

    private int t;

    private List<MCircleMSGModel> b;

    public List<MCircleMSGModel> getB() {
        return b;
    }

    public int getT() {
        return t;
    }

    public void setB(List<MCircleMSGModel> b) {
        this.b = b;
    }

    public void setT(int t) {
        this.t = t;
    }

}
