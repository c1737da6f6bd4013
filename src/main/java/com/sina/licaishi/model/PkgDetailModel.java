package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * The detail of a viewpoint package (VMPkgDetailMode.v_list).
 */
public class PkgDetailModel implements Serializable {
}
