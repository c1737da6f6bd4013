/*
 * Wraps the kechuang dynamic layout, whose root progress layout holds a load-more recycler and a
 * divider, and carries a KeChuangQuoteVm that no view expression reads. The public constructor
 * maps the tree into a three-slot array. The private constructor routes the slots to the
 * superclass fields, and invalidateAll marks the binding dirty until executeBindings clears it.
 */
package com.sina.lcs.quotation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;

public class QuotationKechuangDynamicLayoutBindingImpl extends QuotationKechuangDynamicLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The recycler goes to slot 1 and the divider to slot 2; slot 0 is the tagged root, hence
        // a size of 3.
        sViewsWithIds.put(R.id.quotation_kecheng_dynamic_recycler, 1);
        sViewsWithIds.put(R.id.divider, 2);
    }
    private long mDirtyFlags = -1L;

    public QuotationKechuangDynamicLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private QuotationKechuangDynamicLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in constructor order, not index order: the divider is slot 2, the root
        // progress layout slot 0 and the recycler slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.sina.lcs.quotation.widget.ProgressLayout) bindings[0]
            , (com.sina.lcs.baseui.recycleview.LoadMoreRecycleView) bindings[1]
            );
        // Removes the mapping tag from the root before setRootTag attaches this binding to it.
        this.progress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero flag keeps hasPendingBindings true until executeBindings zeroes it
                // after requestRebind schedules it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than vm is rejected with false.
        if (BR.vm == variableId) {
            setVm((com.sina.lcs.aquote.viewmodel.KeChuangQuoteVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.sina.lcs.aquote.viewmodel.KeChuangQuoteVm Vm) {
        // Only stores the view model; no rebind is requested because no view depends on it.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
