package com.sina.licaishi_library.model;

import java.io.Serializable;

/**
 * A planner's plan in the recommend feed: price and target return as number strings.
 */
public class PlanDetailModel implements Serializable {
    public String id;
    public String title;
    public String price;
    public String target_ror;
    public String tag;
}
