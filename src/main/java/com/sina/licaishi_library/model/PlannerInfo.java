/*
 * A minimal planner record of five public String fields with no methods; each is null until
 * assigned.
 */
package com.sina.licaishi_library.model;

import java.io.Serializable;

public class PlannerInfo implements Serializable{
    public String id;              //主键
    public String image;           //理财师头像
    public String name;            //理财师名字
    public String p_uid;         //理财师uid
    public String summary;
}
