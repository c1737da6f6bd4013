/*
 * Slim serializable record holding only a type and the dynamic and view detail payloads.
 */
package com.sina.licaishi_library.model;

import java.io.Serializable;

public class ReCommendModelTest implements Serializable {
    public String type;
    public DynamicDetailModel dynamicDetail;
    public ViewDetailModel viewDetail;
}
