/*
 * Pairs a list of DiscTabInfo groups with a list of ReCommendModel feed items.
 */
package com.sina.licaishi_library.model;

import java.io.Serializable;
import java.util.List;

public class DiscPagerFeedListResult implements Serializable {
   public List<DiscTabInfo> group;
   public List<ReCommendModel> data;
}
