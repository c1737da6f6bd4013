/*
 * Wraps the single-stock recycler layout, whose root refresh layout holds a progress layout and a
 * RecyclerView, and carries a StockChangeVm that no view expression reads. The public constructor
 * maps the view tree into a three-slot array. The private constructor assigns the slots to the
 * superclass fields and marks the binding dirty, and executeBindings only clears that mark again.
 */
package com.sina.lcs.quotation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.R;

public class LcsQuotationSingleStockRecyclerviewBindingImpl extends LcsQuotationSingleStockRecyclerviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids here are mapped to array slots 1 and 2; slot 0 holds the tagged root refresh layout,
        // so three slots are requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_layout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }
    private long mDirtyFlags = -1L;

    public LcsQuotationSingleStockRecyclerviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LcsQuotationSingleStockRecyclerviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.sina.licaishi.commonuilib.view.ProgressLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout) bindings[0]
            );
        // Drops the mapping tag from the root, then setRootTag associates the root with this
        // binding.
        this.smartRefreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A non-zero value makes hasPendingBindings report true until executeBindings
                // resets it to 0; requestRebind schedules that reset.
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
        // Returns false for any id other than vm, so callers can tell the variable is not part of
        // this layout.
        if (BR.vm == variableId) {
            setVm((com.sina.lcs.aquote.viewmodel.StockChangeVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.sina.lcs.aquote.viewmodel.StockChangeVm Vm) {
        // Stores the view model without marking dirty or rebinding, because nothing in this layout
        // is bound to it.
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
