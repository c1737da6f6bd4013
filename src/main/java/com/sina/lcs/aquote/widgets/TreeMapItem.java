package com.sina.lcs.aquote.widgets;

/**
 * One tile of the cloud map: its share of the whole area, the text and colour it shows, its name
 * and the data it stands for (handed back when the tile is tapped).
 */
public class TreeMapItem {
    private final double size;
    private final String desc;
    private final String color;
    private final String name;
    private final Object data;

    public TreeMapItem(double size, String desc, String color, String name, Object data) {
        this.size = size;
        this.desc = desc;
        this.color = color;
        this.name = name;
        this.data = data;
    }

    public double getSize() {
        return size;
    }

    public String getDesc() {
        return desc;
    }

    public String getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public Object getData() {
        return data;
    }
}
