/*
 * Pairs a type string with a NewsAttItemDynamic and a NewsAttItemView detail.
 */
package com.sina.licaishi_library.model;

import java.io.Serializable;

public class NewsAttItemModel implements Serializable {

    public String type;
    public NewsAttItemDynamic dynamicDetail;
    public NewsAttItemView viewDetail;
}
