/*
 * Plain holder pairing a title string with a list of Parcelable NodeMapModel records. The setter
 * stores the given list itself, so later edits to that list show through the getter.
 */
package com.sina.licaishi_discover.model;

import java.util.ArrayList;

public class NodeModel {

    private String live_title;
    private ArrayList<NodeMapModel> node_map;

    public void setNode_map(ArrayList<NodeMapModel> node_map) {
        this.node_map = node_map;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    public ArrayList<NodeMapModel> getNode_map() {
        return node_map;
    }

    public String getLive_title() {
        return live_title;
    }
}
