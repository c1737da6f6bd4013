package com.sina.licaishicircle.model;

import java.io.Serializable;

/**
 * A live room's socket message that the live moved on to another node of its outline (router
 * circle/outlineStatus): the index of the node now running.
 */
public class AlivcNodeDataModel implements Serializable {

    private int node;

    public int getNode() {
        return node;
    }

    public void setNode(int node) {
        this.node = node;
    }
}
