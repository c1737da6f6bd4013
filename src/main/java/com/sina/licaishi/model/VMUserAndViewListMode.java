/*
 * Mutable holder that pairs a VMViewMode with a VMUserModel so the two can travel as one item. The
 * constructor takes the view first and the user second, and each getter returns the reference last
 * stored.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.VMUserModel;
import com.sina.licaishilibrary.model.VMViewMode;

public class VMUserAndViewListMode {

    private VMUserModel vmUserModel;
    private VMViewMode vmViewListMode;

    public VMUserAndViewListMode(VMViewMode vmViewListMode, VMUserModel vmUserModel) {
        this.vmViewListMode = vmViewListMode;
        this.vmUserModel
                = vmUserModel;
    }

    public VMUserModel getVmUserModel() {
        return vmUserModel;
    }

    public VMViewMode getVmViewListMode() {
        return vmViewListMode;
    }

    public void setVmUserModel(VMUserModel planner) {
        this.vmUserModel = planner;
    }

    public void setVmViewListMode(VMViewMode vmViewListMode) {
        this.vmViewListMode = vmViewListMode;
    }
}
