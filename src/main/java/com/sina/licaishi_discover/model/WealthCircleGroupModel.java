package com.sina.licaishi_discover.model;

import java.io.Serializable;
import java.util.List;

/**
 * One group of the wealth college: its id and name, its circles, and its sequence, the cursor
 * from which the next page of groups is asked for.
 */
public class WealthCircleGroupModel implements Serializable {
    private String id;
    private String name;
    private String sequence;
    private List<WealthCircleModel> circle_list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSequence() {
        return sequence;
    }

    public List<WealthCircleModel> getCircle_list() {
        return circle_list;
    }
}
