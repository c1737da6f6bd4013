package com.sina.lcs.aquote.widgets.treemap;

import com.sina.lcs.aquote.widgets.TreeMapItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the cloud map: the root holds the tiles as children and the colour scale's bounds
 * (largest rise, largest fall); a leaf holds one tile.
 */
public class TreeModel {
    private TreeMapItem item;
    private final List<TreeModel> children = new ArrayList<>();
    private double[] boundary;

    public TreeModel() {
    }

    public TreeModel(TreeMapItem item) {
        this.item = item;
    }

    public void addChild(TreeModel child) {
        children.add(child);
    }

    public List<TreeModel> getChildren() {
        return children;
    }

    public TreeMapItem getItem() {
        return item;
    }

    public void setBoundary(double[] boundary) {
        this.boundary = boundary;
    }

    public double[] getBoundary() {
        return boundary;
    }
}
