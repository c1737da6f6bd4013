/*
 * Enum that maps category ids to display names, with linear lookups in both directions. Each
 * lookup stops at the first match and falls back to 0 or the empty string when nothing matches.
 */
package com.sina.licaishilibrary;

/**
 * 对应接口给出的分类类型
 * id -分类id
 * name -分类名称
 */
public enum IndType {
    Stock_A(1,"A股"),
    Stock_US(6,"美股"),
    Stock_HK(7,"港股"),
    Insurance(8,"保险"),
    Others(5,"其他理财"),
    Gold_Exchange(4,"金银油"),
    Fund(2,"基金"),
    Futures(3,"期货"),
    Recommend(0, "推荐");

    private int id;
    private String name;

    private IndType(int id) {
        this(id, "");
    }

    private IndType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * A name that matches no constant, including null, returns 0, which is also Recommend's id, so
     * a miss cannot be told apart from Recommend.
     */
    public static int getId(String name) {
        int id = 0;
        for (IndType temp : IndType.values()) {
            if (temp.getName().equals(name)) {
                id = temp.getId();
                break;
            }
        }
        return id;
    }

    /**
     * An unknown id, for example 9, matches no constant and returns the empty string.
     */
    public static String getName(int id) {
        String name = "";
        for (IndType temp : IndType.values()) {
            if (temp.getId() == id) {
                name = temp.getName();
                break;
            }
        }
        return name;
    }

    public int getId() {
        return id;
    }

    /**
     * The setters change the shared enum constant itself, so a new id or name affects every user
     * of that constant and both static lookups.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
