/*
 * Mutable holder that pairs a VMPkgModel with a VMViewMode as one item. Unlike the user-and-view
 * pair, its constructor takes the package model first. Its getters and setters read and replace
 * the two stored references directly.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.VMViewMode;

public class VMViewAndPkgListMode {

    private VMPkgModel vmPkgListMode;
    private VMViewMode vmViewListMode;

    public VMViewAndPkgListMode(VMPkgModel vmPkgModel, VMViewMode vmViewModel){
        this.vmPkgListMode = vmPkgModel;
        this.vmViewListMode = vmViewModel;
    }

    public VMPkgModel getVmPkgListMode() {
        return vmPkgListMode;
    }

    public VMViewMode getVmViewListMode() {
        return vmViewListMode;
    }

    public void setVmPkgListMode(VMPkgModel vmPkgListMode) {
        this.vmPkgListMode = vmPkgListMode;
    }

    public void setVmViewListMode(VMViewMode vmViewListMode) {
        this.vmViewListMode = vmViewListMode;
    }
}
