package com.mvvm;

import androidx.lifecycle.ViewModel;

/**
 * What a data-bound screen is made of: its layout, and the view model that the layout's variable
 * (usually BR.vm) is bound to.
 */
public class DataBindingConfig {

    private final int layout;
    private final int vmVariableId;
    private final ViewModel stateViewModel;

    public DataBindingConfig(int layout, int vmVariableId, ViewModel stateViewModel) {
        this.layout = layout;
        this.vmVariableId = vmVariableId;
        this.stateViewModel = stateViewModel;
    }

    public int getLayout() {
        return layout;
    }

    public int getVmVariableId() {
        return vmVariableId;
    }

    public ViewModel getStateViewModel() {
        return stateViewModel;
    }
}
