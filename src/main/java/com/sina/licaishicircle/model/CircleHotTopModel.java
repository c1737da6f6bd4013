/*
 * Holds four public HotRankingBean lists, all, month, week and day, each null until assigned.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;
import java.util.List;

public class CircleHotTopModel extends MBaseModel implements Serializable{
    public List<HotRankingBean> all;
    public List<HotRankingBean> month;
    public List<HotRankingBean> week;
    public List<HotRankingBean> day;
}
