/*
 * Package detail data: package info plus a paged list of view items. The fields are public and
 * also have get/set pairs over the same fields.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;

/**
 * 套餐详情vm
 */

public class VMPackageDetailModel implements Serializable{

    public MPackageBaseModel pkg_info;
    public VMBaseViewModel view_list;

    public MPackageBaseModel getPkg_info() {
        return pkg_info;
    }

    public void setPkg_info(MPackageBaseModel pkg_info) {
        this.pkg_info = pkg_info;
    }

    public VMBaseViewModel getView_list() {
        return view_list;
    }

    public void setView_list(VMBaseViewModel view_list) {
        this.view_list = view_list;
    }
}
