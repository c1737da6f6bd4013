/*
 * Combines a paged package list with a paged list of view items.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;

public class VMServiceViewModel implements Serializable{
    public VMPkgModel pkg_list;
    public VMBaseViewModel view_list;
}
