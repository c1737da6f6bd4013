/*
 * One page of MPackageBaseModel entries, with total, page, num and pages as public fields.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;
import java.util.List;

public class VMPkgModel implements Serializable {
    public int total;
    public int page;
    public int num;
    public int pages;
    public List<MPackageBaseModel> data;
}
